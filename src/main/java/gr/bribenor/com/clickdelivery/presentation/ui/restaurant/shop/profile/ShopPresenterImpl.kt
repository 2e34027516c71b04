/*
 * Loads a shop's profile from the cached model in shopUseCase or from the network, shows it on the
 * view and posts it to EventBus subscribers, and syncs the CartManager and PinataManager
 * singletons with the ShopOptions the screen was opened with. getShop drives the flow. It first
 * runs updateManagersWithViewingOptions without opening the cart, then renders through
 * updateViewWithShopResponse, and then runs the managers update again with allowOpenCart true.
 * isFirstLoad limits pinata setup, the searcher fetch and the notification check to the first
 * display. LoyaltyNotificationRequest keeps the parameters of the last loyalty request so an
 * unchanged cart state does not trigger a new request.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.profile

import android.os.Handler
import com.bribenor.domain.model.models_from_main_project.Cart
import com.bribenor.domain.model.shop.offer.Offer
import com.bribenor.domain.model.shop.product.Product
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.cart.PinataManager
import gr.bribenor.com.clickdelivery.data.model.UserOrder
import gr.bribenor.com.clickdelivery.events.PinataOfferArgs
import gr.bribenor.com.clickdelivery.events.ShopMenuData as RestaurantLoadedEvent
import gr.bribenor.com.clickdelivery.events.UserOrdersList
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder.ShopViewHolder
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.info.RestaurantInfoFragment
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.options.ShopOptions
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.ShopPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.ShopProfileView
import gr.bribenor.com.clickdelivery.presentation.views.v3.NotificationView
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi
import gr.bribenor.com.clickdelivery.shop.ShopDataSource
import gr.bribenor.com.clickdelivery.shop.panel.ShopPanelPresenter
import gr.bribenor.com.clickdelivery.shopmenu.OfferModel
import gr.bribenor.com.clickdelivery.shopmenu.ProductItemModel
import gr.bribenor.com.clickdelivery.components.helper.ComponentsHelper
import gr.bribenor.com.clickdelivery.view.extensions.clearProductsAndOffers
import gr.bribenor.com.clickdelivery.view.extensions.flatMapToComponentsDataModel
import app.domain.interactor.LoyaltyInteractor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import org.greenrobot.eventbus.EventBus

/**
 * Presenter generic over the profile view type T; it adds shop loading, loyalty banners and header
 * actions on top of ShopPanelPresenter, and every Rx subscription it makes is added to
 * compositeDisposable.
 */
open class ShopPresenterImpl<T : ShopProfileView>(
    private val shopUseCase: ShopDataSource,
    miscRepository: MiscApi,
    private val loyaltyUseCase: LoyaltyInteractor,
    private val componentsHelper: ComponentsHelper
) : ShopPanelPresenter<T>(shopUseCase, miscRepository), ShopPresenter<T> {

    /**
     * Last loyalty notification received, kept so getLoyaltyNotification can re-show it without a
     * request and setupMenu can receive it; it stays null when the first component is not a
     * NotificationView.DataModel.
     */
    private var notificationDataModel: NotificationView.DataModel? = null
    /**
     * Parameters of the last loyalty request; hasOffers being null marks that no request has been
     * made, or that a new one must be made.
     */
    private var loyaltyNotificationRequest =
        LoyaltyNotificationRequest()
    /**
     * True until the shop is first shown; while true, updatePinataManagerWithOptions does pinata
     * setup and the cached path of getShop runs its one-time calls.
     */
    private var isFirstLoad: Boolean = true

    override fun getShop(shopOptions: ShopOptions, forceRefresh: Boolean) {
        // First pass with allowOpenCart false, so a pending isOpenCart is not acted on before the
        // shop is checked, while payment and pinata state are already applied.
        updateManagersWithViewingOptions(shopOptions, false)
        val userOrdersDataModel = shopUseCase.shopProfileDataModel

        // The cached model is used unless a refresh is forced; for example, forceRefresh false
        // with a cached, valid shop makes no getShop network call, and a cached but invalid shop
        // shows the load error instead.
        if (!forceRefresh && userOrdersDataModel != null) {
            if (userOrdersDataModel.shop.info.isValid) {
                view?.dismissCustomLoading()
                updateViewWithShopResponse()
                // Only on the first display from cache does this run the searcher fetch and the
                // notification check; later cached calls only re-render. This path does not
                // request a loyalty notification.
                if (isFirstLoad) {
                    isFirstLoad = false
                    shopUseCase.getShopForSearchers(
                        shopOptions.restaurantId,
                        shopOptions.restaurantSlug,
                        shopOptions.isChainModel
                    )
                    checkForNotifications()
                }
                updateManagersWithViewingOptions(shopOptions, true)
            } else {
                view?.onLoadShopError()
            }
        } else {
            // Network path: the custom loading is shown on subscribe, and doFinally dismisses it
            // after both success and error.
            compositeDisposable += shopUseCase.getShop(
                shopOptions.restaurantId,
                shopOptions.restaurantSlug,
                shopOptions.isChainModel,
                null
            )
                .doOnSubscribe { view?.showCustomLoading() }
                .doFinally { view?.dismissCustomLoading() }
                .subscribeBy(
                    onError = {
                        timber.log.Timber.e(it)
                        view?.onLoadShopError()
                    },
                    onSuccess = {
                        if (it.shop.info.isValid) {
                            // The id from the response is written back into shopOptions, so the
                            // loyalty request, the searcher fetch and the second managers pass use
                            // it even if the screen was opened by slug only.
                            shopOptions.restaurantId = it.shop.info.id
                            // Clearing hasOffers makes shouldRefreshLoyaltyNotification return
                            // true, so the next call always sends a fresh request for the newly
                            // loaded shop.
                            loyaltyNotificationRequest.hasOffers = null
                            updateViewWithShopResponse()
                            getLoyaltyNotification(shopOptions)
                            shopUseCase.getShopForSearchers(
                                shopOptions.restaurantId,
                                shopOptions.restaurantSlug,
                                shopOptions.isChainModel
                            )
                            // Set before the second managers pass, so pinata setup in
                            // updatePinataManagerWithOptions does not run a second time for this
                            // load.
                            isFirstLoad = false
                            checkForNotifications()
                            // As in the cached path, this pass runs with allowOpenCart true, so a
                            // pending isOpenCart flag opens the cart after a network load.
                            updateManagersWithViewingOptions(shopOptions, true)
                        } else {
                            view?.onLoadShopError()
                        }
                    }
                )
        }
    }

    /**
     * Applies ShopOptions in a fixed order: payment, pinata, selected product or offer, listing
     * flag, then cart. menuItemCode, offerId and isOpenCart are cleared once used, so calling this
     * again does not post the selection twice or reopen the cart.
     */
    override fun updateManagersWithViewingOptions(
        shopOptions: ShopOptions,
        allowOpenCart: Boolean
    ) {
        // setup payment method if needed
        updateCartManagerPaymentWithOptions(shopOptions)

        // setup pinata data
        updatePinataManagerWithOptions(shopOptions)

        // setup a selected product or offer if needed
        val shop = shopUseCase.shopProfileDataModel?.shop
        if (shop != null) {
            // Logged at error level whenever a shop model is present, not only on failure.
            timber.log.Timber.e("hasMenuItemCode : ${shopOptions.hasMenuItemCode()}")
            // The product event is posted only when a shop model exists; otherwise the code stays
            // set and is handled by a later pass, such as the one after a network load.
            if (shopOptions.hasMenuItemCode()) {
                // The posted product carries only the item code, with an empty name and a zero
                // price, so subscribers can match it by code.
                val product = Product(shopOptions.menuItemCode ?: "", name = "", price = 0.0)
                EventBus.getDefault().post(ProductItemModel(product))
                shopOptions.menuItemCode = null
            }

            shopOptions.offerId?.let {
                // An offer built from the id alone is posted for subscribers to select, and the id
                // is then cleared so it is posted once.
                val selectedOffer = Offer(it.toLong())
                EventBus.getDefault().post(OfferModel(selectedOffer))
                shopOptions.offerId = null
            }
        }

        // Sent on every call, including cached reloads, so shopUseCase always reflects how this
        // screen was reached.
        shopUseCase.updateIsFromShopListingValue(shopOptions.isLoadedFromRestaurantsListing)

        // The cart opens only on a pass that allows it; it opens even when the shop is closed or
        // not serving, but viewingShop is replaced only when the shop is both open and serving.
        if (shopOptions.isOpenCart && allowOpenCart) {
            if (shopUseCase.shopProfileDataModel?.shop?.info?.isOpen == true &&
                shopUseCase.shopProfileDataModel?.shop?.info?.isServing == true
            ) {
                CartManager.getInstance().viewingShop =
                    shopUseCase.shopProfileDataModel?.shop
            }
            view?.openCart()
            shopOptions.isOpenCart = false
        }
    }


    /**
     * Does nothing when no shop model is cached. Otherwise it posts the menu event, the favourite
     * state, the panel refresh and the previous orders, and then calls setupMenu with the same
     * data.
     */
    override fun updateViewWithShopResponse() {
        val response = shopUseCase.shopProfileDataModel

        if (response != null) {
            val shop = response.shop

            EventBus.getDefault().post(
                RestaurantLoadedEvent(
                    shop,
                    shop.catalog,
                    shop.popularItems.size
                )
            )

            // The favourite icon state is pushed on every render, so it follows the latest model
            // and not the view's last change.
            if (shop.info.isFavorite) {
                view?.onAddedToFavourite()
            } else {
                view?.onRemovedToFavourite()
            }

            refreshPanelView()

            // Defaults to an empty list, so setupMenu always receives a list even when previous
            // orders are hidden.
            var userOrders: List<UserOrder> = arrayListOf()
            // Previous orders are posted and shown only when both flags are true and the list is
            // not empty; if any check fails, nothing is posted.
            if (response.shouldShowPreviousOrders &&
                response.shouldLoadPreviousOrders &&
                response.userOrders.isNotEmpty()
            ) {
                userOrders = response.userOrders
                EventBus.getDefault().post(
                    UserOrdersList(
                        userOrders,
                        "shop_details"
                    )
                )
            }

            // notificationDataModel may still be null here, or hold the notification from an
            // earlier request.
            view?.setupMenu(
                shop.info,
                userOrders,
                shop.popularItems,
                shop.catalog.categories,
                notificationDataModel
            )
        }
    }

    /**
     * Reads the shop from CartManager.viewingShop, not from shopUseCase, and does nothing unless
     * its catalog asks for a banner. When the offers, coupon and address match the last request,
     * it only re-shows the cached notification.
     */
    override fun getLoyaltyNotification(options: ShopOptions?) {
        val cartManager = CartManager.getInstance()
        val shop = cartManager.viewingShop
        val catalog = shop?.catalog
        if (catalog != null && catalog.shouldRequestForBanner) {
            val offers = cartManager.offers
            val hasOffers: Boolean = !offers.isNullOrEmpty()
            val coupon: String? = cartManager.couponCode

            if (!shouldRefreshLoyaltyNotification()) {
                notificationDataModel?.let { view?.showLoyaltyNotification(it) }
            } else {
                // update the request parameters
                loyaltyNotificationRequest.hasOffers = hasOffers
                // The parameters are stored before the request is made, so after a failed request
                // the same parameters do not trigger a retry until one of them changes or
                // hasOffers is cleared.
                loyaltyNotificationRequest.coupon = coupon
                loyaltyNotificationRequest.latitude = cartManager.selectedAddress?.latitude
                loyaltyNotificationRequest.longitude = cartManager.selectedAddress?.longitude

                compositeDisposable += loyaltyUseCase.getLoyaltyNotifications(
                    options?.restaurantId,
                    options?.restaurantSlug,
                    hasOffers,
                    coupon,
                    cartManager.selectedAddress?.latitude,
                    cartManager.selectedAddress?.longitude
                )
                    .flatMapToComponentsDataModel(componentsHelper)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = {
                            timber.log.Timber.e("Could not get loyalty notifications")
                        },
                        onSuccess = {
                            it.firstOrNull()?.let { data ->
                                notificationDataModel = data as? NotificationView.DataModel
                                // The component is initialised and shown even when the cast above
                                // gave null, because both calls use the uncast data.
                                onComponentInit(data.uuid)
                                view?.showLoyaltyNotification(data)
                            }
                        }
                    )
            }
        }
    }

    /**
     * A null action or any other action is ignored.
     */
    override fun onShopHeaderAction(action: ShopViewHolder.ShopAction?) {
        when (action) {
            ShopViewHolder.ShopAction.VIEW_RATINGS -> {
                openShopInfoFragment(RestaurantInfoFragment.InfoPage.RATINGS)
            }
            ShopViewHolder.ShopAction.VIEW_SEARCH -> {
                openShopSearchFragment()
            }
            ShopViewHolder.ShopAction.VIEW_INFORMATION -> {
                showShopInformationBottomSheet()
            }
            else -> {
            }
        }
    }

    private fun showShopInformationBottomSheet() {
        val shopInfoMessage = shopUseCase.shopProfileDataModel?.shop?.info?.messages?.information
        // The bottom sheet opens only for a non-null, non-empty information message.
        if (shopInfoMessage != null && shopInfoMessage.isNotEmpty()) {
            view?.showShopInformationBottomSheet(shopInfoMessage)
        }
    }

    /**
     * The commands returned for a clicked component run on the main thread; on error they are only
     * logged.
     */
    override fun onComponentClicked(uuid: String) {
        compositeDisposable += componentsHelper
            .didClickComponentWith(uuid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {timber.log.Timber.e(it, "Could not execute component commands")},
                onSuccess = { view?.executeCommands(it) }
            )
    }

    override fun openShopInfoFragment(infoFragmentPage: RestaurantInfoFragment.InfoPage) {
        val shop = shopUseCase.shopProfileDataModel?.shop
        // Does nothing when no shop info is cached.
        shop?.info?.let {
            view?.showShopInfoFragment(it, infoFragmentPage)
        }
    }

    private fun updateCartManagerPaymentWithOptions(options: ShopOptions) {
        // An explicit payment method in the options wins and is saved as the last choice.
        // Otherwise, a shop taking credit cards but not cash forces CREDIT_CARD, and any other
        // case resets the selection. For example, creditCard true with cash null resets it,
        // because null is not false.
        if (options.hasPaymentMethod()) {
            CartManager.getInstance().selectedPaymentMethod = options.paymentMethod
            CartManager.getInstance().saveLastSelectedPaymentType(options.paymentMethod)
        } else {
            if (shopUseCase.shopProfileDataModel?.shop?.info?.paymentMethods?.creditCard == true &&
                shopUseCase.shopProfileDataModel?.shop?.info?.paymentMethods?.cash == false
            ) {
                CartManager.getInstance().selectedPaymentMethod = Cart.PaymentMethod.CREDIT_CARD
            } else {
                CartManager.getInstance().resetSelectedPaymentMethod()
            }
        }
    }

    private fun updatePinataManagerWithOptions(options: ShopOptions) {
        // Runs only before the first display. For a restaurant with a pinata, the whole cart and
        // that restaurant's products and offers are cleared before PinataOfferArgs is posted.
        // Without one, the coupon is reset and any back-press override is removed.
        if (isFirstLoad) {
            val restaurantId = options.restaurantId
            if (restaurantId != null && PinataManager.getInstance().hasPinata(restaurantId)) {
                CartManager.getInstance().clearCart()

                val cartManager = CartManager.getInstance()
                cartManager.clearProductsAndOffers(restaurantId)

                val pinata = PinataManager.getInstance().pinata
                val selectedOffer = PinataManager.getInstance().selectedOffer

                EventBus.getDefault().post(PinataOfferArgs(pinata, selectedOffer))

                // A pinata entry plays its own animation and takes over back presses until the
                // override is removed on a later non-pinata load.
                view?.showEnterPinataShopProfileAnimation()
                view?.overrideShopProfileBackPress()
            } else {
                CartManager.getInstance().resetCoupon()
                view?.removeShopProfileBackPressOverrideCallback()
            }
        }
    }

    /**
     * Runs the init commands of a newly shown loyalty component on the main thread.
     */
    private fun onComponentInit(uuid: String) {
        compositeDisposable += componentsHelper.didInitComponentWith(uuid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    timber.log.Timber.e(it, "Could not execute component commands")
                },
                onSuccess = { view?.executeCommands(it) }
            )
    }

    fun openShopSearchFragment() {
        // The cancelable loading stays visible across retries and is dismissed only on error or
        // once categories arrive.
        view?.showCancelableLoading()

        compositeDisposable += shopUseCase.getSearchCategories()
            .subscribeBy(
                onError = {
                    timber.log.Timber.e(it)
                    view?.dismissLoading()
                },
                onSuccess = {
                    if (it.isEmpty()) {
                        // retry until search categories are available
                        Handler().postDelayed({
                            openShopSearchFragment()
                        }, 500)
                    } else {
                        view?.dismissLoading()
                        view?.showShopSearchFragment(
                            shopUseCase.shopProfileDataModel?.shop?.info?.isOpen ?: true
                        )
                    }
                }
            )
    }

    /**
     * Returns true if no request has been made or if any tracked value differs from the cart's
     * current one. For example, a last request with hasOffers false and no coupon returns true
     * once the user enters a coupon or adds an offer.
     */
    override fun shouldRefreshLoyaltyNotification(): Boolean {
        // if loyaltyNotificationRequest.hasOffers is null then there was no request
        return loyaltyNotificationRequest.hasOffers == null ||
                loyaltyNotificationRequest.hasOffers != !CartManager.getInstance().offers.isNullOrEmpty() ||
                loyaltyNotificationRequest.coupon != CartManager.getInstance().couponCode ||
                loyaltyNotificationRequest.latitude != CartManager.getInstance().selectedAddress?.latitude ||
                loyaltyNotificationRequest.longitude != CartManager.getInstance().selectedAddress?.longitude
    }

    /**
     * Mutable fields, all null by default, so a fresh instance always counts as never requested.
     */
    data class LoyaltyNotificationRequest(
        var hasOffers: Boolean? = null,
        var coupon: String? = null,
        var latitude: Double? = null,
        var longitude: Double? = null
    )

}
