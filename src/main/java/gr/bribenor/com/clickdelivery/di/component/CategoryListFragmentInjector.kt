/*
 * Lets an implementing component inject dependencies into the given CategoryListFragment.
 */
package gr.bribenor.com.clickdelivery.di.component

import gr.bribenor.com.clickdelivery.category.list.CategoryListFragment

interface CategoryListFragmentInjector {
    fun inject(fragment: CategoryListFragment)
}
