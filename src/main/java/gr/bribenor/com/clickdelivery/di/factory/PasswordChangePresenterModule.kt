/*
 * Binds PasswordChangePresenter to PasswordChangePresenterImpl over the singleton UserApi
 * repository.
 */
package gr.bribenor.com.clickdelivery.di.factory

import dagger.Module
import dagger.Provides
import gr.bribenor.com.clickdelivery.datasource.api.UserApi
import gr.bribenor.com.clickdelivery.presentation.ui.account.password.change.PasswordChangePresenter
import gr.bribenor.com.clickdelivery.presentation.ui.account.password.change.PasswordChangePresenterImpl

/**
 * Dagger module which provides [PasswordChangePresenterImpl].
 *
 */
@Module
class PasswordChangePresenterModule {

    /**
     * The return type is the interface, so callers must inject PasswordChangePresenter; a request
     * for PasswordChangePresenterImpl itself is not served by this method.
     */
    @Provides
    fun providePresenter(userRepository: UserApi): PasswordChangePresenter {
        return PasswordChangePresenterImpl(userRepository)
    }
}
