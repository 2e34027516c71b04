/*
 * Lets an implementing component inject dependencies into the given QuickAddMenuItemFragment.
 */
package gr.bribenor.com.clickdelivery.di.component

import gr.bribenor.com.clickdelivery.menuitem.tieroptions.QuickAddMenuItemFragment

interface QuickAddMenuItemFragmentInjector {

    fun inject(fragment: QuickAddMenuItemFragment)
}
