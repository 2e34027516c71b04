/*
 * Binds presentation.ui.home.HomePresenter to a PrivacyPresenter that uses the singleton
 * PrivacyApi repository.
 */
package gr.bribenor.com.clickdelivery.di.factory

import dagger.Module
import dagger.Provides
import gr.bribenor.com.clickdelivery.datasource.api.PrivacyApi
import gr.bribenor.com.clickdelivery.presentation.ui.home.HomePresenter
import gr.bribenor.com.clickdelivery.presentation.ui.home.PrivacyPresenter

/**
 * Dagger module which provides [HomePresenter].
 *
 */
@Module
class HomePresenterModule {

    /**
     * Unscoped, so a new PrivacyPresenter is made for each injection.
     */
    @Provides
    fun providePresenter(privacyRepository: PrivacyApi): HomePresenter {
        return PrivacyPresenter(privacyRepository)
    }
}
