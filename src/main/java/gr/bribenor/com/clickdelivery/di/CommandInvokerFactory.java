/*
 * Builds a CommandInvoker from a UrlFetchInteractor and a CartActions by passing both to
 * CommandModule.provideCommandInvoker. The two dependencies arrive as Providers and are resolved
 * only inside get, not at construction, so the factory can be created before those objects are
 * requested. get hands the resolved values to the static provideCommandInvoker, which wraps the
 * module call in Preconditions.checkNotNull.
 */
package gr.bribenor.com.clickdelivery.di;

import app.domain.interactor.UrlFetchInteractor;
import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.cart2.CartActions;
import gr.bribenor.com.clickdelivery.components.helper.CommandInvoker;
import javax.inject.Provider;

public final class CommandInvokerFactory implements Factory<CommandInvoker> {
  private final CommandModule module;

  private final Provider<UrlFetchInteractor> componentsUseCaseProvider;

  private final Provider<CartActions> cartUseCaseProvider;

  public CommandInvokerFactory(CommandModule module,
      Provider<UrlFetchInteractor> componentsUseCaseProvider,
      Provider<CartActions> cartUseCaseProvider) {
    this.module = module;
    this.componentsUseCaseProvider = componentsUseCaseProvider;
    this.cartUseCaseProvider = cartUseCaseProvider;
  }

  public static CommandInvokerFactory create(CommandModule module,
      Provider<UrlFetchInteractor> componentsUseCaseProvider,
      Provider<CartActions> cartUseCaseProvider) {
    return new CommandInvokerFactory(module, componentsUseCaseProvider, cartUseCaseProvider);
  }

  /**
   * The UrlFetchInteractor goes first and the CartActions second, which matches the order of the
   * module method's parameters.
   */
  public static CommandInvoker provideCommandInvoker(
      CommandModule module, UrlFetchInteractor componentsUseCase, CartActions cartUseCase) {
    return Preconditions.checkNotNull(module.provideCommandInvoker(componentsUseCase, cartUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public CommandInvoker get() {
    // Both providers are asked for a value on every call.
    return provideCommandInvoker(module, componentsUseCaseProvider.get(), cartUseCaseProvider.get());
  }
}
