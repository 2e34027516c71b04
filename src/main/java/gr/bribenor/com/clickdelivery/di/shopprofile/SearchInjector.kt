/*
 * Declares member injection into ShopProfileFragment, supplying its dependencies from the
 * implementing component.
 */
package gr.bribenor.com.clickdelivery.di.shopprofile

import gr.bribenor.com.clickdelivery.shop.profile.ShopProfileFragment

interface SearchInjector {

    fun inject(shopProfileFragment: ShopProfileFragment)
}
