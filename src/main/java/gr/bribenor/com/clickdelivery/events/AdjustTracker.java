/*
 * Reports app events to the Adjust SDK. init configures Adjust, caches the device type, screen
 * ratio and app version in static fields, then registers one instance on the default EventBus so
 * that its @Subscribe handlers receive posted events. Each handler starts from getBaseEvent, which
 * attaches the device, app version and selected-address parameters. It then adds parameters for
 * its own event, mostly through addEventParameter, and ends with Adjust.trackEvent. Several
 * handlers read the shared CartManager singleton for the current address and viewing shop, so they
 * depend on its state at the moment the event is posted.
 */
package gr.bribenor.com.clickdelivery.events;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.OnAttributionChangedListener;
import com.donesi.smart.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;
import com.bribenor.domain.model.models_from_main_project.Cart;
import com.bribenor.domain.model.models_from_main_project.CartProduct;

import gr.bribenor.com.clickdelivery.AppConfig;
import gr.bribenor.com.clickdelivery.cart.CartManager;
import gr.bribenor.com.clickdelivery.data.domain.PaymentMethodsInfo;
import gr.bribenor.com.clickdelivery.data.domain.ShopInfoModel;
import gr.bribenor.com.clickdelivery.data.domain.ShopMenuModel;
import gr.bribenor.com.clickdelivery.data.mapper.cart.CartMapModel;
import gr.bribenor.com.clickdelivery.data.mapper.cart.ShopMapModel;
import gr.bribenor.com.clickdelivery.data.model.Address;
import gr.bribenor.com.clickdelivery.data.model.Restaurant;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdjustTracker {
    /**
     * Type selector for getFbContentId; with this value the content id is built from the zip code
     * and the vendor id.
     */
    private static final int FB_CONTENT_TYPE_ZIP_VENDOR = 0;

    private static final String KEY_APP_VERSION = "app_version";
    private static final String KEY_CITY = "city";
    private static final String KEY_AREA = "area";
    private static final String KEY_ZIPCODE = "zipcode";
    private static final String KEY_CATEGORY = "category";
    private static final String KEY_DEAL = "deal";
    private static final String KEY_VENDOR_ID = "vendor_id";
    private static final String KEY_VENDOR_IDS = "vendor_ids";
    private static final String KEY_VENDOR_NAME = "vendor_name";
    private static final String KEY_VENDOR_NAMES = "vendor_names";
    private static final String KEY_FILTER = "filter";
    private static final String KEY_SORTING = "sorting";
    private static final String KEY_CUISINE_NAMES = "cuisine_names";
    private static final String KEY_AVG_VENDOR_RATING = "avg_vendor_rating";
    private static final String KEY_VENDOR_REVIEWS = "vendor_reviews";
    private static final String KEY_PAYMENT_METHOD = "payment_method";
    private static final String KEY_PAYMENT_METHODS = "payment_methods";
    private static final String KEY_PRODUCTS = "products";
    private static final String KEY_NEW_CUSTOMER = "new_customer";
    private static final String KEY_TOTAL_TRANSACTION = "total_transaction";
    private static final String KEY_VOUCHER = "voucher";
    private static final String KEY_FB_CONTENT_ID = "fb_content_id";
    private static final String KEY_FB_CONTENT_TYPE = "fb_content_type";
    private static final String KEY_FB_CURRENCY = "fb_currency";
    private static final String KEY_FB_CONTENT = "fb_content";
    private static final String KEY_DEVICE = "device";
    private static final String KEY_DISPLAY_SIZE = "display_size";
    private static final String KEY_DEVICE_MANUFACTURER = "device_manufacturer";
    private static final String KEY_DEVICE_MODEL = "device_model";
    private static final String KEY_PRODUCT_ID = "product_id";
    private static final String KEY_PRICE = "price";
    private static final String KEY_TRANSACTION_ID = "transaction_id";

    /**
     * Filled once by initVariables during init and read by addDeviceInfo and addAppInfo on every
     * event; they stay null until init runs.
     */
    private static String mDeviceType;
    private static String mDisplaySize;
    private static String mAppVersion;
    /**
     * The instance registered on the EventBus; each init call creates and registers a new one.
     */
    private static AdjustTracker sInstance = null;

    /**
     * Private, so the only instance comes from init.
     */
    private AdjustTracker() {}

    /**
     * Forwards activity resume and pause to Adjust.onResume/onPause so the SDK can follow
     * foreground state; init does not register it, so it must be added to the Application
     * separately.
     */
    public static class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
        @Override
        public void onActivityStarted(Activity activity) {}
        @Override
        public void onActivityResumed(Activity activity) { Adjust.onResume(); }
        @Override
        public void onActivityPaused(Activity activity) { Adjust.onPause(); }
        @Override
        public void onActivityStopped(Activity activity) {}
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
        @Override
        public void onActivityDestroyed(Activity activity) {}
    }

    /**
     * Gson shape of one entry in the "products" parameter, for example
     * {"product_id":"p1","price":3.5,"quantity":2,"currency":...}. The currency is always
     * AppConfig.ADJUST_CURRENCY rather than a per-product value. The price is a boxed Double, so
     * with Gson's default settings a null price is left out of the JSON.
     */
    static class CartProductPayload {
        @SerializedName("product_id") String mProductId;
        @SerializedName("price") Double mPrice;
        @SerializedName("quantity") int mQuantity;
        @SerializedName("currency") String mCurrency;

        CartProductPayload(CartProduct cartProduct) {
            mProductId = cartProduct.getProductId();
            mPrice = cartProduct.getPrice();
            mQuantity = cartProduct.getQuantity();
            mCurrency = AppConfig.ADJUST_CURRENCY;
        }
    }

    /**
     * Gson shape of the "voucher" parameter: the coupon string as id and the order's total
     * discount as value.
     */
    static class CouponPayload {
        @SerializedName("id") String mId;
        @SerializedName("value") double mValue;

        public CouponPayload(String id, double value) {
            mId = id;
            mValue = value;
        }
    }

    /**
     * One entry of the fb_content list. The "id" key holds either a vendor id with quantity 1 or a
     * product id with its cart quantity.
     */
    static class VendorQuantity {
        @SerializedName("id") String vendorId;
        @SerializedName("quantity") int quantity;

        VendorQuantity(String vendorId, int quantity) {
            this.vendorId = vendorId;
            this.quantity = quantity;
        }
    }

    /**
     * Acquisition event for a placed order; the null-cart check comes before the enabled check.
     * The transaction id and per-product content are added only under the conditions below.
     */
    @Subscribe
    public void onAcquisitionEvent(final CartMapOrderData event) {
        if (event.getCartMapModel() == null) {
            return;
        }

        if (!isEnabled()) {
            return;
        }

        final CartMapModel cartMapModel = event.getCartMapModel();
        String token;
        // Only the APP source gets this token; every other source, REAL included, gets the second
        // one.
        if (event.getType() == CartMapOrderData.OrderSource.APP) {
            token = "zh0t98";
        } else {
            token = "dkvod4";
        }

        AdjustEvent adjustEvent = getBaseEvent(token);

        if (cartMapModel.getShop() != null) {
            addEventParameter(adjustEvent, KEY_VENDOR_ID, String.valueOf(cartMapModel.getShop().getId()));
            addEventParameter(adjustEvent, KEY_VENDOR_NAME, cartMapModel.getShop().getName());
        }

        if (cartMapModel.getCoupons() != null) {
            CouponPayload couponPayload = new CouponPayload(
                    cartMapModel.getCoupons(),
                    cartMapModel.getTotalDiscount()
            );

            addEventParameter(adjustEvent, KEY_VOUCHER, new Gson().toJson(couponPayload));
        }

        if (cartMapModel.getShop() != null) {
            addRestaurantCuisineInfo(adjustEvent, cartMapModel.getShop().getCategories());
        }

        // Added as a callback parameter only, so it is not forwarded as a partner parameter; zero
        // or negative ids are treated as having no order id.
        if (event.getOrderId() > 0) {
            addEventCallbackParameter(adjustEvent,
                    KEY_TRANSACTION_ID,
                    String.valueOf(event.getOrderId()));
        }

        addEventParameter(adjustEvent,
                KEY_TOTAL_TRANSACTION,
                String.valueOf(cartMapModel.getAmount()));

        // Per-product content is sent only for REAL orders and only when the shop and product list
        // exist; addFbVendorAndProductInfo iterates the list without a null check.
        if (event.getType() == CartMapOrderData.OrderSource.REAL) {
            if (event.getCartMapModel().getShop() != null
                    && event.getCartMapModel().getCartProductsData() != null
                    && event.getCartMapModel().getCartProductsData().getCartProducts() != null) {
                addFbVendorAndProductInfo(adjustEvent,
                        String.valueOf(event.getCartMapModel().getShop().getId()),
                        event.getCartMapModel().getCartProductsData().getCartProducts());
            }
        }

        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Vendor id and name come from CartManager's viewing shop, while the fb_content vendor id
     * comes from event.getShopId(). Example: zip "10431" and shop 42 give fb_content_id "10431_42"
     * and fb_content [{"id":"42","quantity":1},{"id":<product>,"quantity":<q>}].
     */
    @Subscribe
    public void onAddToCart(PopularProductData event) {
        if (!isEnabled()) {
            return;
        }

        AdjustEvent adjustEvent = getBaseEvent("xmhm8z");
        addRestaurantInfoLean(adjustEvent, CartManager.getInstance().getViewingShop().getInfo());
        addCartProductInfo(adjustEvent, event.getCartProduct());
        addFbInfo(adjustEvent,
                getFbContentId(FB_CONTENT_TYPE_ZIP_VENDOR,
                        CartManager.getInstance().getSelectedAddress(),
                        String.valueOf(CartManager.getInstance().getViewingShop().getInfo().getId())),
                "product",
                "USD");

        // Wraps the single product in a list so the shared vendor-plus-products builder can be
        // reused.
        List<CartProduct> cartProducts = new ArrayList<>();
        cartProducts.add(event.getCartProduct());
        addFbVendorAndProductInfo(adjustEvent, String.valueOf(event.getShopId()), cartProducts);

        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Returns without tracking when the product list is null. The voucher here carries only the
     * coupon id, as a one-element JSON array built by string concatenation. Orders instead use the
     * {"id","value"} object form.
     */
    @Subscribe
    public void onCouponRejectedEvent(CouponRejectedEvent event) {
        if (!isEnabled()) {
            return;
        }

        if (event.getCartProducts() == null) {
            return;
        }

        AdjustEvent adjustEvent = getBaseEvent("55vxu0");
        addRestaurantInfo(adjustEvent, CartManager.getInstance().getViewingShop().getInfo());
        addCartProductsInfo(adjustEvent, event.getCartProducts());
        if (!TextUtils.isEmpty(event.getCoupon())) {
            addEventParameter(adjustEvent, KEY_VOUCHER, "[{\"id\": \"" + event.getCoupon() + "\"}]");
        }

        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Forwards the deep link URI to Adjust without the isEnabled gate the other handlers use.
     */
    @Subscribe
    public void onDeepLinkEvent(DeepLinkData event) {
        Adjust.appWillOpenUrl(event.getUri());
    }

    /**
     * Carries only the base device, app and address parameters; the login, logout and register
     * handlers below follow the same pattern with their own tokens.
     */
    @Subscribe
    public void onLaunchEvent(EmptyArgs event) {
        if (!isEnabled()) {
            return;
        }

        AdjustEvent adjustEvent = getBaseEvent("yduovf");
        Adjust.trackEvent(adjustEvent);
    }

    @Subscribe
    public void onLoginEvent(UserLoginArgs event) {
        if (!isEnabled()) {
            return;
        }

        AdjustEvent adjustEvent = getBaseEvent("4gbapy");
        Adjust.trackEvent(adjustEvent);
    }

    @Subscribe
    public void onLogout(UserScreenInfo event) {
        if (!isEnabled()) {
            return;
        }

        AdjustEvent adjustEvent = getBaseEvent("17r22o");
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Main purchase event. It sets revenue from the cart amount in AdjustConfig's currency, a
     * transaction id for positive order ids, payment method, products, voucher, a new-customer
     * flag and the fb partner parameters. The vendor name is added only when it is non-empty.
     */
    @Subscribe
    public void onOrderSentEvent(OrderStatisticsEvent event) {
        if (!isEnabled()) {
            return;
        }

        if (event.getCartMapModel() == null) {
            return;
        }

        final CartMapModel cartMapModel = event.getCartMapModel();

        AdjustEvent adjustEvent = getBaseEvent("x1f438");
        if (cartMapModel.getShop() != null) {
            addEventParameter(adjustEvent, KEY_VENDOR_ID, String.valueOf(cartMapModel.getShop().getId()));
            if (!TextUtils.isEmpty(cartMapModel.getShop().getName())) {
                addEventParameter(adjustEvent, KEY_VENDOR_NAME, cartMapModel.getShop().getName());
            }
        }

        if (cartMapModel.getCoupons() != null) {
            addCouponInfo(adjustEvent, new CouponPayload(
                    cartMapModel.getCoupons(),
                    cartMapModel.getTotalDiscount()
            ));
        }

        addCartInfo(adjustEvent, cartMapModel);

        // With no shop the vendor id is passed as null, so the content id becomes "zip_" or an
        // empty string; see getFbContentId.
        Address selectedAddress = CartManager.getInstance().getSelectedAddress();
        addFbInfo(adjustEvent,
                getFbContentId(
                        FB_CONTENT_TYPE_ZIP_VENDOR,
                        selectedAddress,
                        cartMapModel.getShop() != null ? String.valueOf(cartMapModel.getShop().getId()) : null),
                "product", "EUR");

        adjustEvent.setRevenue(cartMapModel.getAmount(), AppConfig.ADJUST_CURRENCY);
        if (event.getOrderId() > 0) {
            addEventCallbackParameter(adjustEvent, KEY_TRANSACTION_ID, String.valueOf(event.getOrderId()));
        }

        // The count is read after this order was sent, so a total of 1 still counts as new.
        // Examples: totalOrders 1 gives "true", 2 gives "false", and missing statistics give
        // "false".
        boolean newCustomer = (event.getUserStatistics() != null
                               && event.getUserStatistics().getTotalOrders() <= 1);
        addEventParameter(adjustEvent, KEY_NEW_CUSTOMER, String.valueOf(newCustomer));

        if (event.getCartMapModel().getShop() != null
                && event.getCartMapModel().getCartProductsData() != null
                && event.getCartMapModel().getCartProductsData().getCartProducts() != null) {
            addFbVendorAndProductInfo(adjustEvent,
                    String.valueOf(event.getCartMapModel().getShop().getId()),
                    event.getCartMapModel().getCartProductsData().getCartProducts());
        }

        Adjust.trackEvent(adjustEvent);
    }

    @Subscribe
    public void onRegisterEvent(UserStatisticsHolder event) {
        if (!isEnabled()) {
            return;
        }

        AdjustEvent adjustEvent = getBaseEvent("z3vhwh");
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Same vendor and product parameters as add-to-cart, but without the fb partner parameters.
     */
    @Subscribe
    public void onRemoveFromCart(CartProductShopData event) {
        if (!isEnabled()) {
            return;
        }

        AdjustEvent adjustEvent = getBaseEvent("ri9kon");
        addRestaurantInfoLean(adjustEvent, CartManager.getInstance().getViewingShop().getInfo());
        addCartProductInfo(adjustEvent, event.getCartProduct());
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Skipped when the restaurant list is null. Only the "basic_cuisine" entry of the
     * multi-filters is reported, as the category. The content id gets no vendor, so it is "zip_",
     * a bare "" when the zip is empty, or "" when no address is selected.
     */
    @Subscribe
    public void onRestaurantListLoadedEvent(RestaurantFilterState event) {
        List<Restaurant> restaurants = event.getRestaurants();
        if (!isEnabled() || restaurants == null) {
            return;
        }

        AdjustEvent adjustEvent = getBaseEvent("qqhbwd");
        Map<String, List<String>> multiFilters = event.getSelectedMultiFilters();
        addRestaurantsInfo(adjustEvent,
                restaurants,
                event.getSelectedFilters(),
                multiFilters != null? multiFilters.get("basic_cuisine") : null,
                event.getSort());
        addFbInfo(adjustEvent,
                getFbContentId(FB_CONTENT_TYPE_ZIP_VENDOR,
                        CartManager.getInstance().getSelectedAddress(),
                        null),
                "product",
                "USD");
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Sends the full vendor info, cuisines and payment methods. It also sends a "zip_vendor"
     * content id and fb_content as a single JSON object rather than the array used for carts.
     */
    @Subscribe
    public void onRestaurantLoadedEvent(ShopMenuData event) {
        ShopMenuModel shop = event.getShop();
        if (!isEnabled() || shop == null) {
            return;
        }

        AdjustEvent adjustEvent = getBaseEvent("llayfv");
        addRestaurantInfo(adjustEvent, shop.getInfo());
        addRestaurantCuisineInfo(adjustEvent, shop.getInfo().getCategories());
        addRestaurantPaymentMethodInfo(adjustEvent, shop.getInfo().getPaymentMethods());
        addFbInfo(adjustEvent,
                getFbContentId(FB_CONTENT_TYPE_ZIP_VENDOR,
                        CartManager.getInstance().getSelectedAddress(),
                        String.valueOf(shop.getInfo().getId())),
                "product",
                "USD");
        addFbVendorDetailsInfo(adjustEvent, String.valueOf(event.getShop().getInfo().getId()));
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Synchronized so concurrent calls cannot interleave. initVariables runs before
     * Adjust.onCreate and before EventBus registration, so the static device fields are set before
     * any handler can fire. The environment is always production. setSendInBackground lets the SDK
     * send while the app is in the background, and the listener receives attribution changes.
     */
    public static synchronized void init(
            Context context,
            String appToken,
            final OnAttributionChangedListener listener) {

        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(context, appToken, environment);
        config.setSendInBackground(true);
        config.setOnAttributionChangedListener(listener);

        initVariables(context);

        Adjust.onCreate(config);

        sInstance = new AdjustTracker();
        org.greenrobot.eventbus.EventBus.getDefault().register(sInstance);
    }

    /**
     * With no selected address nothing is added. City and area are added whenever an address
     * exists, even if empty, but the zip is added only when non-empty.
     */
    private void addAddressInfo(AdjustEvent adjustEvent) {
        Address address = CartManager.getInstance().getSelectedAddress();
        if (address == null) {
            return;
        }

        addEventParameter(adjustEvent, KEY_CITY, address.getCity());
        addEventParameter(adjustEvent, KEY_AREA, address.getArea());
        if (!TextUtils.isEmpty(address.getZip())) {
            addEventParameter(adjustEvent, KEY_ZIPCODE, address.getZip());
        }
    }

    private void addAppInfo(AdjustEvent adjustEvent) {
        addEventParameter(adjustEvent, KEY_APP_VERSION, mAppVersion);
    }

    /**
     * Maps the cart's payment enum to a label; any value not listed, null included, keeps the
     * initial "Cash". Example: PIRAEUS_CREDIT_CARD gives "Card" and PAYPAL_VAULT gives "PayPal".
     * Products are taken from the merged products-and-offers list.
     */
    private void addCartInfo(AdjustEvent adjustEvent, CartMapModel cartMapModel) {
        if (cartMapModel == null) {
            return;
        }

        String paymentMethod = "Cash";
        if (cartMapModel.getPaymentMethod() == Cart.PaymentMethod.CASH) {
            paymentMethod = "Cash";
        } else if (cartMapModel.getPaymentMethod() == Cart.PaymentMethod.CREDIT_CARD
            || cartMapModel.getPaymentMethod() == Cart.PaymentMethod.PIRAEUS_CREDIT_CARD) {
            paymentMethod = "Card";
        } else if (cartMapModel.getPaymentMethod() == Cart.PaymentMethod.PAYPAL
                || cartMapModel.getPaymentMethod() == Cart.PaymentMethod.PAYPAL_VAULT) {
            paymentMethod = "PayPal";
        }

        addEventParameter(adjustEvent, KEY_PAYMENT_METHOD, paymentMethod);
        if (cartMapModel.getCartProductsData() != null) {
            addCartProductsInfo(adjustEvent, cartMapModel.getCartProductsData().getMergedProductsAndOffers());
        }
    }

    /**
     * Adds the product id and price as strings; a null product adds nothing.
     */
    private void addCartProductInfo(AdjustEvent adjustEvent, CartProduct cartProduct) {
        if (cartProduct == null) {
            return;
        }

        addEventParameter(adjustEvent, KEY_PRODUCT_ID, String.valueOf(cartProduct.getProductId()));
        addEventParameter(adjustEvent, KEY_PRICE, String.valueOf(cartProduct.getPrice()));
    }

    /**
     * A null list is treated as empty and yields "[]", which is non-empty text and is still added.
     * Observable.from over a list with no scheduler runs synchronously on the calling thread, so
     * the parameter is in place before the caller calls trackEvent. Serialization errors go to
     * Timber and the parameter is skipped.
     */
    private void addCartProductsInfo(AdjustEvent adjustEvent, List<CartProduct> cartProducts) {
        if (cartProducts == null) {
            cartProducts = new ArrayList<>();
        }

        rx.Observable.from(cartProducts)
                .map(CartProductPayload::new)
                .toList()
                .map(list -> new Gson().toJson(list))
                .subscribe(result -> {
                    if (!TextUtils.isEmpty(result)) {
                        addEventParameter(adjustEvent, KEY_PRODUCTS, result);
                    }
                }, timber.log.Timber::e);
    }

    private void addCouponInfo(AdjustEvent adjustEvent, CouponPayload couponPayload) {
        if (couponPayload == null) {
            return;
        }

        addEventParameter(adjustEvent, KEY_VOUCHER, new Gson().toJson(couponPayload));
    }

    /**
     * The display size is the height-to-width ratio computed in initVariables, not a physical
     * size.
     */
    private void addDeviceInfo(AdjustEvent adjustEvent) {
        addEventParameter(adjustEvent, KEY_DISPLAY_SIZE, mDisplaySize);
        addEventParameter(adjustEvent, KEY_DEVICE_MANUFACTURER, Build.MANUFACTURER);
        addEventParameter(adjustEvent, KEY_DEVICE_MODEL, Build.MODEL);
        addEventParameter(adjustEvent, KEY_DEVICE, mDeviceType);
    }

    /**
     * Partner parameters only; these fb keys are not sent as callback parameters.
     */
    private void addFbInfo(
            AdjustEvent adjustEvent,
            String contentId,
            String contentType,
            String currency) {

        adjustEvent.addPartnerParameter(KEY_FB_CONTENT_ID, contentId);
        adjustEvent.addPartnerParameter(KEY_FB_CONTENT_TYPE, contentType);
        adjustEvent.addPartnerParameter(KEY_FB_CURRENCY, currency);
    }

    /**
     * Examples for FB_CONTENT_TYPE_ZIP_VENDOR: no address gives ""; zip "10431" with vendor "42"
     * gives "10431_42"; an empty zip with vendor "42" gives "42"; zip "10431" with a null vendor
     * gives "10431_". Any other type gives "".
     */
    private static String getFbContentId(
            int type,
            Address address,
            String vendorId) {

        StringBuilder keyBuilder = new StringBuilder();
        if (type == FB_CONTENT_TYPE_ZIP_VENDOR) {
            if (address == null) {
                return keyBuilder.toString();
            }

            if (!TextUtils.isEmpty(address.getZip())) {
                keyBuilder.append(address.getZip());
                keyBuilder.append("_");
            }

            if (vendorId == null) {
                return keyBuilder.toString();
            }

            keyBuilder.append(vendorId);
        }

        return keyBuilder.toString();
    }

    /**
     * Builds the fb_content list with the vendor first at quantity 1, then one entry per product
     * with its quantity. Example: vendor "42" and one product "p9" with quantity 2 give
     * [{"id":"42","quantity":1},{"id":"p9","quantity":2}]. The product list must not be null.
     */
    private void addFbVendorAndProductInfo(
            AdjustEvent adjustEvent,
            String vendorId,
            List<CartProduct> cartProducts) {

        List<VendorQuantity> vendorQuantities = new ArrayList<>();
        vendorQuantities.add(new VendorQuantity(vendorId, 1));

        for (CartProduct cartProduct : cartProducts) {
            vendorQuantities.add(
                    new VendorQuantity(cartProduct.getProductId(), cartProduct.getQuantity()));
        }

        adjustEvent.addPartnerParameter(KEY_FB_CONTENT, new Gson().toJson(vendorQuantities));
    }

    /**
     * Single-object form of fb_content, with the vendor at quantity 1.
     */
    private void addFbVendorDetailsInfo(AdjustEvent adjustEvent, String vendorId) {
        VendorQuantity vendorQuantity = new VendorQuantity(vendorId, 1);
        adjustEvent.addPartnerParameter(KEY_FB_CONTENT, new Gson().toJson(vendorQuantity));
    }

    /**
     * Quotes each name by plain concatenation and joins them, so ["Pizza","Sushi"] becomes
     * ["Pizza", "Sushi"] and an empty list becomes "[]". A null list adds nothing.
     */
    private void addRestaurantCuisineInfo(AdjustEvent adjustEvent, List<String> cuisine_types) {
        if (cuisine_types == null) {
            return;
        }

        rx.Observable.from(cuisine_types)
                .map(s -> "\"" + s + "\"")
                .toList()
                .map(list -> "[" + TextUtils.join(", ", list) + "]")
                .subscribe(result -> {
                    addEventParameter(adjustEvent, KEY_CUISINE_NAMES, result);
                }, timber.log.Timber::e);
    }

    /**
     * Full vendor parameters, including the average rating and review count as strings; the name
     * is added only when non-empty.
     */
    private void addRestaurantInfo(AdjustEvent adjustEvent, ShopInfoModel vendor) {
        if (vendor == null) {
            return;
        }

        addEventParameter(adjustEvent, KEY_VENDOR_ID, String.valueOf(vendor.getId()));
        if (!TextUtils.isEmpty(vendor.getTitle())) {
            addEventParameter(adjustEvent, KEY_VENDOR_NAME, vendor.getTitle());
        }

        addEventParameter(adjustEvent, KEY_AVG_VENDOR_RATING, String.valueOf(vendor.getRatings().getAverage()));
        addEventParameter(adjustEvent, KEY_VENDOR_REVIEWS, String.valueOf(vendor.getRatings().getTotal()));
    }

    /**
     * Id and name only, with no ratings; the title is added even when empty.
     */
    private void addRestaurantInfoLean(AdjustEvent adjustEvent, ShopInfoModel vendor) {
        if (vendor == null) {
            return;
        }

        addEventParameter(adjustEvent, KEY_VENDOR_ID, String.valueOf(vendor.getId()));
        addEventParameter(adjustEvent, KEY_VENDOR_NAME, vendor.getTitle());
    }

    private void addRestaurantInfoLean(AdjustEvent adjustEvent, ShopMapModel vendor) {
        if (vendor == null) {
            return;
        }

        addEventParameter(adjustEvent, KEY_VENDOR_ID, String.valueOf(vendor.getId()));
        addEventParameter(adjustEvent, KEY_VENDOR_NAME, vendor.getName());
    }

    /**
     * A credit-card flag adds both "Credit" and "Paypal". Example: cash and card enabled give
     * ["Cash", "Credit", "Paypal"]; both flags false give "[]".
     */
    private void addRestaurantPaymentMethodInfo(AdjustEvent adjustEvent, PaymentMethodsInfo paymentMethods) {
        if (paymentMethods == null) {
            return;
        }

        List<String> methods = new ArrayList<>();
        if (paymentMethods.getCash()) {
            methods.add("\"Cash\"");
        }

        if (paymentMethods.getCreditCard()) {
            methods.add("\"Credit\"");
            methods.add("\"Paypal\"");
        }

        addEventParameter(adjustEvent, KEY_PAYMENT_METHODS, "[" + TextUtils.join(", ", methods) + "]");
    }

    /**
     * Vendor ids and names are always added, as "[]" when no restaurants are given. The filter
     * parameter lists only keys mapped to true, so {"open":true,"promo":false} gives ["open"]; it
     * is added only when the map is non-null. Categories are added when non-null, and sorting only
     * when non-empty.
     */
    private void addRestaurantsInfo(
            AdjustEvent adjustEvent,
            List<Restaurant> restaurants,
            Map<String, Boolean> filters,
            List<String> categories,
            String sorting) {

        JsonArray ids = new JsonArray();
        JsonArray names = new JsonArray();
        if (restaurants != null) {
            // Only the first three vendors are reported
            rx.Observable.from(restaurants)
                    .take(3)
                    .subscribe(restaurant -> {
                        ids.add(restaurant.getId());
                        names.add(restaurant.getTitle());
                    }, timber.log.Timber::e);
        }

        addEventParameter(adjustEvent, KEY_VENDOR_IDS, ids.toString());
        addEventParameter(adjustEvent, KEY_VENDOR_NAMES, names.toString());

        if (filters != null) {
            JsonArray filterNames = new JsonArray();
            // Errors inside these pipelines go to Timber.e and the parameter is still added with
            // whatever was collected before the error.
            rx.Observable.from(filters.entrySet())
                    .filter(Map.Entry::getValue)
                    .map(Map.Entry::getKey)
                    .subscribe((rx.functions.Action1<String>) filterNames::add, (rx.functions.Action1<Throwable>) timber.log.Timber::e);
            addEventParameter(adjustEvent, KEY_FILTER, filterNames.toString());
        }

        if (categories != null) {
            JsonArray categoriesString = new JsonArray();
            rx.Observable.from(categories)
                    .subscribe((rx.functions.Action1<String>) categoriesString::add, (rx.functions.Action1<Throwable>) timber.log.Timber::e);
            addEventParameter(adjustEvent, KEY_CATEGORY, categoriesString.toString());
        }

        if (!TextUtils.isEmpty(sorting)) {
            addEventParameter(adjustEvent, KEY_SORTING, sorting);
        }
    }

    /**
     * Every event gets device, app-version and address parameters in this order before any
     * event-specific ones.
     */
    private AdjustEvent getBaseEvent(String eventToken) {
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        addDeviceInfo(adjustEvent);
        addAppInfo(adjustEvent);
        addAddressInfo(adjustEvent);

        return adjustEvent;
    }

    /**
     * Callback-only variant, used for the transaction id so that it is not passed on as a partner
     * parameter.
     */
    private void addEventCallbackParameter(AdjustEvent adjustEvent, String key, String value) {
        adjustEvent.addCallbackParameter(key, value);
    }

    /**
     * Sends each value both as a callback parameter and as a partner parameter under the same key.
     */
    private void addEventParameter(AdjustEvent adjustEvent, String key, String value) {
        adjustEvent.addCallbackParameter(key, value);
        adjustEvent.addPartnerParameter(key, value);
    }

    /**
     * The tablet flag comes from the is_tablet boolean resource. The ratio is formatted with two
     * decimals in the default locale; for example, 2400/1080 gives "2.22", or "2,22" in a locale
     * that uses a comma. The version reads as "versionName (versionCode)", such as "3.1.0 (310)",
     * and stays "" if the package lookup fails.
     */
    private static void initVariables(Context context) {
        Resources resources = context.getResources();
        if (resources.getBoolean(R.bool.is_tablet)) {
            mDeviceType = "Tablet";
        } else {
            mDeviceType = "Phone";
        }

        DisplayMetrics metrics = resources.getDisplayMetrics();
        mDisplaySize = String.format("%.2f", (float)metrics.heightPixels / (float)metrics.widthPixels);

        PackageManager manager = context.getPackageManager();
        mAppVersion = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            if (info != null) {
                mAppVersion = info.versionName + " (" + info.versionCode + ")";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns true, so every gate that depends on it passes.
     */
    private boolean isEnabled() {
        return true;
    }
}
