/*
 * Builds CategoryLandingContract objects by passing a MiscApi to
 * UseCaseModule.provideCategoriesUseCase. Construction only stores the module and the provider,
 * and the MiscApi is fetched when get() runs. The static provideCategoriesUseCase does the same
 * work for callers that already hold a module instance and a MiscApi.
 */
package gr.bribenor.com.clickdelivery.di;

import dagger.internal.Factory;
import di.internal.Preconditions;
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi;
import gr.bribenor.com.clickdelivery.categorylanding.CategoryLandingContract;
import javax.inject.Provider;

public final class CategoriesUseCaseFactory implements Factory<CategoryLandingContract> {
  private final UseCaseModule module;

  private final Provider<MiscApi> miscRepositoryProvider;

  public CategoriesUseCaseFactory(UseCaseModule module, Provider<MiscApi> miscRepositoryProvider) {
      this.module = module;
      this.miscRepositoryProvider = miscRepositoryProvider;
  }

  @Override
  public CategoryLandingContract get() {
    // The module's result goes through Preconditions.checkNotNull before it is returned. Every
    // get() call repeats both the provider lookup and the module call.
    return Preconditions.checkNotNull(module.provideCategoriesUseCase(miscRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CategoriesUseCaseFactory create(UseCaseModule module,
      Provider<MiscApi> miscRepositoryProvider) {
    return new CategoriesUseCaseFactory(module, miscRepositoryProvider);
  }

  public static CategoryLandingContract provideCategoriesUseCase(UseCaseModule instance,
      MiscApi miscRepository) {
    return Preconditions.checkNotNull(instance.provideCategoriesUseCase(miscRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
