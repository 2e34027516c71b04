package gr.bribenor.com.clickdelivery.filters

import gr.bribenor.com.clickdelivery.remote.model.filter.FilterTagMapModel
import gr.bribenor.com.clickdelivery.remote.model.filter.generateFilterMapModel
import gr.bribenor.com.clickdelivery.data.model.RestaurantFilter

/**
 * Mapping function for the RestaurantList.
 * This function transforms a given RestaurantFilter to a FilterTagMapModel.
 * If the provided filter is not null, it uses the generateFilterMapModel function to handle the transformation.
 * If the filter is null, it returns null.
 */
internal object RestaurantListFilterTagMapper : Function1<RestaurantFilter?, FilterTagMapModel?> {

    override fun invoke(filter: RestaurantFilter?): FilterTagMapModel? {
        // A null filter gives a null tag instead of throwing; the second argument is null here,
        // where RestaurantListFilterTagMapFunction passes a string.
        return filter?.let { it.generateFilterMapModel(null) }
    }
}
