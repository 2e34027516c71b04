/*
 * Application subclass that sets up process-wide services at startup and builds the
 * dependency-injection component on demand. onCreate stores the static instance first. It then
 * installs the default event bus with the generated subscriber index and registers lifecycle
 * callbacks. Preferences are initialized before the tracker that takes this object as its
 * attribution listener, because onAttributionChanged reads PreferenceStore. getComponent builds
 * the component from ApiClient.BASE_URL. resetApplicationComponent changes that URL for a country
 * and drops the component, so the next getComponent call rebuilds it against the new endpoint.
 */
package gr.bribenor.com.clickdelivery;

import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.appboy.AppboyLifecycleCallbackListener;
import com.donesi.smart.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zopim.android.sdk.api.ZopimChat;

import gr.bribenor.com.clickdelivery.network.ApiClient;
import gr.bribenor.com.clickdelivery.core.storage.preferences.PreferenceStore;
import gr.bribenor.com.clickdelivery.di.component2.AppComponent;
import gr.bribenor.com.clickdelivery.di.component2.DaggerAppComponent;
import gr.bribenor.com.clickdelivery.di.AppModule;
import gr.bribenor.com.clickdelivery.di.NetworkModule;
import gr.bribenor.com.clickdelivery.di.RepositoryModule;
import gr.bribenor.com.clickdelivery.di.UseCaseModule;
import gr.bribenor.com.clickdelivery.events.AdjustTracker;
import gr.bribenor.com.clickdelivery.events.AttributionArgs;
import gr.bribenor.com.clickdelivery.events.AttributionInfo;
import gr.bribenor.com.clickdelivery.analytics.AppboyTracker;
import gr.bribenor.com.clickdelivery.events.appboy.AppboyHelper;
import gr.bribenor.com.clickdelivery.presentation.global.AppRemoteConfig;

import org.norvevik.g.utils.GlobalEnvSetting;

public class App extends Application implements OnAttributionChangedListener {

    public static final String ACTION_RESUME_CHAT = "resume_chat_action";

    private AppComponent applicationComponent;
    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static App sInstance;
    /**
     * Filled once per process from resources and never cleared.
     */
    private static int[] sRainbowColors;

    public static App getInstance() {
        return sInstance;
    }

    public static int[] getRainbowColors(final Context context) {
        // Returns the cached array, or null when nothing is cached yet and no context is given.
        if (sRainbowColors != null || context == null) {
            return sRainbowColors;
        }

        final TypedArray rainbowArray = context.getResources().obtainTypedArray(R.array.avatar_colors);
        sRainbowColors = new int[rainbowArray.length()];
        for (int i = 0; i < rainbowArray.length(); i++) {
            // A color that cannot be resolved is stored as 0.
            sRainbowColors[i] = rainbowArray.getColor(i, 0);
        }
        // A TypedArray must be recycled once it has been read.
        rainbowArray.recycle();

        return sRainbowColors;
    }


    /**
     * The next getComponent call builds a fresh component.
     */
    public void clearApplicationComponent() {
        this.applicationComponent = null;
    }

    public AppComponent getComponent() {
        if (applicationComponent == null) {
            // BASE_URL is read only here, so a changed URL takes effect only after the component
            // has been cleared.
            applicationComponent = DaggerAppComponent.builder().applicationModule(new AppModule(this))
                    .networkModule(new NetworkModule(ApiClient.BASE_URL))
                    .repositoryModule(new RepositoryModule())
                    .useCaseModule(new UseCaseModule())
                    .build();
        }
        return applicationComponent;
    }

    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {
        // On first run, post the attribution data of the first open
        final boolean firstRun = PreferenceStore.getInstance().loadBooleanData("pref_key_first_run", true);
        // Defaults to true, so the first callback also posts AttributionArgs; storing false
        // afterward means every later callback posts only AttributionInfo.
        if (firstRun) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new AttributionArgs(attribution));
            PreferenceStore.getInstance().saveData("pref_key_first_run", false);
        }

        // Post the attribution details
        org.greenrobot.eventbus.EventBus.getDefault().post(new AttributionInfo(attribution));
    }

    @Override public void onCreate() {
        super.onCreate();
        // Assigned before any other setup, so code run during initialization can call getInstance.
        sInstance = this;

        GlobalEnvSetting.init(this, null);

        AppRemoteConfig.Companion.getInstance();

        timber.log.Timber.plant(new timber.log.Timber.DebugTree());

        org.greenrobot.eventbus.EventBusBuilder builder = org.greenrobot.eventbus.EventBus.builder();
        builder.addIndex(new AppSubscriberIndex());
        // The default bus must be installed before anything calls EventBus.getDefault(), including
        // the callbacks registered below that post to it.
        builder.installDefaultEventBus();

        // Register activity callbacks
        registerActivityLifecycleCallbacks(new gr.bribenor.com.clickdelivery.ForegroundTracker(App.this));
        registerActivityLifecycleCallbacks(new AdjustTracker.ActivityLifecycleTracker());
        registerActivityLifecycleCallbacks(new AppboyLifecycleCallbackListener(true, true));

        PreferenceStore.init(this, "donesi_shared_preferences");

        AdjustTracker.init(this, "YOUR_ADJUST_APP_TOKEN", this);

        AppboyHelper.init(this);

        // Initializes Firebase Analytics
        FirebaseAnalytics.getInstance(this);

        AppboyTracker.setUp(this);

        // Enable Firebase Crashlytics crash reporting
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        com.facebook.FacebookSdk.sdkInitialize(this);

        ZopimChat.init(String.valueOf(getText(R.string.zopim_account_key)));
    }

    public void resetApplicationComponent(final Country country) {
        this.applicationComponent = null;
        // The component is cleared first, so the next getComponent uses the endpoint set here.
        ApiClient.BASE_URL = AppConfig.GET_BASE_API_ENDPOINT(country);
    }
}
