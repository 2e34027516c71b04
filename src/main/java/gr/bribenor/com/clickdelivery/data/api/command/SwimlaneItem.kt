/*
 * Turns a swimlane image and its optional click command into a quick-filter list item.
 */
package gr.bribenor.com.clickdelivery.data.api.command

import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.restaurantlist.QuickFilterAdapter.DataModel as QuickFilterItem

data class SwimlaneItem(var image: String, var clickCommand: SetCommand?) {

    /**
     * An empty image gives null; missing command parts become empty strings, so a null
     * clickCommand yields (image, "", "", "").
     */
    fun toDataModel(): QuickFilterItem? {
        return if (image.isNotEmpty()) QuickFilterItem(image, clickCommand?.type?: "", clickCommand?.name?: "", clickCommand?.value?: "") else null
    }

}
