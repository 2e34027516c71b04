package gr.bribenor.com.clickdelivery.presentation.views.cart

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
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
 * The cart's lines (products and offers of the cart, or the products of a placed order), the
 * donation row and the order attributes.
 */
class CartProductsView(context: Context, attrs: AttributeSet?) : BaseFrameLayoutView(context, attrs) {

    private var cartAdapter: CartAdapter? = null

    override fun getLayout(): Int = R.layout.view_cart_products

    override fun initView(attrs: AttributeSet?) {
        findViewById<RecyclerView>(R.id.cartProductsRecyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.cartAttributesRecyclerView).layoutManager = LinearLayoutManager(context)
    }

    /**
     * A placed order's products are shown read-only; the lines of a cart can be swiped for edit,
     * copy and delete. A donation row shows while the cart has a csr amount.
     */
    fun setCart(cartMapModel: CartMapModel?, shopType: ShopListLayout, attributes: MutableList<AttributeAdapter.AttributeItem>) {
        val data = cartMapModel?.cartProductsData
        val orderProducts = data?.userOrderProduct
        findViewById<RecyclerView>(R.id.cartProductsRecyclerView).adapter = if (orderProducts != null) {
            cartAdapter = null
            CartProductAdapter(shopType).apply { set(orderProducts) }
        } else {
            CartAdapter(data?.cartOffers, data?.cartProducts, shopType = shopType).also { cartAdapter = it }
        }
        val donation = cartMapModel?.csr?.amount
        findViewById<OrderItemExtraView>(R.id.orderDonation).apply {
            visible(donation != null && donation > 0)
            setTitle(context.getString(R.string.order_completed_donation))
            setPrice(donation ?: 0.0)
        }
        findViewById<RecyclerView>(R.id.cartAttributesRecyclerView).adapter = AttributeAdapter().apply { set(attributes) }
    }

    fun setCartProductViewListener(listener: ItemActionListener) {
        cartAdapter?.setCartProductCallBackListener(listener)
    }

    fun setDonationListener(listener: OrderItemExtraView.DonationExtraViewListener) {
        findViewById<OrderItemExtraView>(R.id.orderDonation).setDonationDeleteListener(listener)
    }

    fun removeSelectedDonation() {
        findViewById<OrderItemExtraView>(R.id.orderDonation).visible(false)
    }

    fun showPriceLoading() {
        findViewById<ProgressBar>(R.id.cartPriceProgressBar).visible(true)
    }

    fun dismissPriceLoading() {
        findViewById<ProgressBar>(R.id.cartPriceProgressBar).visible(false)
    }
}
