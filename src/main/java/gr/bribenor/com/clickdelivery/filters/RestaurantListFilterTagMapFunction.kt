package gr.bribenor.com.clickdelivery.filters

import androidx.core.util.Pair
import gr.bribenor.com.clickdelivery.remote.model.filter.FilterTagMapModel
import gr.bribenor.com.clickdelivery.remote.model.filter.generateFilterMapModel
import gr.bribenor.com.clickdelivery.data.model.RestaurantFilter
import io.reactivex.functions.Function

/**
 * Maps a String to a FilterTagMapModel, using the RestaurantFilter of the given pair.
 */
internal class RestaurantListFilterTagMapFunction(
    private val pair: Pair<RestaurantFilter, MutableList<String>>
) : Function<String, FilterTagMapModel?> {

    /**
     * A null filter gives null for every string instead of throwing; each string is passed as
     * generateFilterMapModel's second argument.
     */
    override fun apply(string: String): FilterTagMapModel? {
        // If the filter of the pair isn't null, apply the filter & string to generateFilterMapModel.
        return pair.first?.let { it.generateFilterMapModel(string) }
    }
}
