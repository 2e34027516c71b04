/*
 * Lets an implementing component inject dependencies into the given ReorderDrawerFragment.
 */
package gr.bribenor.com.clickdelivery.di.component

import gr.bribenor.com.clickdelivery.reorder2.ReorderDrawerFragment

interface ReorderDrawerFragmentInjector {
    fun inject(reorderDrawerFragment: ReorderDrawerFragment)
}
