/*
 * A menu entry with a tag, a label and an icon, usable as a category title item.
 */
package gr.bribenor.com.clickdelivery.data.model.user

import gr.bribenor.com.clickdelivery.category.model.CategoryTitleItem

data class UserAccountMenuItemData(
        val tag:Int,
        val label:CharSequence,
        val icon:Int) :
        CategoryTitleItem {

    /**
     * Starts at 0 and lies outside the constructor, so equals, hashCode and copy ignore it.
     */
    var textColor:Int = 0
}
