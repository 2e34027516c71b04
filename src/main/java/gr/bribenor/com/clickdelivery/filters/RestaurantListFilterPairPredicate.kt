/*
 * Decides which RestaurantFilter and string-list pairs an RxJava stream keeps by comparing the
 * pair itself with null; the pair's contents are never inspected.
 */
package gr.bribenor.com.clickdelivery.filters

import androidx.core.util.Pair
import gr.bribenor.com.clickdelivery.data.model.RestaurantFilter
import io.reactivex.functions.Predicate

/**
 * Filters out null pairs.
 */
internal object RestaurantListFilterPairPredicate : Predicate<Pair<RestaurantFilter, MutableList<String>>> {
    override fun test(restFilter: Pair<RestaurantFilter, MutableList<String>>): Boolean {
        return restFilter != null
    }
}
