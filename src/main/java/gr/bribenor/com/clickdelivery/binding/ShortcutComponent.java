/*
 * Keeps the launcher's dynamic shortcuts in step with the signed-in state and the chosen delivery
 * address. Binding registers this object on the default EventBus, so user-change and
 * address-change events rebuild or remove shortcuts through the bound activity's ShortcutManager.
 * The login and orders shortcuts swap with the sign-in state, and a third shortcut opens the
 * restaurant list for the selected address. Every shortcut intent carries its id under
 * extra_shortcut_id, and any failure is reported to Crashlytics instead of being thrown.
 */
package gr.bribenor.com.clickdelivery.binding;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.donesi.smart.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import gr.bribenor.com.clickdelivery.cart.CartManager;
import gr.bribenor.com.clickdelivery.cart.UserSession;
import gr.bribenor.com.clickdelivery.presentation.helper.deeplink.DeepLinkParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activity component for managing dynamic shortcuts
 *
 * Only valid for Android 7.1 and above.
 */
public class ShortcutComponent extends ActivityComponent {

    /**
     * Fixed ids let each handler remove or replace one particular shortcut, since
     * addDynamicShortcuts with an id that already exists updates that shortcut.
     */
    public static final String ID_LOGIN = "shortcut_id_login";
    public static final String ID_ORDERS = "shortcut_id_orders";
    public static final String ID_WITH_ADDRESS = "shortcut_id_with_address";

    @Override
    public void bind(AppCompatActivity activity) {
        super.bind(activity);
        // Registered after super.bind so the activity is already set before any event handler
        // runs.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unbind(AppCompatActivity activity) {
        super.unbind(activity);
        // The activity is cleared first, so an event that arrives before unregistering finds it
        // null and is skipped.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onUserChangedEvent(UserSession.UserChangedEvent event) {
        final Activity activity = getActivity();
        if (activity != null) {
            // ShortcutManager exists only from API 25, so older devices do nothing here.
            if (Build.VERSION.SDK_INT < 25) {
                return;
            }
            try {
                ShortcutManager shortcutManager = activity.getSystemService(ShortcutManager.class);
                List<ShortcutInfo> dynamicShortcuts = new ArrayList<ShortcutInfo>();

                boolean isUserLoggedIn = UserSession.getInstance().isLoggedIn();
                String shortcutId;
                ShortcutInfo.Builder shortcutBuilder;
                Intent shortcutIntent;

                // When signed in, the login shortcut is removed and the orders shortcut is added.
                // When signed out, the orders and address shortcuts are removed and the login
                // shortcut is added.
                if (isUserLoggedIn) {
                    shortcutManager.removeDynamicShortcuts(Collections.singletonList(ID_LOGIN));
                    shortcutIntent = new Intent(Intent.ACTION_VIEW, DeepLinkParser.buildUserOrdersUri());
                    shortcutId = ID_ORDERS;
                    shortcutBuilder = new ShortcutInfo.Builder(activity, shortcutId)
                            .setShortLabel(activity.getString(R.string.shortcut_orders))
                            .setLongLabel(activity.getString(R.string.shortcut_orders_long))
                            .setIcon(Icon.createWithResource(activity, R.drawable.ic_shortcut_cart));
                } else {
                    shortcutManager.removeDynamicShortcuts(Arrays.asList(ID_WITH_ADDRESS, ID_ORDERS));
                    shortcutIntent = new Intent(Intent.ACTION_VIEW, DeepLinkParser.buildUserLoginUri());
                    shortcutId = ID_LOGIN;
                    shortcutBuilder = new ShortcutInfo.Builder(activity, shortcutId)
                            .setShortLabel(activity.getString(R.string.shortcut_login))
                            .setLongLabel(activity.getString(R.string.shortcut_login_long))
                            .setIcon(Icon.createWithResource(activity, R.drawable.ic_shortcut_account_circle));
                }
                shortcutIntent.putExtra("extra_shortcut_id", shortcutId);
                dynamicShortcuts.add(shortcutBuilder.setIntent(shortcutIntent).build());
                shortcutManager.addDynamicShortcuts(dynamicShortcuts);
            } catch (Exception e) {
                // Any exception is recorded and swallowed, and a removal made before the failure
                // is not undone.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    @Subscribe
    public void onAddressSelected(CartManager.AddressChangedEvent event) {
        final Activity activity = getActivity();
        if (activity != null) {
            if (Build.VERSION.SDK_INT < 25) {
                return;
            }
            try {
                ShortcutManager shortcutManager = activity.getSystemService(ShortcutManager.class);
                final String shortcutId = ID_WITH_ADDRESS;
                final ShortcutInfo.Builder shortcutBuilder;
                final Intent shortcutIntent;

                // A null address removes the address shortcut and adds nothing in its place.
                if (event.getAddress() == null) {
                    shortcutManager.removeDynamicShortcuts(Collections.singletonList(ID_WITH_ADDRESS));
                } else {
                    // For a signed-in user the deep link refers to the address by its id, while
                    // otherwise the whole address is carried as JSON under extra_address in the
                    // intent extras.
                    if (UserSession.getInstance().isLoggedIn()) {
                        shortcutIntent = new Intent(Intent.ACTION_VIEW, DeepLinkParser.buildRestaurantListUri(event.getAddress().getId()));
                    } else {
                        Gson gson = new Gson();
                        Bundle bundle = new Bundle(1);
                        bundle.putString("extra_address", gson.toJson(event.getAddress()));
                        shortcutIntent = new Intent(Intent.ACTION_VIEW, DeepLinkParser.buildRestaurantListUri());
                        // CLEAR_TOP brings forward an existing instance of the target activity and
                        // finishes the activities above it, instead of stacking a new copy on top.
                        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        shortcutIntent.putExtras(bundle);
                    }
                    shortcutIntent.putExtra("extra_shortcut_id", shortcutId);
                    // The address description is used as both the short and the long label of the
                    // shortcut.
                    shortcutBuilder = new ShortcutInfo.Builder(activity, shortcutId)
                            .setShortLabel(event.getAddress().getDescription())
                            .setLongLabel(event.getAddress().getDescription())
                            .setIcon(Icon.createWithResource(activity, R.drawable.ic_shortcut_address))
                            .setIntent(shortcutIntent);
                    shortcutManager.addDynamicShortcuts(Collections.singletonList(shortcutBuilder.build()));
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
