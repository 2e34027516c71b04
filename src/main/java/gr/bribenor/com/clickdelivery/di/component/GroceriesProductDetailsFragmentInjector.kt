/*
 * Lets an implementing component inject dependencies into the given
 * GroceriesProductDetailsFragment instance.
 */
package gr.bribenor.com.clickdelivery.di.component

import gr.bribenor.com.clickdelivery.groceries.productdetails.GroceriesProductDetailsFragment

interface GroceriesProductDetailsFragmentInjector {

    fun inject(productDetailsFragment: GroceriesProductDetailsFragment)
}
