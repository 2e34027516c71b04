/*
 * Supplies OfferPresenter as an OfferDetailsPresenter.
 */
package gr.bribenor.com.clickdelivery.di.factory

import dagger.Module
import dagger.Provides
import gr.bribenor.com.clickdelivery.offerdetails.OfferDetailsPresenter
import gr.bribenor.com.clickdelivery.offerdetails.OfferPresenter
import gr.bribenor.com.clickdelivery.offerdetails.OfferStateImpl

/**
 * Dagger module which provides [OfferPresenter].
 *
 */
@Module
class OfferPresenterModule {

    /**
     * The dependency is requested as the concrete OfferStateImpl rather than an interface, so the
     * graph needs a binding for that exact class. A new presenter is made for each injection.
     */
    @Provides
    fun provideOfferPresenter(offerInteractor: OfferStateImpl): OfferPresenter {
        return OfferDetailsPresenter(offerInteractor)
    }
}
