/*
 * Supplies the privacy.PrivacyPresenter type as PrivacyPresenter2 over the singleton PrivacyApi.
 * HomePresenterModule hands that same repository to its own, differently packaged PrivacyPresenter
 * class.
 */
package gr.bribenor.com.clickdelivery.di.factory

import dagger.Module
import dagger.Provides
import gr.bribenor.com.clickdelivery.datasource.api.PrivacyApi
import gr.bribenor.com.clickdelivery.privacy.PrivacyPresenter
import gr.bribenor.com.clickdelivery.privacy.PrivacyPresenter2

/**
 * Dagger module which provides [PrivacyPresenter].
 *
 */
@Module
class PrivacyPresenterModule {

    /**
     * A new instance is made for each injection.
     */
    @Provides
    fun providePresenter(privacyRepository: PrivacyApi): PrivacyPresenter {
        return PrivacyPresenter2(privacyRepository)
    }
}
