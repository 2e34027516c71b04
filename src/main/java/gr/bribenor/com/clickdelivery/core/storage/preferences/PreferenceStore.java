/*
 * Wraps one private SharedPreferences file in a process-wide singleton. init must run before
 * getInstance is used, because getInstance returns null until then. saveData chooses the
 * SharedPreferences setter from the value's runtime type and stores any other object as Gson JSON,
 * which loadObjectData parses back. The typed load methods return the stored value or the caller's
 * default.
 */
package gr.bribenor.com.clickdelivery.core.storage.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * The app's stored preferences, on one SharedPreferences file opened by init. Strings, booleans
 * and numbers are stored as they are, any other value as JSON.
 */
public class PreferenceStore {

    /**
     * Set by init; each later init call replaces it with a store on the file named in that call.
     */
    private static PreferenceStore sInstance;

    private final SharedPreferences mPrefs;
    private final Gson mGson = new Gson();

    private PreferenceStore(Context context, String name) {
        mPrefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void init(Context context, String name) {
        sInstance = new PreferenceStore(context, name);
    }

    public static PreferenceStore getInstance() {
        return sInstance;
    }

    public void saveData(String key, Object value) {
        SharedPreferences.Editor editor = mPrefs.edit();
        // A null value removes the key, so saving null has the same effect as removeData.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            // Double is not among the types checked above, so a Double falls through to the JSON
            // branch: 1.5 is stored as the string "1.5".
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, mGson.toJson(value));
        }
        // apply updates the in-memory values at once and writes to disk in the background, so
        // later loads see the new value without waiting.
        editor.apply();
    }

    public void removeData(String key) {
        mPrefs.edit().remove(key).apply();
    }

    public String loadStringData(String key, String defaultValue) {
        return mPrefs.getString(key, defaultValue);
    }

    public boolean loadBooleanData(String key, boolean defaultValue) {
        return mPrefs.getBoolean(key, defaultValue);
    }

    public int loadIntData(String key, int defaultValue) {
        return mPrefs.getInt(key, defaultValue);
    }

    public long loadLongData(String key, long defaultValue) {
        return mPrefs.getLong(key, defaultValue);
    }

    public <T> T loadObjectData(String key, Class<T> type) {
        String json = mPrefs.getString(key, null);
        // A missing key yields null rather than a default. A key stored by a typed setter, such as
        // putInt, is not a string, and getString throws ClassCastException for it.
        return json == null ? null : mGson.fromJson(json, type);
    }

    public <T> T loadObjectData(String key, TypeToken<T> type) {
        String json = mPrefs.getString(key, null);
        // The TypeToken form keeps generic arguments such as List<String>, which the Class form
        // cannot express.
        return json == null ? null : mGson.fromJson(json, type.getType());
    }

    /** Forgets the stored log-in: e-mail and password, magic-link token and social tokens. */
    public void clearUserCredentials() {
        mPrefs.edit()
                .remove("pref_key_user_email")
                .remove("pref_key_user_password")
                .remove("pref_key_magic_link_token")
                .remove("pref_key_fb_token")
                .remove("pref_key_google_token")
                .apply();
    }
}
