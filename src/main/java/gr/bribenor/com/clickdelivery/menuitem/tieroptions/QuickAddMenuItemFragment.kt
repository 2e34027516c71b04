/*
 * Shows one product in a bottom sheet and lets the user add it to the cart, with a quantity and an
 * optional comment. When the view is created it fills in name, price, badge and description from
 * mItem, then builds the bottom view. The bottom view's add button starts postCartProduct, which
 * checks whether the shop is open, builds a CartProduct and passes it to the presenter. The result
 * comes back later as a sticky CartErrorState EventBus event, which is handled only while the
 * fragment is started and only after a request has set isWaitingForValidation. mQuantity is the
 * state shared by the quantity listener, the price label and the built cart product.
 */
package gr.bribenor.com.clickdelivery.menuitem.tieroptions

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.CartProduct
import com.bribenor.domain.model.shop.product.Product
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.cart2.CartErrorState
import gr.bribenor.com.clickdelivery.di.component.DaggerQuickAddMenuItemBottomSheetComponent
import gr.bribenor.com.clickdelivery.di.factory.CartPresenterModule
import gr.bribenor.com.clickdelivery.events.PageTypeInfo
import gr.bribenor.com.clickdelivery.events.ProductItemInfo
import gr.bribenor.com.clickdelivery.screens.Screen as ScreenType
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.GenericErrorDialog
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.MvpFragment
import gr.bribenor.com.clickdelivery.presentation.ui.menuItem.groceries.bottomView.GroceriesProductDetailsBottomView
import gr.bribenor.com.clickdelivery.presentation.views.CustomCommentBox
import gr.bribenor.com.clickdelivery.presentation.views.DescriptionView
import gr.bribenor.com.clickdelivery.presentation.views.ItemInfoPanelView
import gr.bribenor.com.clickdelivery.presentation.views.ItemQuantityView
import gr.bribenor.com.clickdelivery.presentation.views.TextBadgeView
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.heartBeatAnimation
import gr.bribenor.com.clickdelivery.view.extensions.scrollToBottom
import gr.bribenor.com.clickdelivery.view.extensions.setProductPrice
import gr.bribenor.com.clickdelivery.view.extensions.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.UUID

class QuickAddMenuItemFragment : MvpFragment<MvpView, QuickAddPresenter>(), MvpView, ItemInfoPanelView.RestaurantClosedListener, ItemInfoPanelView.AddressChooseListener, BaseBottomSheet.BottomSheetResizeListener {

    /**
     * Set in onAttach only when the host context implements ProductAddedListener, and cleared in
     * onDetach. While it is null, a successful add dismisses the sheet itself instead of notifying
     * the host.
     */
    private var callbacks: ProductAddedListener? = null

    override fun getChildLayout(): Int {
        return R.layout.fragment_quick_add_menu_item
    }

    override fun onFullScreen() {
        view?.findViewById<TextView>(ViewIds.quickAddItemTitle)?.visible(false)
        setToolbarTitle(view?.findViewById<TextView>(ViewIds.quickAddItemTitle)?.text.toString())
    }

    override fun onHalfScreen() {
        // Waits 500 ms before scrolling and looks the scroll view up again inside the delayed
        // block, so a view gone by then is skipped by the null-safe call.
        view?.findViewById<NestedScrollView>(ViewIds.scroll_view)?.postDelayed({
            view?.findViewById<NestedScrollView>(ViewIds.scroll_view)?.scrollToBottom()
        }, 500)

        view?.findViewById<TextView>(ViewIds.quickAddItemTitle)?.visible(true)
    }

    override fun onStart() {
        super.onStart()
        // Registration is bounded by onStart/onStop, so cart validation events are only received
        // while started. Because the subscriber is sticky, registering at once delivers the last
        // posted CartErrorState, which is acted on only if a request is pending.
        EventBus.getDefault().register(this)
        EventBus.getDefault().post(PageTypeInfo("product_details"))
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resize mode is set on both the activity window and the dialog window, so the keyboard
        // for the comment box shrinks the layout instead of covering it.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setBottomSheetResizeListener(this)
        setupContent()
        updatePriceViews()
        updateBottomView()

        // The analytics event always reports a quantity of 1 and falls back to a price of 0.0 when
        // no item is set. The shop id and title come from CartManager's viewing shop.
        EventBus.getDefault().post(
                ProductItemInfo(
                        mItem?.code,
                        mItem?.name,
                        1,
                        mItem?.price ?: 0.0,
                        false,
                        CartManager.getInstance().viewingShop?.info?.id,
                        CartManager.getInstance().viewingShop?.info?.title))

        this.view!!.findViewById<CustomCommentBox>(ViewIds.commentBox)
                .removeFocusFromCommentBox(this.view!!.findViewById<LinearLayout>(ViewIds.mContentWrapper)!!)
    }

    override fun injectDependencies() {
        DaggerQuickAddMenuItemBottomSheetComponent.builder()
                .applicationComponent(app?.component)
                .quickAddMenuItemBottomSheetModule(CartPresenterModule())
                .build()
                .inject(this)
    }

    private fun setupContent() {
        setViewItemsInfo(mItem)
        view?.findViewById<LinearLayout>(ViewIds.mContentWrapper)?.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the product saved by onSaveInstanceState under "item". When the key is absent,
        // an mItem assigned by the caller before onCreate is kept.
        savedInstanceState?.let {
            if (it.containsKey("item")) {
                mItem = it.getParcelable("item")
            }
        }
        mScreenType = ScreenType.PRODUCT_DETAILS
        mScreenName = ScreenType.PRODUCT_DETAILS.toString()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    interface ProductAddedListener {
        fun onProductAdded()
    }

    var mItem: Product? = null

    /**
     * Starts at 1 and is not saved in the state bundle, so it resets to 1 when the fragment is
     * recreated. It changes only through the quantity listener, within 0..maxQuantity.
     */
    private var mQuantity = 1

    override fun onResume() {
        super.onResume()
        // onViewCreated has already built the bottom view, so on first display it is built twice.
        // This call refreshes it each time the sheet comes back to the foreground.
        updateBottomView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callbacks = context as? ProductAddedListener
    }

    override fun onDetach() {
        super.onDetach()
        callbacks = null
    }

    override fun onRestaurantIsClosedClick() {
        //Close this BottomSheet dialog
        dismiss()
    }

    //AddressChooseListener
    override fun onNeedsToAddAddressClick() {
        openAddresses()
    }

    /**
     * Sends the extra "action" = 1 to AddressActivity. The activity is launched only when the
     * fragment's context is an Activity; otherwise nothing happens.
     */
    private fun openAddresses() {
        val extras = Bundle(1)
        extras.putInt("action", 1)
        if (context is Activity) {
            context?.let {
                val context = it as Activity
                val intent = Intent(context, AddressActivity::class.java)
                intent.putExtras(extras)
                context.startActivity(intent)
            }
        }
    }

    fun validationError() {
        view?.findViewById<ItemQuantityView>(ViewIds.addItemToCartView)?.setProgress(false)
        // The dialog uses the generic failure title and message under the tag "error".
        showErrorDialog(R.string.failure, R.string.user_privacy_generic_error, "error")
    }

    fun validationSucceeded() {
        view?.findViewById<ItemQuantityView>(ViewIds.addItemToCartView)?.setProgress(false)
        onSafeDismiss()
    }

    @Subscribe(sticky = true)
    fun onCartValidationUpdateEvent(event: CartErrorState) {
        // Sticky events posted before this screen made a request would otherwise trigger an error
        // or a dismissal, so anything arriving without a pending request is ignored.
        if (isWaitingForValidation) {
            // Only an explicit true counts as an error. A null hasError goes to the success
            // branch.
            if(event.hasError == true) {
                view?.findViewById<ItemQuantityView>(ViewIds.addItemToCartView)?.setProgress(false)
                validationError()
                // Clearing the waiting flag keeps a later redelivery of the sticky event from
                // showing the same error again.
                isWaitingForValidation = false
            } else {
                view?.findViewById<ItemQuantityView>(ViewIds.addItemToCartView)?.setProgress(false)
                isWaitingForValidation = false

                // The property is copied to a local so the null check smart-casts. The property is
                // a var that onDetach can clear.
                val callbacks = callbacks
                if (callbacks != null) {
                    callbacks.onProductAdded()
                } else {
                    onSafeDismiss()
                }
            }
        }
    }

    private fun postCartProduct() {
        // The spinner turned on here is turned off either on the closed-shop path below or when
        // the CartErrorState event arrives.
        view?.findViewById<ItemQuantityView>(ViewIds.addItemToCartView)?.setProgress(true)

        // A shop without loaded info counts as open
        val isShopOpen = CartManager.getInstance()
                .viewingShop
                ?.info
                ?.isOpen ?: true

        if (!isShopOpen) {
            view?.findViewById<ItemQuantityView>(ViewIds.addItemToCartView)?.setProgress(false)

            showErrorDialog(R.string.menu_item_restaurant_closed_title, R.string.menu_item_restaurant_closed,
                    BOTTOM_SHEET_TAG_MENU_ITEM_RESTAURANT_CLOSED)
            return
        }

        val product = buildCartProduct()
        if (product != null) {
            presenter?.addProductToCartAndValidate(product)
            // Marks the request as pending so that the next CartErrorState delivered to
            // onCartValidationUpdateEvent is treated as its result.
            isWaitingForValidation = true
        }
    }

    private var isWaitingForValidation: Boolean = false

    /**
     * The comment divider and the comment wrapper are shown only when the product allows comments.
     * The price shown is the unit price times mQuantity; for example, 2.5 × 1 = 2.5 during first
     * setup.
     */
    private fun setViewItemsInfo(product: Product?) {
        product ?: return

        view?.findViewById<TextView>(ViewIds.bottomSheetToolbarTitle)?.text = product.name
        view?.findViewById<View>(ViewIds.quickAddItemDivider)?.visibility = if (product.allowComments) View.VISIBLE else View.GONE
        view?.findViewById<LinearLayout>(ViewIds.additionalInfoWrapper)?.visibility = if (product.allowComments) View.VISIBLE else View.GONE
        view?.findViewById<TextView>(ViewIds.quickAddItemTitle)?.text = product.name
        view?.findViewById<TextView>(ViewIds.quickAddItemPrice)?.setProductPrice(product.price * mQuantity)

        // The description is hidden first, then shown again only for a non-empty text, so an empty
        // description leaves no blank block.
        view?.findViewById<DescriptionView>(ViewIds.quickAddItemDescription)?.visibility = View.GONE
        if (!TextUtils.isEmpty(product.description)) {
            view!!.findViewById<DescriptionView>(ViewIds.quickAddItemDescription).setDescriptionText(product.description)
            view!!.findViewById<DescriptionView>(ViewIds.quickAddItemDescription).visibility = View.VISIBLE
        }
    }

    private fun showErrorDialog(titleRes: Int = R.string.failure, messageRes: Int, tag: String) {
        // Returns without showing anything when the fragment has no fragment manager, for example
        // when it is not attached.
        val manager = fragmentManager ?: return
        GenericErrorDialog().newInstance(titleRes, messageRes).show(manager, tag)
    }

    /**
     * maxQuantity falls back to Integer.MAX_VALUE, so there is no upper limit when no item is set,
     * and the price falls back to 0.0. The fragment itself is passed as the last two listener
     * arguments.
     */
    private fun updateBottomView() {
        view?.findViewById<GroceriesProductDetailsBottomView>(ViewIds.bottomView)?.let {
            it.updateBottomLayout(
                    GroceriesProductDetailsBottomView.DataModel(
                            mItem?.maxQuantity ?: Integer.MAX_VALUE,
                            "",
                            mQuantity,
                            false,
                            mItem?.isInShortage ?: false,
                            mItem?.price ?: 0.0,
                            false,
                            false,
                            true
                    ),
                    object : ItemQuantityView.AddToCartListener {
                        override fun onAddToCartClicked() {
                            AppUtils.closeKeyboard(view)
                            this@QuickAddMenuItemFragment.postCartProduct()
                        }
                    },
                    object : ItemQuantityView.QuantityChangeListener {
                        override fun onQuantityChanged(quantity: Int) {
                            AppUtils.closeKeyboard(view?.findViewById<LinearLayout>(ViewIds.additionalInfoWrapper))

                            // Values outside 0..maxQuantity are ignored, but the price and the
                            // bottom view are still redrawn. For example, with max 5 and price
                            // 3.0, moving from 4 to 6 keeps 4 and shows 12.0.
                            if (quantity >= 0 && quantity <= (mItem?.maxQuantity ?: Integer.MAX_VALUE)) {
                                this@QuickAddMenuItemFragment.mQuantity = quantity
                            }
                            view?.findViewById<CustomCommentBox>(ViewIds.commentBox)?.clearFocus()

                            view!!.findViewById<TextView>(ViewIds.quickAddItemPrice)!!
                                    .setProductPrice((mItem?.price ?: 0.0) * mQuantity)

                            // Rebuilding the bottom view passes it the new mQuantity together with
                            // fresh listener objects.
                            updateBottomView()
                        }
                    }, this, this
            )
        }
    }

    /**
     * Shows the unit price, not the total. This runs right after setupContent while mQuantity is
     * still 1, so it matches the total written there.
     */
    private fun updatePriceViews() {
        val item = mItem ?: return

        view?.findViewById<TextView>(ViewIds.quickAddItemPrice)?.heartBeatAnimation()
        view?.findViewById<TextView>(ViewIds.quickAddItemPrice)?.setProductPrice(item.price)

        // The badge is hidden first and shown only when its title is non-empty. A badge without a
        // title leaves the view hidden.
        view?.findViewById<TextBadgeView>(ViewIds.badgeView)?.visible(false)
        item.badge?.let {
            if (it.title?.isNotEmpty() == true) {
                view?.findViewById<TextBadgeView>(ViewIds.badgeView)?.createCustomBadge(it.title, it.fontColor, it.backgroundColor, it.icon)
                view?.findViewById<TextBadgeView>(ViewIds.badgeView)?.visible(true)
            }
        }
    }

    /**
     * Returns null when no item is set, which leaves postCartProduct without an add. The comment
     * falls back to "", and the total is price × mQuantity; for example, 4.0 × 3 = 12.0. Each call
     * generates a new random UUID string, so two adds of the same product carry different
     * identifiers.
     */
    private fun buildCartProduct(): CartProduct? {
        val item = mItem ?: return null

        return CartProduct(
                null,
                item.name,
                item.menuImageUrl ?: "",
                null,
                item.maxQuantity,
                item.code,
                null,
                item.description,
                item.metricDescription,
                item.sizeInfo,
                view?.findViewById<CustomCommentBox>(ViewIds.commentBox)?.commentText ?: "",
                mQuantity,
                null,
                item.price,
                item.priceWithoutDiscount,
                item.price * mQuantity,
                item.badge,
                item.isQuickAddItem,
                UUID.randomUUID().toString(),
                item.allowComments
            )
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Routes every dismissal of the dialog through onSafeDismiss.
        onSafeDismiss()
    }

    companion object {
        /**
         * The fragment-manager tag used for the shop-closed error dialog shown by postCartProduct.
         */
        const val BOTTOM_SHEET_TAG_MENU_ITEM_RESTAURANT_CLOSED = "menu_item_restaurant_closed_dialog"
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the product is saved; the quantity and the comment text are not kept across
        // recreation.
        outState.putParcelable("item", mItem)
        super.onSaveInstanceState(outState)
    }

}
