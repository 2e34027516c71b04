/*
 * Declares member injection into ExploreShopFragment, supplying its dependencies from the
 * implementing component.
 */
package gr.bribenor.com.clickdelivery.di.shopprofile

import gr.bribenor.com.clickdelivery.exploreshop.ExploreShopFragment

interface PrivacyInjector {

    fun inject(exploreShopFragment: ExploreShopFragment)
}
