/*
 * Lets an implementing component inject dependencies into the given ExploreShopsActivity.
 */
package gr.bribenor.com.clickdelivery.di.component

import gr.bribenor.com.clickdelivery.presentation.ui.exploreShops.ExploreShopsActivity

interface ExploreShopsActivityInjector {

    fun inject(exploreShopsActivity: ExploreShopsActivity)

}
