/*
 * Declares member injection into ShopInfoFragment, supplying its dependencies from the
 * implementing component.
 */
package gr.bribenor.com.clickdelivery.di.shopprofile

import gr.bribenor.com.clickdelivery.restaurantdetails.shopinfo.ShopInfoFragment

interface RestaurantInjector {

    fun inject(restaurantListFragment: ShopInfoFragment)
}
