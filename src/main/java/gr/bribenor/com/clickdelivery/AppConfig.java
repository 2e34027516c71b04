/*
 * Holds the app's fixed settings: feature flags, server and page URLs, analytics keys and values
 * that depend on the country. The country-dependent values come from GET_ methods that switch on
 * the country held by AppSettings. Several public fields (API endpoint, call center numbers, map
 * center, currency, languages) call those methods once during class initialization, so they keep
 * the country that was set when AppConfig was first used. Calling a GET_ method again reads the
 * current country. Static fields initialize top to bottom, so a field whose initializer is not a
 * compile-time constant must be declared above every field that reads it, as with the map center
 * points.
 */
package gr.bribenor.com.clickdelivery;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.data.model.StaticPage;
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.norvevik.g.maps.model.LatLng;

/**
 * All members are static, and the class is final so it cannot be subclassed.
 */
public final class AppConfig {

    // CRASHLYTICS
    public static final boolean CRASHLYTICS_ENABLED = true;

    /**
     * Resolved once when AppConfig loads, from the country AppSettings holds at that moment and
     * any api.endpoint system property. The endpoint strings it picks from are compile-time
     * constants, so being declared further down does not leave them null here.
     */
    public static final String API_ENDPOINT = GET_BASE_API_ENDPOINT(AppSettings.getInstance().getCountry());

    /**
     * Production base URLs, one per supported country, chosen by GET_BASE_API_ENDPOINT.
     */
    private static final String API_ENDPOINT_SERBIA = "https://api-rs.shop.example/api/v1/";
    private static final String API_ENDPOINT_BOSNIA = "https://api-ba.shop.example/api/v1/";
    private static final String API_ENDPOINT_MONTENEGRO = "https://api-me.shop.example/api/v1/";

    private static final String API_ENDPOINT_SERBIA_STG = "https://apistg-rs.shop.example/api/v1/";
    private static final String API_ENDPOINT_BOSNIA_STG = "https://apistg-ba.shop.example/api/v1/";
    private static final String API_ENDPOINT_MONTENEGRO_STG = "https://apistg-me.shop.example/api/v1/";

    /**
     * Starts from the Serbia URL, so any Country value without a case still gets an endpoint; a
     * null country throws NullPointerException at the switch. Example: BOSNIA selects
     * API_ENDPOINT_BOSNIA, but whenever the api.endpoint system property is set, its value is
     * returned instead, whatever the country.
     */
    public static String GET_BASE_API_ENDPOINT(Country country) {
        String value = API_ENDPOINT_SERBIA;
        switch (country) {
            case SERBIA: {
                value = API_ENDPOINT_SERBIA;
                break;
            }
            case BOSNIA: {
                value = API_ENDPOINT_BOSNIA;
                break;
            }
            case MONTENEGRO: {
                value = API_ENDPOINT_MONTENEGRO;
                break;
            }
        }
        // The setting "api.endpoint" (a system property) points the app at another server, such as the stand-in.
        return System.getProperty("api.endpoint", value);
    }

    public static final String CORE_ENDPOINT = "https://www.shop.example/";

    public static final String PREFS_NAME = "donesi_shared_preferences";

    public static final boolean SUPPORT_COUNTRY_SELECTION = true;

    // CART - ALLERGY INFORMATION
    public static final boolean FOOD_ALLERGY_INFORMATION = false;

    // CART - SHOW DELIVERY TOOLTIP
    public static final boolean SHOW_DELIVERY_TOOLTIP = false;

    // CART - SHOW VAT INCLUDED LABELS IN MODIFIER LIST ITEMS
    // CART - SHOW VAT INCLUDED LABEL IN UNIT PRICE
    public static final boolean VAT_INCLUDED_INFORMATION = false;

    // CART - SHOW/HIDE 'ALCOHOLIC CART' TAG
    public static final boolean SHOW_ALCOHOLIC_LIMIT_LABEL = false;

    // CART - SHOW/HIDE PRICE FOR 'DELIVERY CHARGE' ITEM IN ORDER
    public static final boolean SHOW_DELIVERY_CHARGE_PRICE_ENABLE = false;

    // ORDERS - SHOW CURRENCY SYMBOL IN 'PINATA CODE' TAG
    public static final boolean SHOW_PINATA_CURRENCY_SYMBOL = false;

    // SIGN_UP - ENABLE/DISABLE USER NAME LOGIN SUPPORT
    public static final boolean USER_NAME_LOGIN_ENABLED = true;

    // SIGN_UP - ENABLE/DISABLE USER DATE OF BIRTH SUPPORT
    public static final boolean USER_DATE_OF_BIRTH_ENABLED = false;

    public static final String CURRENCY_FORMAT = "0.##";

    /**
     * Reads the current country on every call and returns that country's dial string, falling back
     * to the Serbia number for any country without a case.
     */
    public static String GET_COMPANY_CALL_CENTER() {
        String value = COMPANY_CALL_CENTER_SERBIA;
        switch (AppSettings.getInstance().getCountry()) {
            case SERBIA: {
                value = COMPANY_CALL_CENTER_SERBIA;
                break;
            }
            case BOSNIA: {
                value = COMPANY_CALL_CENTER_BOSNIA;
                break;
            }
            case MONTENEGRO: {
                value = COMPANY_CALL_CENTER_MONTENEGRO;
                break;
            }
        }
        return value;
    }

    /**
     * Snapshot taken at class initialization. It is not final and does not follow later country
     * changes, so code that needs the current value should call GET_COMPANY_CALL_CENTER. The
     * per-country strings below are compile-time constants, so they are already set when this
     * runs.
     */
    public static String COMPANY_CALL_CENTER = GET_COMPANY_CALL_CENTER();

    private static final String COMPANY_CALL_CENTER_SERBIA = "+381000000001";
    private static final String COMPANY_CALL_CENTER_BOSNIA = "+38700000002";
    private static final String COMPANY_CALL_CENTER_MONTENEGRO = "+38200000003";

    /**
     * Same country selection as GET_COMPANY_CALL_CENTER, but returns the spaced display form of
     * the number instead of the dial form.
     */
    public static String GET_COMPANY_CALL_CENTER_FORMATTED() {
        String value = COMPANY_CALL_CENTER_FORMATTED_SERBIA;
        switch (AppSettings.getInstance().getCountry()) {
            case SERBIA: {
                value = COMPANY_CALL_CENTER_FORMATTED_SERBIA;
                break;
            }
            case BOSNIA: {
                value = COMPANY_CALL_CENTER_FORMATTED_BOSNIA;
                break;
            }
            case MONTENEGRO: {
                value = COMPANY_CALL_CENTER_FORMATTED_MONTENEGRO;
                break;
            }
        }
        return value;
    }

    public static String COMPANY_CALL_CENTER_FORMATTED = GET_COMPANY_CALL_CENTER_FORMATTED();

    private static final String COMPANY_CALL_CENTER_FORMATTED_SERBIA = "+381 00 000 000 1";
    private static final String COMPANY_CALL_CENTER_FORMATTED_BOSNIA = "+387 00 000 002";
    private static final String COMPANY_CALL_CENTER_FORMATTED_MONTENEGRO = "+382 00 000 003";

    /**
     * Picks the map center for the current country, defaulting to the Serbia point for any country
     * without a case.
     */
    public static LatLng GET_COUNTRY_MAP_CENTER_LAT_LNG() {
        LatLng value = COUNTRY_MAP_CENTER_LAT_LNG_SERBIA;
        switch (AppSettings.getInstance().getCountry()) {
            case SERBIA: {
                value = COUNTRY_MAP_CENTER_LAT_LNG_SERBIA;
                break;
            }
            case BOSNIA: {
                value = COUNTRY_MAP_CENTER_LAT_LNG_BOSNIA;
                break;
            }
            case MONTENEGRO: {
                value = COUNTRY_MAP_CENTER_LAT_LNG_MONTENEGRO;
                break;
            }
        }
        return value;
    }

    // Must be initialized before COUNTRY_MAP_CENTER_LAT_LNG, which reads them during class initialization
    private static final LatLng COUNTRY_MAP_CENTER_LAT_LNG_SERBIA = new LatLng(44.3297334, 20.8732552);
    private static final LatLng COUNTRY_MAP_CENTER_LAT_LNG_BOSNIA = new LatLng(44.153915, 17.774986);
    private static final LatLng COUNTRY_MAP_CENTER_LAT_LNG_MONTENEGRO = new LatLng(42.795146, 19.221472);

    /**
     * Evaluated once during class initialization. The LatLng points are objects, not compile-time
     * constants, so moving this line above their declarations would make the method return null.
     */
    public static final LatLng COUNTRY_MAP_CENTER_LAT_LNG = GET_COUNTRY_MAP_CENTER_LAT_LNG();

    public static final int COUNTRY_MAP_ZOOM = 11;

    public static final String DL_HOST_APP = "app.shop.example";
    public static String DL_HOST_WEB = "shop.example";
    public static String DL_SCHEME_APP = "donesicom";

    // APP REVIEW - ORDER LIMITS
    public static final int APP_REVIEW_FIRST_TIME_ORDER_LIMIT = 2;
    public static final int APP_REVIEW_ORDER_LIMIT = 5;

    /**
     * Maps the current country to its currency code (RSD, KM or EUR), with RSD for any country
     * lacking a case.
     */
    public static String GET_CURRENCY_CODE() {
        String value = CURRENCY_CODE_SERBIA;
        switch (AppSettings.getInstance().getCountry()) {
            case SERBIA: {
                value = CURRENCY_CODE_SERBIA;
                break;
            }
            case BOSNIA: {
                value = CURRENCY_CODE_BOSNIA;
                break;
            }
            case MONTENEGRO: {
                value = CURRENCY_CODE_MONTENEGRO;
                break;
            }
        }
        return value;
    }

    /**
     * Cached at class initialization and copied by ADJUST_CURRENCY, TAG_MANAGER_CURRENCY and
     * FIREBASE_CURRENCY, and through TAG_MANAGER_CURRENCY by APPBOY_CURRENCY. It is not a
     * compile-time constant, so it must stay declared above those fields, or they would copy null.
     */
    private static String CURRENCY_CODE = GET_CURRENCY_CODE();

    private static final String CURRENCY_CODE_SERBIA = "RSD";
    private static final String CURRENCY_CODE_BOSNIA = "KM";
    private static final String CURRENCY_CODE_MONTENEGRO = "EUR";


    // STATIC ABOUT URLS
    public static final String STATIC_URL_BASE = "https://www.shop.example/mobilestaticpages/android/";
    /**
     * Each page URL is the base path plus a short page name, e.g. STATIC_URL_BASE + "tos" for the
     * terms page.
     */
    public static final String STATIC_URL_ABOUT_US = STATIC_URL_BASE + "who";
    public static final String STATIC_URL_TERMS = STATIC_URL_BASE + "tos";
    public static final String STATIC_URL_PRIVACY_POLICY = STATIC_URL_BASE + "privacy";
    public static final String STATIC_URL_COPYRIGHT = STATIC_URL_BASE + "copyright";
    public static final String STATIC_URL_REVIEWS = STATIC_URL_BASE + "reviews";
    public static final String STATIC_URL_PAYMENTS = STATIC_URL_BASE + "payments";
    /**
     * The loyalty pages are not under STATIC_URL_BASE, so their URLs are written out in full.
     */
    public static final String STATIC_URL_LOYALTY = "https://www.shop.example/mwebloyalty";
    public static final String STATIC_URL_MC_LOYALTY = "https://www.shop.example//mobilemylevelup";
    public static final String STATIC_URL_FAQ = STATIC_URL_BASE + "faq";

    public static final String STATIC_URL_HOW_IT_WORKS = STATIC_URL_BASE + "info";

    public static final String STATIC_URL_JOIN_COMPANY = "";
    public static final String STATIC_URL_JOIN_COMPANY_AS_RIDER = "https://dostava.shop.example/";
    public static final String STATIC_URL_ALLERGENS_INFORMATION = "";
    public static final String STATIC_URL_COOKIES = STATIC_URL_BASE + "cookies";


    // ABOUT - STATIC PAGES LIST
    public static final List<StaticPage> STATIC_PAGES = new ArrayList<>();

    static {
        // Runs after STATIC_PAGES is created because it sits below that field. The About list
        // keeps this insertion order, and each entry pairs a title string, its URL and an icon.
        STATIC_PAGES.add(new StaticPage(R.string.about_brand, STATIC_URL_ABOUT_US, R.drawable.ic_about_brand_logo));
        STATIC_PAGES.add(new StaticPage(R.string.about_how_it_works, STATIC_URL_HOW_IT_WORKS, R.drawable.ic_drawer_orders));
        STATIC_PAGES.add(new StaticPage(R.string.about_faq, STATIC_URL_FAQ, R.drawable.ic_about_faq));
        STATIC_PAGES.add(new StaticPage(R.string.about_terms, STATIC_URL_TERMS, R.drawable.ic_edit_16dp));
        STATIC_PAGES.add(new StaticPage(R.string.about_privacy, STATIC_URL_PRIVACY_POLICY, R.drawable.ic_drawer_personal_data));
        STATIC_PAGES.add(new StaticPage(R.string.about_copyright, STATIC_URL_COPYRIGHT, R.drawable.ic_about_copyright));
        STATIC_PAGES.add(new StaticPage(R.string.about_reviews, STATIC_URL_REVIEWS, R.drawable.ic_about_reviews));
        STATIC_PAGES.add(new StaticPage(R.string.about_payments, STATIC_URL_PAYMENTS, R.drawable.ic_about_payments));
    }


    // ABOUT - SHOW TOOLTIPS ENABLE/DISABLE
    public static final boolean TOOLTIPS_ENABLED = true;

    // ADJUST FEATURE - FLAG
    public static final boolean ADJUST_ENABLED = true;

    // ADJUST - APP TOKEN
    public static final String ADJUST_APP_TOKEN = "YOUR_ADJUST_APP_TOKEN";

    public static final String ADJUST_CURRENCY = CURRENCY_CODE;

    // ADJUST - EVENT TOKENS

    public static final String ADJUST_TOKEN_SIGNUP = "YOUR_ADJUST_SIGNUP_EVENT_TOKEN";
    public static final String ADJUST_TOKEN_LOGIN = "YOUR_ADJUST_LOGIN_EVENT_TOKEN";
    public static final String ADJUST_TOKEN_LAUNCH = "YOUR_ADJUST_LAUNCH_EVENT_TOKEN";
    public static final String ADJUST_TOKEN_LOGOUT = "YOUR_ADJUST_LOGOUT_EVENT_TOKEN";
    public static final String ADJUST_TOKEN_ORDER = "YOUR_ADJUST_ORDER_EVENT_TOKEN";
  public static final String ADJUST_TOKEN_VENDOR = "YOUR_ADJUST_VENDOR_EVENT_TOKEN";
  public static final String ADJUST_TOKEN_VENDOR_LIST = "YOUR_ADJUST_VENDOR_LIST_EVENT_TOKEN";
  public static final String ADJUST_TOKEN_ADD_TO_CART = "YOUR_ADJUST_ADD_TO_CART_EVENT_TOKEN";
  public static final String ADJUST_TOKEN_REMOVE_FROM_CART = "YOUR_ADJUST_REMOVE_FROM_CART_EVENT_TOKEN";
  public static final String ADJUST_TOKEN_VOUCHER_REJECTED = "YOUR_ADJUST_VOUCHER_REJECTED_EVENT_TOKEN";
  public static final String ADJUST_TOKEN_REAL_ACQUISITION = "YOUR_ADJUST_REAL_ACQUISITION_EVENT_TOKEN";
  public static final String ADJUST_TOKEN_INAPP_ACQUISITION = "YOUR_ADJUST_INAPP_ACQUISITION_EVENT_TOKEN";

    /**
     * Unlike the currency fields, the country strings for tag manager and Firebase come from
     * BuildConfig, not from the country currently held in AppSettings.
     */
    public static final String TAG_MANAGER_COUNTRY = BuildConfig.BRAND_COUNTRY_E.getValue();
    public static final String TAG_MANAGER_CURRENCY = CURRENCY_CODE;


    public static final String APPBOY_BRAND = "shopbrand";
    /**
     * Copies TAG_MANAGER_CURRENCY, so it holds the same cached currency code as the other
     * analytics fields.
     */
    public static final String APPBOY_CURRENCY = TAG_MANAGER_CURRENCY;
    public static final boolean APPBOY_ENABLED = true;


    public static final String FIREBASE_COUNTRY = BuildConfig.BRAND_COUNTRY_E.getValue();

    public static final String FIREBASE_CURRENCY = CURRENCY_CODE;

    public static final boolean TAG_MANAGER_ENABLED = false;

    public static final boolean FIREBASE_ENABLED = true;


    // SUPPORTED COUNTRIES
    public static final List<Country> SUPPORTED_COUNTRIES = new ArrayList<>(Arrays.asList(Country.SERBIA, Country.BOSNIA, Country.MONTENEGRO));

    // SUPPORTED LANGUAGES
    public static List<Language> SUPPORTED_LANGUAGES = GET_SUPPORTED_LANGUAGES();

    /**
     * Builds a new list on every call for the current country, in the order Latin, Cyrillic,
     * English, and Bosnia gets no Cyrillic entry. The default case gives the Serbian set for any
     * Country value without its own case. Example: MONTENEGRO yields [MONTENEGRO_LATIN,
     * MONTENEGRO_CYRILLIC, MONTENEGRO_ENGLISH].
     */
    public static List<Language> GET_SUPPORTED_LANGUAGES() {
        List<Language> languages = new ArrayList<>();
        switch (AppSettings.getInstance().getCountry()) {
            case SERBIA: {
                languages.add(Language.SERBIA_LATIN);
                languages.add(Language.SERBIA_CYRILLIC);
                languages.add(Language.SERBIA_ENGLISH);
                break;
            }
            case BOSNIA: {
                languages.add(Language.BOSNIA_LATIN);
                languages.add(Language.BOSNIA_ENGLISH);
                break;
            }
            case MONTENEGRO: {
                languages.add(Language.MONTENEGRO_LATIN);
                languages.add(Language.MONTENEGRO_CYRILLIC);
                languages.add(Language.MONTENEGRO_ENGLISH);
                break;
            }
            default: {
                languages.add(Language.SERBIA_LATIN);
                languages.add(Language.SERBIA_CYRILLIC);
                languages.add(Language.SERBIA_ENGLISH);
                break;
            }
        }
        return languages;
    }

    /**
     * Returns the same lists as the no-argument form, but for the given country instead of the one
     * in AppSettings; a null argument throws NullPointerException at the switch.
     */
    public static List<Language> GET_SUPPORTED_LANGUAGES(Country c) {
        List<Language> languages = new ArrayList<>();
        switch (c) {
            case SERBIA: {
                languages.add(Language.SERBIA_LATIN);
                languages.add(Language.SERBIA_CYRILLIC);
                languages.add(Language.SERBIA_ENGLISH);
                break;
            }
            case BOSNIA: {
                languages.add(Language.BOSNIA_LATIN);
                languages.add(Language.BOSNIA_ENGLISH);
                break;
            }
            case MONTENEGRO: {
                languages.add(Language.MONTENEGRO_LATIN);
                languages.add(Language.MONTENEGRO_CYRILLIC);
                languages.add(Language.MONTENEGRO_ENGLISH);
                break;
            }
            default: {
                languages.add(Language.SERBIA_LATIN);
                languages.add(Language.SERBIA_CYRILLIC);
                languages.add(Language.SERBIA_ENGLISH);
                break;
            }
        }
        return languages;
    }

}
