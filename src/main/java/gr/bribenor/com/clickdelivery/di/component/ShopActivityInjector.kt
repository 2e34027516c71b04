/*
 * Lets an implementing component inject dependencies into the given ShopActivity.
 */
package gr.bribenor.com.clickdelivery.di.component

import gr.bribenor.com.clickdelivery.presentation.ui.shop.ShopActivity

interface ShopActivityInjector {

    fun inject(shopActivity: ShopActivity)

}
