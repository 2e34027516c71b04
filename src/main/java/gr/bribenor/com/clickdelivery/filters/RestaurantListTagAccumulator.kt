package gr.bribenor.com.clickdelivery.filters

import gr.bribenor.com.clickdelivery.remote.model.filter.FilterTagMapModel
import io.reactivex.functions.Consumer

/**
 * Accepts a list of FilterTagMapModel entries.
 * The entries are appended to the provided mutable list of tag entries.
 */

// tagEntries: A mutable list of FilterTagMapModel entries to accumulate tags.
internal class RestaurantListTagAccumulator (
    private val tagEntries: MutableList<FilterTagMapModel>
) : Consumer<List<FilterTagMapModel>> {

    override fun accept(data: List<FilterTagMapModel>) {
        // Appends rather than replaces, so repeated calls keep growing the caller's list;
        // duplicates are kept.
        tagEntries += data
    }
}
