/*
 * Loads pages of orders from UserApi, splits each page into tracked and untracked orders, and
 * builds rows of title items and orders for the view. The subscription is added to
 * compositeDisposable from BasePresenter, and results go back only through view callbacks. Rating
 * updates change the given UserOrder in place and return it, so the fragment can find the same
 * object in its adapter.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.orders

import app.domain.lifecycle.Detachable
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.category.model.CategoryTitleEntry as CategoryTitle
import gr.bribenor.com.clickdelivery.category.model.CategoryTitleItem
import gr.bribenor.com.clickdelivery.data.model.UserOrder
import gr.bribenor.com.clickdelivery.events.RestaurantRatingData
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import gr.bribenor.com.clickdelivery.datasource.api.UserApi
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import kotlin.math.roundToInt

class UserOrdersPresenterImpl constructor(private val userRepository: UserApi):
    BasePresenter<UserOrdersView, Detachable>(), UserOrdersPresenter {

    override fun fetchOrders(limit: Int, offset: Int, isOnTrackingMode: Boolean) {
        userRepository.getOrders(limit, offset).subscribeBy(
            onSuccess = { result ->
                if (result.isSuccess) {
                    val orders = result.orders
                    // A null or empty first page means the user has no orders, and a null or empty
                    // later page ends paging.
                    if (orders.isNullOrEmpty() && offset == 0) {
                        view?.showEmptyState()
                    } else if (orders.isNullOrEmpty()) {
                        view?.onNoMoreOrders()
                    } else {
                        // partition keeps the server order within each group.
                        val (withTracking, withoutTracking) = orders.partition {
                            it.hasOrderTracking()
                        }
                        if (isOnTrackingMode) {
                            // Untracked orders are dropped in this mode. The page-end check counts
                            // only tracked orders, so 10 orders with 3 tracked call
                            // onNoMoreOrders.
                            initTrackingMode(withTracking, limit)
                        } else {
                            initUserOrders(withoutTracking, withTracking, offset)
                        }
                    }
                } else {
                    view?.showError()
                }
            },
            onError = { error ->
                Timber.e(error)
                view?.showError()
            }
        )
            .addTo(compositeDisposable)
    }

    private fun initTrackingMode(listOfOrders: List<UserOrder>, limit: Int) {
        val list = mutableListOf<CategoryTitleItem>()
        // Added on every page, so each appended page begins with its own title row.
        list.add(
            CategoryTitle(
                titleRes = R.string.user_order_list_title_tracking_mode
            )
        )
        list.addAll(listOfOrders)
        view?.showOrders(list)
        // Normal mode never runs this check; there paging ends only on an empty page.
        if (listOfOrders.size < limit) {
            view?.onNoMoreOrders()
        }
    }

    private fun initUserOrders(listOfOrders: List<UserOrder>, listOfOrdersWithTracking: List<UserOrder>?, offset: Int) {
        val list = mutableListOf<CategoryTitleItem>()
        // Tracked orders go first, under the tracking title.
        if (listOfOrdersWithTracking != null && listOfOrdersWithTracking.isNotEmpty()) {
            list.add(
                CategoryTitle(
                    titleRes = R.string.user_order_list_title_tracking_mode
                )
            )
            list.addAll(listOfOrdersWithTracking)
        }

        // The second title goes only on the first page, and only after tracked orders. For
        // example, 2 tracked and 8 untracked orders give: title, 2 orders, title, 8 orders, which
        // is 12 rows but 10 orders counted as the next offset.
        if (offset == 0 && listOfOrdersWithTracking != null && listOfOrdersWithTracking.isNotEmpty()) {
            list.add(
                CategoryTitle(
                    titleRes = R.string.user_order_list_title
                )
            )
        }

        list.addAll(listOfOrders)
        view?.showOrders(list)
    }

    override fun updateRating(order: UserOrder, rating: RestaurantRatingData?): UserOrder? {
        // A null rating, or one for a different restaurant, leaves the order unchanged and returns
        // null.
        if (rating == null || order.restaurant?.id != rating.restaurantId) {
            return null
        }

        val service = rating.service.toInt()
        val quality = rating.quality.toInt()
        val deliveryTime = rating.deliveryTime.toInt()

        // Service and quality must be non-zero, while deliveryTime may be 0 and then drops out of
        // the average.
        if (service != 0 && quality != 0) {
            return applyRating(order, service, quality, deliveryTime).apply {
                this.isRated = true
            }
        }

        return null
    }

    private fun applyRating(order: UserOrder, service: Int, quality: Int, deliveryTime: Int): UserOrder {
        val overallRating = calculateOverallRating(service, quality, deliveryTime)

        // With a null rating object no scores are written, yet the order is still returned and
        // marked rated.
        order.rating?.apply {
            this.service = service
            this.quality = quality
            this.deliveryTime = deliveryTime
            // roundToInt rounds a tie upward, so 4.5 gives overall 5 while overallDecimal keeps
            // 4.5.
            this.overall = overallRating.roundToInt()
            this.overallDecimal = overallRating
        }

        return order
    }

    private fun calculateOverallRating(
        service: Int,
        quality: Int,
        deliveryTime: Int
    ): Double {
        val values = listOf(
            service,
            quality,
            deliveryTime
        )

        val sum = values.sum()
        // The divisor counts only positive scores. For example, 4, 5 and 0 give 9 / 2 = 4.5, and
        // 4, 5 and 3 give 12 / 3 = 4.0.
        val elements = values.filter { it > 0 }.size

        return sum / elements.toDouble()
    }
}
