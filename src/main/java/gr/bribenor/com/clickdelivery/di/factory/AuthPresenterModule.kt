/*
 * Maps the AuthPresenter type to an AuthPresenter2 that works through the singleton datasource
 * UserApi repository.
 */
package gr.bribenor.com.clickdelivery.di.factory

import dagger.Module
import dagger.Provides
import gr.bribenor.com.clickdelivery.datasource.api.UserApi
import gr.bribenor.com.clickdelivery.presentation.ui.account.auth.AuthPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.account.auth.AuthPresenter2

/**
 * Dagger module which provides [AuthPresenter].
 *
 */
@Module
class AuthPresenterModule {

    /**
     * A fresh AuthPresenter2 is built for each request; only the repository it wraps is shared.
     */
    @Provides
    fun providePresenter(userRepository: UserApi): AuthPresenter {
        return AuthPresenter2(userRepository)
    }
}
