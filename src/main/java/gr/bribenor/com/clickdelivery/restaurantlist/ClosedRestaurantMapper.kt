/*
 * Turns a swimlane response into a restaurant list model with no category swimlane, no filters, an
 * empty order list and the last flag false.
 */
package gr.bribenor.com.clickdelivery.restaurantlist

import gr.bribenor.com.clickdelivery.data.model.UserOrder
import gr.bribenor.com.clickdelivery.data.model.response.SwimlaneResponse
import gr.bribenor.com.clickdelivery.domain.data.RestaurantListModel
import io.reactivex.functions.Function

object ClosedRestaurantMapper : Function<SwimlaneResponse?, RestaurantListModel?> {
    override fun apply(it: SwimlaneResponse): RestaurantListModel? {
        // Mutates the passed response, so any other holder of the same object also loses its
        // category swimlane.
        it.categorySwimlane = null

        val userOrderList: ArrayList<UserOrder>
        userOrderList = ArrayList()
        return RestaurantListModel(it,
                false,
                userOrderList,
                false)
    }
}
