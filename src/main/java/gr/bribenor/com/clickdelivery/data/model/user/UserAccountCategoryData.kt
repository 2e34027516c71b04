/*
 * A category title item whose only data is its title text.
 */
package gr.bribenor.com.clickdelivery.data.model.user

import gr.bribenor.com.clickdelivery.category.model.CategoryTitleItem

data class UserAccountCategoryData(var title:String) : CategoryTitleItem
