/*
 * Binds SmsVerificationPresenter to SmsVerificationPresenterImpl, which is given the singleton
 * datasource UserApi repository.
 */
package gr.bribenor.com.clickdelivery.di.factory

import dagger.Module
import dagger.Provides
import gr.bribenor.com.clickdelivery.datasource.api.UserApi
import gr.bribenor.com.clickdelivery.smsverification.SmsVerificationPresenter
import gr.bribenor.com.clickdelivery.smsverification.SmsVerificationPresenterImpl

/**
 * Dagger module which provides [SmsVerificationPresenter].
 *
 */
@Module
class LoginPresenterModule {

    /**
     * Unscoped, so each injection receives a separate presenter.
     */
    @Provides
    fun providePresenter(userRepository: UserApi): SmsVerificationPresenter {
        return SmsVerificationPresenterImpl(userRepository)
    }
}
