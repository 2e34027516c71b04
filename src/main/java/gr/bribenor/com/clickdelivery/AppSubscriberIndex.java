/*
 * Gives a greenrobot EventBus a ready-made table of which methods on which classes handle which
 * event types, so registering an object looks its handlers up here instead of searching the class
 * for subscribe annotations. The static initializer builds one SimpleSubscriberInfo per subscriber
 * class, each listing handler method names with their event types, and putIndex stores it in a
 * single static map keyed by that class. getSubscriberInfo is the lookup the bus makes for a class
 * during registration. The map is written only while the class initializes and is only read
 * afterwards. Every entry that sets more than name and type sets the posting thread, priority 0
 * and sticky delivery.
 */
package gr.bribenor.com.clickdelivery;

import gr.bribenor.com.clickdelivery.cart2.CartContents;
import gr.bribenor.com.clickdelivery.cart2.CartErrorState;
import gr.bribenor.com.clickdelivery.cart2.CartMarker;
import gr.bribenor.com.clickdelivery.cart2.CartPlaceholder;
import gr.bribenor.com.clickdelivery.cart.CartManager;
import gr.bribenor.com.clickdelivery.cart.PinataManager;
import gr.bribenor.com.clickdelivery.cart.UserSession;
import gr.bribenor.com.clickdelivery.binding.ShortcutComponent;
import gr.bribenor.com.clickdelivery.binding.GoogleApiClientHelper;
import gr.bribenor.com.clickdelivery.binding.AuthManager;
import gr.bribenor.com.clickdelivery.binding.LocationTracker;
import gr.bribenor.com.clickdelivery.binding.MenuEventHandler;
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.RateUsDialogFragment;
import gr.bribenor.com.clickdelivery.binding.ShopNavigationHandler;
import gr.bribenor.com.clickdelivery.pinata.shop.PinataScreen;
import gr.bribenor.com.clickdelivery.pinata.shop.PinataShopController;
import gr.bribenor.com.clickdelivery.category.list.CategoryIdEvent;
import gr.bribenor.com.clickdelivery.category.list.CategoryListFragment;
import gr.bribenor.com.clickdelivery.groceries.productdetails.GroceriesProductDetailsFragment;
import gr.bribenor.com.clickdelivery.features.shop.product.details.addproduct.events.AddProductFinishedEvent;
import gr.bribenor.com.clickdelivery.menuitem.tieroptions.QuickAddMenuItemFragment;
import gr.bribenor.com.clickdelivery.offerdetails.OfferDetailsFragment;
import gr.bribenor.com.clickdelivery.pinata2.PinataFragment;
import gr.bribenor.com.clickdelivery.pinata.event.PinataOfferAcceptedEvent;
import gr.bribenor.com.clickdelivery.shopmenu.BaseModel;
import gr.bribenor.com.clickdelivery.shopmenu.CartProductModel;
import gr.bribenor.com.clickdelivery.shopmenu.OfferModel;
import gr.bribenor.com.clickdelivery.shopmenu.PlaceholderModel;
import gr.bribenor.com.clickdelivery.shopmenu.ProductItemModel;
import gr.bribenor.com.clickdelivery.shopmenu.RestaurantOfferModel;
import gr.bribenor.com.clickdelivery.shopmenu.SessionInfo;
import gr.bribenor.com.clickdelivery.restaurant.filter.screen.RestaurantFiltersSheet;
import gr.bribenor.com.clickdelivery.groceries.categoryitems.CategoryProductListFragment;
import gr.bribenor.com.clickdelivery.explore.category.ExploreCategoryFragment;
import gr.bribenor.com.clickdelivery.filters.RestaurantListFragment;
import gr.bribenor.com.clickdelivery.restaurant.list.model.Placeholder;
import gr.bribenor.com.clickdelivery.restaurant.list.model.QuickFilterArea;
import gr.bribenor.com.clickdelivery.screens.shops.list.restaurants.events.ReloadShopListEvent;
import gr.bribenor.com.clickdelivery.restaurant.list.model.RestaurantShopItem;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.BaseRestaurantFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.account.auth.AuthActivity;
import gr.bribenor.com.clickdelivery.presentation.ui.account.login.LoginFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.account.password.change.PasswordChangeFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.account.password.reminder.PasswordReminderFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.account.password.reset.PasswordResetFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.account.register.RegisterFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.UserAccountActivity;
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.orders.UserOrdersFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.ratings.UserRatingListFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity;
import gr.bribenor.com.clickdelivery.binding.RateUsPrompt;
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.CheckoutActivity;
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.event.DeleteCreditCardEvent;
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.event.DeletePayPalAccountEvent;
import gr.bribenor.com.clickdelivery.presentation.ui.home.HomeActivity;
import gr.bribenor.com.clickdelivery.presentation.ui.home.HomeLayoutBase;
import gr.bribenor.com.clickdelivery.presentation.ui.home.fragment.HomeFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.payment.PaymentActivity;
import gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard2.CardAddedEvent;
import gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard2.CardListEmptyEvent;
import gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard2.CardRemovedEvent;
import gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard2.CardSelectedEvent;
import gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard2.CardUpdatedEvent;
import gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard.CreditCardListFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.groceries.events.GroceriesCartInfoUpdate;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.groceries.events.GroceriesCartProductsEvent;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.menu.RestaurantMenuSearchFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.search.OffersResultFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.search.SearchFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.shop.ShopActivity;
import gr.bribenor.com.clickdelivery.presentation.ui.splash.SplashActivity;
import gr.bribenor.com.clickdelivery.events.AddressArgs;
import gr.bribenor.com.clickdelivery.events.AddressMissingFieldsArgs;
import gr.bribenor.com.clickdelivery.events.AddressScreenArgs;
import gr.bribenor.com.clickdelivery.events.AddressScreenInfo;
import gr.bribenor.com.clickdelivery.events.AddressScreenPositionArgs;
import gr.bribenor.com.clickdelivery.events.AddressScreenTypeInfo;
import gr.bribenor.com.clickdelivery.events.AdjustTracker;
import gr.bribenor.com.clickdelivery.events.ApiResponseHolder;
import gr.bribenor.com.clickdelivery.events.AttributionArgs;
import gr.bribenor.com.clickdelivery.events.AttributionInfo;
import gr.bribenor.com.clickdelivery.events.BaseTrackerEvent;
import gr.bribenor.com.clickdelivery.events.CancelOrderInfo;
import gr.bribenor.com.clickdelivery.events.CartErrorEvent;
import gr.bribenor.com.clickdelivery.events.CartEvent;
import gr.bribenor.com.clickdelivery.events.CartMapOrderData;
import gr.bribenor.com.clickdelivery.events.CartProductShopData;
import gr.bribenor.com.clickdelivery.events.CategoriesExploreClickedEvent;
import gr.bribenor.com.clickdelivery.events.CategoriesExploreLoadedEvent;
import gr.bribenor.com.clickdelivery.events.CategoriesListLoadedEvent;
import gr.bribenor.com.clickdelivery.events.CategoryClickedEvent;
import gr.bribenor.com.clickdelivery.events.CategoryListInfo;
import gr.bribenor.com.clickdelivery.events.CategorySeenInfo;
import gr.bribenor.com.clickdelivery.events.CheckoutOrderInfo;
import gr.bribenor.com.clickdelivery.events.CouponAppliedEvent;
import gr.bribenor.com.clickdelivery.events.CouponRejectedEvent;
import gr.bribenor.com.clickdelivery.events.CsrCredit;
import gr.bribenor.com.clickdelivery.events.CsrCredit2;
import gr.bribenor.com.clickdelivery.events.CsrCreditEvent;
import gr.bribenor.com.clickdelivery.events.DeepLinkData;
import gr.bribenor.com.clickdelivery.events.DeepLinkInfo;
import gr.bribenor.com.clickdelivery.events.DeliveryCartInfo;
import gr.bribenor.com.clickdelivery.events.DeliveryOptions;
import gr.bribenor.com.clickdelivery.events.EmailErrorEvent;
import gr.bribenor.com.clickdelivery.events.EmailEvent;
import gr.bribenor.com.clickdelivery.events.EmptyEvent;
import gr.bribenor.com.clickdelivery.events.ErrorLoginArgs;
import gr.bribenor.com.clickdelivery.events.HelpOrderData;
import gr.bribenor.com.clickdelivery.events.LanguageArgs;
import gr.bribenor.com.clickdelivery.events.EmptyArgs;
import gr.bribenor.com.clickdelivery.events.NotificationDismissInfo;
import gr.bribenor.com.clickdelivery.events.NotificationListInfo;
import gr.bribenor.com.clickdelivery.events.NotificationScreenData;
import gr.bribenor.com.clickdelivery.events.NotificationScreenInfo;
import gr.bribenor.com.clickdelivery.events.OrderAttributeSelection;
import gr.bribenor.com.clickdelivery.events.OrderIdArgs;
import gr.bribenor.com.clickdelivery.events.OrderIdPayload;
import gr.bribenor.com.clickdelivery.events.OrderIdRequest;
import gr.bribenor.com.clickdelivery.events.OrderStatisticsEvent;
import gr.bribenor.com.clickdelivery.events.OrderTrackingEvent;
import gr.bribenor.com.clickdelivery.events.OrdersScreenEvent;
import gr.bribenor.com.clickdelivery.events.PageTypeInfo;
import gr.bribenor.com.clickdelivery.events.PaymentMethodData;
import gr.bribenor.com.clickdelivery.events.PlaceholderData;
import gr.bribenor.com.clickdelivery.events.PinataAddressInfo;
import gr.bribenor.com.clickdelivery.events.PinataAndOfferArgs;
import gr.bribenor.com.clickdelivery.events.PinataDeliveryDetails;
import gr.bribenor.com.clickdelivery.events.PinataDeliveryInfo;
import gr.bribenor.com.clickdelivery.events.PinataHolder;
import gr.bribenor.com.clickdelivery.events.PinataOfferAddressArgs;
import gr.bribenor.com.clickdelivery.events.PinataOfferArgs;
import gr.bribenor.com.clickdelivery.events.PinataOfferDetails;
import gr.bribenor.com.clickdelivery.events.PinataOfferOrderArgs;
import gr.bribenor.com.clickdelivery.events.PinataOfferSelection;
import gr.bribenor.com.clickdelivery.events.PinataTierInfo;
import gr.bribenor.com.clickdelivery.events.PinataWithAddress;
import gr.bribenor.com.clickdelivery.events.PopularProductData;
import gr.bribenor.com.clickdelivery.events.ProductItemInfo;
import gr.bribenor.com.clickdelivery.events.ProductItemMessageShown;
import gr.bribenor.com.clickdelivery.events.ProductSearchData;
import gr.bribenor.com.clickdelivery.events.ReminderPageEvent;
import gr.bribenor.com.clickdelivery.events.RemindersPageEvent;
import gr.bribenor.com.clickdelivery.events.ReorderData;
import gr.bribenor.com.clickdelivery.events.RestaurantClickEvent;
import gr.bribenor.com.clickdelivery.events.RestaurantFilterState;
import gr.bribenor.com.clickdelivery.events.RestaurantIdArgs;
import gr.bribenor.com.clickdelivery.events.RestaurantIdHolder;
import gr.bribenor.com.clickdelivery.events.RestaurantIdWrapper;
import gr.bribenor.com.clickdelivery.events.RestaurantListItemData;
import gr.bribenor.com.clickdelivery.events.RestaurantRatingData;
import gr.bribenor.com.clickdelivery.events.RestaurantScreenData;
import gr.bribenor.com.clickdelivery.events.ScaFailureArgs;
import gr.bribenor.com.clickdelivery.events.ScaSucceededEvent;
import gr.bribenor.com.clickdelivery.events.ScreenAnswerInfo;
import gr.bribenor.com.clickdelivery.events.ScreenMessageData;
import gr.bribenor.com.clickdelivery.events.ScreenTypeArgs;
import gr.bribenor.com.clickdelivery.events.ScreenTypeInfo;
import gr.bribenor.com.clickdelivery.events.ScreenTypeOnly;
import gr.bribenor.com.clickdelivery.events.SearchClearedEvent;
import gr.bribenor.com.clickdelivery.events.SearchClickedEvent;
import gr.bribenor.com.clickdelivery.events.SearchErrorInfo;
import gr.bribenor.com.clickdelivery.events.SearchListMatchInfo;
import gr.bribenor.com.clickdelivery.events.SearchMatchInfo;
import gr.bribenor.com.clickdelivery.events.SearchResultEvent;
import gr.bribenor.com.clickdelivery.events.SearchResultInfo;
import gr.bribenor.com.clickdelivery.events.ShopMenuData;
import gr.bribenor.com.clickdelivery.events.ShopTrackingData;
import gr.bribenor.com.clickdelivery.events.ShortcutClickEvent;
import gr.bribenor.com.clickdelivery.events.SwimlaneShopTracking;
import gr.bribenor.com.clickdelivery.events.UserHolder;
import gr.bribenor.com.clickdelivery.events.UserItemData;
import gr.bribenor.com.clickdelivery.events.UserLoginArgs;
import gr.bribenor.com.clickdelivery.events.UserOrdersList;
import gr.bribenor.com.clickdelivery.events.UserScreenInfo;
import gr.bribenor.com.clickdelivery.events.UserStatisticsHolder;
import gr.bribenor.com.clickdelivery.events.ViewEventMarker;
import gr.bribenor.com.clickdelivery.events.appboy.AppboyHelper;
import gr.bribenor.com.clickdelivery.analytics.AppboyTracker;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** Maps each subscriber class to its subscriber methods for the event bus. */
public class AppSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Holds one entry per subscriber class, keyed by the exact Class object. The static block adds
     * 34 classes, each once, so no put replaces an earlier one. The map is private and only
     * putIndex writes to it, and putIndex is only called from the static block, so the contents
     * never change after class initialization. Java's class-initialization rules make the filled
     * map visible to any thread that later calls getSubscriberInfo.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Created before any putIndex call. The static block runs top to bottom, so moving this
        // assignment below the first putIndex would make that call hit a null map and fail class
        // initialization.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Seven handlers, two of them sticky. PlaceholderModel and CartErrorState use the
        // five-argument form with sticky true, so a fragment registering after one was sent with
        // postSticky gets the last one at once. The other five, including SessionInfo and the
        // pinata tick, are only delivered for posts made while it is registered. Each name must
        // match a method this class itself declares with exactly that parameter type, or the bus
        // fails when the class registers.
        putIndex(new SimpleSubscriberInfo(BaseRestaurantFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRestaurantRefreshRequestedEvent", SessionInfo.class),
            new SubscriberMethodInfo("onPinataTimerTickEvent", PinataManager.PinataTickEvent.class),
            new SubscriberMethodInfo("onPinataRemovedEvent", PlaceholderModel.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onCartValidationUpdateEvent", CartErrorState.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onCartValidationShowLoading", CartMarker.class),
            new SubscriberMethodInfo("onCartValidationDismissLoading", CartPlaceholder.class),
            new SubscriberMethodInfo("onUpdateShopOffersVisibility", BaseRestaurantFragment.ShopOffersVisibilityEvent.class),
        }));

        // CardSelectedEvent is sticky here, so the last one sent with postSticky reaches a newly
        // registered list at registration. CardRemovedEvent is only delivered while the fragment
        // is registered. Both run synchronously on whatever thread posted them, so a post from a
        // background thread runs these handlers there.
        putIndex(new SimpleSubscriberInfo(CreditCardListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCardListRefreshRequested", CardSelectedEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onAddCardCancelledEvent", CardRemovedEvent.class),
        }));

        // Both events are sticky for this fragment. BaseRestaurantFragment,
        // ExploreCategoryFragment, RestaurantMenuSearchFragment and CategoryProductListFragment
        // take SessionInfo without the sticky flag. Example: one SessionInfo is sent with
        // postSticky, then a new instance of each class registers. This fragment and
        // OfferDetailsFragment get it at once; the other four get nothing until the next post.
        putIndex(new SimpleSubscriberInfo(GroceriesProductDetailsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCartValidationUpdateEvent", CartErrorState.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onRestaurantRefreshRequestedEvent", SessionInfo.class, ThreadMode.POSTING, 0, true),
        }));

        // Only the finished event is handled here, and it is sticky. A screen that registers after
        // the timer has already ended still receives the stored finished event on registration.
        // CheckoutActivity registers for the same type with the same sticky flag, so one stored
        // event reaches both.
        putIndex(new SimpleSubscriberInfo(PinataScreen.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPinataTimerFinishedEvent", PinataManager.PinataFinishedEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // onOfferSelectedEvent appears twice with different event types. The method is found by
        // name and parameter type together, so these must be two declared overloads of that name.
        // QuickFilterArea is also handled by AppboyHelper, so one post of it runs both handlers on
        // the posting thread. None of these six are sticky.
        putIndex(new SimpleSubscriberInfo(ShopNavigationHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRestaurantSelectedEvent", RestaurantShopItem.class),
            new SubscriberMethodInfo("onQuickFilterClickedEvent", QuickFilterArea.class),
            new SubscriberMethodInfo("onOpenRestaurantSearchFragmentEvent", Placeholder.class),
            new SubscriberMethodInfo("onApplyFiltersRequestedEvent", RestaurantFiltersSheet.FilterSelection.class),
            new SubscriberMethodInfo("onOfferSelectedEvent", RestaurantOfferModel.class),
            new SubscriberMethodInfo("onOfferSelectedEvent", OffersResultFragment.RestaurantOffer2.class),
        }));

        // Many event types here also appear in AdjustTracker and AppboyTracker, for example
        // UserLoginArgs, UserStatisticsHolder, RestaurantFilterState, ShopMenuData,
        // CouponRejectedEvent, PopularProductData and CartMapOrderData. One post reaches every
        // registered tracker. All run at priority 0 on the posting thread, so priority sets no
        // order between them, and each handler's running time adds to the post call.
        putIndex(new SimpleSubscriberInfo(AppboyHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOpenedEvent", DeepLinkInfo.class),
            new SubscriberMethodInfo("onScreenEvent", PageTypeInfo.class),
            new SubscriberMethodInfo("onInstalledEvent", AttributionArgs.class),
            new SubscriberMethodInfo("onAttributionChangedEvent", AttributionInfo.class),
            new SubscriberMethodInfo("onRegisterStartEvent", EmailEvent.class),
            new SubscriberMethodInfo("onRegisterEvent", UserStatisticsHolder.class),
            new SubscriberMethodInfo("onRegisterFailedEvent", EmailErrorEvent.class),
            new SubscriberMethodInfo("onLoginEvent", UserLoginArgs.class),
            new SubscriberMethodInfo("onLoginFailedEvent", ErrorLoginArgs.class),
            new SubscriberMethodInfo("onLogoutEvent", UserScreenInfo.class),
            new SubscriberMethodInfo("onUserAcccountItemClickedEvent", UserItemData.class),
            new SubscriberMethodInfo("onAddressSubmittedEvent", AddressScreenInfo.class),
            new SubscriberMethodInfo("onAddressUpdateSubmittedEvent", AddressScreenTypeInfo.class),
            new SubscriberMethodInfo("onAddressSelectedEvent", AddressScreenPositionArgs.class),
            new SubscriberMethodInfo("onAddressInputSubmittedEvent", AddressArgs.class),
            new SubscriberMethodInfo("onAddressEditClickedEvent", AddressScreenArgs.class),
            new SubscriberMethodInfo("onAddNewAddressClickedEvent", ScreenTypeArgs.class),
            new SubscriberMethodInfo("onAddressMissingFieldsLoadedEvent", AddressMissingFieldsArgs.class),
            new SubscriberMethodInfo("onRestaurantListLoadedEvent", RestaurantFilterState.class),
            new SubscriberMethodInfo("onRestaurantClickedEvent", RestaurantListItemData.class),
            new SubscriberMethodInfo("onSwimlanesLoadedEvent", ApiResponseHolder.class),
            new SubscriberMethodInfo("onCategorySwimlaneLoadedEvent", CategorySeenInfo.class),
            new SubscriberMethodInfo("onCategorySwimlaneSwipedEvent", CategoryListInfo.class),
            new SubscriberMethodInfo("onSwimlanesSwipedEvent", ShopTrackingData.class),
            new SubscriberMethodInfo("onSwimlanesSeeAllClickedEvent", SwimlaneShopTracking.class),
            new SubscriberMethodInfo("onOrganicRestaurantClickedEvent", RestaurantScreenData.class),
            new SubscriberMethodInfo("onFeaturedItemClickedEvent", ProductSearchData.class),
            new SubscriberMethodInfo("onQuickFilterClickedEvent", QuickFilterArea.class),
            new SubscriberMethodInfo("onSearchClickedEvent", SearchResultInfo.class),
            new SubscriberMethodInfo("onSearchBarClicked", ScreenTypeInfo.class),
            new SubscriberMethodInfo("onRestaurantLoadedEvent", ShopMenuData.class),
            new SubscriberMethodInfo("onProductDetailsEvent", ProductItemInfo.class),
            new SubscriberMethodInfo("onPaymentMethodChosen", PaymentMethodData.class),
            new SubscriberMethodInfo("onOrderPaymentFailedEvent", CartErrorEvent.class),
            new SubscriberMethodInfo("onCouponAcceptedEvent", CouponAppliedEvent.class),
            new SubscriberMethodInfo("onCouponRejectedEvent", CouponRejectedEvent.class),
            new SubscriberMethodInfo("onRemindersLoadedEvent", RemindersPageEvent.class),
            new SubscriberMethodInfo("onReminderClickedEvent", ReminderPageEvent.class),
            new SubscriberMethodInfo("onCsrSelected", CsrCredit.class),
            new SubscriberMethodInfo("onCsrUnSelected", CsrCredit2.class),
            new SubscriberMethodInfo("onCsrChanged", CsrCreditEvent.class),
            new SubscriberMethodInfo("onDeliveryMethodSelected", DeliveryCartInfo.class),
            new SubscriberMethodInfo("onCartClickedEvent", ViewEventMarker.class),
            new SubscriberMethodInfo("onAddToCartEvent", PopularProductData.class),
            new SubscriberMethodInfo("onRemoveCartProductEvent", CartProductShopData.class),
            new SubscriberMethodInfo("onDeliverySlotChanged", DeliveryOptions.class),
            new SubscriberMethodInfo("onOrderSendClickedEvent", CartEvent.class),
            new SubscriberMethodInfo("onPurchaseEvent", CheckoutOrderInfo.class),
            new SubscriberMethodInfo("onBeginCheckoutEvent", DeepLinkData.class),
            new SubscriberMethodInfo("onCheckoutProgressEvent", EmptyEvent.class),
            new SubscriberMethodInfo("onCancelOrderEvent", CancelOrderInfo.class),
            new SubscriberMethodInfo("onUpdatedTrackingEvent", OrderTrackingEvent.class),
            new SubscriberMethodInfo("onPinataShownEvent", PinataAddressInfo.class),
            new SubscriberMethodInfo("onPinataResumeShownEvent", PinataWithAddress.class),
            new SubscriberMethodInfo("onPinataAcceptedEvent", PinataDeliveryDetails.class),
            new SubscriberMethodInfo("onPinataResumedAcceptedEvent", PinataDeliveryInfo.class),
            new SubscriberMethodInfo("onPinataRejectedEvent", PinataOfferArgs.class),
            new SubscriberMethodInfo("onPinataOffersShownEvent", PinataOfferSelection.class),
            new SubscriberMethodInfo("onPinataOfferOpenedEvent", PinataOfferDetails.class),
            new SubscriberMethodInfo("onPinataTierReachedEvent", PinataTierInfo.class),
            new SubscriberMethodInfo("onPinataCartReachedEvent", PinataHolder.class),
            new SubscriberMethodInfo("onPinataAbandonStartedEvent", PinataOfferOrderArgs.class),
            new SubscriberMethodInfo("onPinataAbandonCompletedEvent", PinataOfferAddressArgs.class),
            new SubscriberMethodInfo("onPinataExpiredEvent", PinataAndOfferArgs.class),
            new SubscriberMethodInfo("onPinataOrderSentEvent", OrderIdPayload.class),
            new SubscriberMethodInfo("onRateUsDialogOpenedEvent", ScreenAnswerInfo.class),
            new SubscriberMethodInfo("onRateUsDialogAnswerEvent", NotificationScreenInfo.class),
            new SubscriberMethodInfo("onRestaurantRatingListOpenedEvent", RestaurantIdWrapper.class),
            new SubscriberMethodInfo("onRestaurantRatingInfoEvent", RestaurantIdArgs.class),
            new SubscriberMethodInfo("onAddUserOrderRatingClickedEvent", RestaurantIdHolder.class),
            new SubscriberMethodInfo("onUserOrderRatingSubmitted", RestaurantRatingData.class),
            new SubscriberMethodInfo("onHelpClicked", HelpOrderData.class),
            new SubscriberMethodInfo("onNotificationDismissedEvent", NotificationDismissInfo.class),
            new SubscriberMethodInfo("onNotificationDisplayEvent", NotificationListInfo.class),
            new SubscriberMethodInfo("onNotificationClickedEvent", NotificationScreenData.class),
            new SubscriberMethodInfo("onSearchClicked", SearchClickedEvent.class),
            new SubscriberMethodInfo("onSearchError", SearchErrorInfo.class),
            new SubscriberMethodInfo("onSearchTabClicked", SearchResultEvent.class),
            new SubscriberMethodInfo("onSearchResultClicked", RestaurantClickEvent.class),
            new SubscriberMethodInfo("onSearchPredefinedListClicked", SearchListMatchInfo.class),
            new SubscriberMethodInfo("onSearchPopularTermsClicked", SearchMatchInfo.class),
            new SubscriberMethodInfo("onSearchCleared", SearchClearedEvent.class),
            new SubscriberMethodInfo("onGeolocationCLickedEvent", ScreenTypeOnly.class),
            new SubscriberMethodInfo("onGeolocationFailedEvent", ScreenMessageData.class),
            new SubscriberMethodInfo("onReorderLoadedEvent", UserOrdersList.class),
            new SubscriberMethodInfo("onReorderClickedEvent", ReorderData.class),
            new SubscriberMethodInfo("onShortcutLoadedEvent", OrdersScreenEvent.class),
            new SubscriberMethodInfo("onShortcutClickedEvent", ShortcutClickEvent.class),
            new SubscriberMethodInfo("onOrderAttributeSelectedEvent", OrderAttributeSelection.class),
            new SubscriberMethodInfo("onCategoryClickedEvent", CategoryClickedEvent.class),
            new SubscriberMethodInfo("onCategoriesExploreLoadedEvent", CategoriesExploreLoadedEvent.class),
            new SubscriberMethodInfo("onCategoriesExploreClickedEvent", CategoriesExploreClickedEvent.class),
            new SubscriberMethodInfo("onCategoriesListLoadedEvent", CategoriesListLoadedEvent.class),
            new SubscriberMethodInfo("onProductItemMessageShownEvent", ProductItemMessageShown.class),
            new SubscriberMethodInfo("onScaAuthenticationStarted", OrderIdRequest.class),
            new SubscriberMethodInfo("onScaAuthenticationSucceeded", ScaSucceededEvent.class),
            new SubscriberMethodInfo("onScaAuthenticationFailed", ScaFailureArgs.class),
            new SubscriberMethodInfo("onScaAuthenticationCanceled", OrderIdArgs.class),
            new SubscriberMethodInfo("onBaseTrackerEvent", BaseTrackerEvent.class),
            new SubscriberMethodInfo("onLanguageChangedEvent", LanguageArgs.class),
        }));

        // AddProductFinishedEvent is delivered only while the fragment is registered. The two
        // sticky types replay the last postSticky value of their type when it registers.
        // CartErrorState and SessionInfo use the same handler names here as in
        // GroceriesProductDetailsFragment, but each entry binds only to the method declared in its
        // own class.
        putIndex(new SimpleSubscriberInfo(OfferDetailsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAddProductFinishedEvent", AddProductFinishedEvent.class),
            new SubscriberMethodInfo("onCartValidationUpdateEvent", CartErrorState.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onRestaurantRefreshRequestedEvent", SessionInfo.class, ThreadMode.POSTING, 0, true),
        }));

        // One non-sticky handler for the success event nested in PasswordReminderFragment. A
        // success posted while no LoginFragment is registered is not kept for it.
        putIndex(new SimpleSubscriberInfo(LoginFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPasswordRemindedSentEvent", PasswordReminderFragment.PasswordReminderSuccessEvent.class),
        }));

        // RateUsAnswerEvent is registered for by this class alone in this index, so a post of it
        // reaches only this handler. The rate-us entries in AppboyHelper take other types,
        // ScreenAnswerInfo and NotificationScreenInfo.
        putIndex(new SimpleSubscriberInfo(RateUsPrompt.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDismissedEvent", RateUsDialogFragment.RateUsAnswerEvent.class),
        }));

        // Both handlers are sticky. The filter event type here is FilterRequest, nested in
        // ShopNavigationHandler, and not the FilterSelection that ShopNavigationHandler itself
        // receives. So a posted FilterSelection does not call this onApplyFiltersRequestedEvent
        // unless it is also a FilterRequest. A ReloadShopListEvent left on the bus by postSticky
        // reloads each newly registered list until it is removed.
        putIndex(new SimpleSubscriberInfo(RestaurantListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onApplyFiltersRequestedEvent", ShopNavigationHandler.FilterRequest.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onReloadShopList", ReloadShopListEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // A single non-sticky handler for the sheet's own nested FilterChangedEvent. The sheet
        // only sees changes posted while it is registered.
        putIndex(new SimpleSubscriberInfo(RestaurantFiltersSheet.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFilterSelectEvent", RestaurantFiltersSheet.FilterChangedEvent.class),
        }));

        // The second event type is written out in full because two classes named PinataHolder are
        // used. The one from restaurant.list.model goes to this controller. The one imported from
        // the events package goes to AppboyHelper's onPinataCartReachedEvent. The bus matches by
        // class, so which handler runs depends on which of the two is posted.
        putIndex(new SimpleSubscriberInfo(PinataShopController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPinataOfferAcceptedEvent", PinataOfferAcceptedEvent.class),
            new SubscriberMethodInfo("onReceivedPinataEvent", gr.bribenor.com.clickdelivery.restaurant.list.model.PinataHolder.class),
        }));

        // Takes address changes from CartManager and user changes from UserSession, both nested
        // event types. Neither is sticky, so a component registered after a change does not
        // receive that change.
        putIndex(new SimpleSubscriberInfo(ShortcutComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAddressSelected", CartManager.AddressChangedEvent.class),
            new SubscriberMethodInfo("onUserChangedEvent", UserSession.UserChangedEvent.class),
        }));

        // HomeLayoutBase, the event type for the language change, is sticky here, so the last one
        // sent with postSticky is delivered as soon as the fragment registers. The Google API
        // failure event is only delivered while the fragment is registered. AppboyHelper takes
        // language changes as LanguageArgs, a different type, so one post does not reach both.
        putIndex(new SimpleSubscriberInfo(HomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onChangeLanguageEvent", HomeLayoutBase.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onGoogleApiConnectionFailedEvent", GoogleApiClientHelper.GoogleApiFailureEvent.class),
        }));

        // Twelve handlers, all with defaults: posting thread, priority 0, not sticky. Some types
        // here are shared with only one other tracker. DeepLinkData also runs AppboyHelper's
        // onBeginCheckoutEvent, CartProductShopData also runs AppboyHelper's
        // onRemoveCartProductEvent, and OrderStatisticsEvent also runs AppboyTracker's
        // onOrderSentEvent but no AppboyHelper handler. Each entry binds to a method of its own
        // class only, so renaming a handler means changing just that class's entry.
        putIndex(new SimpleSubscriberInfo(AdjustTracker.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLaunchEvent", EmptyArgs.class),
            new SubscriberMethodInfo("onDeepLinkEvent", DeepLinkData.class),
            new SubscriberMethodInfo("onRegisterEvent", UserStatisticsHolder.class),
            new SubscriberMethodInfo("onLoginEvent", UserLoginArgs.class),
            new SubscriberMethodInfo("onLogout", UserScreenInfo.class),
            new SubscriberMethodInfo("onRestaurantListLoadedEvent", RestaurantFilterState.class),
            new SubscriberMethodInfo("onRestaurantLoadedEvent", ShopMenuData.class),
            new SubscriberMethodInfo("onAddToCart", PopularProductData.class),
            new SubscriberMethodInfo("onRemoveFromCart", CartProductShopData.class),
            new SubscriberMethodInfo("onOrderSentEvent", OrderStatisticsEvent.class),
            new SubscriberMethodInfo("onCouponRejectedEvent", CouponRejectedEvent.class),
            new SubscriberMethodInfo("onAcquisitionEvent", CartMapOrderData.class),
        }));

        // Seven handlers covering cart validation, the pinata timer and session refresh.
        // CartErrorState and PlaceholderModel are sticky. CartMarker and CartPlaceholder, which
        // drive onCartValidationShowLoading and onCartValidationDismissLoading, are not. A
        // fragment that registers after a CartMarker post and before the next CartPlaceholder post
        // therefore receives only the CartPlaceholder one.
        putIndex(new SimpleSubscriberInfo(ExploreCategoryFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCartValidationUpdateEvent", CartErrorState.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onCartValidationMaximumQuantityEvent", GroceriesCartInfoUpdate.class),
            new SubscriberMethodInfo("onCartValidationShowLoading", CartMarker.class),
            new SubscriberMethodInfo("onCartValidationDismissLoading", CartPlaceholder.class),
            new SubscriberMethodInfo("onPinataTimerTickEvent", PinataManager.PinataTickEvent.class),
            new SubscriberMethodInfo("onPinataRemovedEvent", PlaceholderModel.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onRestaurantRefreshRequestedEvent", SessionInfo.class),
        }));

        // The string must match the declared method name exactly, case included, because the bus
        // looks the method up by it. The refresh event is sticky, so a refresh sent with
        // postSticky runs again on every later registration of this fragment until it is removed
        // from the bus.
        putIndex(new SimpleSubscriberInfo(UserRatingListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("UserOrderRatingRefreshRequest", UserRatingListFragment.RatingRefreshEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Takes CartContents, non-sticky, through onCartValidationErrorProductsEvent.
        // CheckoutActivity has a handler of the same name and type, so while both are registered
        // one post runs both. Both have priority 0, so priority sets no order between them.
        putIndex(new SimpleSubscriberInfo(ShopActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCartValidationErrorProductsEvent", CartContents.class),
        }));

        // Five of six handlers are sticky, including the pinata tick. The fragments that also take
        // PinataTickEvent register for it without the flag. The activity therefore gets the last
        // tick sent with postSticky at registration, while those fragments wait for the next tick.
        // CartErrorState reaches this class through onRefreshCartInfoPanelEvent rather than
        // onCartValidationUpdateEvent. One sticky CartErrorState post drives eight handlers across
        // this index: this one and seven fragments.
        putIndex(new SimpleSubscriberInfo(CheckoutActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDeleteCreditCartEvent", DeleteCreditCardEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onDeletePayPalAccountEvent", DeletePayPalAccountEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onPinataTimerTickEvent", PinataManager.PinataTickEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onPinataTimerFinishedEvent", PinataManager.PinataFinishedEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onRefreshCartInfoPanelEvent", CartErrorState.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onCartValidationErrorProductsEvent", CartContents.class),
        }));

        // Handles its own nested TabsContentClickedEvent. It is delivered only while the fragment
        // is registered and runs on the thread that posts it.
        putIndex(new SimpleSubscriberInfo(SearchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTabsContentClickedEvent", SearchFragment.TabsContentClickedEvent.class),
        }));

        // Only the sticky cart-validation update. A QuickAddMenuItemFragment that registers after
        // a CartErrorState was sent with postSticky gets the stored value during registration,
        // since posting-thread delivery runs the handler inside the register call.
        putIndex(new SimpleSubscriberInfo(QuickAddMenuItemFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCartValidationUpdateEvent", CartErrorState.class, ThreadMode.POSTING, 0, true),
        }));

        // Seven handlers. CartErrorState and GroceriesCartProductsEvent replay on registration.
        // The pinata tick, SessionInfo, GroceriesCartInfoUpdate and the two loading events do not.
        // GroceriesCartProductsEvent is also sticky in CategoryProductListFragment, so one stored
        // event serves both.
        putIndex(new SimpleSubscriberInfo(RestaurantMenuSearchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPinataTimerTickEvent", PinataManager.PinataTickEvent.class),
            new SubscriberMethodInfo("onRestaurantRefreshRequestedEvent", SessionInfo.class),
            new SubscriberMethodInfo("onCartValidationUpdateEvent", CartErrorState.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onCartValidationMaximumQuantityEvent", GroceriesCartInfoUpdate.class),
            new SubscriberMethodInfo("onCartValidationShowLoading", CartMarker.class),
            new SubscriberMethodInfo("onCartValidationDismissLoading", CartPlaceholder.class),
            new SubscriberMethodInfo("onProductItemCartUpdateEvent", GroceriesCartProductsEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Only the timer tick, non-sticky, so the fragment receives no tick until the first one
        // posted after it registers.
        putIndex(new SimpleSubscriberInfo(PinataFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPinataTimerTickEvent", PinataManager.PinataTickEvent.class),
        }));

        // CategoryIdEvent is sticky and is handled only here in this index, so the last one sent
        // with postSticky reaches each new instance at registration. The CartMarker and
        // CartPlaceholder handlers are non-sticky, as in the other fragments that take them.
        putIndex(new SimpleSubscriberInfo(CategoryListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCategoryListInitializationEvent", CategoryIdEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onCartValidationUpdateEvent", CartErrorState.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onCartValidationShowLoading", CartMarker.class),
            new SubscriberMethodInfo("onCartValidationDismissLoading", CartPlaceholder.class),
        }));

        // RestaurantRatingData is sticky here but not in AppboyHelper or AppboyTracker. The last
        // rating posted with postSticky reaches this fragment every time it registers.
        putIndex(new SimpleSubscriberInfo(UserOrdersFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReviewUpdatedEvent", RestaurantRatingData.class, ThreadMode.POSTING, 0, true),
        }));

        // AuthManager.TokenEvent is sticky here and in AuthActivity. A token posted with
        // postSticky is handed to each of them on every later registration until it is removed
        // from the bus.
        putIndex(new SimpleSubscriberInfo(SplashActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGoogleSignInResponse", AuthManager.TokenEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // GroceriesCartProductsEvent is sticky and SessionInfo is not. At registration only a
        // stored cart-products event is replayed, and a session refresh posted earlier is missed.
        putIndex(new SimpleSubscriberInfo(CategoryProductListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onProductItemCartUpdateEvent", GroceriesCartProductsEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onRestaurantRefreshRequestedEvent", SessionInfo.class),
        }));

        // Three non-sticky handlers. CardAddedEvent and CardUpdatedEvent are also taken by
        // UserAccountActivity. A single post of either runs the handlers of both activities if
        // both are registered at that moment.
        putIndex(new SimpleSubscriberInfo(PaymentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCreditCardAddedEvent", CardAddedEvent.class),
            new SubscriberMethodInfo("onCreditCardBackRequestedEvent", CardUpdatedEvent.class),
            new SubscriberMethodInfo("onRemoveSelectedPaymentMethodEvent", PaymentActivity.PaymentMethodRemovedEvent.class),
        }));

        // onPasswordChangedEvent is listed twice with two event types, so this class must declare
        // two methods of that name, one taking each type. PasswordResetSuccessEvent also goes to
        // HomeActivity's onPasswordResetEvent. The CardUpdatedEvent entry is named
        // onCreditCardBackRequested, unlike PaymentActivity's onCreditCardBackRequestedEvent; each
        // string must match the method in its own class.
        putIndex(new SimpleSubscriberInfo(UserAccountActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPasswordChangedEvent", PasswordChangeFragment.PasswordChangeSuccessEvent.class),
            new SubscriberMethodInfo("onPasswordChangedEvent", PasswordResetFragment.PasswordResetSuccessEvent.class),
            new SubscriberMethodInfo("onNewCreditCardRequestedEvent", CardListEmptyEvent.class),
            new SubscriberMethodInfo("onCreditCardAddedEvent", CardAddedEvent.class),
            new SubscriberMethodInfo("onCreditCardBackRequested", CardUpdatedEvent.class),
        }));

        // Login and registration events come in non-sticky. LoginUserEvent and RegisterUserEvent
        // are also handled by HomeActivity, which takes RegisterUserEvent as sticky. A
        // RegisterUserEvent posted with postSticky therefore reaches a HomeActivity that registers
        // later, while this activity only sees ones posted while it is registered.
        putIndex(new SimpleSubscriberInfo(AuthActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserLoggedIn", LoginFragment.LoginUserEvent.class),
            new SubscriberMethodInfo("onUserRegistered", RegisterFragment.RegisterUserEvent.class),
            new SubscriberMethodInfo("onGoogleSignInResponse", AuthManager.TokenEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Fifteen default handlers. The entry named RestaurantListLoadedEvent is looked up by that
        // exact string with a RestaurantFilterState parameter, so the declared method must carry
        // that name. PlaceholderData and UserHolder are handled only here in this index.
        putIndex(new SimpleSubscriberInfo(AppboyTracker.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginEvent", UserLoginArgs.class),
            new SubscriberMethodInfo("onRegisterStartEvent", EmailEvent.class),
            new SubscriberMethodInfo("onRegisterEvent", UserStatisticsHolder.class),
            new SubscriberMethodInfo("onAppInstalledEvent", AttributionArgs.class),
            new SubscriberMethodInfo("RestaurantListLoadedEvent", RestaurantFilterState.class),
            new SubscriberMethodInfo("onRestaurantLoadedEvent", ShopMenuData.class),
            new SubscriberMethodInfo("onCouponRejectedEvent", CouponRejectedEvent.class),
            new SubscriberMethodInfo("onAddCartProductEvent", PopularProductData.class),
            new SubscriberMethodInfo("onAcquisitionEvent", CartMapOrderData.class),
            new SubscriberMethodInfo("onOrderSentEvent", OrderStatisticsEvent.class),
            new SubscriberMethodInfo("onUserOrderRatingOpened", PlaceholderData.class),
            new SubscriberMethodInfo("onUserOrderRatingSubmitted", RestaurantRatingData.class),
            new SubscriberMethodInfo("onAttributionChangedEvent", AttributionInfo.class),
            new SubscriberMethodInfo("onScreenEvent", PageTypeInfo.class),
            new SubscriberMethodInfo("onTrackUser", UserHolder.class),
        }));

        // onUserRegisteredIn is sticky. A RegisterUserEvent stored with postSticky is handled when
        // HomeActivity registers, even if it was posted before that. The other two events are
        // delivered only while the activity is registered.
        putIndex(new SimpleSubscriberInfo(HomeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserRegisteredIn", RegisterFragment.RegisterUserEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onPasswordResetEvent", PasswordResetFragment.PasswordResetSuccessEvent.class),
            new SubscriberMethodInfo("onUserLoggedIn", LoginFragment.LoginUserEvent.class),
        }));

        // Receives the permission-result event nested in BaseActivity. It is non-sticky, so a
        // result posted while no tracker is registered is not kept for it.
        putIndex(new SimpleSubscriberInfo(LocationTracker.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRequestPermissionsResultEvent", BaseActivity.PermissionResultEvent.class),
        }));

        // Four non-sticky handlers, each for a different model type. onOfferSelectedEvent here
        // takes OfferModel, which differs from the two types taken by ShopNavigationHandler's
        // method of the same name. A post of one type reaches only the handlers declared for that
        // type.
        putIndex(new SimpleSubscriberInfo(MenuEventHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onViewRestaurantsRequestedEvent", BaseModel.class),
            new SubscriberMethodInfo("onOfferSelectedEvent", OfferModel.class),
            new SubscriberMethodInfo("onFeaturedMenuItemSelectedEvent", ProductItemModel.class),
            new SubscriberMethodInfo("onMenuItemSelectedEvent", CartProductModel.class),
        }));

    }

    /**
     * Stores an entry under the class it describes, read from the entry itself, so the key always
     * matches the listed subscriber. A second entry for a class already present would replace the
     * first, since HashMap.put overwrites.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * The bus calls this with the class of an object being registered and, as it walks up the
     * hierarchy, with that class's superclasses. The match is on the exact Class, so a subclass of
     * an indexed class gets null unless it has its own entry.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Reads the map filled in the static block; nothing writes to it afterwards.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            // null tells the bus this class has no entry. The bus then finds that class's handlers
            // by reflection over its subscribe annotations, so an unlisted subscriber is still
            // served, only without the index.
            return null;
        }
    }
}
