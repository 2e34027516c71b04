/*
 * Declares member injection into ShopMenuFragment, supplying its dependencies from the
 * implementing component.
 */
package gr.bribenor.com.clickdelivery.di.shopprofile

import gr.bribenor.com.clickdelivery.shopmenu.ShopMenuFragment

interface RootInjector  {

    fun inject(rootFragment: ShopMenuFragment)
}
