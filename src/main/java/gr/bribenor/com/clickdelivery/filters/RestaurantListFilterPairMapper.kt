package gr.bribenor.com.clickdelivery.filters

import androidx.core.util.Pair
import gr.bribenor.com.clickdelivery.remote.model.filter.FilterTagMapModel
import gr.bribenor.com.clickdelivery.data.model.RestaurantFilter
import io.reactivex.functions.Function
import io.reactivex.Observable

/**
 * Maps a pair of a RestaurantFilter and a list of strings to a stream of FilterTagMapModel,
 * one for each string of the list.
 */
internal object RestaurantListFilterPairMapper : Function<Pair<RestaurantFilter, MutableList<String>>, Observable<FilterTagMapModel?>> {

    /**
     * A new RestaurantListFilterTagMapFunction is built for each pair, so every string of
     * pair.second is mapped against that same pair's filter.
     */
    override fun apply(pair: Pair<RestaurantFilter, MutableList<String>>): Observable<FilterTagMapModel?> {
        // Convert list of strings from the pair to a stream and perform the transformation
        return Observable.fromIterable(pair.second).map(RestaurantListFilterTagMapFunction(pair))
    }
}
