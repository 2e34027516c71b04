/*
 * Supplies the UserAccountContract binding as a UserAccountPresenter built with no dependencies.
 */
package gr.bribenor.com.clickdelivery.di.factory

import dagger.Module
import dagger.Provides
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.UserAccountContract
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.UserAccountPresenter

/**
 * Dagger module which provides [UserAccountPresenter].
 *
 */
@Module
class AccountPresenterModule {

    /**
     * Unscoped, so each injection point gets a new presenter rather than a shared one.
     */
    @Provides
    fun providePresenter(): UserAccountContract {
        return UserAccountPresenter()
    }
}
