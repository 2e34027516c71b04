/*
 * Fills the cart's product list, attribute list and donation row from a CartMapModel. initView
 * gives both lists vertical layout managers and binds the attribute adapter once. setCart then
 * chooses a new product adapter and rebinds the other parts on every call. The item-action
 * listener is kept in a field so it reaches a CartAdapter whichever of setCart or
 * setCartProductViewListener runs first. Each findViewById call is null-safe, so a missing view is
 * skipped.
 */
package gr.bribenor.com.clickdelivery.presentation.views.cart

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.data.mapper.cart.CartMapModel
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.cart.ItemActionListener
import gr.bribenor.com.clickdelivery.presentation.views.BaseFrameLayoutView
import gr.bribenor.com.clickdelivery.presentation.views.OrderItemExtraView
import gr.bribenor.com.clickdelivery.presentation.views.cart.adapter.AttributeAdapter
import gr.bribenor.com.clickdelivery.presentation.views.cart.adapter.CartAdapter
import gr.bribenor.com.clickdelivery.presentation.views.cart.adapter.CartProductAdapter
import gr.bribenor.com.clickdelivery.view.extensions.visible

/**
 * The cart's offers and products, its order attributes and its donation. Rows can be swiped only
 * once a listener for their actions is set.
 */
class CartProductsView(context: Context, attrs: AttributeSet?) : BaseFrameLayoutView(context, attrs) {

    /**
     * This field is null until setCartProductViewListener runs. setCart passes whether it is set
     * into the CartAdapter and registers it there.
     */
    private var listener: ItemActionListener? = null
    private val attributeAdapter = AttributeAdapter()

    override fun getLayout(): Int = R.layout.view_cart_products

    override fun initView(attrs: AttributeSet?) {
        findViewById<RecyclerView>(R.id.cartProductsRecyclerView)?.layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.cartAttributesRecyclerView)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = attributeAdapter
        }
    }

    fun setCart(cartMapModel: CartMapModel?, shopType: ShopListLayout, attributes: MutableList<AttributeAdapter.AttributeItem>) {
        val data = cartMapModel?.cartProductsData
        // A placed order carries its own product lines; a cart, its offers and products.
        findViewById<RecyclerView>(R.id.cartProductsRecyclerView)?.adapter = data?.userOrderProduct?.let {
            // CartProductAdapter receives no listener in this class. The CartAdapter below gets
            // null lists when the model or its product data is missing.
            CartProductAdapter(shopType).apply { set(it) }
        } ?: CartAdapter(data?.cartOffers, data?.cartProducts, listener != null, shopType)
            .apply { listener?.let { setCartProductCallBackListener(it) } }
        attributeAdapter.set(attributes)
        // A missing model, csr or amount counts as 0.0, which hides the donation row. For example,
        // an amount of 2.5 shows the row with that price.
        val csrAmount = cartMapModel?.csr?.amount ?: 0.0
        findViewById<OrderItemExtraView>(R.id.orderDonation)?.apply {
            visible(csrAmount > 0.0)
            setTitle(context.getString(R.string.order_completed_donation))
            setPrice(csrAmount)
        }
    }

    fun setCartProductViewListener(listener: ItemActionListener) {
        // If setCart already bound a CartAdapter, it gets the listener now. A CartProductAdapter
        // is left as it is.
        this.listener = listener
        (findViewById<RecyclerView>(R.id.cartProductsRecyclerView)?.adapter as? CartAdapter)
            ?.setCartProductCallBackListener(listener)
    }

    fun setDonationListener(listener: OrderItemExtraView.DonationExtraViewListener) {
        findViewById<OrderItemExtraView>(R.id.orderDonation)?.setDonationDeleteListener(listener)
    }

    fun removeSelectedDonation() {
        findViewById<OrderItemExtraView>(R.id.orderDonation)?.apply {
            // The row is hidden only until the next setCart, which shows it again whenever the csr
            // amount is above zero.
            closeSwipe()
            visible(false)
        }
    }

    fun showPriceLoading() {
        findViewById<View>(R.id.cartPriceLoading)?.visible(true)
    }

    fun dismissPriceLoading() {
        findViewById<View>(R.id.cartPriceLoading)?.visible(false)
    }
}
