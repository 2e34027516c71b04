/*
 * Builds and caches the Retrofit service interfaces that the app uses to reach the API at
 * BASE_URL. There are two Retrofit instances, one with the RxJava 1 call adapter and one with the
 * RxJava 2 adapter, each created lazily the first time a service of that kind is asked for. Each
 * getter creates its service once and keeps it in a field. Every request goes through an OkHttp
 * interceptor that adds the language, platform, app version, OS version and, when present, the
 * session and provisioning ids. resetAllNetworkServices drops both Retrofit instances and rebuilds
 * every service.
 */
package gr.bribenor.com.clickdelivery.network;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.bribenor.domain.model.models_from_main_project.Provisioning;

import gr.bribenor.com.clickdelivery.AppConfig;
import gr.bribenor.com.clickdelivery.cart.UserSession;
import gr.bribenor.com.clickdelivery.api.service.AddressApi;
import gr.bribenor.com.clickdelivery.api.service.DiscoveryApi;
import gr.bribenor.com.clickdelivery.api.service.OrderApi;
import gr.bribenor.com.clickdelivery.api.service.PaymentMethodApi;
import gr.bribenor.com.clickdelivery.api.service.PinataApi;
import gr.bribenor.com.clickdelivery.api.service.PrivacyApi;
import gr.bribenor.com.clickdelivery.api.service.RegionApi;
import gr.bribenor.com.clickdelivery.api.service.ShopApi;
import gr.bribenor.com.clickdelivery.api.service.UserApi;
import gr.bribenor.com.clickdelivery.serialization.GsonFactory;
import gr.bribenor.com.clickdelivery.data.model.user.UserProfile;
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiClient {

    /**
     * Public and mutable; it is read only when a Retrofit instance is built, so a change takes
     * effect on the next build, such as after resetAllNetworkServices.
     */
    public static String BASE_URL = AppConfig.API_ENDPOINT;

    private static final String HEADER_ACCEPT_LANGUAGE = "Accept-Language";
    private static final String HEADER_X_CORE_PLATFORM = "X-core-platform";
    private static final String HEADER_X_CORE_VERSION = "X-core-version";
    private static final String HEADER_X_CORE_OS = "X-core-os";
    private static final String HEADER_X_CORE_SESSION_ID = "X-core-session-id";
    private static final String HEADER_X_CORE_PROVISIONING_ID = "X-core-provisioning-id";

    private static final String QUERY_LANG = "lang";

    private static ApiClient sInstance;

    /**
     * Shared by every service from buildService (RxJava 1 adapter); mRetrofitRx2 serves
     * buildServiceRx2 (RxJava 2 adapter).
     */
    private Retrofit mRetrofit;
    private Retrofit mRetrofitRx2;

    private OkHttpClient mHttpClient;

    private AddressApi mAddressService;
    private DiscoveryApi mMiscService;
    private OrderApi mOrderService;
    private ShopApi mShopService;
    private UserApi mUserService;

    private DiscoveryApi mMiscServiceRx2;
    private RegionApi mRegionService;
    private ShopApi mShopServiceRx2;
    private UserApi mUserServiceRx2;

    private PaymentMethodApi mPaymentService;
    private PinataApi mPinataService;
    private PrivacyApi mPrivacyService;

    private ApiClient() {
    }

    // Rebuilds the challenged request with basic credentials
    static Request authenticate(Route route, Response response) throws IOException {
        Request.Builder builder = response.request().newBuilder();
        builder.header("Authorization", Credentials.basic("<username>", "<password>"));
        return builder.build();
    }

    private Gson buildGson() {
        return GsonFactory.build();
    }

    private OkHttpClient buildHttpClient() {

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        // Runs on every request, so the language, the session and the provisioning are read fresh
        // each time and a change needs no rebuild. The language goes into both the lang query
        // parameter and Accept-Language.
        httpClientBuilder.addInterceptor(chain -> {
            String language = AppSettings.getInstance().getLanguage().getHttpHeaderLanguage();
            HttpUrl url = chain.request().url().newBuilder()
                    .addQueryParameter(QUERY_LANG, language)
                    .build();
            Request.Builder builder = chain.request().newBuilder()
                    .url(url)
                    .addHeader(HEADER_ACCEPT_LANGUAGE, language)
                    .addHeader(HEADER_X_CORE_PLATFORM, "android")
                    .addHeader(HEADER_X_CORE_VERSION, "4.9.2 (976)")
                    .addHeader(HEADER_X_CORE_OS, Build.VERSION.RELEASE);

            // The session header is added only for a signed-in user whose session id is non-empty;
            // otherwise the request goes out without it.
            UserProfile user = UserSession.getInstance().getUser();
            if (user != null && !TextUtils.isEmpty(user.getSessionId())) {
                builder.addHeader(HEADER_X_CORE_SESSION_ID, user.getSessionId());
            }

            // Omitted while no provisioning or provisioning id is set.
            Provisioning provisioning = AppSettings.getInstance().getProvisioning();
            if (provisioning != null && provisioning.getId() != null) {
                builder.addHeader(HEADER_X_CORE_PROVISIONING_ID, provisioning.getId());
            }

            return chain.proceed(builder.build());
        });

        // A connection must open within 5 seconds; a read may wait up to 1 minute.
        httpClientBuilder.connectTimeout(5, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(1, TimeUnit.MINUTES);

        return httpClientBuilder.build();
    }

    /**
     * Creates the RxJava 1 Retrofit on first use; later calls reuse it until
     * resetAllNetworkServices sets it back to null.
     */
    private <T> T buildService(Class<T> serviceClass) {

        if (mRetrofit == null) {
            if (mHttpClient == null) {
                mHttpClient = buildHttpClient();
            }
            mRetrofit = createRetrofit();
        }
        return mRetrofit.create(serviceClass);
    }

    private <T> T buildServiceRx2(Class<T> serviceClass) {

        if (mRetrofitRx2 == null) {
            if (mHttpClient == null) {
                mHttpClient = buildHttpClient();
            }
            mRetrofitRx2 = createRetrofitRx2(BASE_URL);
        }
        return mRetrofitRx2.create(serviceClass);
    }

    public static ApiClient getInstance() {
        if (sInstance == null) {
            sInstance = new ApiClient();
        }
        return sInstance;
    }

    /**
     * Each call builds its own OkHttp client with the header interceptor and a Gson converter from
     * GsonFactory.
     */
    public Retrofit createRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(buildHttpClient());
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(buildGson()));
        builder.baseUrl(BASE_URL);
        return builder.build();
    }

    /**
     * Same setup as createRetrofit, but it returns RxJava 2 types and takes the base URL as an
     * argument.
     */
    public Retrofit createRetrofitRx2(String url) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(buildHttpClient());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(buildGson()));
        builder.baseUrl(url);
        return builder.build();
    }

    /**
     * Each getter follows the same pattern: build on first call through buildService or
     * buildServiceRx2, then return the cached instance.
     */
    public AddressApi getAddressService() {
        if (mAddressService == null) {
            mAddressService = buildService(AddressApi.class);

        }
        return mAddressService;
    }

    public DiscoveryApi getMiscService() {
        if (mMiscService == null) {
            mMiscService = buildService(DiscoveryApi.class);
        }
        return mMiscService;
    }

    public DiscoveryApi getMiscServiceRx2() {
        if (mMiscServiceRx2 == null) {
            mMiscServiceRx2 = buildServiceRx2(DiscoveryApi.class);
        }
        return mMiscServiceRx2;
    }

    public OrderApi getOrderService() {
        if (mOrderService == null) {
            mOrderService = buildService(OrderApi.class);
        }
        return mOrderService;
    }

    public PaymentMethodApi getPaymentService() {
        if (mPaymentService == null) {
            mPaymentService = buildService(PaymentMethodApi.class);
        }
        return mPaymentService;
    }

    public PinataApi getPinataService() {
        if (mPinataService == null) {
            mPinataService = buildService(PinataApi.class);
        }
        return mPinataService;
    }

    public PrivacyApi getPrivacyService() {
        if (mPrivacyService == null) {
            mPrivacyService = buildService(PrivacyApi.class);
        }
        return mPrivacyService;
    }

    /**
     * RegionApi exists only in the RxJava 2 form.
     */
    public RegionApi getRegionService() {
        if (mRegionService == null) {
            mRegionService = buildServiceRx2(RegionApi.class);
        }
        return mRegionService;
    }

    public ShopApi getRestaurantService() {
        if (mShopService == null) {
            mShopService = buildService(ShopApi.class);
        }
        return mShopService;
    }

    public ShopApi getRestaurantServiceRx2() {
        if (mShopServiceRx2 == null) {
            mShopServiceRx2 = buildServiceRx2(ShopApi.class);
        }
        return mShopServiceRx2;
    }

    public UserApi getUserService() {
        if (mUserService == null) {
            mUserService = buildService(UserApi.class);
        }
        return mUserService;
    }

    public UserApi getUserServiceRx2() {
        if (mUserServiceRx2 == null) {
            mUserServiceRx2 = buildServiceRx2(UserApi.class);
        }
        return mUserServiceRx2;
    }

    /**
     * Setting both Retrofit instances to null makes the next build calls create new ones, picking
     * up the current BASE_URL.
     */
    public void resetAllNetworkServices() {
        mRetrofit = null;
        mRetrofitRx2 = null;
        mHttpClient = null;

        // Every cached service is rebuilt eagerly here, so no getter keeps returning a service
        // bound to the old Retrofit.
        mUserService = buildService(UserApi.class);
        mUserServiceRx2 = buildServiceRx2(UserApi.class);
        mAddressService = buildService(AddressApi.class);
        mShopService = buildService(ShopApi.class);
        mShopServiceRx2 = buildServiceRx2(ShopApi.class);
        mOrderService = buildService(OrderApi.class);
        mRegionService = buildServiceRx2(RegionApi.class);
        mPaymentService = buildService(PaymentMethodApi.class);
        mPinataService = buildService(PinataApi.class);
        mMiscService = buildService(DiscoveryApi.class);
        mMiscServiceRx2 = buildServiceRx2(DiscoveryApi.class);
        mPrivacyService = buildService(PrivacyApi.class);

    }
}
