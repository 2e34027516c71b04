/*
 * Declares member injection into RestaurantListFragment, supplying its dependencies from the
 * implementing component.
 */
package gr.bribenor.com.clickdelivery.di.restaurantlist

import gr.bribenor.com.clickdelivery.filters.RestaurantListFragment

interface ProfileInjector {

    fun inject(restaurantListFragment: RestaurantListFragment)
}
