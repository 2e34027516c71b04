/*
 * Runs the checkout screen. It builds a Cart request from the shared CartManager state, asks the
 * order API for delivery methods and a price validation, and pushes the resulting cart map model
 * and bottom-panel data to the view. Validation is one Rx chain, makeValidation: it fetches
 * delivery methods, validates the cart, then waits on a SingleSubject fed by onInvalidItem before
 * it emits. submitOrder reuses that chain, checks any active pinata offer, and then submits.
 * Changes to payment method, coupon, discount, CSR, delivery method and products are written to
 * CartManager first, followed by validateCart or updateCart, while SCA results and submit error
 * codes are turned into EventBus events and view dialogs.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout

import android.net.Uri

import com.bribenor.domain.model.models_from_main_project.Cart
import com.bribenor.domain.model.models_from_main_project.CartProduct
import com.bribenor.domain.model.models_from_main_project.DeliveryMethodOption
import com.bribenor.domain.model.models_from_main_project.TransportViewType as DeliveryViewType
import com.bribenor.domain.model.models_from_main_project.Provisioning
import com.bribenor.domain.model.models_from_main_project.SelectedTransportMethod

import gr.bribenor.com.clickdelivery.pinata.model.PinataInfo
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.cart.PinataManager
import gr.bribenor.com.clickdelivery.cart.UserSession as UserManager
import gr.bribenor.com.clickdelivery.datasource.api.AddressApi
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi
import gr.bribenor.com.clickdelivery.datasource.api.OrderApi
import gr.bribenor.com.clickdelivery.datasource.api.PaymentApi
import gr.bribenor.com.clickdelivery.datasource.api.PinataApi
import gr.bribenor.com.clickdelivery.datasource.api.UserApi
import gr.bribenor.com.clickdelivery.cart2.CartActions
import gr.bribenor.com.clickdelivery.data.domain.DiscountModel
import gr.bribenor.com.clickdelivery.data.mapper.cart.CartMapModel
import gr.bribenor.com.clickdelivery.data.model.CartOffer
import gr.bribenor.com.clickdelivery.data.model.CreditCard
import gr.bribenor.com.clickdelivery.data.model.Discount
import gr.bribenor.com.clickdelivery.data.model.OrderStatus
import gr.bribenor.com.clickdelivery.data.model.PayPalAccount
import gr.bribenor.com.clickdelivery.data.model.PriceBreakdown
import gr.bribenor.com.clickdelivery.data.model.UserStatistics
import gr.bribenor.com.clickdelivery.data.model.request.ScreenEvent
import gr.bribenor.com.clickdelivery.data.model.response.Action
import gr.bribenor.com.clickdelivery.data.model.response.ActionType
import gr.bribenor.com.clickdelivery.data.model.response.CustomAction
import gr.bribenor.com.clickdelivery.data.model.response.DeliveryMethodsResponse
import gr.bribenor.com.clickdelivery.data.model.response.ErrorData
import gr.bribenor.com.clickdelivery.data.model.response.mapToCustomAction
import gr.bribenor.com.clickdelivery.events.CartErrorEvent
import gr.bribenor.com.clickdelivery.events.CsrCredit
import gr.bribenor.com.clickdelivery.events.CsrCredit2
import gr.bribenor.com.clickdelivery.events.CsrCreditEvent as CsrDonateEvent
import gr.bribenor.com.clickdelivery.events.DeliveryOptions
import gr.bribenor.com.clickdelivery.events.OrderIdArgs
import gr.bribenor.com.clickdelivery.events.PinataHolder
import gr.bribenor.com.clickdelivery.events.PinataOfferOrderArgs
import gr.bribenor.com.clickdelivery.events.ScaFailureArgs
import gr.bribenor.com.clickdelivery.events.ScaSucceededEvent
import gr.bribenor.com.clickdelivery.events.OrderIdRequest as ScaRedirectArgs
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings as AppState
import gr.bribenor.com.clickdelivery.presentation.ui.base.notification.mvp.BaseNotificationPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.sca.ScaWebResultType
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.section.CheckoutStep
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.groceries.events.GroceriesCartProductsEvent
import gr.bribenor.com.clickdelivery.util.PaymentMethodsProvider
import gr.bribenor.com.clickdelivery.view.extensions.clearProductsAndOffers
import gr.bribenor.com.clickdelivery.view.extensions.createCsrCartModel
import gr.bribenor.com.clickdelivery.view.extensions.generateCartMapInfoPanelModel
import gr.bribenor.com.clickdelivery.view.extensions.generateCartMapModel
import gr.bribenor.com.clickdelivery.view.extensions.generatePinataMapModelCheckout
import gr.bribenor.com.clickdelivery.view.extensions.getOrderAttributesForCart
import gr.bribenor.com.clickdelivery.view.extensions.getOrderAttributesForCheckout
import gr.bribenor.com.clickdelivery.view.extensions.getSelectedOrderAttributeKeys
import gr.bribenor.com.clickdelivery.view.extensions.setOffers
import gr.bribenor.com.clickdelivery.view.extensions.updateCartManager
import gr.bribenor.com.clickdelivery.view.extensions.updateDeliveryMethods

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.SingleSubject

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * Presenter behind CheckoutView. The repositories are the network sources for addresses, user
 * data, orders, payments, pinata offers and misc data. cartUseCase supplies the invalid-items
 * check used at the end of each validation.
 */
class CheckoutPresenter(
    private val addressRepository: AddressApi,
    private val userRepository: UserApi,
    internal val orderRepository: OrderApi,
    private val paymentRepository: PaymentApi,
    private val pinataRepository: PinataApi,
    override val miscRepository: MiscApi,
    private val cartUseCase: CartActions
) : BaseNotificationPresenter<CheckoutView>(), CheckoutPresenterView {

    /**
     * Read once when the presenter is built and shared by the CSR and reminder checks. Most uses
     * go through a safe call, so a null value behaves as "no CSR / no reminders".
     */
    private val provisioning =
        AppState.getInstance().provisioning

    /**
     * Captured once at construction. The code still tests it against null before reading login
     * state.
     */
    private val userManager =
        UserManager.getInstance()
    /**
     * Filled by initUserStatistics and handed to onOrderSubmitFinished. It stays null if that call
     * has not returned yet or failed.
     */
    private var userStatistics: UserStatistics? = null

    /**
     * First accepted order from checkRecentOrders, shown in the bottom panel by updatePanelView.
     */
    private var recentOrder: OrderStatus? = null

    /**
     * Rebuilt on every updateCart. getCartBuild reads transport method, amount, payment method and
     * token from here, so a built cart reflects the last updateCart, not necessarily the latest
     * CartManager values.
     */
    internal var cartMapModel =
        CartMapModel()
    internal var cart: Cart? = null
    /**
     * A single Cart instance mutated in place by getCartBuild and updateCart. Fields set once
     * persist into later builds; for example, a discount stays until updateDiscount resets it with
     * an empty string.
     */
    private var cartBuilder =
        Cart()
    /**
     * A var because makeValidation replaces it with the CartManager returned by updateCartManager
     * after a successful validation.
     */
    private var cartManager = CartManager.getInstance()
    /**
     * Price breakdown from the last successful validation.
     */
    private var validateCart: PriceBreakdown? = null
    /**
     * Set true by addCoupon and false by removeCoupon; read and written from outside through the
     * two accessors below.
     */
    private var isOnCouponDisount = false

    private val pinataManager = PinataManager.getInstance()

    /**
     * Defines if there was an invalid item in cartValidation.
     */
    private var invalidItemEmitter: SingleSubject<Unit> = SingleSubject.create()
    /**
     * Holds only the validateCart subscription. It is cleared before each new validation and on
     * detach, so at most one such validation stays subscribed.
     */
    private val cartValidateCompositeDisposable = CompositeDisposable()

    /**
     * Initial load for the screen. Payment method, recent orders, discounts, CSR and notifications
     * are checked first, then delivery methods are fetched only when needed.
     */
    override fun checkAvailableFeatures() {
        checkPreselectedPaymentMethod()
        checkRecentOrders()
        checkForAvailableDiscounts()
        checkForCsr()
        checkForNotifications()
        // Both branches fetch: either no delivery methods are cached, or some are cached but none
        // is selected yet.
        if (CartManager.getInstance().deliveryMethods.isNullOrEmpty()) getDeliveryMethods()
        else if (CartManager.getInstance().selectedTransportMethod == null) getDeliveryMethods()
    }

    /**
     * Collects every product from CartManager into a list and copies the current checkout state
     * onto cartBuilder. Each emission is that same shared instance, not a fresh Cart.
     */
    internal fun getCartBuild(): Single<Cart> {
        return cartManager.allProducts().toList()
            .map {
                cartBuilder.apply {
                    // -1L stands in when no shop is being viewed.
                    restaurantId = cartManager.viewingShop?.info?.id ?: -1L
                    products = it
                    setTransportMethod(cartMapModel.transportMethod)
                    amount = cartMapModel.amount
                    paymentMethod = cartMapModel.paymentMethod
                    paymentToken = cartMapModel.paymentToken
                    // The attribute keys depend on both the payment method and the delivery option
                    // key, so they are recomputed on each build.
                    orderAttributes = getSelectedOrderAttributeKeys(
                        cartMapModel.paymentMethod,
                        cartMapModel.transportMethod?.option?.key
                    )

                    // An active pinata for this shop excludes codes: without one, the coupon is
                    // copied and the manual discount is sent unless business-discount eligibility
                    // applies; with one, the stored discount code is dropped from CartManager.
                    if (!isActivePinata()) {
                        setCoupon(cartManager.couponCode)
                        if (cartManager.isBusinessDiscountEligible) {
                            cartManager.removeDiscountCode()
                        } else if (cartManager.hasDiscountCode()) {
                            // A null discount code becomes an empty string.
                            setDiscount(cartManager.discountCode?.toString() ?: "")
                        }
                    } else {
                        cartManager.removeDiscountCode()
                    }

                    // A saved address is referenced by id, while a new, unsaved address is sent as
                    // coordinates instead.
                    cartManager.selectedAddress?.let {
                        if (!it.isNew)
                            addressId = it.id
                        else {
                            setCoordinates(it.latitude, it.longitude)
                        }
                    }
                    // The session id is attached only for a logged-in user.
                    if (userManager != null && userManager.isLoggedIn) {
                        sessionId = UserManager.getInstance().user.sessionId
                    }
                }
            }
    }

    // region Api call

    private fun getCartValidationObservable(isValidated: Boolean): Single<Boolean> {
        // A true result continues into the cart use case's invalid-items check. A false result
        // refreshes the view with the current data and fails the chain, so subscribers see
        // onError.
        return if (isValidated)
            cartUseCase.cartInvalidItemsObservable()
        else {
            updateCart()

            Single.error(Throwable("could not validate cart"))
        }
    }

    /**
     * Public entry for re-validating. It returns silently when no shop is being viewed, and on
     * success it redraws through updateCart.
     */
    override fun validateCart() {
        if (cartManager.viewingShop == null) return

        /* Disposing previous calls of validate cart and making new one */
        cartValidateCompositeDisposable.clear()

        // Errors are only logged here; the chain's own doOnError has already called updateCart.
        makeValidation()
            .subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { updateCart() }
            )
            .addTo(cartValidateCompositeDisposable)
    }

    /**
     * Order of work: build cart on the io thread, fetch delivery methods, store them in
     * CartManager, validate the cart with the chosen transport method, copy the result into
     * CartManager, then wait for the invalid-items signal. Callers get true after all of this, or
     * an error.
     */
    private fun makeValidation(): Single<Boolean> {
        // Without a viewing shop, the chain fails with a message-less exception before any
        // request.
        if (cartManager.viewingShop == null) return Single.error(Exception())

        return getCartBuild()
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                view?.showValidationLoading()
            }
            .flatMap { cart ->
                orderRepository.getDeliveryMethods(cart)
                    .onErrorReturn(EmptyDeliveryMethodsFallback(cart))
            }
            .flatMap {
                // An unsuccessful response clears the cached delivery methods and preselection in
                // CartManager.
                if (it.isSuccess) {
                    CartManager.getInstance().updateDeliveryMethods(it.deliveryMethods, it.preselectedKey)
                } else {
                    CartManager.getInstance().updateDeliveryMethods(null, null)
                }
                // The transport method chosen by updateDeliveryMethods is written onto the
                // response's cart, so validateCart uses that selection.
                it.cart?.setTransportMethod(CartManager.getInstance().selectedTransportMethod)
                orderRepository.validateCart(it.cart)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { updateCart() }
            .map {
                // Only a successful validation updates stored state; false is turned into an error
                // by getCartValidationObservable below.
                if (it.isSuccess) {
                    validateCart = it.validatedCart
                    // The returned CartManager replaces the field, and later calls in this
                    // presenter use it.
                    cartManager = it.validatedCart.updateCartManager(cartManager)
                    cartUseCase.checkInvalidItems(it.validatedCart.items)
                    true
                } else {
                    false
                }
            }
            .flatMap {
                // On false this call runs updateCart and emits an error, ending the chain.
                getCartValidationObservable(it)
            }
            .flatMap {
                // For true, emission is held until invalidItemEmitter emits.
                hasInvalidItemsObservable(it)
            }
            .doAfterTerminate {
                // Runs after success or error, so the validation spinner is dismissed in both
                // cases.
                view?.dismissValidationLoading()
            }
    }

    /**
     * When validated, emits only after [invalidItemEmitter] has emitted.
     */
    private fun hasInvalidItemsObservable(isValidated: Boolean): Single<Boolean> {
        // For true, Single.just(true) is zipped with the subject, and the result appears once the
        // subject succeeds. A subject that already succeeded replays at once. Otherwise the chain
        // waits for onInvalidItem. The subject is captured when this method is called, not when it
        // emits.
        return if (!isValidated) Single.just(false)
        else {
            Single.just(true)
                .zipWith(invalidItemEmitter) { validated, _ -> validated }
        }
    }

    /**
     * Runs the local checks in a fixed order, each showing its own view message and returning:
     * login, stored address, new-address save, partial address, phone, verification, payment
     * token. Only after all of them does it validate and submit.
     */
    override fun submitOrder() {
        // A null userManager skips this check.
        if (userManager != null && !userManager.isLoggedIn) {
            view?.orderValidationFailedUserNotLoggedIn()
            return
        }
        if (!cartManager.hasSelectedAddress()) {
            view?.orderValidationFailedAddressNotStored()
            return
        }
        // A new address is saved first. submitOrder is then re-entered with the address returned
        // by the API, so every check runs again. A save error is only logged.
        if (cartManager.selectedAddress?.isNew == true) {
            addressRepository.saveAddress(cartManager.selectedAddress)
                .subscribeBy(
                    onError = { Timber.e(it) },
                    onSuccess = {
                        cartManager.selectedAddress = it.address
                        submitOrder()
                    }
                )
                .addTo(compositeDisposable)
            return
        } else if (cartManager.selectedAddress?.isPartial == true &&
            cartManager.selectedTransportMethod?.viewType == DeliveryViewType.STANDARD
        ) {
            // A partial address is rejected only for the STANDARD delivery view type; other types
            // pass.
            view?.orderValidationFailedPartialAddress()
            return
        } else if (userManager?.user?.cellphone == null || userManager.user.cellphone.length < 10) {
            // Rejects a missing phone or one under 10 characters, e.g. a 9-character number.
            view?.orderValidationFailedUnkownPhone()
            return
        } else if (userManager?.user?.isVerified == false) {
            // Only an explicit false blocks; a null isVerified passes.
            view?.orderValidationFailedUnverifedUser()
            return
        } else if (cartManager.selectedPaymentMethod != Cart.PaymentMethod.CASH &&
            cartManager.selectedPaymentMethodToken == null
        ) {
            // Non-cash methods need a stored token. Card and PayPal variants get dedicated
            // messages, and any other method returns without a message.
            when (cartManager.selectedPaymentMethod) {
                Cart.PaymentMethod.CREDIT_CARD,
                Cart.PaymentMethod.PIRAEUS_CREDIT_CARD -> view?.orderValidationFailedCreditCard()
                Cart.PaymentMethod.PAYPAL,
                Cart.PaymentMethod.PAYPAL_VAULT -> view?.orderValidationFailedPayPal()
                else -> {}
            }
            return
        }

        // The submit pipeline shows the full-screen loader, validates, confirms the pinata offer,
        // and then sends a freshly built cart.
        makeValidation()
            .doOnSubscribe {
                view?.showLoading()
            }
            .flatMap {
                validateActivePinata().flatMap { isValidPinata ->
                    if (!isValidPinata) throw IllegalStateException("pinata offer is not valid")
                    // The cart is rebuilt after validation, so it uses the CartManager state that
                    // validation has just replaced.
                    getCartBuild().flatMap { cart -> orderRepository.submitOrder(cart) }
                }
            }
            .doAfterTerminate {
                view?.dismissLoading()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    view?.showErrorBottomSheet(null, null)
                },
                onSuccess = {
                    if (it.errorCode == INVALID_ITEMS) {
                        // Invalid items only trigger a redraw; nothing is submitted or shown as an
                        // error.
                        updateCart()
                    } else if (it.isSuccess) {
                        // A successful response with a redirect code and no order id starts the
                        // SCA redirect through onSubmitResponseError.
                        if (it.orderId == null && it.errorCode == REDIRECT) {
                            onSubmitResponseError(
                                it.message ?: "",
                                it.errorCode ?: "",
                                it.redirectUrl
                            )
                        } else {
                            // The pinata order event is posted only when this shop has a pinata
                            // and an offer is selected.
                            if (pinataManager
                                    .hasPinata(cartManager.viewingShop?.info?.id ?: -1L) &&
                                pinataManager.hasSelectedOffer()
                            ) {
                                EventBus.getDefault().post(
                                    PinataOfferOrderArgs(
                                        pinataManager.pinata,
                                        pinataManager.selectedOffer,
                                        it.orderId!!
                                    )
                                )
                            }
                            // Pinata state is cleared after each successful order, whether or not
                            // an event was posted.
                            pinataManager.clear()
                            view?.onOrderSubmitFinished(
                                it.orderId!!,
                                userStatistics,
                                cartManager.selectedAddress
                            )
                        }
                    } else {
                        // Codes not handled in onSubmitResponseError produce no message there.
                        onSubmitResponseError(it.message ?: "", it.errorCode ?: "")
                    }
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Redraws the whole checkout from CartManager. An empty cart, with no products and no offers,
     * sends the user back to the shop profile instead.
     */
    override fun updateCart() {
        if (cartManager.products.isNullOrEmpty() && cartManager.offers.isNullOrEmpty()) {
            view?.backToShopProfile()
        } else {
            // A CSR donation is dropped when the selected payment method does not accept it.
            val isCsrAvailablePaymentMethod = isCsrAvailableForSelectedPaymentMethod()
            if (!isCsrAvailablePaymentMethod)
                cleanCsr()
            // The pinata discount is included in the map model, so amounts reflect an active
            // offer.
            cartMapModel =
                cartManager.generateCartMapModel(
                    isCsrAvailablePaymentMethod,
                    getPinataMapModel().discount
                )
            cartBuilder.apply {
                amount = cartMapModel.amount
                // When no CSR is set, all three Csr fields are null.
                csr = Cart.Csr(cartMapModel.csr?.id, cartMapModel.csr?.amount, cartMapModel.csr?.csrType)
            }
            // Reminders depend on the cart contents, so they are recomputed on each redraw.
            checkForReminder()
            view?.updateOrderAttributes(
                getOrderAttributesForCheckout(
                    cartMapModel.paymentMethod,
                    cartMapModel.transportMethod?.option?.key
                ),
                cartMapModel.paymentMethod
            )
            // Two variants are derived: the checkout set goes to the view, and the cart set is
            // stored on the model.
            cartMapModel.orderAttributes = getOrderAttributesForCart(
                cartMapModel.paymentMethod,
                cartMapModel.transportMethod?.option?.key
            )
            view?.updateCartView(cartMapModel)
            updatePanelView()
        }
    }

    /**
     * A null card clears the selection; otherwise both the card and the payment type are stored.
     */
    private fun updateCreditCardLocalStorage(
        paymentMethodType: Cart.PaymentMethod,
        card: CreditCard?
    ) {
        card?.let {
            cartManager.setSelectedPaymentMethod(it)
            cartManager.saveLastSelectedPaymentType(paymentMethodType)
        } ?: cartManager.resetSelectedPaymentMethod()
    }

    /**
     * With a coupon, it is re-checked for the new payment method key before anything else. An
     * error response resets the coupon and shows the message, and validation follows only when
     * withValidation is set. When a coupon exists and withValidation is false, this method does no
     * redraw.
     */
    private fun doUpdateOnPaymentMethodChange(withValidation: Boolean) {
        if (cartManager.hasCoupon()) {
            orderRepository.validateCoupon(
                cartManager.couponCode,
                cartManager.viewingShop?.info?.id ?: -1L,
                cartManager.selectedPaymentMethod.key
            )
                .map {
                    /* Check if coupon is invalid. It have to validated inside this payment method */
                    if (it.isError) {
                        cartManager.resetCoupon()
                        view?.showErrorBottomSheet(it.message)
                    }
                    it
                }
                .subscribeBy(
                    onError = {
                        view?.showErrorBottomSheet(it.message)
                    },
                    onSuccess = {
                        if (withValidation) validateCart()
                    }
                )
                .addTo(compositeDisposable)
        } else if (withValidation) {
            // The immediate updateCart shows the new method while the asynchronous validation is
            // still running.
            validateCart()
            updateCart()
        } else updateCart()
    }

    /**
     * Keeps only offers whose transport methods include the given option key; offers with no list
     * are dropped.
     */
    override fun removeOffersForDeliveryMethod(transportMethod: SelectedTransportMethod) {
        cartManager.setOffers(ArrayList(cartManager.offers.filter {
            it.offer?.transportMethods?.contains(transportMethod.option?.key) ?: false
        }))
    }

    /**
     * Acts when the method differs from the current one or force is set. If any cart offer does
     * not support the new method, nothing changes and the user is shown those offers instead.
     */
    override fun updateSelectedDeliveryMethod(
        transportMethod: SelectedTransportMethod,
        force: Boolean
    ) {
        if (cartManager.selectedTransportMethod != transportMethod || force) {
            /* Getting offers which are not valid for the new transport method */
            val invalidOffers = cartManager.offers?.filter {
                it.offer?.transportMethods?.contains(transportMethod.option?.key) != true
            }?.toList() ?: arrayListOf()
            if (invalidOffers.isEmpty()) {
                cartManager.selectedTransportMethod = transportMethod
                updateCart()

                // Looks up the cached delivery method whose selected option key matches the new
                // selection and that has time slots.
                val methodWithSlotsSelected =
                    cartManager.deliveryMethods.find {
                        it.selected?.option?.key ==
                            cartManager.selectedTransportMethod?.option?.key
                            && !it.deliveryMethodSlots.isNullOrEmpty()
                    }
                // The loader is shown only when a slot screen will follow; on success the slot
                // picker is opened with the current selection.
                makeValidation()
                    .doOnSubscribe {
                        if (methodWithSlotsSelected != null) view?.showLoading()
                    }
                    .doAfterTerminate {
                        if (methodWithSlotsSelected != null) view?.dismissLoading()
                    }
                    .subscribeBy(
                        onError = { Timber.e(it) },
                        onSuccess = {
                            updateCart()
                            if (methodWithSlotsSelected != null)
                                view?.onOpenSlotScreen(
                                    methodWithSlotsSelected,
                                    CartManager.getInstance().selectedTransportMethod
                                )
                        }
                    )
                    .addTo(compositeDisposable)
            } else view?.showInvalidOffersBottomSheet(invalidOffers, transportMethod)
        }
    }

    /**
     * Acts only on a different option. The selection is mutated in place, an analytics event is
     * posted, and the screen is redrawn and re-validated.
     */
    override fun updateSelectedDeliveryMethodOption(selectedDeliveryOption: DeliveryMethodOption) {
        if (cartManager.selectedTransportMethod?.option != selectedDeliveryOption) {
            cartManager.selectedTransportMethod?.option = selectedDeliveryOption
            EventBus.getDefault().post(
                DeliveryOptions(
                    cartManager.selectedTransportMethod.option?.key,
                    selectedDeliveryOption.value
                )
            )
            updateCart()
            validateCart()
        }
    }

    // endregion

    // region on Click

    override fun updatePaymentMethod(
        paymentMethodType: Cart.PaymentMethod, withValidation: Boolean
    ) {
        // Cash-style selection without an account: sets the method, remembers it as last used, and
        // refreshes.
        cartManager.setSelectedPaymentMethod(paymentMethodType)
        cartManager.saveLastSelectedPaymentType(paymentMethodType)
        doUpdateOnPaymentMethodChange(withValidation)
    }

    override fun updatePaymentMethod(
        paymentMethodType: Cart.PaymentMethod,
        card: CreditCard?,
        withValidation: Boolean
    ) {
        // Card selection: stores or clears the card, then refreshes.
        updateCreditCardLocalStorage(paymentMethodType, card)
        doUpdateOnPaymentMethodChange(withValidation)
    }

    override fun updatePaymentMethod(
        paymentMethodType: Cart.PaymentMethod,
        account: PayPalAccount?,
        withValidation: Boolean
    ) {
        // A null PayPal account clears the selection without saving a last-used type.
        account?.let {
            cartManager.setSelectedPaymentMethod(it, paymentMethodType)
            cartManager.saveLastSelectedPaymentType(paymentMethodType)
        } ?: cartManager.resetSelectedPaymentMethod()
        doUpdateOnPaymentMethodChange(withValidation)
    }

    /**
     * A null CSR clears the donation; otherwise the provisioning entry is converted to a cart CSR
     * model before redrawing.
     */
    fun addCsr(provisionCsr: Provisioning.Csr?) {
        val selectedCsr = if (provisionCsr != null) {
            provisionCsr.createCsrCartModel()
        } else
            null
        cartManager.csr = selectedCsr
        updateCart()
    }

    fun isOnCouponDisount(): Boolean = isOnCouponDisount

    fun setOnCouponDisount(isOnCouponDisount: Boolean) {
        this.isOnCouponDisount = isOnCouponDisount
    }

    /**
     * Picks a payment method only when no token is stored. For cards, a single card is used, or
     * the default among several, which may be null and then resets. For PayPal, only exactly one
     * account is auto-selected. Anything else falls back to cash. With a token, it just refreshes.
     */
    fun checkPreselectedPaymentMethod() {
        if (cartManager.selectedPaymentMethodToken == null) {
            when {
                PaymentMethodsProvider.isCreditCartAvailableForViewingShop() && cartManager.selectedPaymentMethod == Cart.PaymentMethod.CREDIT_CARD -> {
                    paymentRepository.getCreditCards()
                        .subscribeBy(
                            onError = { Timber.e(it) },
                            onSuccess = {
                                if (it.isSuccess &&
                                    !it.creditCards.isNullOrEmpty()
                                ) {
                                    if (it.creditCards.size == 1) {
                                        updatePaymentMethod(
                                            Cart.PaymentMethod.CREDIT_CARD,
                                            it.creditCards.single(),
                                            false
                                        )
                                    } else {
                                        // When no card is marked default, card is null and
                                        // updateCreditCardLocalStorage resets the selection.
                                        val card = it.creditCards.filter { it.isDefault }.firstOrNull()

                                        updatePaymentMethod(
                                            Cart.PaymentMethod.CREDIT_CARD,
                                            card,
                                            false
                                        )
                                    }
                                }
                            }
                        )
                        .addTo(compositeDisposable)
                }

                PaymentMethodsProvider.isPaypalAvailableForViewingShop() &&
                    (cartManager.selectedPaymentMethod == Cart.PaymentMethod.PAYPAL ||
                        cartManager.selectedPaymentMethod == Cart.PaymentMethod.PAYPAL_VAULT) -> {
                    paymentRepository.getPayPalAccounts()
                        .subscribeBy(
                            onError = { Timber.e(it) },
                            onSuccess = {
                                if (it.isSuccess &&
                                    !it.payPalAccounts.isNullOrEmpty() &&
                                    it.payPalAccounts.size == 1) {
                                        // PAYPAL_VAULT is used even when PAYPAL was the selected
                                        // method.
                                        updatePaymentMethod(
                                            Cart.PaymentMethod.PAYPAL_VAULT,
                                            it.payPalAccounts.single(), false
                                        )
                                }
                            }
                        )
                        .addTo(compositeDisposable)
                }

                else -> {
                    // Also reached when the stored method is card or PayPal but the shop does not
                    // offer it.
                    updatePaymentMethod(Cart.PaymentMethod.CASH, false)
                }
            }
        } else
            doUpdateOnPaymentMethodChange(false)
    }

    override fun initPiniataEvent() {
        // Posts the pinata holder only when a shop is being viewed and it has a pinata.
        if (cartManager.hasViewingShop() &&
            PinataManager.getInstance().hasPinata(cartManager.viewingShop?.info?.id))
            EventBus.getDefault().post(
                PinataHolder(PinataManager.getInstance().pinata)
            )
    }

    override fun initUserStatistics() {
        // A failed or unsuccessful response leaves userStatistics unchanged.
        userRepository.statistics()
            .subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = {
                    if (it.isSuccess)
                        userStatistics = it.userStatistics
                }
            )
            .addTo(compositeDisposable)
    }

    override fun addCoupon(code: String?) {
        // The flag is set even for the same code; validation runs only when the code actually
        // changes.
        isOnCouponDisount = true
        if (code != cartManager.couponCode) {
            cartManager.setCoupon(code)
            validateCart()
        }
    }

    override fun removeCoupon() {
        isOnCouponDisount = false
        // Validation runs only if a non-empty coupon was stored.
        if (cartManager.couponCode?.isNotEmpty() == true) {
            cartManager.resetCoupon()
            validateCart()
        }
    }

    /**
     * Handles the button of an SCA error sheet by its action type. A null action or an unknown
     * type does nothing.
     */
    override fun onErrorScaResult(action: Action?) {
        action ?: return
        when (action.buttonAction?.customActionType) {
            ActionType.DEEP_LINK -> {
                action.buttonAction?.customUri?.let {
                    // The sheet is dismissed only when a custom URI exists.
                    Uri.parse(it)?.apply {
                        view?.openDeepLink(this)
                    }
                    view?.dismissGenericInfoBottomSheet()
                }
            }
            ActionType.URL -> {
                // A missing URI or title is passed as an empty string.
                view?.openSimpleWebView(
                    action.buttonAction?.customUri ?: "",
                    action.title ?: ""
                )
                view?.dismissGenericInfoBottomSheet()
            }
            ActionType.ACTION -> {
                // SUBMIT_ORDER and OPEN_PAYMENT_METHODS go through validateUserAuth, so a
                // logged-out user is sent to login. An unmapped or missing action falls back to a
                // generic error.
                val isHandled = action.buttonAction?.customUri?.mapToCustomAction()?.let {
                    when (it) {
                        CustomAction.SUBMIT_ORDER -> {
                            view?.dismissGenericInfoBottomSheet()
                            validateUserAuth(CheckoutStep.SUBMIT_ORDER)
                            true
                        }
                        CustomAction.OPEN_PAYMENT_METHODS -> {
                            view?.dismissGenericInfoBottomSheet()
                            validateUserAuth(CheckoutStep.PAYMENT_METHOD)
                            true
                        }
                        CustomAction.DISMISS -> {
                            view?.dismissGenericInfoBottomSheet()
                            true
                        }
                        else -> false
                    }
                } ?: false

                if (!isHandled) {
                    view?.dismissGenericInfoBottomSheet()
                    view?.showErrorBottomSheet(null)
                }
            }
            else -> {}
        }
    }

    /**
     * A SingleSubject can succeed only once. If it already holds a value, a fresh subject replaces
     * it before emitting. For example, on the first call value is null and the existing subject
     * succeeds; on the second call a new subject is created and succeeded. A validation that
     * subscribes later then completes at once.
     */
    override fun onInvalidItem() {
        if (invalidItemEmitter.value != null) invalidItemEmitter = SingleSubject.create()
        invalidItemEmitter.onSuccess(Unit)
    }

    override fun onCsrDonateButtonClicked(csr: Provisioning.Csr?, isCustomAmount: Boolean) {
        // A custom amount and a preset amount post different event types before the CSR is added.
        if (isCustomAmount) {
            EventBus.getDefault().post(CsrDonateEvent(csr?.id, csr?.selectedAmount))
        } else {
            EventBus.getDefault().post(CsrCredit(csr?.id, csr?.selectedAmount))
        }
        addCsr(csr)
    }

    override fun removeCsr() {
        // The event carries the CSR id and amount before cleanCsr clears them.
        EventBus.getDefault().post(CsrCredit2(cartManager.csr?.id, cartManager.csr?.amount))
        cleanCsr()
        updateCart()
    }

    override fun onDeletePaymentMethod(creditCard: CreditCard) {
        // The selection is reset when no hash is stored or the deleted card's hash matches the
        // selected one.
        if (!cartManager.hasSelectedPaymentMethodHash() ||
            creditCard.hashcode == cartManager.selectedPaymentMethodHash
        ) {
            cartManager.resetSelectedPaymentMethod(Cart.PaymentMethod.CREDIT_CARD)
            view?.updatePaymentMethodView(Cart.PaymentMethod.CREDIT_CARD)
        }
    }

    override fun onDeletePaymentMethod(payPalAccount: PayPalAccount) {
        // Same rule as the card overload, applied to PayPal accounts.
        if (!cartManager.hasSelectedPaymentMethodHash() ||
            payPalAccount.hashcode == cartManager.selectedPaymentMethodHash
        ) {
            cartManager.resetSelectedPaymentMethod(Cart.PaymentMethod.PAYPAL)
            view?.updatePaymentMethodView(Cart.PaymentMethod.PAYPAL)
        }
    }

    override fun updateDiscount(discountId: Long?) {
        // The builder's discount is blanked because getCartBuild writes a discount only when
        // CartManager has a code.
        cartBuilder.setDiscount("")
        cartManager.setDiscountCode(discountId)
        validateCart()
    }

    /**
     * Shown only without an active pinata, without business-discount eligibility, and when the
     * shop has discounts. Only MANUAL discounts are offered.
     */
    private fun checkForAvailableDiscounts() {
        if (!isActivePinata() &&
            !cartManager.isBusinessDiscountEligible &&
            !cartManager.viewingShop?.catalog?.discounts.isNullOrEmpty()
        ) {
            val discounts = getManualDiscounts(cartManager.viewingShop?.catalog?.discounts)

            // -1 means no discount matches the stored code. Example: ids [5, 8] with stored code 8
            // give index 1.
            var selectedIndex = -1
            discounts?.forEachIndexed { index, discount ->
                if (selectedIndex == -1 && discount.id == cartManager.discountCode) {
                    selectedIndex = index
                    // This return only skips to the next element; the selectedIndex == -1 guard is
                    // what keeps the first match.
                    return@forEachIndexed
                }
            }

            discounts?.let {
                view?.updateManualDiscountView(discounts.toList(), selectedIndex)
            }
        }
    }

    fun checkForCsr() {
        // CSR is hidden and cleared when provisioning has none or the cart is empty.
        if (provisioning?.hasCsr() != true || cartManager.isEmpty) {
            cleanCsr()
            view?.hideAddCsr()
        } else {
            view?.setCsrView(provisioning.csr?.filterNotNull() ?: arrayListOf())
        }
    }

    private fun checkForReminder() {
        // Reminders are skipped when provisioning has none for the shop's tags or the cart is
        // empty; a load error also shows none.
        if (provisioning?.hasReminders(cartManager.viewingShop?.info?.tags) != true
            || cartManager.isEmpty) {
            view?.setNoAvailableReminders()
        } else {
            getReminders().subscribeBy(
                onSuccess = {
                    if (it.isEmpty()) view?.setNoAvailableReminders()
                    else view?.setRemindersList(it.toList())
                },
                onError = {
                    Timber.e(it)
                    view?.setNoAvailableReminders()
                }
            ).addTo(compositeDisposable)
        }
    }

    fun checkRecentOrders() {
        // Only for a logged-in user; the first accepted recent order, if any, is kept and the
        // panel redrawn.
        if (userManager != null && userManager.isLoggedIn) {
            userRepository.getRecentOrders()
                .subscribeBy(
                    onError = { Timber.e(it) },
                    onSuccess = {
                        if (it.isSuccess) {
                            recentOrder = it.recentOrders
                                ?.filter {
                                    it.isAccepted
                                }?.firstOrNull()
                            updatePanelView()
                        }
                    }
                )
                .addTo(compositeDisposable)
        }
    }

    /**
     * Gives callers access to the validation disposable.
     */
    fun getCartValidateCompositeDisposable() = cartValidateCompositeDisposable

    override fun onClickedCsr(provisionCsr: Provisioning.Csr) {
        // One amount is selected and added at once, more than one opens the amount picker, and
        // none or a null list shows an error.
        when {
            provisionCsr.amounts?.size == 1 -> {
                provisionCsr.selectedAmount =
                    provisionCsr.amounts?.firstOrNull() ?: 0.0
                EventBus.getDefault().post(
                    CsrCredit(
                        provisionCsr.id,
                        provisionCsr.selectedAmount
                    )
                )
                addCsr(provisionCsr)
                view?.showCsrAdded()
            }
            provisionCsr.amounts?.size ?: 0 > 1 -> view?.showCsrManualAmountBottomSheet(
                provisionCsr
            )
            else -> view?.showErrorBottomSheet("Oops!, No amount for CSR")
        }
    }

    override fun deleteProduct(product: CartProduct?, position: Int) {
        // A null product is ignored. Otherwise it is removed and validated, and the sticky event
        // carries CartManager's product list. The removed product object is left with quantity 0.
        if (product != null) {
            cartManager.removeProduct(product, position)
            validateCart()
            CartManager.getInstance()
                .getAllProductsSizeRx()
            val products = ArrayList<CartProduct>()
            product.quantity = 0
            products.add(product)

            EventBus.getDefault()
                .postSticky(GroceriesCartProductsEvent(CartManager.getInstance().products))
        }
    }

    override fun deleteOffer(offer: CartOffer?) {
        // Removes the offer and re-validates; removing an offer that is not in the list still
        // triggers validation.
        cartManager.offers.remove(offer)
        validateCart()
    }

    override fun copyProduct(item: CartProduct, position: Int) {
        // The copy has its quantity reset and is only handed to the view; the cart is not changed
        // here.
        CartProduct(item).apply {
            resetQuantity()
            view?.onCartProductCopied(this)
        }
    }

    fun updateProduct(product: CartProduct?) {

    }

    fun updateOffer(offer: CartOffer?) {
        // Replaces the matching offer in CartManager and re-validates.
        cartManager.replaceOffer(offer)
        validateCart()
    }

    fun updatePanelView() {
        // The panel's coupon flag defaults to true when the shop info is missing.
        val cartInfo = cartManager.generateCartMapInfoPanelModel(getPinataMapModel().discount)
        view?.updateCartBottomPanelViewView(
            cartInfo,
            cartManager.viewingShop?.info?.hasCoupons ?: true,
            getPinataMapModel(),
            recentOrder
        )
    }

    // endregion

    // region private util methods

    private fun getReminders(): Single<List<Provisioning.Reminder>> {
        // Keeps reminders for the shop's tags only when the shop sells items with that tag and no
        // cart product carries it. Each check calls blockingGet on the cart products, on whatever
        // thread the chain runs on.
        return Observable.fromIterable(
            provisioning.getReminders(cartManager.viewingShop?.info?.tags))
            .filter {
                cartManager.viewingShop?.hasReminderItemsWithTag(it.tag) ?: false
            }
            .filter { reminder ->
                cartManager.allProducts()
                    .filter { product -> product.tags?.contains(reminder.tag) == true }
                    .isEmpty()
                    .blockingGet()
            }.toList()
    }

    /**
     * Clears the CSR both from the cart and from the provisioning selection.
     */
    private fun cleanCsr() {
        cartManager.csr = null
        provisioning?.resetSelectedCsr()
    }

    private fun isCsrAvailableForSelectedPaymentMethod(): Boolean {
        // Only the first CSR entry's payment methods are checked. A PAYPAL entry also accepts
        // PAYPAL_VAULT; for example, a first CSR listing [CASH, PAYPAL] returns true for
        // PAYPAL_VAULT and false for CREDIT_CARD.
        return provisioning?.run {
            if (this.hasCsr()) {
                this.csr?.take(1)
                    ?.map { it?.paymentMethod }
                    ?.forEach {
                        it?.forEach {
                            if (it.cartPaymentMethod == cartManager.selectedPaymentMethod ||
                                (it.cartPaymentMethod == Cart.PaymentMethod.PAYPAL &&
                                    cartManager.selectedPaymentMethod == Cart.PaymentMethod.PAYPAL_VAULT)
                            ) {
                                return@run true
                            }
                        }
                    }
                return@run false
            }
            return@run false
        } ?: false
    }

    /**
     * Maps a submit error code to local state changes and view messages; other codes do nothing
     * here.
     */
    private fun onSubmitResponseError(
        message: String,
        errorCode: String,
        redirectUrl: String? = null
    ) {
        when (errorCode) {
            INVALID_PAYMENT_METHOD,
            PIRAEUS_PAYMENT_FAILED -> {
                // The payment method from the cart map model is written back to CartManager before
                // the error is reported.
                cartManager.setSelectedPaymentMethod(cartMapModel.paymentMethod)
                EventBus.getDefault().post(CartErrorEvent(cartMapModel, errorCode))
                view?.showErrorBottomSheet(message, errorCode)
            }
            REDIRECT -> {
                // A redirect with a null URL does nothing.
                redirectUrl?.let {
                    EventBus.getDefault()
                        .post(ScaRedirectArgs(cartManager.viewingShop!!.info!!.id))
                    view?.openScaWebViewFragment(it)
                }
            }
            RESTAURANT_IS_CLOSE -> {
                // A closed shop empties the cart, removes its products and offers, and marks the
                // shop closed before showing the message.
                cartManager.clearCart()
                cartManager.viewingShop?.info?.id?.let {
                    cartManager.clearProductsAndOffers(
                        it
                    )
                }
                cartManager.viewingShop?.info?.isOpen = false
                view?.showErrorBottomSheet(message, errorCode)
            }
            MOBILE_NOT_VALIDATED -> {
                // The user is marked unverified and saved, so the next submitOrder stops at the
                // verification check.
                userManager?.user?.isVerified = false
                userManager?.saveUser()
                view?.showErrorBottomSheet(message, errorCode)
            }
        }
    }

    /* * * PINATA * * */

    private fun getPinataMapModel(): PinataInfo {
        // Pinata data is computed from the products cost and the shop id, with -1L when there is
        // no shop.
        return PinataManager.getInstance().generatePinataMapModelCheckout(
            cartManager.productsCost,
            cartManager.viewingShop?.info?.id ?: -1L
        )
    }

    private fun acceptUpdatedPinataOffer(): Single<Boolean> {
        // Accepts the pinata offer for this shop using its reservation code, or 0L if there is
        // none. No matching offer, an unsuccessful response or an error all yield false.
        return pinataManager.pinata.offers.find {
            it?.restaurant?.id == cartManager.viewingShop?.info?.id
        }?.let {
            pinataRepository.acceptPinata(
                pinataManager.pinata.id,
                it.reservation?.code ?: 0L
            )
                .map { response -> response.isSuccess }
                .onErrorReturn { false }
        } ?: Single.just(false)
    }

    private fun isActivePinata(): Boolean {
        // True when the pinata manager holds a pinata for the viewed shop (-1L when none).
        return PinataManager.getInstance().hasPinata(cartManager.viewingShop?.info?.id ?: -1L)
    }

    override fun onPinataExpired() {
        // Clears the pinata and re-validates, so getCartBuild sends codes again.
        PinataManager.getInstance().clear()
        validateCart()
    }

    /**
     * With no active pinata, the result is true. Otherwise offers are fetched again for the
     * selected address. An accepted offer is valid only for the same restaurant as the selected
     * offer and is stored only then. Without an accepted offer, the new pinata is stored and
     * acceptance is attempted.
     */
    internal fun validateActivePinata(): Single<Boolean> {
        return when {
            isActivePinata() -> {
                val selectedAddress = cartManager.selectedAddress
                pinataRepository.getOffers(
                    selectedAddress.latitude,
                    selectedAddress.longitude
                )
                    .flatMap <Boolean> { pinataResponse ->
                        if (pinataResponse.isSuccess) {
                            pinataResponse.pinata?.acceptedOffer?.apply {
                                val selectedRestaurantId = pinataManager?.selectedOffer?.restaurant?.id
                                val isSameRestaurant = restaurant?.id == selectedRestaurantId
                                if (isSameRestaurant) {
                                    pinataManager.setPinata(pinataResponse.pinata)
                                }

                                // This return leaves the flatMap lambda, so the lines after apply
                                // run only when there is no accepted offer.
                                return@flatMap Single.just(isSameRestaurant)
                            }
                            pinataManager.setPinata(pinataResponse.pinata)
                            return@flatMap acceptUpdatedPinataOffer()
                        } else {
                            // An unsuccessful response or an error starts the reject flow and
                            // yields false.
                            onValidationPinataFailed()
                            return@flatMap Single.just(false)
                        }
                    }
                    .onErrorReturn {
                        onValidationPinataFailed()
                        false
                    }
            }
            else -> Single.just(true)
        }
    }

    /**
     * Rejects the pinata on the backend when an id exists, then clears it and re-validates on
     * completion or error. Without an id, it clears and re-validates directly.
     */
    internal fun onValidationPinataFailed() {
        pinataManager?.pinata?.id?.let {
            /* Inform the backend that the offers does not exist anymore */
            pinataRepository.rejectPinata(it)
                .subscribeBy(
                    onComplete = {
                        Timber.d(
                            "================= on Validation Failed ==========="
                        )
                        pinataManager.clear()
                        validateCart()
                    },
                    onError = { e ->
                        Timber.e(e)
                        pinataManager.clear()
                        validateCart()
                    }
                ) ?: kotlin.run {
                pinataManager.clear()
                validateCart()
            }
        } ?: kotlin.run {
            pinataManager.clear()
            validateCart()
        }
    }

    private fun getManualDiscounts(discounts: List<DiscountModel>?): List<DiscountModel>? {
        // A null list gives null; otherwise only discounts in MANUAL mode remain.
        return discounts?.filter {
            it.mode == Discount.Mode.MANUAL
        }
    }

    // endregion

    override fun handleScaWebViewClientResult(
        scaWebResultType: ScaWebResultType, data: ErrorData?
    ) {
        // SCA success posts an event and resubmits through validateUserAuth. Error and cancel post
        // events and show the error sheet, while expiry only posts an event. Each branch needs a
        // viewing shop with info.
        when (scaWebResultType) {
            ScaWebResultType.SUCCESS -> {
                EventBus.getDefault().post(ScaSucceededEvent(cartManager.viewingShop!!.info!!.id))
                validateUserAuth(CheckoutStep.SUBMIT_ORDER)
            }
            ScaWebResultType.ERROR -> {
                EventBus.getDefault().post(
                    ScaFailureArgs(
                        cartManager.viewingShop!!.info!!.id,
                        scaWebResultType.toString()
                    )
                )
                view?.openGenericErrorBottomSheet(data)
            }
            ScaWebResultType.CANCEL -> {
                EventBus.getDefault().post(OrderIdArgs(cartManager.viewingShop!!.info!!.id))
                view?.openGenericErrorBottomSheet(data)
            }
            ScaWebResultType.EXPIRE ->
                EventBus.getDefault()
                    .post(
                        ScaFailureArgs(
                            cartManager.viewingShop!!.info!!.id,
                            scaWebResultType.toString()
                        )
                    )
        }
    }

    override fun getNotificationRequestParams(): ScreenEvent {
        // Coordinates are added only when an address is selected.
        val builder = ScreenEvent.newBuilder(ScreenEvent.ScreenName.CHECKOUT).apply {
            cartManager.selectedAddress?.let {
                latitude(it.latitude).longitude(it.longitude)
            }
        }
        // blockingGet waits on the calling thread for the cart build before the event is returned.
        return getCartBuild().map { builder.cart(it).build() }.blockingGet()
    }

    override fun detach() {
        super.detach()
        // Cleared after the base detach so that a pending validation stops calling the view.
        cartValidateCompositeDisposable.clear()
    }

    override fun validateUserAuth(state: CheckoutStep) {
        // A logged-out user, or a null userManager, is sent to the auth screen. For ADDRESS, only
        // STANDARD and STATIC_MAP view types open an editor.
        if (userManager != null && userManager.isLoggedIn) {
            when (state) {
                CheckoutStep.ADDRESS -> {
                    if (cartMapModel.transportMethod?.viewType == DeliveryViewType.STANDARD) {
                        view?.showEditDeliveryAddressContent()
                    } else if (cartMapModel.transportMethod?.viewType == DeliveryViewType.STATIC_MAP) {
                        view?.showEditTakeAwayAddressContent()
                    }
                }
                CheckoutStep.PAYMENT_METHOD ->
                    view?.showPaymentMethodsSelection()
                CheckoutStep.COUPON ->
                    view?.showCouponBottomSheet()
                CheckoutStep.SUBMIT_ORDER ->
                    submitOrder()
            }
        } else
            view?.showAuthActivity()
    }

    /* * * DELIVERY METHODS * * */

    private fun getDeliveryMethods() {
        // Unlike makeValidation, there is no fallback here. After success or error, an empty list
        // shows an error and a missing selection opens the picker.
        if (cartManager.viewingShop == null) return
        getCartBuild()
            .subscribeOn(Schedulers.io())
            .flatMap {
                orderRepository.getDeliveryMethods(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                view?.showLoading()
            }
            .doAfterTerminate {
                view?.dismissLoading()
            }
            .subscribeBy(
                onSuccess = {
                    if (it.isSuccess) {
                        CartManager.getInstance().updateDeliveryMethods(it.deliveryMethods, it.preselectedKey)
                    } else {
                        CartManager.getInstance().updateDeliveryMethods(null, null)
                    }
                    if (CartManager.getInstance().deliveryMethods.isEmpty()) {
                        view?.showDeliveryMethodsError()
                    } else if (CartManager.getInstance().selectedTransportMethod == null) {
                        view?.showDeliveryMethodBottomSheet()
                    }
                },
                onError = {
                    Timber.e(it)
                    if (CartManager.getInstance().deliveryMethods.isEmpty()) {
                        view?.showDeliveryMethodsError()
                    } else if (CartManager.getInstance().selectedTransportMethod == null) {
                        view?.showDeliveryMethodBottomSheet()
                    }
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Error code strings compared with the submit response's errorCode in submitOrder and
     * onSubmitResponseError.
     */
    companion object {
        const val INVALID_PAYMENT_METHOD = "invalid_payment_method"
        const val INVALID_DELIVERY_METHOD = "invalid_delivery_method"
        const val MOBILE_NOT_VALIDATED = "mobile_not_validated"
        const val INVALID_ADDRESS = "invalid_address"
        const val PIRAEUS_PAYMENT_FAILED = "piraeus_payment_failed"
        const val RESTAURANT_IS_CLOSE = "restaurant_is_closed"
        const val REDIRECT = "redirect"
        const val INVALID_ORDER = "invalid_order"
        const val INVALID_ITEMS = "invalid_items"
    }
}
