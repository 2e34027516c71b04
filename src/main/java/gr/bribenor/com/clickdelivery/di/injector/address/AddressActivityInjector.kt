/*
 * Lets an implementing component inject dependencies into the given AddressActivity.
 */
package gr.bribenor.com.clickdelivery.di.injector.address

import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressActivity

interface AddressActivityInjector {

    fun inject(addressActivity: AddressActivity)

}
