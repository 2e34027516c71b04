/*
 * Process-wide holder of the signed-in user and small per-session settings. The user is loaded
 * from PreferenceStore on creation, and setUser saves it, passes identity to FirebaseCrashlytics
 * and ZopimChat, and posts a UserChangedEvent. Recent search terms are loaded by
 * getStoredRecentTerms, capped at three newest-first and written back on each addition. The
 * notification black list, shop layout and last location live only in memory.
 */
package gr.bribenor.com.clickdelivery.cart;

import android.location.Location;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.reflect.TypeToken;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;

import gr.bribenor.com.clickdelivery.core.storage.preferences.PreferenceStore;
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout;
import gr.bribenor.com.clickdelivery.data.model.user.UserProfile;
import gr.bribenor.com.clickdelivery.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import rx.Observable;

public class UserSession {

    private static UserSession sInstance;

    public static UserSession getInstance() {
        if (sInstance == null) sInstance = new UserSession();
        return sInstance;
    }

    public static boolean hasInstance() {
        return sInstance != null;
    }

    private List<String> mRecentSearchTerms;

    /**
     * In memory only, so the list starts empty in every new process; duplicates are allowed.
     */
    private List<String> blackListNotification = new ArrayList<>();

    private UserProfile mUser;

    private final int MAX_RECENT_NUMBER = 3;

    private ShopListLayout shopType;

    private Location lastLocation;

    private UserSession() {
        shopType = ShopListLayout.LIST;
        mUser = PreferenceStore.getInstance().loadObjectData("pref_key_user", UserProfile.class);
    }

    /**
     * Replaces the current list only when the stored list is non-empty, so an empty or missing
     * entry leaves the current list as it is.
     */
    private void retrieveStoredRecentTerms() {
        List<String> terms =
                PreferenceStore.getInstance().loadObjectData("pref_key_recent_search_terms", new TypeToken<List<String>>() {});
        if (terms != null && !terms.isEmpty()) {
            mRecentSearchTerms = PreferenceStore.getInstance().loadObjectData("pref_key_recent_search_terms", new TypeToken<List<String>>() {});
        }
    }

    /**
     * Observable.from with no scheduler runs synchronously, so the trimmed list is already
     * assigned when it is saved on the next line.
     */
    private void storeRecentTerms() {
        Observable.from(mRecentSearchTerms)
                .take(MAX_RECENT_NUMBER)
                .toList()
                .subscribe(terms -> mRecentSearchTerms = terms, timber.log.Timber::e);
        PreferenceStore.getInstance().saveData("pref_key_recent_search_terms", mRecentSearchTerms);
    }

    public void addNotificationToBlackList(String id){
        blackListNotification.add(id);
    }

    /**
     * Does nothing until getStoredRecentTerms has created the list.
     */
    public void addRecentSearchTerm(String term) {
        if (mRecentSearchTerms == null) {
            return;
        }

        // Drops any copy of term among the first three, then puts term first and lets
        // storeRecentTerms cut back to three. Example: [a, b, c] plus d gives [d, a, b, c], stored
        // as [d, a, b]; plus b gives [b, a, c].
        Observable.from(mRecentSearchTerms)
                .take(MAX_RECENT_NUMBER)
                .filter(t -> !t.equals(term))
                .toList()
                .subscribe(terms -> mRecentSearchTerms = terms);

        mRecentSearchTerms.add(0, term);
        storeRecentTerms();
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    public List<String> getNotificationBlackList(){
        return blackListNotification;
    }

    public ShopListLayout getShopType() {
        if(shopType == null)
            return ShopListLayout.LIST;
        return shopType;
    }

    /**
     * Makes sure the list is non-null first, so callers and addRecentSearchTerm always get a list,
     * even when nothing was stored.
     */
    public List<String> getStoredRecentTerms() {
        if (mRecentSearchTerms == null) {
            mRecentSearchTerms = new ArrayList<>();
        }
        retrieveStoredRecentTerms();
        return mRecentSearchTerms;
    }

    public UserProfile getUser() {
        return mUser;
    }

    /**
     * False when there is no user, no date of birth, or a date that does not parse as yyyy-MM-dd.
     */
    public boolean isAdult() {
        if (mUser == null || !mUser.hasDateOfBirth()) {
            return false;
        }

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Calendar today = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            Date birthday = sdf.parse(mUser.getDateOfBirth());
            int age = AppUtils.getDiffYears(today, birthday);
            // The sign of the year difference does not matter; only its size is compared with 18.
            age = Math.abs(age);
            return age >= 18;
        } catch (ParseException e) {
            // ignore
        }
        return false;
    }

    public boolean isLoggedIn() {
        return mUser != null;
    }

    public boolean isNotificationOnBlackList(String id){
       return blackListNotification.contains(id);
    }

    /**
     * Goes through setUser, so the stored user is removed and UserChangedEvent is still posted.
     */
    public void logOutUser() {
        setUser(null);
    }

    /**
     * A null layout reads back as LIST through getShopType.
     */
    public void resetShopType(){
        setShopType(null);
    }

    public void saveUser() {
        if (mUser != null) {
            PreferenceStore.getInstance().saveData("pref_key_user", mUser);
        } else {
            PreferenceStore.getInstance().removeData("pref_key_user");
        }
    }

    public void setLastLocation(Location lastLocation) {
        this.lastLocation = lastLocation;
    }

    public void setShopType(ShopListLayout shopType) {
        this.shopType = shopType;
    }

    /**
     * Crashlytics and chat visitor details are set only for a non-null user; null skips both but
     * still saves (removes) and notifies.
     */
    public void setUser(UserProfile user) {
        mUser = user;
        if (mUser != null && FirebaseCrashlytics.getInstance() != null) {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setUserId(String.valueOf(mUser.getId()));
            crashlytics.setCustomKey("email", mUser.getEmail());
            crashlytics.setCustomKey("name", mUser.getFirstName() + " " + mUser.getLastName());
        }

        if (user != null) {
            ZopimChat.setVisitorInfo(new VisitorInfo.Builder()
                    .name(user.getFirstName())
                    .email(user.getEmail())
                    .phoneNumber(user.getCellphone())
                    .build());
        }

        saveUser();
        EventBus.getDefault().post(new UserChangedEvent());
    }

    public static class UserChangedEvent {
    }
}
