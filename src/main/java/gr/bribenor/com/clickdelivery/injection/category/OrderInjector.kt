/*
 * Declares member injection into CategoryProductListFragment, supplying its dependencies from the
 * implementing component.
 */
package gr.bribenor.com.clickdelivery.injection.category

import gr.bribenor.com.clickdelivery.groceries.categoryitems.CategoryProductListFragment

interface OrderInjector {

    fun inject(categoryFragment: CategoryProductListFragment)

}
