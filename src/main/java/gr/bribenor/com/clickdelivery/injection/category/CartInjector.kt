/*
 * Declares member injection into ExploreCategoryFragment, supplying its dependencies from the
 * implementing component.
 */
package gr.bribenor.com.clickdelivery.injection.category

import gr.bribenor.com.clickdelivery.explore.category.ExploreCategoryFragment

interface CartInjector {

    fun inject(cartFragment: ExploreCategoryFragment)

}
