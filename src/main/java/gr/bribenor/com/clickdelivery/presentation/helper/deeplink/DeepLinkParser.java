/*
 * Builds app deep-link URIs and turns incoming URIs into a DeepLinkAction that names a screen and
 * carries its parameters. parseUri posts the raw URI on EventBus, strips one trailing slash, and
 * then branches on host. For the app host it reconciles the link's country with AppSettings
 * through CountryManager and matches the path exactly against fixed constants, checking the
 * parameters each screen needs. For hosts ending in the web host it returns a UDL action with the
 * path and query. Anything unmatched yields the shared DEFAULT_ACTION, which opens the home
 * screen.
 */
package gr.bribenor.com.clickdelivery.presentation.helper.deeplink;

import android.net.Uri;
import android.text.TextUtils;

import gr.bribenor.com.clickdelivery.AppConfig;
import gr.bribenor.com.clickdelivery.Country;
import gr.bribenor.com.clickdelivery.binding.ActivityComponent;
import gr.bribenor.com.clickdelivery.cart.CountryManager;
import gr.bribenor.com.clickdelivery.events.DeepLinkData;
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings;

import org.greenrobot.eventbus.EventBus;

public class DeepLinkParser extends ActivityComponent {

    /**
     * Passes 0, so the result carries no addressId parameter.
     */
    public static Uri buildRestaurantListUri() {
        return buildRestaurantListUri(0);
    }

    public static Uri buildUserLoginUri() {
        return new Uri.Builder()
                .scheme(AppConfig.DL_SCHEME_APP)
                .authority("app.delivery.example")
                .path(PATH_USER_LOGIN)
                .build();
    }

    public static Uri buildUserOrdersUri() {
        return new Uri.Builder()
                .scheme(AppConfig.DL_SCHEME_APP)
                .authority("app.delivery.example")
                .path(PATH_USER_ORDERS)
                .build();
    }

    /**
     * The address id is added only when positive. For example, 42 gives /restaurants?addressId=42,
     * while 0 or a negative value leaves the query empty.
     */
    public static Uri buildRestaurantListUri(long addressId) {
        final Uri.Builder builder = new Uri.Builder()
                .scheme(AppConfig.DL_SCHEME_APP)
                .authority("app.delivery.example")
                .path(PATH_RESTAURANT_LIST);

        if (addressId > 0) {
            builder.appendQueryParameter(QUERY_PARAM_ADDRESS_ID, String.valueOf(addressId));
        }
        return builder.build();
    }

    /**
     * Returns null when the URI or parameter is missing, and also when the value does not parse as
     * a long. For example, "abc" or "99999999999999999999" both give null.
     */
    private static Long parseLong(Uri uri, String queryParam) {
        Long val = null;

        if (uri == null || uri.getQueryParameter(queryParam) == null)
            return null;

        try {
            val = Long.parseLong(uri.getQueryParameter(queryParam));
        } catch (NumberFormatException nfe) {
        }

        return val;
    }

    /**
     * An app-host URI passes if no country is stored yet, or if it is a tracking link with an id,
     * or if its country matches the stored one. It then needs an exact path match with the
     * required parameters. A failed guard falls through the chain to DEFAULT_ACTION.
     */
    public static DeepLinkAction parseUri(Uri uri) {
        if (uri == null) {
            return DEFAULT_ACTION;
        }

        // Posted before any validation, so subscribers see every non-null URI, including ones that
        // end on the home screen.
        EventBus.getDefault().post(new DeepLinkData(uri));

        String path = uri.getPath();

        // Ignore any trailing slash
        if (path != null && (path.endsWith("/") || path.endsWith("\\"))) {
            // Only one trailing separator is removed, and lowercasing happens only in this branch.
            // "/User/Login/" becomes "/user/login" and matches, but "/User/Login" keeps its case
            // and matches nothing. "/" becomes "" and goes home below.
            path = path.substring(0, path.length() - 1).toLowerCase();
        }

        if (TextUtils.isEmpty(path)) {
            return DEFAULT_ACTION;
        }

        String host = uri.getHost();
        // Exact host match; subdomains of this host fall through to the web-host check.
        if ("app.delivery.example".equals(host)) {
            Long id = parseLong(uri, QUERY_PARAM_ID);
            final String countryStr = uri.getQueryParameter(QUERY_PARAM_COUNTRY);
            final Country country = Country.Companion.getCountryByAbbreviation(countryStr);

            // process country override
            if (!AppSettings.getInstance().hasStoredCountry()) {
                // apply country
                CountryManager.Companion.getInstance().updateCountry(country);
            } else if (!(AppSettings.getInstance().getCountry() == country)) {
                // Tracking links with an id open despite the country mismatch; every other path
                // goes to the home screen.
                if (PATH_USER_ORDER_TRACKING.equals(path) && id != null) {
                    // ignore country mismatch
                } else {
                    // known country mismatch
                    return DEFAULT_ACTION;
                }
            }

            // Shared parameters are read once for all branches; each absent one is null.
            String slug = uri.getQueryParameter(QUERY_PARAM_SLUG);
            String chainSlug = uri.getQueryParameter(QUERY_PARAM_CHAIN_SLUG);
            Long addressId = parseLong(uri, QUERY_PARAM_ADDRESS_ID);
            String email = uri.getQueryParameter(QUERY_PARAM_EMAIL);
            String key = uri.getQueryParameter(QUERY_PARAM_KEY);
            String mode = uri.getQueryParameter(QUERY_PARAM_MODE);

            if (PATH_RESTAURANT_LIST.equals(path)) {
                String filters = uri.getQueryParameter(QUERY_PARAM_FILTERS);
                return new DeepLinkAction(DeepLinkAction.Screen.RESTAURANT_LIST_SCREEN)
                        .setAddressId(addressId)
                        .setSlug(slug)
                        .setFilters(filters);
            } else if (PATH_RESTAURANT.equals(path) && (id != null || slug != null || chainSlug != null)) {
                return new DeepLinkAction(DeepLinkAction.Screen.RESTAURANT_SCREEN)
                        .setAddressId(addressId)
                        .setId(id)
                        .setSlug(slug != null ? slug : chainSlug)
                        .setChainModel(slug == null && chainSlug != null);
            } else if (PATH_SHOP_PRODUCT.equals(path)) {
                Long shopId = parseLong(uri, QUERY_PARAM_SHOP_ID);
                String productId = uri.getQueryParameter(QUERY_PARAM_PRODUCT_ID);
                String shopSlug = uri.getQueryParameter(QUERY_PARAM_SHOP_SLUG);
                return new DeepLinkAction(DeepLinkAction.Screen.RESTAURANT_SCREEN)
                        .setId(shopId)
                        .setSlug(shopSlug)
                        .setMenuItemCode(productId);
            } else if (PATH_REGIONS.equals(path)) {
                return new DeepLinkAction(DeepLinkAction.Screen.REGIONS_SCREEN);
            } else if (PATH_CUISINE.equals(path) && slug != null) {
                String filters = uri.getQueryParameter(QUERY_PARAM_FILTERS);
                return new DeepLinkAction(DeepLinkAction.Screen.CUISINE_SCREEN)
                        .setSlug(slug)
                        .setFilters(filters);
            } else if (PATH_USER_ADDRESSES.equals(path)) {
                return new DeepLinkAction(DeepLinkAction.Screen.USER_ADDRESSES_SCREEN);
            } else if (PATH_USER_ORDERS.equals(path)) {
                return new DeepLinkAction(DeepLinkAction.Screen.USER_ORDERS_SCREEN)
                        .setMode(mode);
            } else if (PATH_USER_ORDER.equals(path) && id != null) {
                return new DeepLinkAction(DeepLinkAction.Screen.USER_ORDER_SCREEN)
                        .setId(id);
            } else if (PATH_USER_ORDER_TRACKING.equals(path) && id != null) {
                return new DeepLinkAction(DeepLinkAction.Screen.USER_ORDER_TRACKING_SCREEN)
                        .setId(id);
            } else if (PATH_USER_ORDER_RATING.equals(path) && id != null) {
                return new DeepLinkAction(DeepLinkAction.Screen.USER_ORDER_RATING_SCREEN)
                        .setId(id);
            } else if (PATH_USER_ACCOUNT.equals(path)) {
                return new DeepLinkAction(DeepLinkAction.Screen.USER_ACCOUNT_SCREEN);
            } else if (PATH_USER_LOGIN.equals(path)) {
                return new DeepLinkAction(DeepLinkAction.Screen.USER_LOGIN_SCREEN);
            } else if (PATH_USER_PASSWORD_RESET.equals(path) && !TextUtils.isEmpty(email) && !TextUtils.isEmpty(key)) {
                return new DeepLinkAction(DeepLinkAction.Screen.USER_PASSWORD_RESET_SCREEN)
                        .setEmail(email)
                        .setKey(key);
            } else if (PATH_USER_RATINGS.equals(path)) {
                return new DeepLinkAction(DeepLinkAction.Screen.USER_RATINGS_SCREEN);
            } else if (PATH_USER_FAVOURITES.equals(path)) {
                return new DeepLinkAction(DeepLinkAction.Screen.USER_FAVOURITES_SCREEN);
            } else if (PATH_CHECKOUT.equals(path) && id != null) {
                return new DeepLinkAction(DeepLinkAction.Screen.CHECKOUT)
                        .setAddressId(addressId)
                        .setId(id);
            } else if (PATH_USER_MAGIC_LINK.equals(path) && !TextUtils.isEmpty(key)) {
                return new DeepLinkAction(DeepLinkAction.Screen.USER_MAGIC_LINK)
                        .setKey(key);
            }
        } else if (host != null && host.endsWith(AppConfig.DL_HOST_WEB)) {
            // The query is appended after the normalised path. For example, path "/offers" with
            // query "a=1" gives "/offers?a=1".
            if (!TextUtils.isEmpty(uri.getQuery())) {
                path += "?" + uri.getQuery();
            }
            return new DeepLinkAction(DeepLinkAction.Screen.UDL)
                    .setPath(path);
        }

        return DEFAULT_ACTION;
    }

    /**
     * Dedicated paths
     */

    private static final String PATH_CHECKOUT = "/checkout";
    private static final String PATH_CUISINE = "/cuisine";
    private static final String PATH_REGIONS = "/regions";
    private static final String PATH_RESTAURANT = "/restaurants/view";
    private static final String PATH_RESTAURANT_LIST = "/restaurants";
    private static final String PATH_SHOP_PRODUCT = "/shops/product";
    private static final String PATH_USER_ADDRESSES = "/user/addresses";
    private static final String PATH_USER_FAVOURITES = "/user/favorites";
    private static final String PATH_USER_LOGIN = "/user/login";
    private static final String PATH_USER_MAGIC_LINK = "/user/magic_link";
    private static final String PATH_USER_ORDER = "/user/orders/view";
    private static final String PATH_USER_ORDER_RATING = "/user/orders/rating";
    private static final String PATH_USER_ORDER_TRACKING = "/user/orders/tracking";
    private static final String PATH_USER_ORDERS = "/user/orders";
    private static final String PATH_USER_ACCOUNT = "/user/account";
    private static final String PATH_USER_PASSWORD_RESET = "/user/password_reset";
    private static final String PATH_USER_RATINGS = "/user/ratings";

    /**
     * query params
     */
    private static final String QUERY_PARAM_ADDRESS_ID = "addressId";
    private static final String QUERY_PARAM_EMAIL = "email";
    private static final String QUERY_PARAM_FILTERS = "filters";
    private static final String QUERY_PARAM_ID = "id";
    private static final String QUERY_PARAM_MODE = "mode";
    private static final String QUERY_PARAM_KEY = "key";
    private static final String QUERY_PARAM_CHAIN_SLUG = "chain";
    private static final String QUERY_PARAM_SLUG = "slug";
    private static final String QUERY_PARAM_COUNTRY = "country";
    private static final String QUERY_PARAM_SHOP_ID = "shop_id";
    private static final String QUERY_PARAM_PRODUCT_ID = "product_id";
    private static final String QUERY_PARAM_SHOP_SLUG = "shop_slug";

    /**
     * Every fallback returns this one instance. DeepLinkAction is mutable, so calling a setter on
     * it changes what every later fallback returns.
     */
    public static final DeepLinkAction DEFAULT_ACTION = new DeepLinkAction(DeepLinkAction.Screen.HOME_SCREEN);

    /**
     * Mutable result of parseUri; setters return this so the parser can chain them, and fields a
     * screen does not use stay null.
     */
    public static class DeepLinkAction {
        public enum Screen {
            UDL,
            UNKNOWN,
            USER_MAGIC_LINK,
            HOME_SCREEN,
            RESTAURANT_SCREEN,
            RESTAURANT_LIST_SCREEN,
            REGIONS_SCREEN,
            USER_ADDRESSES_SCREEN,
            USER_ORDERS_SCREEN,
            USER_ORDER_SCREEN,
            USER_ORDER_TRACKING_SCREEN,
            USER_ORDER_RATING_SCREEN,
            USER_ACCOUNT_SCREEN,
            USER_LOGIN_SCREEN,
            USER_PASSWORD_RESET_SCREEN,
            USER_RATINGS_SCREEN,
            USER_FAVOURITES_SCREEN,
            CUISINE_SCREEN,
            CHECKOUT,
        }

        private Long mAddressId;
        private String mEmail;
        private String mFilters;
        private Long mId;
        private String mKey;
        /**
         * False unless a restaurant link carried only a chain slug.
         */
        private boolean mIsChainModel = false;
        private String mMode;
        private String mSlug;
        private Screen mScreen;
        private String mPath;
        /**
         * Set only for shop product links, from product_id.
         */
        private String menuItemCode;

        public DeepLinkAction(Screen deepLinkScreen) {
            mScreen = deepLinkScreen;
        }

        public Long getAddressId() {
            return mAddressId;
        }

        public String getEmail() {
            return mEmail;
        }

        public String getFilters() {
            return mFilters;
        }

        public Long getId() {
            return mId;
        }

        public String getKey() {
            return mKey;
        }

        public String getMenuItemCode() {
            return menuItemCode;
        }

        public String getMode() {
            return mMode;
        }

        public String getPath() {
            return mPath;
        }

        public Screen getScreen() {
            return mScreen;
        }

        public String getSlug() {
            return mSlug;
        }

        /**
         * A missing, zero or negative address id counts as absent, although getAddressId still
         * returns it.
         */
        public boolean hasAddressId() {
            return mAddressId != null && mAddressId > 0L;
        }

        public boolean hasEmail() {
            return !TextUtils.isEmpty(mEmail);
        }

        public boolean hasFilters() {
            return !TextUtils.isEmpty(mFilters);
        }

        /**
         * Like hasAddressId, only a positive id counts.
         */
        public boolean hasId() {
            return mId != null && mId > 0;
        }

        public boolean hasKey() {
            return !TextUtils.isEmpty(mKey);
        }

        public boolean hasPath() {
            return !TextUtils.isEmpty(mPath);
        }

        public boolean hasSlug() {
            return !TextUtils.isEmpty(mSlug);
        }

        /**
         * Boxes the primitive field, so the result is never null.
         */
        public Boolean isChainModel() {
            return mIsChainModel;
        }

        public DeepLinkAction setAddressId(Long addressId) {
            mAddressId = addressId;
            return this;
        }

        public DeepLinkAction setChainModel(boolean isChainModel) {
            mIsChainModel = isChainModel;
            return this;
        }

        public DeepLinkAction setEmail(String email) {
            mEmail = email;
            return this;
        }

        public DeepLinkAction setFilters(String filters) {
            mFilters = filters;
            return this;
        }

        public DeepLinkAction setId(Long id) {
            mId = id;
            return this;
        }

        public DeepLinkAction setKey(String key) {
            mKey = key;
            return this;
        }

        public DeepLinkAction setMenuItemCode(String menuItemCode) {
            this.menuItemCode = menuItemCode;
            return this;
        }

        public DeepLinkAction setMode(String mode) {
            mMode = mode;
            return this;
        }

        public DeepLinkAction setPath(String path) {
            mPath = path;

            return this;
        }

        public DeepLinkAction setSlug(String slug) {
            mSlug = slug;
            return this;
        }
    }
}
