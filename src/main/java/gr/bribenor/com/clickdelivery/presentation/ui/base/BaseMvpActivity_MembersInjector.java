/*
 * Fills a BaseMvpActivity's injected members from two Providers: a CommandInvoker is written
 * straight into its commandInvoker field, and a presenter of type T is handed to setBasePresenter.
 * create and the constructor only store the Providers, and nothing is fetched until injectMembers
 * runs, which asks each Provider for a value on every call.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base;

import app.domain.lifecycle.Detachable;
import gr.bribenor.com.clickdelivery.components.helper.CommandInvoker;

public final class BaseMvpActivity_MembersInjector<V extends MvpView, T extends MvpPresenter<? super V, ? super Detachable>>
        implements dagger.MembersInjector<BaseMvpActivity<V, T>> {
    private final javax.inject.Provider<CommandInvoker> commandInvokerProvider;
    private final javax.inject.Provider<T> presenterProvider;

    public BaseMvpActivity_MembersInjector(javax.inject.Provider<CommandInvoker> commandInvoker, javax.inject.Provider<T> presenter) {
        commandInvokerProvider = commandInvoker;
        presenterProvider = presenter;
    }

    public static <V extends MvpView, T extends MvpPresenter<? super V, ? super Detachable>> dagger.MembersInjector<BaseMvpActivity<V, T>> create(javax.inject.Provider<CommandInvoker> commandInvoker, javax.inject.Provider<T> presenter) {
        return new BaseMvpActivity_MembersInjector<>(commandInvoker, presenter);
    }

    /**
     * Assigns the field directly, so it needs package access to BaseMvpActivity and runs no setter
     * logic.
     */
    public static <V extends MvpView, T extends MvpPresenter<? super V, ? super Detachable>> void injectCommandInvoker(BaseMvpActivity<V, T> baseMvpActivity, CommandInvoker commandInvoker) {
        baseMvpActivity.commandInvoker = commandInvoker;
    }

    public static <V extends MvpView, T extends MvpPresenter<? super V, ? super Detachable>> void injectSetBasePresenter(BaseMvpActivity<V, T> baseMvpActivity, T presenter) {
        baseMvpActivity.setBasePresenter(presenter);
    }

    /**
     * Sets the CommandInvoker before the presenter, so setBasePresenter runs on an activity whose
     * commandInvoker is already set.
     */
    public void injectMembers(BaseMvpActivity<V, T> baseMvpActivity) {
        injectCommandInvoker(baseMvpActivity, this.commandInvokerProvider.get());
        injectSetBasePresenter(baseMvpActivity, this.presenterProvider.get());
    }
}
