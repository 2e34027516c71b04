/*
 * Provides ExploreShopsPresenter as an ExploreShopsPresenterImpl wired to the PinataApi
 * repository, which RepositoryModule builds as a singleton PinataRepositoryImpl.
 */
package gr.bribenor.com.clickdelivery.di.factory

import dagger.Module
import dagger.Provides
import gr.bribenor.com.clickdelivery.datasource.api.PinataApi
import gr.bribenor.com.clickdelivery.presentation.ui.exploreShops.ExploreShopsPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.exploreShops.ExploreShopsPresenterImpl

@Module
class ExploreShopsPresenterModule {

    /**
     * A new presenter is made for each injection.
     */
    @Provides
    fun providePresenter(pinataRepository: PinataApi): ExploreShopsPresenter {
        return ExploreShopsPresenterImpl(pinataRepository)
    }
}
