/*
 * Lets an implementing component inject dependencies into the given PinataFragment.
 */
package gr.bribenor.com.clickdelivery.di.component

import gr.bribenor.com.clickdelivery.pinata2.PinataFragment

interface PinataFragmentInjector {

    fun inject(fragment: PinataFragment)

}
