/*
 * Runs the reorder flow for a past order, moving between the API data sources, the shared
 * CartManager and the view. fetchOrder loads the order and remembers its shop layout, which
 * requestReorder then passes when it asks for the reorder. requestReorder clears any selected
 * address and caches the reorder; it pauses on a product-shortage sheet if any product is invalid,
 * and otherwise continues into startReorder. startReorder needs both the cached reorder and a
 * selected address. Without an address it loads the restaurant's addresses and either picks the
 * only served one, which re-enters startReorder through handleServingAddress, or lets the view
 * choose. Every subscription is added to compositeDisposable.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.orderdetail

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.data.model.Reorder
import gr.bribenor.com.clickdelivery.datasource.api.AddressApi
import gr.bribenor.com.clickdelivery.datasource.api.UserApi
import gr.bribenor.com.clickdelivery.reorder.ReorderContract
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import gr.bribenor.com.clickdelivery.view.extensions.clearProductsAndOffers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class ReorderPresenterImpl(
    val orderUseCase: ReorderContract,
    private val userRepository: UserApi,
    private val addressRepository: AddressApi
) : BasePresenter<ReorderView, Detachable>(), ReorderPresenter {

    /**
     * Set by requestReorder and read by startReorder, which reports an error while it is null.
     */
    private var reorder: Reorder? = null
    /**
     * Shop layout of the last fetched order; it stays LIST if fetchOrder never succeeded or the
     * order had no restaurant layout.
     */
    private var shopType: ShopListLayout = ShopListLayout.LIST

    /**
     * True only when a non-null product list holds at least one invalid product; a null reorder or
     * null list gives false.
     */
    private fun hasInvalidProducts(reorder: Reorder?) =
        reorder?.products?.filter { product -> !product.isValid }?.isNotEmpty() ?: false

    private fun requestAddressForReorder(restaurantId: Long) {
        addressRepository.getAddressList(restaurantId)
            .doOnSubscribe { view?.showLoading() }
            .subscribeBy(onSuccess = { res ->
                if (res.isSuccess) {
                    // A successful response hands its addresses on for automatic selection; a
                    // failed one or an error opens the picker with no list.
                    selectServingAddress(res.addresses, restaurantId)
                } else {
                    view?.openAddress(null, restaurantId)
                }
            }, onError = { error ->
                Timber.e(error)
                view?.openAddress(null, restaurantId)
            })
            .addTo(compositeDisposable)
    }

    private fun selectServingAddress(addresses: List<Address>?, restaurantId: Long) {
        // A null list counts as empty, so the user picks the address.
        val servingAddresses = addresses?.filter { address -> address.isServed() } ?: ArrayList()
        // Example: among three addresses with one served, that one is chosen automatically; with
        // zero or two served, the picker gets the full unfiltered list.
        if (servingAddresses.size == 1) {
            handleServingAddress(servingAddresses.first())
        } else {
            view?.openAddress(addresses, restaurantId)
        }
    }

    override fun fetchOrder(orderId: Long) {
        userRepository.getOrder(orderId)
            .doOnSubscribe { view?.showLoading() }
            .doFinally { view?.dismissLoading() }
            .subscribeBy(onSuccess = { response ->
                val order = response.order
                if (response.isSuccess && order != null) {
                    // Kept for a later requestReorder call.
                    shopType = order.restaurant?.shopType ?: ShopListLayout.LIST
                    view?.showOrder(order)
                } else {
                    // A success response without an order is reported as an error with no
                    // throwable.
                    view?.onError(null)
                }
            }, onError = { error ->
                view?.onError(error)
            })
            .addTo(compositeDisposable)
    }

    override fun handleServingAddress(address: Address) {
        // Stored in the shared cart first, because startReorder checks the cart for a selected
        // address.
        CartManager.getInstance().selectedAddress = address
        startReorder()
    }

    override fun requestReorder(orderId: Long) {
        // Clearing the address makes each reorder choose one again instead of reusing an earlier
        // selection.
        CartManager.getInstance().selectedAddress = null
        orderUseCase.getReorder(orderId, shopType)
            .doOnSubscribe { view?.showLoading() }
            .subscribeBy(onSuccess = { response ->
                reorder = response.reorder
                if (hasInvalidProducts(response.reorder)) {
                    // The flow stops here for the user, so loading is dismissed; the cached
                    // reorder stays available to startReorder.
                    view?.dismissLoading()
                    view?.showProductShortageBottomSheet()
                } else {
                    startReorder()
                }
            }, onError = { error ->
                view?.dismissLoading()
                view?.onError(error)
            })
            .addTo(compositeDisposable)
    }

    override fun startReorder() {
        reorder?.let { reorder ->
            if (CartManager.getInstance().hasSelectedAddress()) {
                CartManager.getInstance().clearCart()
                CartManager.getInstance().clearProductsAndOffers(reorder.restaurantId)

                // The old cart and this restaurant's products and offers are cleared first.
                // Results are observed on the main thread, so buildReorder and the view callbacks
                // run there; only the second and third parts of the data are used.
                orderUseCase.getProductsAndOffersForReorder(reorder)
                    .doOnSubscribe { view?.showLoading() }
                    .doFinally { view?.dismissLoading() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onSuccess = { data ->
                        orderUseCase.buildReorder(reorder, data.second, data.third)
                        view?.openRestaurant(
                            reorder.restaurantId,
                            reorder.deliveryType,
                            reorder.paymentMethod
                        )
                    }, onError = { error ->
                        Timber.e(error)
                        view?.onReorderError(error)
                    })
                    .addTo(compositeDisposable)
            } else {
                // With no address yet, this fetches one, and a chosen address returns here through
                // handleServingAddress.
                requestAddressForReorder(reorder.restaurantId)
            }
        } ?: run {
            // No reorder is cached, so a bare Throwable is reported.
            view?.dismissLoading()
            view?.onError(Throwable())
        }
    }

}
