/*
 * Lets an implementing component inject dependencies into the given RestaurantMenuSearchFragment
 * instance.
 */
package gr.bribenor.com.clickdelivery.di.component

import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.menu.RestaurantMenuSearchFragment

interface RestaurantMenuSearchFragmentInjector {

    fun inject(fragment: RestaurantMenuSearchFragment)

}
