/*
 * Drives the shop's bottom panel. It loads the panel data, requests pinata data priced against the
 * cart total, merges the two and pushes them to the view. It also toggles the shop as favourite
 * and builds the screen event for notification requests. Subscriptions go into
 * compositeDisposable, and errors are only logged through the panel and favourite loggers, so the
 * view gets no error callback. Cart validation is passed straight to the data source.
 */
package gr.bribenor.com.clickdelivery.shop.panel

import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.data.model.request.FavoriteRequest
import gr.bribenor.com.clickdelivery.data.model.request.ScreenEvent
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi
import gr.bribenor.com.clickdelivery.shop.ShopDataSource
import gr.bribenor.com.clickdelivery.presentation.ui.base.notification.mvp.BaseNotificationPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.base.notification.mvp.NotificationPresenterContract
import io.reactivex.rxkotlin.subscribeBy

open class ShopPanelPresenter<V : PinataPanelView>(private val shopUseCase: ShopDataSource,
                              override val miscRepository: MiscApi) : BaseNotificationPresenter<V>(), NotificationPresenterContract<V> {

    open fun refreshPanelView() {
        compositeDisposable.add(shopUseCase.getShopBottomPanelDataMapModel()
                .flatMap { mapModel ->
                    val price = mapModel.cartInfoMapModel?.price ?: 0.0
                    shopUseCase.getPinataBottomPanelDataMapModel(price)
                            .map { pinataMapModel ->
                                // Deduct the pinata discount from a non-empty cart
                                val cartPrice = mapModel.cartInfoMapModel?.price ?: 0.0
                                // Only a positive total is reduced: for example, a cart of 12.0
                                // with a pinata discount of 2.0 becomes 10.0, while 0.0 stays 0.0.
                                if (cartPrice > 0.0) {
                                    mapModel.cartInfoMapModel?.price = cartPrice - pinataMapModel.discount
                                }

                                mapModel.pinataMapModel = pinataMapModel
                                // The pinata panel is updated inside the map step, so it happens
                                // before the merged model reaches updatePanelMapModel.
                                view?.updatePinataPanel(pinataMapModel, mapModel.restaurantPanelState)
                                mapModel
                            }
                }
                .subscribeBy(PanelErrorLogger) {
                    view?.updatePanelMapModel(it)
                })
    }

    open fun toggleToFavourite() {
        compositeDisposable.add(shopUseCase.toggleToFavourite()
                .subscribeBy(FavouriteErrorLogger) {
                    // Any action other than ADD is reported to the view as a removal.
                    if (it == FavoriteRequest.FavoriteAction.ADD) {
                        view?.onAddedToFavourite()
                    } else {
                        view?.onRemovedToFavourite()
                    }
                }
        )
    }

    open fun validateCart() {
        shopUseCase.validateCart()
    }

    override fun getNotificationRequestParams(): ScreenEvent {
        val screenEvent = ScreenEvent.newBuilder(ScreenEvent.ScreenName.RESTAURANT)
        val cartManager = CartManager.getInstance()
        val shopProfileDataModel = shopUseCase.shopProfileDataModel
        val shop = shopProfileDataModel?.shop

        // Coordinates are added only when an address is selected, and the restaurant id and slug
        // only when the shop profile is loaded.
        cartManager?.selectedAddress?.also {
            screenEvent.latitude(it.latitude)
                    .longitude(it.longitude)
        }

        shop?.also {
            screenEvent.restaurantId(it.info.id)
            screenEvent.slug(it.info.slug)
        }
        return screenEvent.build()
    }
}
