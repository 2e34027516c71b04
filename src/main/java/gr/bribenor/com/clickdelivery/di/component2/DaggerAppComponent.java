/*
 * Builds and holds the object graph of network services, repositories and use cases, and hands
 * each one out through an AppComponent method. A caller gets a Builder from builder() and must
 * supply at least the AppModule and NetworkModule. build() fills in the other four modules, then
 * the private constructor stores them and initialize wires a chain of Provider fields. In that
 * chain, Retrofit feeds the network service providers, each service plus the shared scheduler
 * provider feeds a repository provider, and repositories feed use-case providers. Several
 * accessors skip the Provider fields and call static factory methods directly, so they repeat
 * those factory calls on every invocation.
 */
package gr.bribenor.com.clickdelivery.di.component2;

import di.internal.DoubleCheck;
import di.internal.Preconditions;

import gr.bribenor.com.clickdelivery.di.NetworkModule;
import gr.bribenor.com.clickdelivery.di.RepositoryModule;
import gr.bribenor.com.clickdelivery.di.UseCaseModule;

import javax.inject.Provider;

/**
 * Each public accessor either calls get() on a Provider field set in initialize or makes static
 * provide calls on factory classes with a stored module.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Comes from the Builder; only componentsHelper() reads it, passing it on each call.
   */
  private final gr.bribenor.com.clickdelivery.di.CommandModule componentsModule;

  /**
   * Only offerInteractor() reads it, handing it to OfferInteractorFactory on every call.
   */
  private final gr.bribenor.com.clickdelivery.di.OfferModule interactorModule;

  /**
   * Assigned in initialize and read only there, as the input of
   * provideComponentRepositoryProvider; commandUseCase() reaches the service through
   * getComponentService() instead.
   */
  private Provider<app.data.remote.UrlFetchApi> provideComponentServiceProvider;

  private Provider<app.data.repository2.UrlFetchRepository>
      provideComponentRepositoryProvider;

  /**
   * Not wrapped in DoubleCheck; its only reader is the CommandInvoker factory in initialize.
   */
  private Provider<app.domain.interactor.UrlFetchInteractor>
      provideCommandUseCaseProvider;

  /**
   * Passed to every static use-case factory call in the accessors below, such as productUseCase()
   * and userUseCase().
   */
  private final UseCaseModule useCaseModule;

  private Provider<gr.bribenor.com.clickdelivery.api.service.OrderApi>
      provideNetworkOrderServiceProvider;

  /**
   * Used by the private repository helpers and by userUseCase() to obtain its scheduler directly.
   */
  private final RepositoryModule repositoryModule;

  /**
   * A plain factory provider, not wrapped, that is passed to every DoubleCheck-wrapped repository
   * provider and to providePinataUseCaseProvider.
   */
  private Provider<gr.bribenor.com.clickdelivery.remote.scheduler.SchedulerProvider>
      provideBaseSchedulerProvider;

  private Provider<gr.bribenor.com.clickdelivery.datasource.api.OrderApi>
      provideOrderRepositoryProvider;

  private Provider<gr.bribenor.com.clickdelivery.cart2.CartActions>
      provideCartUseCaseProvider;

  private Provider<gr.bribenor.com.clickdelivery.components.helper.CommandInvoker>
      provideCommandInvokerProvider;

  private Provider<android.app.Application>
      provideApplicationProvider;

  /**
   * Read by the private service helpers, which call RetrofitFactory.provideRetrofit(networkModule)
   * themselves rather than going through provideRetrofitProvider.
   */
  private final NetworkModule networkModule;

  /**
   * Not wrapped in DoubleCheck; initialize passes it to every network service factory.
   */
  private Provider<retrofit2.Retrofit>
      provideRetrofitProvider;

  private Provider<gr.bribenor.com.clickdelivery.api.service.AddressApi>
      provideNetworkAddressServiceProvider;

  private Provider<gr.bribenor.com.clickdelivery.datasource.api.AddressApi>
      provideAddressRepositoryProvider;

  private Provider<gr.bribenor.com.clickdelivery.api.service.ShopApi>
      provideNetworkRestaurantServiceProvider;

  private Provider<gr.bribenor.com.clickdelivery.datasource.api.ShopApi>
      provideRestaurantRepositoryProvider;

  private Provider<gr.bribenor.com.clickdelivery.api.service.DiscoveryApi>
      provideNetworkMiscServiceProvider;

  private Provider<gr.bribenor.com.clickdelivery.datasource.api.MiscApi>
      provideMiscRepositoryProvider;

  private Provider<gr.bribenor.com.clickdelivery.cart.CartManager>
      provideCartManagerProvider;

  private Provider<gr.bribenor.com.clickdelivery.api.service.PaymentMethodApi>
      provideNetworkPaymentServiceProvider;

  private Provider<gr.bribenor.com.clickdelivery.datasource.api.PaymentApi>
      providePaymentRepositoryProvider;

  private Provider<gr.bribenor.com.clickdelivery.api.service.PinataApi>
      provideNetworkPinataServiceProvider;

  private Provider<gr.bribenor.com.clickdelivery.datasource.api.PinataApi>
      providePinataRepositoryProvider;

  private Provider<gr.bribenor.com.clickdelivery.api.service.PrivacyApi>
      provideNetworkPrivacyServiceProvider;

  private Provider<gr.bribenor.com.clickdelivery.datasource.api.PrivacyApi>
      providePrivacyRepositoryProvider;

  private Provider<gr.bribenor.com.clickdelivery.api.service.UserApi>
      provideNetworkUserServiceProvider;

  private Provider<gr.bribenor.com.clickdelivery.datasource.api.UserApi>
      provideUserRepositoryProvider;

  private Provider<gr.bribenor.com.clickdelivery.api.service.RegionApi>
      provideNetworkRegionServiceProvider;

  private Provider<gr.bribenor.com.clickdelivery.datasource.api.CityApi>
      provideRegionRepositoryProvider;

  /**
   * Not wrapped in DoubleCheck; it is read only as an input of provideShopProfileUseCaseProvider.
   */
  private Provider<gr.bribenor.com.clickdelivery.pinata.PinataSource>
      providePinataUseCaseProvider;

  private Provider<gr.bribenor.com.clickdelivery.shop.ShopDataSource>
      provideShopProfileUseCaseProvider;

  private Provider<gr.bribenor.com.clickdelivery.categorylanding.CategoryLandingContract>
      provideCategoriesUseCaseProvider;

  private Provider<gr.bribenor.com.clickdelivery.restaurantlist.RestaurantListInteractor>
      provideShopListUseCaseOldProvider;

  private Provider<android.content.Context> provideContextProvider;

  /**
   * The only way to create the component, since its constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds the repository by direct factory calls instead of through
   * provideComponentRepositoryProvider, so each commandUseCase() call runs this whole chain again.
   */
  private app.data.repository2.UrlFetchRepository getComponentRepository(
      ) {
    return gr.bribenor.com.clickdelivery.di.ComponentRepositoryFactory.provideComponentRepository(repositoryModule, getComponentService());
  }

  /**
   * Calls provideRetrofit(networkModule) on every invocation rather than reading
   * provideRetrofitProvider; whether the Retrofit is shared across calls is decided inside
   * NetworkModule.
   */
  private app.data.remote.UrlFetchApi getComponentService() {
    return gr.bribenor.com.clickdelivery.di.ComponentServiceFactory.provideComponentService(networkModule, gr.bribenor.com.clickdelivery.di.RetrofitFactory.provideRetrofit(networkModule));
  }

  /**
   * Same direct pattern as getComponentRepository; no Provider field backs the loyalty chain, so
   * loyaltyUseCase() is its only entry point.
   */
  private app.data.repository2.LoyaltyRepository getLoyaltyRepository() {
    return gr.bribenor.com.clickdelivery.di.LoyaltyRepositoryFactory.provideLoyaltyRepository(repositoryModule, getLoyaltyService());
  }

  private app.data.remote.LoyaltyApi getLoyaltyService() {
    return gr.bribenor.com.clickdelivery.di.LoyaltyServiceFactory.provideLoyaltyService(networkModule, gr.bribenor.com.clickdelivery.di.RetrofitFactory.provideRetrofit(networkModule));
  }

  /**
   * Backs notificationUseCase() only; like the other helpers here it has no Provider field, so
   * each call repeats the repository and service factory calls.
   */
  private app.data.repository2.NotificationsRepository getNotificationRepository(
      ) {
    return gr.bribenor.com.clickdelivery.di.NotificationRepositoryFactory.provideNotificationRepository(repositoryModule, getNotificationService());
  }

  private app.data.remote.NotificationsApi getNotificationService(
      ) {
    return gr.bribenor.com.clickdelivery.di.NotificationServiceFactory.provideNotificationService(networkModule, gr.bribenor.com.clickdelivery.di.RetrofitFactory.provideRetrofit(networkModule));
  }

  /**
   * Feeds productUseCase(), which offerInteractor() and orderUseCase() also call, so each of those
   * runs its own product repository and service factory calls.
   */
  private app.data.repository2.CartRepository getProductRepository(
      ) {
    return gr.bribenor.com.clickdelivery.di.ProductRepositoryFactory.provideProductRepository(repositoryModule, getProductService());
  }

  private app.data.remote.CartApi getProductService() {
    return gr.bribenor.com.clickdelivery.di.ProductServiceFactory.provideProductService(networkModule, gr.bribenor.com.clickdelivery.di.RetrofitFactory.provideRetrofit(networkModule));
  }

  /**
   * Backs shopListUseCase(); it is separate from provideShopListUseCaseOldProvider, which is built
   * from the restaurant and user repository providers instead.
   */
  private app.data.repository2.ShopListRepository getShopListRepository(
      ) {
    return gr.bribenor.com.clickdelivery.di.ShopListRepositoryFactory.provideShopListRepository(repositoryModule, getShopListService());
  }

  private app.data.remote.ShopListApi getShopListService() {
    return gr.bribenor.com.clickdelivery.di.ShopListServiceFactory.provideShopListService(networkModule, gr.bribenor.com.clickdelivery.di.RetrofitFactory.provideRetrofit(networkModule));
  }

  /**
   * Assignment order matters: each create call receives the current value of earlier fields, so
   * moving an assignment above a field it reads would pass null into that factory. For example,
   * provideRetrofitProvider is set before the ten service factories that take it, and
   * provideCartUseCaseProvider is set before CommandInvokerFactory and ShopProfileUseCaseFactory
   * read it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final gr.bribenor.com.clickdelivery.di.AppModule appModuleParam, final NetworkModule networkModuleParam, final RepositoryModule repositoryModuleParam, final UseCaseModule useCaseModuleParam, final gr.bribenor.com.clickdelivery.di.CommandModule componentsModuleParam, final gr.bribenor.com.clickdelivery.di.OfferModule interactorModuleParam) {
    // appModuleParam is used only here, in the context provider and in the cart manager provider;
    // the AppModule itself is never stored as a field.
    this.provideApplicationProvider = DoubleCheck.provider(gr.bribenor.com.clickdelivery.di.ApplicationFactory.create(appModuleParam));
    this.provideContextProvider = DoubleCheck.provider(gr.bribenor.com.clickdelivery.di.ContextFactory.create(appModuleParam));
    // Assigned before every network service factory below, each of which receives this same
    // provider object.
    this.provideRetrofitProvider = gr.bribenor.com.clickdelivery.di.RetrofitFactory.create(networkModuleParam);
    this.provideComponentServiceProvider = gr.bribenor.com.clickdelivery.di.ComponentServiceFactory.create(networkModuleParam, provideRetrofitProvider);
    this.provideComponentRepositoryProvider = gr.bribenor.com.clickdelivery.di.ComponentRepositoryFactory.create(repositoryModuleParam, provideComponentServiceProvider);
    this.provideCommandUseCaseProvider = gr.bribenor.com.clickdelivery.di.CommandUseCaseFactory.create(useCaseModuleParam, provideComponentRepositoryProvider);
    this.provideNetworkOrderServiceProvider = gr.bribenor.com.clickdelivery.di.NetworkOrderServiceFactory.create(networkModuleParam, provideRetrofitProvider);
    // Assigned ahead of the repositories because every repository factory and the pinata use case
    // take it as an argument.
    this.provideBaseSchedulerProvider = gr.bribenor.com.clickdelivery.di.BaseSchedulerFactory.create(repositoryModuleParam);
    // The DoubleCheck wrapper that orderRepository(), orderUseCase() and the cart use case
    // provider all read, so they share one wrapper instead of each creating its own.
    this.provideOrderRepositoryProvider = DoubleCheck.provider(gr.bribenor.com.clickdelivery.di.OrderRepositoryFactory.create(repositoryModuleParam, provideNetworkOrderServiceProvider, provideBaseSchedulerProvider));
    this.provideCartUseCaseProvider = DoubleCheck.provider(gr.bribenor.com.clickdelivery.di.CartUseCaseFactory.create(useCaseModuleParam, provideOrderRepositoryProvider));
    // Needs both the command use case and cart use case providers, so it must come after both are
    // assigned.
    this.provideCommandInvokerProvider = DoubleCheck.provider(gr.bribenor.com.clickdelivery.di.CommandInvokerFactory.create(componentsModuleParam, provideCommandUseCaseProvider, provideCartUseCaseProvider));
    // Depends only on the AppModule, so offerInteractor() and cartManager() both read this one
    // wrapped provider.
    this.provideCartManagerProvider = DoubleCheck.provider(gr.bribenor.com.clickdelivery.di.CartManagerFactory.create(appModuleParam));
    this.provideNetworkAddressServiceProvider = gr.bribenor.com.clickdelivery.di.NetworkAddressServiceFactory.create(networkModuleParam, provideRetrofitProvider);
    this.provideAddressRepositoryProvider = DoubleCheck.provider(gr.bribenor.com.clickdelivery.di.AddressRepositoryFactory.create(repositoryModuleParam, provideNetworkAddressServiceProvider, provideBaseSchedulerProvider));
    this.provideNetworkRestaurantServiceProvider = gr.bribenor.com.clickdelivery.di.NetworkRestaurantServiceFactory.create(networkModuleParam, provideRetrofitProvider);
    this.provideRestaurantRepositoryProvider = DoubleCheck.provider(gr.bribenor.com.clickdelivery.di.RestaurantRepositoryFactory.create(repositoryModuleParam, provideNetworkRestaurantServiceProvider, provideBaseSchedulerProvider));
    this.provideNetworkMiscServiceProvider = gr.bribenor.com.clickdelivery.di.NetworkMiscServiceFactory.create(networkModuleParam, provideRetrofitProvider);
    this.provideMiscRepositoryProvider = DoubleCheck.provider(gr.bribenor.com.clickdelivery.di.MiscRepositoryFactory.create(repositoryModuleParam, provideNetworkMiscServiceProvider, provideBaseSchedulerProvider));
    this.provideNetworkPaymentServiceProvider = gr.bribenor.com.clickdelivery.di.NetworkPaymentServiceFactory.create(networkModuleParam, provideRetrofitProvider);
    this.providePaymentRepositoryProvider = DoubleCheck.provider(gr.bribenor.com.clickdelivery.di.PaymentRepositoryFactory.create(repositoryModuleParam, provideNetworkPaymentServiceProvider, provideBaseSchedulerProvider));
    this.provideNetworkPinataServiceProvider = gr.bribenor.com.clickdelivery.di.NetworkPinataServiceFactory.create(networkModuleParam, provideRetrofitProvider);
    this.providePinataRepositoryProvider = DoubleCheck.provider(gr.bribenor.com.clickdelivery.di.PinataRepositoryFactory.create(repositoryModuleParam, provideNetworkPinataServiceProvider, provideBaseSchedulerProvider));
    this.provideNetworkPrivacyServiceProvider = gr.bribenor.com.clickdelivery.di.NetworkPrivacyServiceFactory.create(networkModuleParam, provideRetrofitProvider);
    this.providePrivacyRepositoryProvider = DoubleCheck.provider(gr.bribenor.com.clickdelivery.di.PrivacyRepositoryFactory.create(repositoryModuleParam, provideNetworkPrivacyServiceProvider, provideBaseSchedulerProvider));
    this.provideNetworkRegionServiceProvider = gr.bribenor.com.clickdelivery.di.NetworkRegionServiceFactory.create(networkModuleParam, provideRetrofitProvider);
    this.provideRegionRepositoryProvider = DoubleCheck.provider(gr.bribenor.com.clickdelivery.di.RegionRepositoryFactory.create(repositoryModuleParam, provideNetworkRegionServiceProvider, provideBaseSchedulerProvider));
    this.provideNetworkUserServiceProvider = gr.bribenor.com.clickdelivery.di.NetworkUserServiceFactory.create(networkModuleParam, provideRetrofitProvider);
    this.provideUserRepositoryProvider = DoubleCheck.provider(gr.bribenor.com.clickdelivery.di.UserRepositoryFactory.create(repositoryModuleParam, provideNetworkUserServiceProvider, provideBaseSchedulerProvider));
    // The pinata use case is not wrapped; its only consumer is the shop profile provider just
    // below.
    this.providePinataUseCaseProvider = gr.bribenor.com.clickdelivery.di.PinataUseCaseFactory.create(useCaseModuleParam, providePinataRepositoryProvider, provideBaseSchedulerProvider);
    // Draws on four earlier providers, so it must stay after the cart, pinata use case, restaurant
    // and user assignments.
    this.provideShopProfileUseCaseProvider = DoubleCheck.provider(gr.bribenor.com.clickdelivery.di.ShopProfileUseCaseFactory.create(useCaseModuleParam, provideCartUseCaseProvider, providePinataUseCaseProvider, provideRestaurantRepositoryProvider, provideUserRepositoryProvider));
    this.provideCategoriesUseCaseProvider = DoubleCheck.provider(gr.bribenor.com.clickdelivery.di.CategoriesUseCaseFactory.create(useCaseModuleParam, provideMiscRepositoryProvider));
    // Reads the same restaurant and user repository wrappers that shopUseCase() depends on, but
    // uses ShopListUseCaseFactory, not ShopListUseCaseFactory2.
    this.provideShopListUseCaseOldProvider = DoubleCheck.provider(gr.bribenor.com.clickdelivery.di.ShopListUseCaseFactory.create(useCaseModuleParam, provideRestaurantRepositoryProvider, provideUserRepositoryProvider));
  }

  @Override
  public gr.bribenor.com.clickdelivery.datasource.api.AddressApi addressRepository(
      ) {
    // Returns whatever the DoubleCheck-wrapped provider yields, the same provider that
    // addressUseCase() reads.
    return provideAddressRepositoryProvider.get();
  }

  @Override
  public gr.bribenor.com.clickdelivery.datasource.repository.address.AddressRepository addressUseCase(
      ) {
    // Calls the use-case factory anew on each call, while the address and region repositories come
    // through their DoubleCheck wrappers; both exist because the constructor finished initialize.
    return gr.bribenor.com.clickdelivery.di.AddressUseCaseFactory.provideAddressUseCase(useCaseModule, provideAddressRepositoryProvider.get(), provideRegionRepositoryProvider.get());
  }

  public android.app.Application application() {
    return provideApplicationProvider.get();
  }

  public gr.bribenor.com.clickdelivery.cart.CartManager cartManager(
      ) {
    return provideCartManagerProvider.get();
  }

  @Override
  public gr.bribenor.com.clickdelivery.cart2.CartActions cartUseCase(
      ) {
    return provideCartUseCaseProvider.get();
  }

  @Override
  public gr.bribenor.com.clickdelivery.categorylanding.CategoryLandingContract categoriesUseCase(
      ) {
    return provideCategoriesUseCaseProvider.get();
  }

  @Override
  public gr.bribenor.com.clickdelivery.components.helper.CommandInvoker commandInvoker(
      ) {
    return provideCommandInvokerProvider.get();
  }

  public app.domain.interactor.UrlFetchInteractor commandUseCase(
      ) {
    // Unlike commandInvoker(), which gets its interactor through provideCommandUseCaseProvider,
    // this builds the whole chain by direct calls, down to a fresh provideRetrofit call.
    return gr.bribenor.com.clickdelivery.di.CommandUseCaseFactory.provideCommandUseCase(useCaseModule, getComponentRepository());
  }

  @Override
  public gr.bribenor.com.clickdelivery.components.helper.ComponentsHelper componentsHelper(
      ) {
    // Needs nothing but the stored componentsModule, so it involves no Provider field.
    return gr.bribenor.com.clickdelivery.di.ComponentsHelperFactory.provideComponentsHelper(componentsModule);
  }

  public android.content.Context context() {
    return provideContextProvider.get();
  }

  @Override
  public app.domain.interactor.LoyaltyInteractor loyaltyUseCase(
      ) {
    // Runs the loyalty repository, service and Retrofit factory calls on every invocation, since
    // no Provider field holds any part of this chain.
    return gr.bribenor.com.clickdelivery.di.LoyaltyUseCaseFactory.provideLoyaltyUseCase(useCaseModule, getLoyaltyRepository());
  }

  @Override
  public gr.bribenor.com.clickdelivery.datasource.api.MiscApi miscRepository(
      ) {
    return provideMiscRepositoryProvider.get();
  }

  public app.domain.interactor.NotificationsInteractor notificationUseCase(
      ) {
    // Same direct pattern as loyaltyUseCase(), going through getNotificationRepository() on each
    // call.
    return gr.bribenor.com.clickdelivery.di.NotificationUseCaseFactory.provideNotificationUseCase(useCaseModule, getNotificationRepository());
  }

  @Override
  public gr.bribenor.com.clickdelivery.offerdetails.OfferStateImpl offerInteractor(
      ) {
    // Combines a productUseCase() result, assembled on this call, with the cart use case and cart
    // manager read from their DoubleCheck wrappers.
    return gr.bribenor.com.clickdelivery.di.OfferInteractorFactory.provideOfferInteractor(interactorModule, productUseCase(), provideCartUseCaseProvider.get(), provideCartManagerProvider.get());
  }

  @Override
  public gr.bribenor.com.clickdelivery.datasource.api.OrderApi orderRepository(
      ) {
    return provideOrderRepositoryProvider.get();
  }

  @Override
  public gr.bribenor.com.clickdelivery.reorder.ReorderContract orderUseCase(
      ) {
    // Pairs the shared order repository wrapper with a productUseCase() result assembled on this
    // call.
    return gr.bribenor.com.clickdelivery.di.OrderUseCaseFactory.provideOrderUseCaseImpl(useCaseModule, provideOrderRepositoryProvider.get(), productUseCase());
  }

  @Override
  public gr.bribenor.com.clickdelivery.datasource.api.PaymentApi paymentRepository(
      ) {
    return providePaymentRepositoryProvider.get();
  }

  @Override
  public gr.bribenor.com.clickdelivery.datasource.api.PinataApi pinataRepository(
      ) {
    return providePinataRepositoryProvider.get();
  }

  @Override
  public gr.bribenor.com.clickdelivery.datasource.api.PrivacyApi privacyRepository(
      ) {
    return providePrivacyRepositoryProvider.get();
  }

  @Override
  public app.domain.interactor.CartInteractor productUseCase(
      ) {
    // Also called internally by offerInteractor() and orderUseCase(), so changing how it is built
    // changes those two as well.
    return gr.bribenor.com.clickdelivery.di.ProductUseCaseFactory.provideProductUseCase(useCaseModule, getProductRepository());
  }

  public gr.bribenor.com.clickdelivery.datasource.api.CityApi regionRepository(
      ) {
    return provideRegionRepositoryProvider.get();
  }

  @Override
  public gr.bribenor.com.clickdelivery.datasource.api.ShopApi restaurantRepository(
      ) {
    return provideRestaurantRepositoryProvider.get();
  }

  public app.domain.interactor.ShopListInteractor shopListUseCase(
      ) {
    // Uses ShopListUseCaseFactory2 with the shop list repository chain, whereas
    // shopListUseCaseOld() reads a provider built by ShopListUseCaseFactory.
    return gr.bribenor.com.clickdelivery.di.ShopListUseCaseFactory2.provideShopListUseCase(useCaseModule, getShopListRepository());
  }

  @Override
  public gr.bribenor.com.clickdelivery.restaurantlist.RestaurantListInteractor shopListUseCaseOld(
      ) {
    return provideShopListUseCaseOldProvider.get();
  }

  @Override
  public gr.bribenor.com.clickdelivery.shop.ShopDataSource shopUseCase(
      ) {
    return provideShopProfileUseCaseProvider.get();
  }

  @Override
  public gr.bribenor.com.clickdelivery.datasource.api.UserApi userRepository(
      ) {
    return provideUserRepositoryProvider.get();
  }

  @Override
  public gr.bribenor.com.clickdelivery.domain.usecase.favourites.FavouriteShopRepository userUseCase(
      ) {
    // Gets the scheduler by calling BaseSchedulerFactory with repositoryModule directly, instead
    // of calling get() on provideBaseSchedulerProvider.
    return gr.bribenor.com.clickdelivery.di.UserUseCaseFactory.provideUserUseCase(useCaseModule, provideUserRepositoryProvider.get(), gr.bribenor.com.clickdelivery.di.BaseSchedulerFactory.provideBaseSchedulerProvider(repositoryModule));
  }

  /**
   * Stores five modules for the accessors' direct factory calls; the AppModule goes only to
   * initialize, since no accessor reads it afterwards.
   */
  private DaggerAppComponent(gr.bribenor.com.clickdelivery.di.AppModule appModuleParam, NetworkModule networkModuleParam, RepositoryModule repositoryModuleParam, UseCaseModule useCaseModuleParam, gr.bribenor.com.clickdelivery.di.CommandModule componentsModuleParam, gr.bribenor.com.clickdelivery.di.OfferModule interactorModuleParam) {
    this.componentsModule = componentsModuleParam;
    this.interactorModule = interactorModuleParam;
    this.useCaseModule = useCaseModuleParam;
    this.repositoryModule = repositoryModuleParam;
    this.networkModule = networkModuleParam;
    // initialize works from the parameters, not from the fields just assigned, so the two steps do
    // not depend on each other's order.
    initialize(appModuleParam, networkModuleParam, repositoryModuleParam, useCaseModuleParam, componentsModuleParam, interactorModuleParam);
  }

  /**
   * Collects modules before construction; each setter rejects null through
   * Preconditions.checkNotNull and returns this for chaining.
   */
  public static final class Builder {
    private gr.bribenor.com.clickdelivery.di.AppModule applicationModule;

    private gr.bribenor.com.clickdelivery.di.CommandModule componentsModule;

    private gr.bribenor.com.clickdelivery.di.OfferModule interactorModule;

    private NetworkModule networkModule;

    private RepositoryModule repositoryModule;

    private UseCaseModule useCaseModule;

    private Builder() {
    }

    public Builder applicationModule(gr.bribenor.com.clickdelivery.di.AppModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Fails through checkBuilderRequirement when AppModule or NetworkModule was never set, since
     * neither has a default; the other four fall back to no-argument instances. For example,
     * builder().applicationModule(a).networkModule(n).build() creates a new RepositoryModule,
     * UseCaseModule, CommandModule and OfferModule. Those defaults are written back into the
     * builder, so a second build() reuses the same module objects.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(applicationModule, gr.bribenor.com.clickdelivery.di.AppModule.class);
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      if (this.repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (this.useCaseModule == null) {
        this.useCaseModule = new UseCaseModule();
      }
      if (this.componentsModule == null) {
        this.componentsModule = new gr.bribenor.com.clickdelivery.di.CommandModule();
      }
      if (this.interactorModule == null) {
        this.interactorModule = new gr.bribenor.com.clickdelivery.di.OfferModule();
      }
      return new DaggerAppComponent(applicationModule, networkModule, repositoryModule, useCaseModule, componentsModule, interactorModule);
    }

    /**
     * Optional; replaces the CommandModule that build() would otherwise create.
     */
    public Builder componentsModule(gr.bribenor.com.clickdelivery.di.CommandModule componentsModule) {
      this.componentsModule = Preconditions.checkNotNull(componentsModule);
      return this;
    }

    /**
     * Optional; replaces the OfferModule default, and offerInteractor() will pass this instance on
     * every call.
     */
    public Builder interactorModule(gr.bribenor.com.clickdelivery.di.OfferModule interactorModule) {
      this.interactorModule = Preconditions.checkNotNull(interactorModule);
      return this;
    }

    /**
     * Required; build() rejects a builder where this was never called.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Optional; without it build() creates a RepositoryModule, which initialize and the direct
     * repository helpers then share.
     */
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    /**
     * Optional; without it build() creates a UseCaseModule for initialize and the direct use-case
     * accessors.
     */
    public Builder useCaseModule(UseCaseModule useCaseModule) {
      this.useCaseModule = Preconditions.checkNotNull(useCaseModule);
      return this;
    }
  }
}
