package gr.bribenor.com.clickdelivery.filters

import gr.bribenor.com.clickdelivery.remote.model.filter.FilterTagMapModel
import io.reactivex.functions.Predicate

/**
 * A predicate that passes only FilterTagMapModel
 * instances whose tag key is not null.
 */
internal object RestaurantListTagKeyPredicate : Predicate<FilterTagMapModel> {

    /**
     * Tests a given FilterTagMapModel to check if its filter tag key is not null.
     */
    override fun test(tag: FilterTagMapModel): Boolean {
        // Only the key is checked; a tag with a non-null key passes whatever its other fields
        // hold.
        return tag.filterTagKey != null
    }
}
