// Stand-in for the Appboy (Braze 8.x) SDK: accepts users, attributes and events and sends nothing; the
// current user keeps the id that changeUser gave it.
package com.appboy;

import android.content.Context;

import com.appboy.configuration.AppboyConfig;
import com.appboy.models.outgoing.AppboyProperties;

import java.math.BigDecimal;

public class Appboy {
    private static final Appboy INSTANCE = new Appboy();
    private final AppboyUser currentUser = new AppboyUser();

    public static Appboy getInstance(Context context) {
        return INSTANCE;
    }

    public static boolean configure(Context context, AppboyConfig config) {
        return true;
    }

    public static void enableSdk(Context context) {}

    public static void disableSdk(Context context) {}

    public static void wipeData(Context context) {}

    public AppboyUser getCurrentUser() {
        return currentUser;
    }

    public void changeUser(String userId) {
        currentUser.userId = userId;
    }

    public void registerAppboyPushMessages(String registrationId) {}

    public void logCustomEvent(String eventName) {}

    public void logCustomEvent(String eventName, AppboyProperties properties) {}

    public void logPurchase(String productId, String currencyCode, BigDecimal price, AppboyProperties properties) {}
}
