/*
 * Forwards app events to the Appboy (Braze) analytics SDK. setUp builds the single instance,
 * registers it on the default EventBus and enables the SDK, so each posted event reaches the
 * matching @Subscribe handler, which writes custom user attributes, custom events or a purchase
 * for the current Appboy user. setUp also turns on the push component that matches the build's
 * service flavour, HMS or Firebase. Login, registration and user-holder events go through
 * trackUser, which switches the Appboy user to the profile id and registers a push token on a
 * worker thread. Handlers read cart, session and address data from the CartManager and UserSession
 * singletons at call time.
 */
package gr.bribenor.com.clickdelivery.analytics;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.adjust.sdk.AdjustAttribution;
import com.appboy.Appboy;
import com.appboy.AppboyFirebaseMessagingService;
import com.appboy.AppboyUser;
import com.appboy.configuration.AppboyConfig;
import com.appboy.models.outgoing.AppboyProperties;
import com.appboy.models.outgoing.AttributionData;
import com.appboy.support.AppboyLogger;
import com.donesi.smart.R;
import com.google.firebase.iid.FirebaseInstanceId;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.bribenor.domain.model.models_from_main_project.Cart;
import com.bribenor.domain.model.models_from_main_project.CartProduct;

import gr.bribenor.com.clickdelivery.App;
import gr.bribenor.com.clickdelivery.AppConfig;
import gr.bribenor.com.clickdelivery.cart.CartManager;
import gr.bribenor.com.clickdelivery.cart.UserSession;
import gr.bribenor.com.clickdelivery.data.domain.ShopMenuModel;
import gr.bribenor.com.clickdelivery.data.mapper.cart.AddressMapModel;
import gr.bribenor.com.clickdelivery.data.mapper.cart.CartMapModel;
import gr.bribenor.com.clickdelivery.data.mapper.cart.ShopMapModel;
import gr.bribenor.com.clickdelivery.data.model.Address;
import gr.bribenor.com.clickdelivery.data.model.CartOffer;
import gr.bribenor.com.clickdelivery.data.model.UserStatistics;
import gr.bribenor.com.clickdelivery.data.model.user.UserProfile;
import gr.bribenor.com.clickdelivery.presentation.global.HuaweiMessagingService;
import gr.bribenor.com.clickdelivery.events.PageTypeInfo;
import gr.bribenor.com.clickdelivery.events.AttributionInfo;
import gr.bribenor.com.clickdelivery.events.UserStatisticsHolder;
import gr.bribenor.com.clickdelivery.events.EmailEvent;
import gr.bribenor.com.clickdelivery.events.CouponRejectedEvent;
import gr.bribenor.com.clickdelivery.events.OrderStatisticsEvent;
import gr.bribenor.com.clickdelivery.events.UserHolder;
import gr.bribenor.com.clickdelivery.events.RestaurantFilterState;
import gr.bribenor.com.clickdelivery.events.PlaceholderData;
import gr.bribenor.com.clickdelivery.events.CartMapOrderData;
import gr.bribenor.com.clickdelivery.events.ShopMenuData;
import gr.bribenor.com.clickdelivery.events.RestaurantRatingData;
import gr.bribenor.com.clickdelivery.events.PopularProductData;
import gr.bribenor.com.clickdelivery.events.AttributionArgs;
import gr.bribenor.com.clickdelivery.events.UserLoginArgs;
import gr.bribenor.com.clickdelivery.util.AppUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.norvevik.g.utils.GlobalEnvSetting;

import rx.Observable;

import timber.log.Timber;

/**
 * Apart from the SDK-enabled flag, the instance keeps no state; all user and cart data is read
 * fresh from App, CartManager and UserSession on each event.
 */
public class AppboyTracker {
    /**
     * Assigned only in setUp, so getInstance returns null until setUp has run.
     */
    private static AppboyTracker sInstance;

    /**
     * Makes enableTracking run its enable-and-configure steps once per enable cycle;
     * disableTracking sets it back to false so the next trackUser enables the SDK again.
     */
    private boolean isSdkEnable = false;

    /**
     * Every handler that calls it bails out when the App singleton does not exist yet, since each
     * Appboy.getInstance call here takes its context from App.getInstance().
     */
    private boolean canSend() {
        return App.getInstance() != null;
    }

    /**
     * Static synchronized, so it shares the class lock with setUp, which calls it first.
     */
    private static synchronized void enableAppropriateMessagingService(Context context) {
        try {
            // HMS builds enable the Huawei messaging service, other builds the Appboy Firebase
            // service; only the chosen component's state is changed here.
            ComponentName receiver = GlobalEnvSetting.isHms()
                    ? new ComponentName(context.getApplicationContext(), HuaweiMessagingService.class)
                    : new ComponentName(context.getApplicationContext(), AppboyFirebaseMessagingService.class);

            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            // DONT_KILL_APP lets the component state change without the running process being
            // stopped.
            packageManager.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            // The failure is only logged, so setUp still goes on to register the subscriber and
            // enable tracking.
            Timber.e(e, "Error while enabling appropriate messaging service");
        }
    }

    private void enableTracking() {
        // Repeat calls, such as one from each trackUser, return here without touching the SDK.
        if (isSdkEnable) return;

        Context context = App.getInstance();

        // Enable tracking
        Appboy.enableSdk(context);
        // The flag is set once enableSdk has been called and before configuration, so the
        // configure steps below run only on this first pass.
        isSdkEnable = true;

        // Configure
        AppboyConfig.Builder builder = new AppboyConfig.Builder();
        // Notification channel name and description come from string resources and are the same
        // for both push flavours.
        builder.setDefaultNotificationChannelName(context.getString(R.string.channel_general_name))
                .setDefaultNotificationChannelDescription(context.getString(R.string.channel_general_description));

        // Non-HMS builds turn on Firebase registration with the sender id and the FCM API key; HMS
        // builds turn it off and use the HMS API key, since their token is registered by hand in
        // trackUser.
        if (!GlobalEnvSetting.isHms()) {
            builder.setFirebaseCloudMessagingSenderIdKey(context.getString(R.string.firebase_sender_id))
                    .setIsFirebaseCloudMessagingRegistrationEnabled(true)
                    .setApiKey(context.getString(R.string.com_appboy_api_key_fcm));
        } else {
            builder.setIsFirebaseCloudMessagingRegistrationEnabled(false)
                    .setApiKey(context.getString(R.string.com_appboy_api_key_hms));
        }

        AppboyConfig config = builder.build();
        // Configuration is applied after enableSdk within the same call.
        Appboy.configure(context, config);
    }

    /**
     * Has no canSend check; it passes whatever App.getInstance() returns straight to
     * Appboy.getInstance.
     */
    public static Appboy getAppboy() {
        Context context = App.getInstance();
        return Appboy.getInstance(context);
    }

    private String getFormattedDate() {
        // The pattern gives local time with a numeric zone offset, for example ending in
        // T14:05:09+0200; a new formatter per call keeps instances from being shared between
        // threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        return dateFormat.format(new Date());
    }

    public static AppboyTracker getInstance() {
        return sInstance;
    }

    /**
     * Reduces payment methods to three labels: both card types give "Card", both PayPal types give
     * "PayPal", and null or any other value gives "Cash".
     */
    private String getPaymentMethodString(Cart.PaymentMethod paymentMethod) {
        String paymentMethodString;

        // Checked before the switch, because switching on a null enum throws NullPointerException.
        if (paymentMethod == null) {
            return "Cash";
        }

        switch (paymentMethod) {
            case CREDIT_CARD:
            case PIRAEUS_CREDIT_CARD:
                paymentMethodString = "Card";
                break;
            case PAYPAL:
            case PAYPAL_VAULT:
                paymentMethodString = "PayPal";
                break;
            default:
                paymentMethodString = "Cash";
                break;
        }
        return paymentMethodString;
    }

    /**
     * Must run before any event is posted or getInstance is used, because only a registered
     * instance receives events.
     */
    public static synchronized void setUp(Context context) {
        enableAppropriateMessagingService(context);
        // Integer.MAX_VALUE is above every Android log priority, so Appboy's own log output is
        // filtered out.
        AppboyLogger.setLogLevel(Integer.MAX_VALUE);

        sInstance = new AppboyTracker();
        // Registration happens before the SDK is enabled, so an event delivered in between still
        // runs its handler against the SDK.
        EventBus.getDefault().register(sInstance);
        sInstance.enableTracking();
    }

    /**
     * Sends the donation amount as its own custom event; onOrderSentEvent calls it only for a
     * positive amount.
     */
    private void trackCsrOrder(double csrAmount) {
        AppboyProperties properties = new AppboyProperties();
        properties.addProperty("donation_amount", csrAmount);

        Context context = App.getInstance();
        Appboy appboy = Appboy.getInstance(context);
        appboy.logCustomEvent("app_order_with_csr", properties);
    }

    /**
     * Runs last in onOrderSentEvent and adds the "last ordered" user attributes and the summary
     * app_order event to the purchase already logged there.
     */
    private void trackOrderEvent(long orderId, CartMapModel cartMapModel) {
        if (!canSend()) return;

        CartManager cartManager = CartManager.getInstance();
        Context context = App.getInstance();

        Appboy appboy = Appboy.getInstance(context);
        AppboyUser user = appboy.getCurrentUser();

        // An ordered cart is no longer abandoned, so the four attributes that
        // onAddCartProductEvent sets are removed here.
        user.unsetCustomUserAttribute("app_last_abandoned_cart_cuisine");
        user.unsetCustomUserAttribute("app_last_abandoned_cart_restaurant");
        user.unsetCustomUserAttribute("app_last_abandoned_cart_restaurant_id");
        user.unsetCustomUserAttribute("app_last_abandoned_cart_product_name");

        Calendar calendar = Calendar.getInstance();
        // Hours 8 to 15 of device local time count as Lunch and all others as Dinner: 15:59 gives
        // hour 15, Lunch; 16:00 gives Dinner; 07:30 gives hour 7, Dinner.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String tag;
        if (hour >= 8 && hour < 16) {
            tag = "Lunch";
        } else {
            tag = "Dinner";
        }

        user.setCustomUserAttribute("app_last_ordered_daytime", tag);

        AppboyProperties properties = new AppboyProperties();
        properties.addProperty("order_id", orderId);

        // Phone number and user id are added only for a logged-in session; intValue narrows the id
        // to an int property.
        if (UserSession.getInstance().isLoggedIn()) {
            user.setCustomUserAttribute("app_phone_number", UserSession.getInstance().getUser().getCellphone());
            properties.addProperty("user_id", UserSession.getInstance().getUser().getId().intValue());
        }

        // Without a shop, neither the restaurant attributes nor the restaurant properties are
        // written.
        if (cartMapModel.getShop() != null) {
            ShopMapModel shop = cartMapModel.getShop();

            user.setCustomUserAttribute("app_last_ordered_restaurant", shop.getName());
            user.setCustomUserAttribute("app_last_ordered_restaurant_id", shop.getId());
            user.setCustomUserAttribute("app_last_ordered_cuisine_name ", shop.getBasicCuisine());

            properties.addProperty("restaurant_id", cartMapModel.getShop().getId());
            properties.addProperty("restaurant_name", shop.getName());
            properties.addProperty("cuisine", shop.getBasicCuisine());
        }

        // Location comes from CartManager's selected address, not from the cart model's own
        // address that onOrderSentEvent uses.
        if (cartManager.hasSelectedAddress()) {
            Address address = cartManager.getSelectedAddress();
            user.setCustomUserAttribute("app_last_ordered_ZIP", address.getZip());
            user.setCustomUserAttribute("app_last_ordered_city", address.getCity());
            user.setCustomUserAttribute("app_last_ordered_area", address.getArea());

            properties.addProperty("city", address.getCity());
            properties.addProperty("area", address.getArea());
            properties.addProperty("zip", address.getZip());
        }

        // True for any non-null coupon string, including an empty one; onOrderSentEvent's
        // voucher_used is what separates empty from filled.
        properties.addProperty("has_coupon", cartMapModel.getCoupons() != null);
        properties.addProperty("order_value", cartMapModel.getAmount());
        properties.addProperty("payment_method", getPaymentMethodString(cartMapModel.getPaymentMethod()));

        // Sent after the attributes are set, so the event and the user profile describe the same
        // order.
        appboy.logCustomEvent("app_order", properties);
    }

    /**
     * Logs ZIP and city as two single-property events so each can be segmented on its own.
     */
    private void trackOrderedAddressEvent(AddressMapModel address) {
        if (!canSend() && address == null) return;

        Context context = App.getInstance();
        Appboy appboy = Appboy.getInstance(context);

        AppboyProperties zipProperties = new AppboyProperties();
        zipProperties.addProperty("zip", address.getZip());
        appboy.logCustomEvent("app_ordered_ZIP", zipProperties);

        AppboyProperties cityProperties = new AppboyProperties();
        cityProperties.addProperty("city", address.getCity());
        appboy.logCustomEvent("app_ordered_city", cityProperties);
    }

    /**
     * Logs restaurant id and name as two single-property events, in the same way as the address
     * events above.
     */
    private void trackOrderedRestaurantEvent(ShopMapModel shop) {
        if (!canSend() && shop == null) return;

        Context context = App.getInstance();
        Appboy appboy = Appboy.getInstance(context);

        AppboyProperties idProperties = new AppboyProperties();
        idProperties.addProperty("restaurant_id", shop.getId());
        appboy.logCustomEvent("app_ordered_restaurant_id", idProperties);

        AppboyProperties titleProperties = new AppboyProperties();
        titleProperties.addProperty("restaurant", shop.getName());
        appboy.logCustomEvent("app_ordered_restaurant", titleProperties);
    }

    /**
     * Links the Appboy session to a user profile; a null profile or a missing App instance makes
     * it return at once.
     */
    private void trackUser(UserProfile userProfile, final UserStatistics userStatistics) {
        if (!canSend() || userProfile == null) return;

        // Turns the SDK back on if disableTracking turned it off; otherwise it returns at once.
        enableTracking();

        Context context = App.getInstance();
        Appboy appboy = Appboy.getInstance(context);
        // The profile id becomes the Appboy external user id; every later getCurrentUser call in
        // the handlers then refers to this user.
        appboy.changeUser(String.valueOf(userProfile.getId()));
        Timber.d("AppboyTracker > trackUser > Appboy user id -> %s", String.valueOf(userProfile.getId()));

        final AppboyUser user = appboy.getCurrentUser();

        // If no current user exists after the switch, no attributes are written and no push token
        // is registered.
        if (user == null) {
            Timber.d("AppboyTracker > trackUser > Appboy user not found");
            return;
        }

        Timber.d("AppboyTracker > trackUser > Appboy user found");

        user.setFirstName(userProfile.getFirstName());
        user.setLastName(userProfile.getLastName());
        user.setEmail(userProfile.getEmail());

        // "customer" needs statistics showing at least one Android order; null statistics, as
        // onTrackUser always passes, give "prospect".
        if (userStatistics != null && userStatistics.getAndroidOrders() > 0) {
            user.setCustomUserAttribute("app_user_status", "customer");
        } else {
            user.setCustomUserAttribute("app_user_status", "prospect");
        }

        // Both token lookups are blocking calls that must not run on the main thread, so the token
        // is fetched and registered on a new thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    if (!GlobalEnvSetting.isHms()) {
                        // The token is requested for the Firebase sender id with the "FCM" scope
                        // and then handed to Appboy for push delivery.
                        String fcmToken = FirebaseInstanceId.getInstance().getToken(App.getInstance().getString(R.string.firebase_sender_id), "FCM");

                        Timber.d("PUSH_TOKEN > new FCM token %s", fcmToken);

                        // Register the new token with Braze
                        Appboy.getInstance(App.getInstance()).registerAppboyPushMessages(fcmToken);

                    } else {
                        // The HMS token is requested with the app id read from the AGConnect
                        // services config and the "HCM" scope.
                        String HcmToken = HmsInstanceId.getInstance(App.getInstance()).getToken(AGConnectServicesConfig.fromContext(App.getInstance()).getString("client/app_id"), "HCM");

                        Timber.d("PUSH_TOKEN > new HMS token %s", HcmToken);

                        // Register the new token with Braze
                        Appboy.getInstance(App.getInstance()).registerAppboyPushMessages(HcmToken);
                    }

                } catch (Exception e) {
                    // Any failure in the lookup or registration is only logged; nothing retries
                    // it.
                    Timber.e(e, "Appboy > Exception while registering FCM token with Braze.");
                }
            }
        });

        thread.start();
    }

    /**
     * Records the last searched location from the selected delivery address; without a selected
     * address nothing is written or logged.
     */
    @Subscribe
    public void RestaurantListLoadedEvent(RestaurantFilterState placeHolder) {
        if (!canSend()) return;

        CartManager cartManager = CartManager.getInstance();

        if (cartManager.hasSelectedAddress()) {
            Address address = cartManager.getSelectedAddress();

            Context context = App.getInstance();
            Appboy appboy = Appboy.getInstance(context);
            AppboyUser appboyUser = appboy.getCurrentUser();

            // These attributes are overwritten on each list load, so only the latest search
            // location is kept.
            appboyUser.setCustomUserAttribute("app_last_searched_ZIP", address.getZip());
            appboyUser.setCustomUserAttribute("app_last_searched_city", address.getCity());
            appboyUser.setCustomUserAttribute("app_last_searched_area", address.getArea());

            AppboyProperties zipProperties = new AppboyProperties();
            zipProperties.addProperty("zip", address.getZip());
            appboy.logCustomEvent("app_searched_ZIP", zipProperties);

            AppboyProperties cityProperties = new AppboyProperties();
            cityProperties.addProperty("city", address.getCity());
            appboy.logCustomEvent("app_searched_city", cityProperties);
        }
    }

    /**
     * Wipes the SDK's local data before disabling it and clears the flag so enableTracking can run
     * again; handlers still run afterwards, since they check only canSend.
     */
    public void disableTracking(Context context) {
        isSdkEnable = false;
        Appboy.wipeData(context);
        Appboy.disableSdk(context);
    }

    /**
     * The REAL order source logs app_real_acquisition; any other source logs
     * app_inapp_acquisition.
     */
    @Subscribe
    public void onAcquisitionEvent(CartMapOrderData cartMapOrder) {
        if (!canSend()) return;

        Context context = App.getInstance();
        Appboy appboy = Appboy.getInstance(context);

        appboy.logCustomEvent(cartMapOrder.getType() == CartMapOrderData.OrderSource.REAL ? "app_real_acquisition" : "app_inapp_acquisition");
    }

    /**
     * Sets the abandoned-cart attributes that trackOrderEvent clears once an order is sent; the
     * viewing shop and its info must be non-null here.
     */
    @Subscribe
    public void onAddCartProductEvent(PopularProductData event) {
        if (canSend() && event.getCartProduct() != null) {

            Appboy appboy = Appboy.getInstance(App.getInstance());
            final AppboyUser user = appboy.getCurrentUser();

            CartManager cartManager = CartManager.getInstance();

            // Restaurant attributes describe the shop being viewed, read from CartManager, not a
            // shop carried by the event.
            user.setCustomUserAttribute("app_last_abandoned_cart_restaurant", cartManager.getViewingShop().getInfo().getTitle());
            user.setCustomUserAttribute("app_last_abandoned_cart_cuisine", cartManager.getViewingShop().getInfo().getTopCategory());
            user.setCustomUserAttribute("app_last_abandoned_cart_restaurant_id", cartManager.getViewingShop().getInfo().getId());

            // Remember the name of the product with the highest total price
            cartManager.allProducts()
                    .reduce((obs, obs2) -> (obs.getPrice() * obs.getQuantity() > obs2.getPrice() * obs2.getQuantity()) ? obs : obs2)
                    .map(CartProduct::getName)
                    .subscribe(name -> {
                        // Gets the name of the line with the largest price × quantity, e.g. A at
                        // 3.0 × 2 = 6.0 beats B at 5.0 × 1 = 5.0; on a tie the later product wins
                        // because the comparison is strict. An empty cart makes reduce signal an
                        // error, which goes to Timber.e and leaves the attribute as it was.
                        user.setCustomUserAttribute("app_last_abandoned_cart_product_name", name);
                    }, Timber::e);

            // The event names the product just added, while the attribute above names the
            // costliest line in the cart.
            AppboyProperties itemProperties = new AppboyProperties();
            itemProperties.addProperty("product", event.getCartProduct().getName());
            appboy.logCustomEvent("app_add_to_basket", itemProperties);
        }
    }

    /**
     * The install args are not read; the event type alone triggers app_installed.
     */
    @Subscribe
    public void onAppInstalledEvent(AttributionArgs installedArgs) {
        if (!canSend()) return;

        Context context = App.getInstance();
        Appboy appboy = Appboy.getInstance(context);

        appboy.logCustomEvent("app_installed");
    }

    /**
     * Copies Adjust attribution onto the current Appboy user so campaign data sits with the
     * profile.
     */
    @Subscribe
    public void onAttributionChangedEvent(AttributionInfo attributionInfo) {
        if (!canSend()) return;

        Context context = App.getInstance();
        Appboy appboy = Appboy.getInstance(context);

        // Network, campaign, adgroup and creative are passed to AttributionData in that order.
        AdjustAttribution attribution = attributionInfo.getAttribution();

        appboy.getCurrentUser().setAttributionData(new AttributionData(
                attribution.network,
                attribution.campaign,
                attribution.adgroup,
                attribution.creative
        ));
    }

    /**
     * The rejected coupon's details are not read; only the app_voucher_failed event is logged.
     */
    @Subscribe
    public void onCouponRejectedEvent(CouponRejectedEvent event) {
        if (!canSend()) return;

        Context context = App.getInstance();
        Appboy appboy = Appboy.getInstance(context);
        appboy.logCustomEvent("app_voucher_failed");
    }

    /**
     * Identifies the user from the session, not from the event; the event provides only the
     * statistics that decide customer or prospect.
     */
    @Subscribe
    public void onLoginEvent(UserLoginArgs userLoginArgs) {
        trackUser(UserSession.getInstance().getUser(), userLoginArgs.getUserStatistics());
    }

    /**
     * Handles a sent order: address, customer, shop, voucher and CSR data go into one purchase
     * plus several custom events and attributes, and trackOrderEvent runs last.
     */
    @Subscribe
    public void onOrderSentEvent(OrderStatisticsEvent orderEvent) {
        // Avoid any null pointer
        CartMapModel cartMapModel = orderEvent.getCartMapModel();

        // A null cart model stops the handler before anything is logged.
        if (cartMapModel == null) return;

        Context context = App.getInstance();
        Appboy appboy = Appboy.getInstance(context);
        AppboyUser user = appboy.getCurrentUser();

        // With no current Appboy user, nothing for this order is sent.
        if (user == null) return;

        // Track
        AppboyProperties purchaseProperties = new AppboyProperties();

        if (cartMapModel.getAddress() != null) {
            AddressMapModel address = cartMapModel.getAddress();
            // The separate ZIP and city events are logged before the address attributes are
            // written.
            trackOrderedAddressEvent(address);

            // The array always keeps the order zip, area, city, street, street number.
            appboy.getCurrentUser().setCustomAttributeArray("app_user_delivery_address", new String[]{
                    address.getZip(),
                    address.getArea(),
                    address.getCity(),
                    address.getStreet(),
                    address.getStreetNumber()});

            purchaseProperties.addProperty("zip", address.getZip());
            purchaseProperties.addProperty("city", address.getCity());
            purchaseProperties.addProperty("area", address.getArea());
            purchaseProperties.addProperty("street", address.getStreet());
            purchaseProperties.addProperty("street_no", address.getStreetNumber());
        }

        // Name and phone go into the purchase properties only for a logged-in session.
        if (UserSession.getInstance().isLoggedIn()) {
            UserProfile userProfile = UserSession.getInstance().getUser();

            purchaseProperties.addProperty("first_user_name", userProfile.getFirstName());
            purchaseProperties.addProperty("last_user_name", userProfile.getLastName());
            purchaseProperties.addProperty("phone_number", userProfile.getCellphone());
        }

        if (cartMapModel.getShop() != null) {
            purchaseProperties.addProperty("restaurant", cartMapModel.getShop().getName());

            trackOrderedRestaurantEvent(cartMapModel.getShop());
        }

        // Any non-null coupon logs app_voucher_redeemed with the code and the discount;
        // voucher_used is false when the code is an empty string.
        if (cartMapModel.getCoupons() != null) {

            purchaseProperties.addProperty("voucher_used", !TextUtils.isEmpty(cartMapModel.getCoupons()));

            AppboyProperties voucherProperties = new AppboyProperties();
            voucherProperties.addProperty("voucher", cartMapModel.getCoupons());
            voucherProperties.addProperty("voucher_value_€", cartMapModel.getDiscounts());
            appboy.logCustomEvent("app_voucher_redeemed", voucherProperties);
        }

        // The amount is a boxed number that may be null, so it is checked before comparing; an
        // amount of 0 skips all CSR tracking.
        if (cartMapModel.getCsr() != null && cartMapModel.getCsr().getAmount() != null && cartMapModel.getCsr().getAmount() > 0) {
            user.setCustomUserAttribute("app_last_order_date_with_csr", getFormattedDate());
            user.setCustomUserAttribute("app_last_ordered_csr_amount", cartMapModel.getCsr().getAmount().doubleValue());

            trackCsrOrder(cartMapModel.getCsr().getAmount());
        }

        // The purchase is logged right after these two properties, with the cart amount converted
        // to BigDecimal and the configured currency.
        purchaseProperties.addProperty("payment_method", getPaymentMethodString(cartMapModel.getPaymentMethod()));
        purchaseProperties.addProperty("platform", "Android");

        // Track
        appboy.logPurchase("samplebrand", AppConfig.APPBOY_CURRENCY, new BigDecimal(cartMapModel.getAmount()), purchaseProperties);

        // Track ordered offers
        if (cartMapModel.getCartProductsData() != null && !AppUtils.isEmpty(cartMapModel.getCartProductsData().getCartOffers())) {
            // Sends one app_ordered_offer event per cart offer, each carrying the offer's id and
            // title; an error inside the chain is only logged.
            Observable.from(cartMapModel.getCartProductsData().getCartOffers())
                    .map(CartOffer::getOffer)
                    .map(offer -> {
                        AppboyProperties offerProperties = new AppboyProperties();
                        offerProperties.addProperty("offer_id", offer.getId());
                        offerProperties.addProperty("offer_name", offer.getTitle());
                        return offerProperties;
                    })
                    .subscribe(offerProperties -> {
                        appboy.logCustomEvent("app_ordered_offer", offerProperties);
                    }, Timber::e);
        }

        // Track
        user.setCustomUserAttribute("app_last_order_payment_method", cartMapModel.getPaymentMethod() != null ? cartMapModel.getPaymentMethod().toString() : getPaymentMethodString(null));

        // Track order
        trackOrderEvent(orderEvent.getOrderId(), orderEvent.getCartMapModel());

        // Update user status
        appboy.getCurrentUser().setCustomUserAttribute("app_user_status", "customer");
    }

    /**
     * trackUser runs before the canSend check so that app_finish_registration is logged for the
     * newly identified user; trackUser checks canSend itself.
     */
    @Subscribe
    public void onRegisterEvent(UserStatisticsHolder userStatisticsHolder) {
        trackUser(UserSession.getInstance().getUser(), userStatisticsHolder.getUserStatistics());

        if (!canSend()) return;

        Context context = App.getInstance();
        Appboy appboy = Appboy.getInstance(context);
        appboy.logCustomEvent("app_finish_registration");
    }

    /**
     * The email in the event is not read; only the app_start_registration event is logged.
     */
    @Subscribe
    public void onRegisterStartEvent(EmailEvent emailEvent) {
        if (!canSend()) return;

        Context context = App.getInstance();
        Appboy appboy = Appboy.getInstance(context);
        appboy.logCustomEvent("app_start_registration");
    }

    /**
     * Records the restaurant whose menu loaded as the last searched one, both as attributes and as
     * two single-property events.
     */
    @Subscribe
    public void onRestaurantLoadedEvent(ShopMenuData event) {
        if (canSend() && event.getShop() != null) {
            final ShopMenuModel shop = event.getShop();

            Context context = App.getInstance();
            Appboy appboy = Appboy.getInstance(context);

            final AppboyUser user = appboy.getCurrentUser();
            user.setCustomUserAttribute("app_last_searched_restaurant", shop.getInfo().getTitle());
            user.setCustomUserAttribute("app_last_searched_restaurant_id", shop.getInfo().getId());

            AppboyProperties titleProperties = new AppboyProperties();
            titleProperties.addProperty("restaurant", shop.getInfo().getTitle());
            appboy.logCustomEvent("app_searched_restaurant", titleProperties);

            AppboyProperties idProperties = new AppboyProperties();
            idProperties.addProperty("restaurant_id", shop.getInfo().getId());
            appboy.logCustomEvent("app_searched_restaurant_id", idProperties);
        }
    }

    /**
     * A single attribute is overwritten on each screen, so only the latest page type is kept.
     */
    @Subscribe
    public void onScreenEvent(PageTypeInfo pageTypeInfo) {
        if (!canSend()) return;

        Context context = App.getInstance();
        Appboy appboy = Appboy.getInstance(context);
        appboy.getCurrentUser().setCustomUserAttribute("app_page_view", pageTypeInfo.getPageType());
    }

    /**
     * Passes null statistics, so the user status is set to "prospect".
     */
    @Subscribe
    public void onTrackUser(UserHolder userHolder) {
        trackUser(userHolder.getUser(), null);
    }

    /**
     * The payload is not read; only the app_rated_order event is logged.
     */
    @Subscribe
    public void onUserOrderRatingOpened(PlaceholderData placeholderData) {
        if (!canSend()) return;

        Context context = App.getInstance();
        Appboy appboy = Appboy.getInstance(context);

        appboy.logCustomEvent("app_rated_order");
    }

    /**
     * Only the time of the rating is stored, as a formatted local timestamp; the rating data is
     * not read.
     */
    @Subscribe
    public void onUserOrderRatingSubmitted(RestaurantRatingData restaurantRatingData) {
        if (!canSend()) return;

        Context context = App.getInstance();
        Appboy appboy = Appboy.getInstance(context);

        final AppboyUser user = appboy.getCurrentUser();
        user.setCustomUserAttribute("app_last_rating_date", getFormattedDate());
    }
}
