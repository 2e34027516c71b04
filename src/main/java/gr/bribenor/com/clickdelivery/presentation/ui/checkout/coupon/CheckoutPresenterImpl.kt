/*
 * Validates a coupon through OrderApi and reports the result to the attached view and the
 * EventBus. The request's disposable goes into the base presenter's compositeDisposable, so the
 * base class controls when it is disposed. Every view call uses a safe call, so results that
 * arrive after the view detaches are dropped.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.coupon

import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.events.CouponAppliedEvent
import gr.bribenor.com.clickdelivery.events.CouponRejectedEvent
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import gr.bribenor.com.clickdelivery.datasource.api.OrderApi
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class CheckoutPresenterImpl constructor(private val orderRepository: OrderApi) : BasePresenter<CheckoutView, app.domain.lifecycle.Detachable>(), CheckoutPresenter {

    override fun validateCouponCode(coupon: String, restaurantId: Long, paymentMethod: String) {
        val dis: Disposable = orderRepository.validateCoupon(coupon, restaurantId, paymentMethod)
                .doOnSubscribe(Consumer<Disposable> {
                    view?.showLoading()
                })
                .doFinally(Action { view?.dismissLoading() })
                .subscribe(Consumer {
                    // A response can report a rejection itself without failing the stream. Both
                    // branches post an event carrying the current cart products before they notify
                    // the view.
                    if (it.isError) {
                        EventBus.getDefault().post(CouponRejectedEvent(coupon, it.message, CartManager.getInstance().getProducts()))
                        view?.onCouponValidateFail(it.message)
                    } else {
                        EventBus.getDefault().post(CouponAppliedEvent(coupon, it.discount, CartManager.getInstance().getProducts()))
                        view?.onCouponValidateSuccess(coupon, it)
                    }

                }, Consumer { it ->
                    Timber.e(it)
                    // Stream errors such as network failures only reach the view; no rejection
                    // event is posted on this path.
                    view?.onCouponValidateFail(it.message)
                }
                )

        compositeDisposable.add(dis)
    }


}
