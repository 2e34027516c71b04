/*
 * Declares a read-only list of category landing models and a call to load them.
 */
package gr.bribenor.com.clickdelivery.categorylanding

import gr.bribenor.com.clickdelivery.data.domain.CategoryLandingModel

interface CategoryLandingContract {

    val categories: List<CategoryLandingModel>

    fun loadCategories()

}
