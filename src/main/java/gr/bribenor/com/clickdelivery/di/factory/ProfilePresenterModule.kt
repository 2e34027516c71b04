/*
 * Provides UserProfilePresenter as UserProfilePresenterImpl over the singleton UserApi repository.
 */
package gr.bribenor.com.clickdelivery.di.factory

import dagger.Module
import dagger.Provides
import gr.bribenor.com.clickdelivery.datasource.api.UserApi
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.profile.UserProfilePresenter
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.profile.UserProfilePresenterImpl

/**
 * Dagger module which provides [UserProfilePresenter].
 *
 */
@Module
class ProfilePresenterModule {

    /**
     * Unscoped, so each injection creates a new presenter while the UserRepository behind UserApi
     * stays shared.
     */
    @Provides
    fun providePresenter(userRepository: UserApi): UserProfilePresenter {
        return UserProfilePresenterImpl(userRepository)
    }
}
