/*
 * Lets an implementing component inject dependencies into the given SmsVerificationFragment.
 */
package gr.bribenor.com.clickdelivery.di.component

import gr.bribenor.com.clickdelivery.smsverification.SmsVerificationFragment

interface SmsVerificationFragmentInjector {
    fun inject(fragment: SmsVerificationFragment)
}
