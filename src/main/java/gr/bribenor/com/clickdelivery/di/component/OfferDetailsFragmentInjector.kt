/*
 * Lets an implementing component inject dependencies into the given OfferDetailsFragment.
 */
package gr.bribenor.com.clickdelivery.di.component

import gr.bribenor.com.clickdelivery.offerdetails.OfferDetailsFragment

interface OfferDetailsFragmentInjector {
    fun inject(offerDetailsFragment: OfferDetailsFragment)
}
