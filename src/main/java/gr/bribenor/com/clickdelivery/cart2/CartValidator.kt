/*
 * Applies cart edits to the shared CartManager singleton and then revalidates the whole cart
 * against the order API. Validation builds a Cart request from the viewing shop, address, session,
 * payment and transport, then fetches delivery methods, then sends the cart to validateCart. On
 * success the validated cart is merged back, products and offers missing from the returned price
 * items are removed, the cart is copied as the last validated state and EventBus events are
 * posted. On failure the cart is rebuilt from that copy when the shop has not changed, and a
 * sticky error state is posted. Before each new validation, clearing compositeDisposable disposes
 * the previous one, so only the latest run reaches its subscriber.
 */
package gr.bribenor.com.clickdelivery.cart2

import com.bribenor.domain.model.models_from_main_project.Cart
import com.bribenor.domain.model.models_from_main_project.CartProduct
import gr.bribenor.com.clickdelivery.restaurant.model.RestaurantState
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.cart.PinataManager
import gr.bribenor.com.clickdelivery.cart.UserSession
import gr.bribenor.com.clickdelivery.datasource.api.OrderApi
import gr.bribenor.com.clickdelivery.data.domain.ShopMenuModel
import gr.bribenor.com.clickdelivery.data.model.CartOffer
import gr.bribenor.com.clickdelivery.data.model.PriceBreakdown
import gr.bribenor.com.clickdelivery.data.model.response.DeliveryMethodsResponse
import gr.bribenor.com.clickdelivery.events.PinataTierInfo
import gr.bribenor.com.clickdelivery.events.PopularProductData
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.groceries.events.GroceriesCartProductsEvent
import gr.bribenor.com.clickdelivery.view.extensions.generateRestaurantMapModel
import gr.bribenor.com.clickdelivery.view.extensions.getSelectedOrderAttributeKeys
import gr.bribenor.com.clickdelivery.view.extensions.isEqual
import gr.bribenor.com.clickdelivery.view.extensions.updateCartManager
import gr.bribenor.com.clickdelivery.view.extensions.updateDeliveryMethods
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.SingleSubject
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.util.concurrent.TimeUnit

class CartValidator(private val orderRepository: OrderApi) : CartActions {

    /**
     * Set to true when the delivery-methods request starts and back to false when the subscriber
     * runs; while it is true, updateProductItemEvent posts nothing.
     */
    private var requestInProgress: Boolean = false

    /**
     * Holds copies, not references, of the products after the last successful validation, so later
     * edits to the live cart never change this list.
     */
    private var lastValidatedProducts = ArrayList<CartProduct>()
    /**
     * Stays -1 until a validation succeeds with a viewing shop id; validationFailed restores
     * products only when this equals the current shop id.
     */
    private var lastValidatedRestaurantId: Long = -1L
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    // Unvalidated cart price before the latest change; an array so subscribers can update it in place
    private var previousPrice = doubleArrayOf(0.0)
    /**
     * A PublishProcessor replays nothing, so an observer receives only the shops passed to
     * updateViewingShop after it subscribed.
     */
    private val viewingShopSubject: PublishProcessor<ShopMenuModel> = PublishProcessor.create()
    /**
     * Replaced in cartHasInvalidItems each time a result is known, so cartInvalidItemsObservable
     * returns whichever subject is current at the moment of the call.
     */
    private var cartValidationEmitter: SingleSubject<Boolean> = SingleSubject.create()

    override fun addOfferToCartAndValidate(cartOffer: CartOffer, index: Int) {
        addCartOfferToCart(cartOffer, index)
        validateCart(0, true)
    }

    override fun addProductToCartAndValidate(cartProduct: CartProduct, isReplacement: Boolean, index: Int?) {
        // Reset so a price from an earlier add is not the baseline; the subscription below records
        // the price before this edit, and sendPinataEventIfNeeded later compares tiers against it.
        previousPrice = doubleArrayOf(0.0)

        if (PinataManager.getInstance().hasPinata()) {
            CartManager.getInstance().unvalidatedPrice().subscribe { price -> previousPrice[0] = price }
        }

        addProductToCart(cartProduct, isReplacement, index)
        validateCart(0, true)
    }

    /**
     * A replacement with quantity 0 removes the product at index, and any other replacement
     * overwrites it there; a plain add ignores index.
     */
    override fun addProductToCart(cartProduct: CartProduct, isReplacement: Boolean, index: Int?) {
        if (isReplacement) {
            if (cartProduct.quantity == 0) {
                CartManager.getInstance().removeProduct(cartProduct, index)
            } else {
                CartManager.getInstance().replaceProduct(cartProduct, index)
            }

        } else {
            CartManager.getInstance().addProduct(cartProduct, null)
        }
    }

    private fun addCartOfferToCart(offer: CartOffer, index: Int) {
        // Any negative index appends the offer instead of replacing one.
        if (index > -1) {
            CartManager.getInstance().replaceOffer(index, offer)
        } else {
            CartManager.getInstance().addOffer(offer, null)
        }
    }

    override fun validateCart(delay: Long, shouldCheckForPiniata: Boolean) {
        // With no viewing shop cart() returns null, and the call is handled as a failed
        // validation.
        val cart = cart() ?: return validationFailed()
        compositeDisposable.clear()
        val disposable = cart.delay(delay, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .doOnSubscribe { EventBus.getDefault().post(CartMarker()) }
                .flatMap { currentCart ->
                    requestInProgress = true
                    return@flatMap orderRepository
                            .getDeliveryMethods(currentCart)
                            .onErrorReturn {
                                DeliveryMethodsResponse()
                                        .also { response -> response.cart = currentCart }
                            }
                }
                .flatMap {
                    if (it.isSuccess) {
                        CartManager.getInstance()
                                .updateDeliveryMethods(it.deliveryMethods,
                                        it.preselectedKey)
                    } else {
                        CartManager.getInstance().updateDeliveryMethods(null, null)
                    }
                    // Read after the delivery methods are updated, so the validate request carries
                    // the transport method CartManager selected from the new methods.
                    it.cart?.transportMethod = CartManager.getInstance()
                            .selectedTransportMethod?.option
                    return@flatMap orderRepository.validateCart(it.cart)
                }
                .subscribe(
                        {
                            requestInProgress = false
                            if (it.isSuccess) {
                                val cartManager = CartManager.getInstance()
                                cartManager.setNeedsOrderValidate(false)
                                // The validated cart is merged before checkInvalidItems, which
                                // reads and edits CartManager's products and offers.
                                it.validatedCart.updateCartManager(cartManager)
                                checkInvalidItems(it.validatedCart.items)
                                // Must run before the copy below is refreshed, because it finds
                                // new or changed products by comparing against the previous copy.
                                postAddProductEvents()

                                lastValidatedProducts.clear()
                                CartManager.getInstance().products.forEach { cp ->
                                    lastValidatedProducts.add(CartProduct(cp))
                                }
                                lastValidatedRestaurantId = CartManager.getInstance().viewingShop?.info?.id
                                        ?: -1

                                EventBus.getDefault().postSticky(CartErrorState(false))
                                // Runs after requestInProgress is reset, so the groceries product
                                // event is posted here.
                                updateProductItemEvent()
                                if (shouldCheckForPiniata) {
                                    sendPinataEventIfNeeded(previousPrice)
                                }
                            } else {
                                validationFailed()
                            }

                        },
                        {
                            // Reached when building the cart or the validate request fails;
                            // delivery-method errors were already turned into a response.
                            it.printStackTrace()
                            validationFailed()
                        })

        compositeDisposable.add(disposable)
    }

    override fun cartInvalidItemsObservable(): Single<Boolean> {
        return cartValidationEmitter
    }

    /**
     * Posts tier info only when the price changed, the rank at the new price is above 0 and
     * differs from the rank at the earlier price. Example: rank 1 at the earlier price and rank 2
     * now posts an event with rank 2; a current rank of 0 posts nothing, even though the rank
     * dropped.
     */
    private fun sendPinataEventIfNeeded(previousPrice: DoubleArray) {
        if (PinataManager.getInstance().hasPinata()) {
            CartManager.getInstance().unvalidatedPrice()
                    .subscribe {
                        if (it != previousPrice[0]) {
                            val currentRank = PinataManager.getInstance().getPinata().getTierRankForPrice(it)
                            if (currentRank > 0) {
                                if (currentRank != PinataManager.getInstance().getPinata()
                                                .getTierRankForPrice(previousPrice[0])) {
                                    EventBus.getDefault().post(PinataTierInfo(
                                            PinataManager.getInstance().getPinata(),
                                            PinataManager.getInstance().selectedOffer,
                                            currentRank))
                                }
                            }
                        }
                    }
        }
    }

    override fun updateShopBottomPanelView(): Single<RestaurantState> {
        // getInstance runs at call time, while generateRestaurantMapModel runs on each
        // subscription.
        return Single.just(CartManager.getInstance()).map { cartManager ->
            cartManager.generateRestaurantMapModel()
        }
    }

    override fun observeOnViewingShop(): Flowable<ShopMenuModel> {
        return viewingShopSubject
    }

    override fun updateViewingShop(viewingShop: ShopMenuModel) {
        viewingShopSubject.onNext(viewingShop)
    }

    /**
     * Empties the cart and, if the last validated shop is still being viewed, refills it with
     * copies of the last validated products; otherwise the cart stays empty. Offers are left
     * untouched.
     */
    fun validationFailed() {
        CartManager.getInstance().products.clear()
        CartManager.getInstance().updateCartProductsMap()

        val restaurantId = lastValidatedRestaurantId
        // With no viewing shop the right side is null, which never equals a Long, so nothing is
        // restored.
        if (restaurantId == CartManager.getInstance().viewingShop?.info?.id) {
            lastValidatedProducts.forEach {
                CartManager.getInstance().addProduct(CartProduct(it), null)
            }
        }

        EventBus.getDefault().postSticky(CartErrorState(true))
        updateProductItemEvent()
        requestInProgress= false
    }

    /**
     * Returns null without a viewing shop; otherwise the Cart is built only when the Single emits,
     * from the CartManager state at that moment.
     */
    private fun cart(): Single<Cart>? {
        val instance = CartManager.getInstance()

        val viewingShop = instance.viewingShop ?: return null

        return instance.allProducts().toList()
                .map {
                    val cart = Cart()
                    cart.restaurantId = viewingShop.info?.id ?: -1L
                    cart.products = it
                    cart.setTransportMethod(instance.selectedTransportMethod)
                    // Coupon and discount are sent only when this restaurant has no pinata; with a
                    // pinata, or with a business discount, the stored discount code is removed
                    // instead.
                    if (!PinataManager.getInstance().hasPinata(viewingShop.info?.id)) {
                        Timber.d("NO PINATA FOR CURRENT RESTAURANT")
                        cart.setCoupon(instance.couponCode)
                        if (instance.isBusinessDiscountEligible) {
                            instance.removeDiscountCode()
                        } else if (instance.hasDiscountCode()) {
                            cart.setDiscount(instance.discountCode?.toString() ?: "")
                        }
                    } else {
                        instance.removeDiscountCode()
                    }

                    if (instance.hasSelectedAddress()) {
                        val address = instance.selectedAddress
                        // A saved address is sent by id, a new one by coordinates.
                        if (!address.isNew) {
                            cart.addressId = address.id
                        } else {
                            cart.setCoordinates(address.latitude, address.longitude)
                        }
                    }
                    if (UserSession.getInstance().isLoggedIn) {
                        cart.sessionId = UserSession.getInstance().user.sessionId
                    }

                    // Cash orders are sent without a payment token.
                    if (instance.selectedPaymentMethod == Cart.PaymentMethod.CASH) {
                        cart.paymentMethod = Cart.PaymentMethod.CASH
                        cart.paymentToken = null
                    } else {
                        cart.paymentMethod = instance.selectedPaymentMethod
                        cart.paymentToken = instance.selectedPaymentMethodToken
                    }
                    cart.orderAttributes = getSelectedOrderAttributeKeys(
                            instance.selectedPaymentMethod,
                            instance.selectedTransportMethod?.option?.key)
                    return@map cart
                }
    }

    /**
     * getInvalidProducts also rewrites unit prices of the products it keeps. The result is true
     * when at least one product or offer was removed, and only then is CartContents posted.
     */
    override fun checkInvalidItems(items: List<PriceBreakdown.PriceItem>) {
        val invalidProducts: List<CartProduct> = getInvalidProducts(items)
        removeInvalidProducts(invalidProducts)
        val invalidOffers: List<CartOffer> = getInvalidOffers(items)
        removeInvalidOffers(invalidOffers)

        if (invalidOffers.isEmpty() && invalidProducts.isEmpty()) {
            cartHasInvalidItems(false)
        } else {
            cartHasInvalidItems(true)
            val cartContentsEvent = CartContents(invalidProducts, invalidOffers)
            EventBus.getDefault().post(cartContentsEvent)
        }
    }

    private fun cartHasInvalidItems(hasInvalidItems: Boolean) {
        // A new subject each time, because a Single succeeds once. A subscriber still waiting on
        // the earlier subject receives this result too.
        val earlierEmitter = cartValidationEmitter
        cartValidationEmitter = SingleSubject.create()
        cartValidationEmitter.onSuccess(hasInvalidItems)
        earlierEmitter.onSuccess(hasInvalidItems)
    }

    /**
     * An offer is returned when any of its products has no price item with the same uuid; an offer
     * whose products is null is never returned. The list named validOffers collects these returned
     * offers.
     */
    private fun getInvalidOffers(items: List<PriceBreakdown.PriceItem>): List<CartOffer> {
        val offers = CartManager.getInstance().offers
        val validOffers: ArrayList<CartOffer> = ArrayList()
        for (offer in offers) {
            val invalidProducts = offer.products?.filter { p ->
                items.none { it.uuid == p.uuid }
            } ?: listOf()
            if (invalidProducts.isNotEmpty()) {
                validOffers.add(offer)
            }
        }
        return validOffers
    }

    private fun getInvalidProducts(items: List<PriceBreakdown.PriceItem>): List<CartProduct> {
        val products = CartManager.getInstance().products
        return products.filter { product ->
            val priceItem = items.firstOrNull { priceItem -> priceItem.uuid == product.uuid }
            // Update the individual price for the product
            priceItem?.let {
                // A missing quantity counts as 1. Example: a price item of 9.0 for quantity 3 sets
                // the unit price to 3.0.
                val quantity = priceItem.quantity ?: 1
                product.price = priceItem.price / quantity
            }

            // Only products with no matching uuid are returned; matched products stay in the cart
            // with their updated price.
            return@filter priceItem == null
        }
    }

    private fun updateProductItemEvent() {
        // Suppressed while a request is in flight, so observers never see the cart in the middle
        // of a validation.
        if (!requestInProgress) {
            val event = GroceriesCartProductsEvent(CartManager.getInstance().products)
            EventBus.getDefault().postSticky(event)
        }
    }

    private fun removeInvalidOffers(offers: List<CartOffer>) {
        // Each element is an offer removed from CartManager's list; the loop variable name does
        // not mean a position.
        for (index in offers) {
            CartManager.getInstance().offers.remove(index)
        }
    }

    private fun removeInvalidProducts(products: List<CartProduct>) {
        products.forEach {
            CartManager.getInstance().removeProduct(it, null)
        }
    }

    private fun postAddProductEvents() {
        CartManager.getInstance().products.forEach {
            // A product counts as added when no copy in the last validated list is equal to it
            // with the same quantity. Example: product A had quantity 1 and now has 2, so an event
            // is posted for A.
            if (lastValidatedProducts.none { p -> p.isEqual(it) && p.quantity == it.quantity }) {

                val rTitle = CartManager.getInstance().viewingShop?.info?.title
                        ?: ""

                val rID = CartManager.getInstance().viewingShop?.info?.id
                        ?: -1L

                EventBus.getDefault().post(PopularProductData(it, false, rTitle, rID))
            }
        }
    }
}
