package gr.bribenor.com.clickdelivery.presentation.ui.address.verification

import gr.bribenor.com.clickdelivery.data.model.Area
import io.reactivex.functions.Function

/**
 * Get the area by name or throws and exception if none found.
 */
internal class AreaByNameFinder(private val selectedItem: String) : Function<List<Area>, Area> {

    /**
     * Match ignores case and skips null names; first throws NoSuchElementException when nothing
     * matches.
     */
    override fun apply(list: List<Area>): Area {
        return list.first {
            it.name?.equals(selectedItem, true) ?: false
        }
    }
}
