/*
 * Loads a user's earlier order and copies selected entries from it into the shared CartManager,
 * reporting to the view when one is attached. getReorder delivers the use case's single result on
 * the main thread. addReorderProductsToCart may empty the cart first, then runs each entry in
 * order through CartEntryAdder. Both subscriptions go into compositeDisposable, so disposing it
 * stops further view callbacks.
 */
package gr.bribenor.com.clickdelivery.reorder2

import app.domain.lifecycle.Detachable
import com.bribenor.domain.model.models_from_main_project.CartProduct
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.data.model.CartOffer
import gr.bribenor.com.clickdelivery.cart2.CartActions
import gr.bribenor.com.clickdelivery.reorder.ReorderContract
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import gr.bribenor.com.clickdelivery.presentation.ui.order.reorder.adapter.ReorderProductSelectableListAdapter
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.clearProductsAndOffers
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class ReorderPresenterImpl(private val orderUseCase: ReorderContract,
                           private val cartUseCase: CartActions) : BasePresenter<ReorderView, Detachable>(), ReorderPresenter {

    override fun getReorder(userId: Long) {
        // doFinally also runs on disposal, so the progress indicator is cleared after success,
        // error or cancellation.
        val getReorderObservable = orderUseCase.getReorderWithProductsAndOffers(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    view?.onReorderProgressChanged(true)
                }
                .doFinally {
                    view?.onReorderProgressChanged(false)
                }
        // The success value is destructured into three parts that map onto onReorder's reorder,
        // products and offers parameters.
        getReorderObservable.subscribeBy(
                onError = {
                    view?.onReorderError(it)
                },
                onSuccess = { (reorder, products, offers) ->
                    view?.onReorder(reorder, products, offers)
                }).addTo(compositeDisposable)
    }

    override fun addReorderProductsToCart(orderList: List<ReorderProductSelectableListAdapter.Entry<Any>>) {
        val cartManager = CartManager.getInstance()
        val viewingShop = cartManager.viewingShop
        // The safe calls turn a missing shop or info into null, which never matches GRID, so the
        // cart is then kept.
        val shopListLayout = viewingShop?.info?.view
        if (shopListLayout === ShopListLayout.GRID) {
            cartManager.empty()
            cartManager.clearProductsAndOffers(cartManager.viewingShop.info.id)
        }
        // No scheduler is set, so entries are added synchronously on the calling thread, and a
        // failed cast ends the stream through onError.
        val observable = Observable
                .fromIterable(orderList)
                .doOnSubscribe { view?.showLoading() }
                .doOnTerminate { view?.dismissLoading() }
                .map(CartEntryAdder(cartManager))
        observable.subscribeBy(
                onError = { error ->
                    Timber.e(error)
                    view?.onReorderError(error)
                },
                onNext = { Timber.d("onNext") },
                onComplete = {
                    if (!AppUtils.isEmpty(cartManager.offers) || !AppUtils.isEmpty(cartManager.products)) {
                        // Runs only if the cart holds an offer or product once all entries are
                        // added; otherwise the view gets no success callback.
                        cartUseCase.validateCart(500, false)
                        view?.onSuccessfullyCartUpdated()
                    }
                }).addTo(compositeDisposable)
    }

    // Entry type 1 carries an offer, type 2 a product
    private class CartEntryAdder(
            private val cartManager: CartManager
    ) : Function<ReorderProductSelectableListAdapter.Entry<Any>, Unit> {

        /**
         * Any other entry type is skipped; data of the wrong class for its type throws, which the
         * stream reports as an error.
         */
        override fun apply(entry: ReorderProductSelectableListAdapter.Entry<Any>) {
            if (entry.type == 1) {
                val offerItem = entry.data as CartOffer
                cartManager.addOffer(offerItem, null)
            } else if (entry.type == 2) {
                val productItem = entry.data as CartProduct
                cartManager.addProduct(productItem, null)
            }
        }
    }
}
