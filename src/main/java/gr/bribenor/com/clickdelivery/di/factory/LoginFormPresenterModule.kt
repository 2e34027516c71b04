/*
 * Provides the phoneverification PhoneVerificationPresenter type. It is backed by the
 * PhoneVerificationPresenterImpl class from screens.profile.phone.verification.presenter, which is
 * imported under the alias PhoneVerificationPresenter2.
 */
package gr.bribenor.com.clickdelivery.di.factory

import dagger.Module
import dagger.Provides
import gr.bribenor.com.clickdelivery.datasource.api.UserApi
import gr.bribenor.com.clickdelivery.phoneverification.PhoneVerificationPresenter
import gr.bribenor.com.clickdelivery.screens.profile.phone.verification.presenter.PhoneVerificationPresenterImpl as PhoneVerificationPresenter2

/**
 * Dagger module which provides [PhoneVerificationPresenter].
 *
 */
@Module
class LoginFormPresenterModule {

    /**
     * A new instance is built for each request over the shared UserApi repository.
     */
    @Provides
    fun providePresenter(userRepository: UserApi): PhoneVerificationPresenter {
        return PhoneVerificationPresenter2(userRepository)
    }
}
