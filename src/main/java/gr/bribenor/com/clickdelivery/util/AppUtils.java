/*
 * Static helpers for formatting prices, numbers, distances and durations, converting between dp
 * and pixels, showing or hiding the soft keyboard, building text from HTML-styled string resources
 * and copying JSON into Bundles. The price formatters take the currency of LocaleHelper's country
 * locale and the pattern of AppSettings' country, and the formatters return String.valueOf of
 * their input when formatting throws IllegalArgumentException. Distance display runs through
 * calculateDistance, which measures meters with Location.distanceTo, and then
 * concertToProperDistance, which chooses meters or kilometers. Greek text can be reduced to plain
 * Latin by calling removeDiacriticalMarks and then transliterate.
 */
package gr.bribenor.com.clickdelivery.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.donesi.smart.R;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.prechat.EmailTranscript;

import gr.bribenor.com.clickdelivery.AppBrand;
import gr.bribenor.com.clickdelivery.BuildConfig;
import gr.bribenor.com.clickdelivery.binding.LocaleHelper;
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings;
import gr.bribenor.com.clickdelivery.presentation.views.cart.adapter.AddressInfoView;
import timber.log.Timber;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.norvevik.g.maps.model.LatLng;

public final class AppUtils {

    private static AppUtils sInstance;

    /**
     * Holds only lowercase Greek letters, each mapped to one or two Latin letters, with both sigma
     * forms giving "s"; capitals and accented letters have no key and pass through transliterate
     * unchanged.
     */
    private static final Map<String, String> sTransliterationMapping = new HashMap<String, String>() {
        {
            put("α", "a");
            put("β", "v");
            put("γ", "g");
            put("δ", "d");
            put("ε", "e");
            put("ζ", "z");
            put("η", "i");
            put("θ", "th");
            put("ι", "i");
            put("κ", "k");
            put("λ", "l");
            put("μ", "m");
            put("ν", "n");
            put("ξ", "ks");
            put("ο", "o");
            put("π", "p");
            put("ρ", "r");
            put("σ", "s");
            put("ς", "s");
            put("τ", "t");
            put("υ", "u");
            put("φ", "f");
            put("χ", "h");
            put("ψ", "ps");
            put("ω", "o");
        }
    };

    /**
     * Method to calculate distance between locations
     * @return the distance text and its unit
     * {@link gr.bribenor.com.clickdelivery.presentation.views.cart.adapter.AddressInfoView.DistanceUnit}
     */
    public static Pair<String,AddressInfoView.DistanceUnit> calculateDistance(LatLng location, LatLng shopLocation) {

        double userLat = location.getLatitude();
        double restaurantLat = shopLocation.getLatitude();
        double userLng = location.getLongitude();
        double restaurantLng = shopLocation.getLongitude();

        Location loc1 = new Location("User selected address");
        loc1.setLatitude(userLat);
        loc1.setLongitude(userLng);

        Location loc2 = new Location("Restaurant address");
        loc2.setLatitude(restaurantLat);
        loc2.setLongitude(restaurantLng);

        // distanceTo returns meters on the WGS84 ellipsoid; the provider names given to the
        // Location objects above are only labels and play no part in it.
        float distanceInMeters = loc1.distanceTo(loc2);

        // The meter value is turned into display text and a unit; see concertToProperDistance for
        // how it is cut.
        return concertToProperDistance(distanceInMeters);
    }

    /**
     * Uses the view's own window token; a view not attached to a window has a null token, and the
     * final overload then does nothing.
     */
    public static void closeKeyboard(final View v) {
        if (null != v) {
            closeKeyboard(v.getContext(), v.getWindowToken());
        }
    }

    public static void closeKeyboard(final Activity act) {
        if (null != act) {
            final View v = act.getCurrentFocus();
            // With nothing focused, a new unattached View stands in; its window token is null, so
            // the call below returns without hiding anything.
            closeKeyboard(act, (null == v ? new View(act) : v).getWindowToken());
        }
    }

    public static void closeKeyboard(final Context context, final IBinder windowToken) {
        // Both arguments must be non-null for anything to happen; flag 0 sets neither the
        // HIDE_IMPLICIT_ONLY nor the HIDE_NOT_ALWAYS restriction.
        if (context != null && windowToken != null) {
            final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /**
     * Convert a System's Pixel to DB
     * @param pixel The pixel
     */
    public static int convertPixelToDb(final int pixel) {
        // Divides by the system display density and truncates: at density 2.625, 100 px gives
        // 38.09, returned as 38.
        return (int) (pixel / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Convert DP to pixel
     * @param dp The dp
     */
    public static float convertDpToPixel(final float dp) {
        // Scales by densityDpi / 160 (DENSITY_DEFAULT) with no rounding: at 480 dpi the factor is
        // 3.0, so 12.5 dp gives 37.5 px.
        return dp * ((float) Resources.getSystem().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static int convertDpToPixel(final int dp) {
        // Unlike the float overload this multiplies by density and truncates toward zero: at
        // density 2.625, 10 dp gives 26.25, returned as 26.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float convertPixelsToDp(final float px) {
        // Inverse of the float convertDpToPixel: at 480 dpi, 37.5 px gives 12.5 dp.
        return px / ((float) Resources.getSystem().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Turns meters into display text: below one kilometer a three-digit meter count, otherwise
     * kilometers with at most one decimal, which is dropped when it is 0. The digits are cut as
     * text, so values are truncated, not rounded.
     */
    private static Pair<String, AddressInfoView.DistanceUnit> concertToProperDistance(float distanceInMeter) {

        AddressInfoView.DistanceUnit distanceUnit = AddressInfoView.DistanceUnit.EMPTY;
        // toPlainString undoes the exponent form String.valueOf uses for small floats: 0.1 m gives
        // "1.0E-4", read back as "0.00010".
        String distance = new BigDecimal(String.valueOf(distanceInMeter/1000)).toPlainString();

        // Exactly zero meters yields "0.0", shown as 0 meters.
        if (distance.equals("0.0")) {

            distance = "0";
            distanceUnit = AddressInfoView.DistanceUnit.METERS;

        } else if (distance.startsWith("0")) {

            // Under one kilometer the first three fraction digits become meters: 734.9 m gives
            // "0.7349" and so "734".
            String [] distanceSplits = distance.split("\\.");
            if (distanceSplits.length < 1) {
                return Pair.create("", AddressInfoView.DistanceUnit.EMPTY);
            }

            distance = distanceSplits[0];
            // pad so that e.g. "0.5" km reads as "500" meters
            distance = (distanceSplits[1] + "00").substring(0,3);
            distanceUnit = AddressInfoView.DistanceUnit.METERS;

        } else if (distance.length() >= 1) {

            String [] distanceSplits = distance.split("\\.");
            if (distanceSplits.length < 1) {
                return Pair.create("", AddressInfoView.DistanceUnit.EMPTY);
            }
            distance = distanceSplits[0];
            // One kilometer or more keeps the integer part plus the first fraction digit: 1234 m
            // gives "1.234" and then "1.2" km, while 2000 m gives "2.0", whose zero decimal is
            // dropped, leaving "2" km.
            String temp = distanceSplits[1].substring(0,1);

            distanceUnit = AddressInfoView.DistanceUnit.KILOMETERS;

            if (!(temp.length() == 1 && temp.equals("0"))) {
                distance = distance + "." + temp;
            }
        }

        return Pair.create(distance, distanceUnit);
    }

    public static ZopimChat.SessionConfig createZopimSessionConfig() {

        final List<String> tag = new ArrayList<>();
        tag.add("Android");
        tag.add("");

        // The session gets the tags "Android" and an empty string, and EmailTranscript.DISABLED.
        return new ZopimChat.SessionConfig().tags(tag.toArray(new String[]{}))
                .emailTranscript(EmailTranscript.DISABLED);
    }

    public static String formatMillisToMinutesSeconds(long millis) {

        // Splits millis into whole minutes and leftover seconds, both truncated, each padded to
        // two digits: 125999 ms gives 2 min with 5999 ms left, so 5 s, and "02:05". Minutes are
        // not capped, so 100 minutes prints "100:00".
        final long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        final long remainingSeconds = millis - TimeUnit.MINUTES.toMillis(minutes);
        final long seconds = TimeUnit.MILLISECONDS.toSeconds(remainingSeconds);
        return formatNumber(minutes, "00") + ":" + AppUtils.formatNumber(seconds, "00");

    }

    /**
     * A malformed pattern makes the DecimalFormat constructor throw IllegalArgumentException; the
     * number is then returned through String.valueOf, e.g. 5.0 as "5.0".
     */
    public static String formatNumber(final double number, final String pattern) {
        try {
            final DecimalFormat formatter = new DecimalFormat(pattern);
            return formatter.format(number);
        } catch (final IllegalArgumentException ex) {
            return String.valueOf(number);
        }
    }

    public static String formatPrice(final double price) {
        try {
            final DecimalFormat formatter = new DecimalFormat();
            // Currency.getInstance throws IllegalArgumentException for a locale whose country has
            // no currency code, and applyPattern throws it for a malformed pattern; in both cases
            // the plain String.valueOf text is returned.
            formatter.setCurrency(Currency.getInstance(LocaleHelper.INSTANCE.getCountryLocale()));
            formatter.applyPattern(AppSettings.getInstance().getCountry().getCurrency().getPattern());
            return formatter.format(price);
        } catch (final IllegalArgumentException ex) {
            return String.valueOf(price);
        }
    }

    public static Spanned fromHtml(final String html) {
        // Both branches parse in legacy mode: FROM_HTML_MODE_LEGACY matches what the one-argument
        // call, the only form before API 24, does.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    public static int getAttributeDimension(final Context context, final int attr) {
        final TypedValue value = new TypedValue();
        final Resources.Theme theme = context.getTheme();
        // resolveAttribute with resolveRefs true follows references to the final value, whose
        // complex dimension data is then converted to whole pixels with the context's display
        // metrics.
        theme.resolveAttribute(attr, value, true);
        return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
    }

    public static Bitmap getBitmapFromVectorDrawable(final Context context, final int drawableId) {
        final Drawable drawable = ContextCompat.getDrawable(context, drawableId);

        // The drawable must have a positive intrinsic width and height, since createBitmap rejects
        // zero or negative sizes; it is then drawn to fill the whole ARGB_8888 bitmap.
        final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    public static boolean isNull(final Object object) {
        return object == null;
    }

    public static boolean nonNull(final Object object) {
        return object != null;
    }

    public static boolean isEmpty(final Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(final Map map) {
        return map == null || map.isEmpty();
    }

    public static boolean isValidEmail(final CharSequence text) {
        // TextUtils.isEmpty treats null and "" as invalid before the Patterns.EMAIL_ADDRESS match
        // runs, so neither reaches the matcher.
        return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    public static void openKeyboard(final android.view.View view) {
        if (null != view) {
            // Focus is requested first so the input method attaches to this view before
            // showSoftInput is asked to show it.
            view.requestFocus();
            final InputMethodManager mgr = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static Uri getContactMailUri(final Activity context) {
        if (null == context) {
            return null;
        }
        final String subject = "Android App";
        String app = "";
        String device;
        String android;

        // Subject and body go through Uri.encode so spaces and line breaks survive inside the
        // mailto query; a null activity returns null before this point.
        String uriString = "mailto:" + context.getString(R.string.contact_email) + "?subject=" + Uri.encode(subject);

        device = Build.MODEL;
        // If Build.MODEL does not already start with the manufacturer, the upper-cased
        // manufacturer is prefixed, e.g. maker "acme" and model "X1" give "ACME X1"; otherwise
        // only the model is upper-cased.
        if (!(Build.MODEL).startsWith(Build.MANUFACTURER)) {
            device = Build.MANUFACTURER.toUpperCase() + " " + Build.MODEL;
        } else {
            device= device.toUpperCase();
        }
        android = "" + Build.VERSION.SDK_INT + " (" + Build.VERSION.RELEASE + ")";

        // If the package cannot be found, app stays empty and the body line reads "App version: ".
        try {
            final PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            app = pInfo.versionName + " (" + pInfo.versionCode + ") ";
        } catch (final PackageManager.NameNotFoundException ignore) {
            // ignore
        }

        final String body = "Device: " + device + "\nAndroid SDK: " + android + "\nApp version: " + app + "\n\n";

        uriString += "&body=" + Uri.encode(body);

        return Uri.parse(uriString);
    }

    public static int getDiffYears(final Calendar first, final Calendar last) {
        final int diff;
        final Calendar a;
        final Calendar b;

        // Orders the two so a is the later one, so the result is the same whichever way the
        // arguments are passed and is never negative.
        if (first.getTimeInMillis() <= last.getTimeInMillis()) {
            a = last;
            b = first;
        } else {
            a = first;
            b = last;
        }
        // Whole years between them: the year difference, minus one when a's month and day fall
        // before b's. From day 15 of a month to day 14 of the same month ten years later gives 10
        // - 1 = 9; time of day is ignored.
        diff = a.get(Calendar.YEAR) - b.get(Calendar.YEAR);

        if (a.get(Calendar.MONTH) < b.get(Calendar.MONTH)) {

            return diff - 1;

        } else if (a.get(Calendar.MONTH) == b.get(Calendar.MONTH)) {

            if (a.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH)) {

                return diff - 1;
            }
        }
        return diff;
    }

    public static Calendar getCalendar(final Date date) {
        // Calendar.getInstance(Locale.US) returns a Gregorian calendar in the default time zone,
        // so the year fields getDiffYears reads do not depend on the device locale's calendar
        // system.
        final Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(date);
        return cal;
    }

    public static int getDiffYears(final Date first, final Calendar last) {
        return getDiffYears(getCalendar(first), last);
    }

    public static int getDiffYears(final Calendar first, final Date last) {
        return getDiffYears(first, getCalendar(last));
    }

    public static int getDiffYears(final Date first, final Date last) {
        return getDiffYears(getCalendar(first), getCalendar(last));
    }

    public static String formatPrice(final int price) {
        try {
            final DecimalFormat formatter = new DecimalFormat();
            // Same steps and fallbacks as the double overload, applied to an int.
            formatter.setCurrency(Currency.getInstance(LocaleHelper.INSTANCE.getCountryLocale()));
            formatter.applyPattern(AppSettings.getInstance().getCountry().getCurrency().getPattern());
            return formatter.format(price);
        } catch (final IllegalArgumentException ex) {
            return String.valueOf(price);
        }
    }

    public static String formatPrice(final String price) {
        try {
            final DecimalFormat formatter = new DecimalFormat();
            formatter.setCurrency(Currency.getInstance(LocaleHelper.INSTANCE.getCountryLocale()));
            formatter.applyPattern(AppSettings.getInstance().getCountry().getCurrency().getPattern());
            // A null price keeps its old result, "null": format(null) throws and is caught below.
            return formatter.format(price == null ? null : Double.valueOf(price));
        } catch (final IllegalArgumentException ex) {
            // Double.valueOf throws NumberFormatException, a subclass of IllegalArgumentException,
            // for text it cannot parse, so e.g. "abc" comes back unchanged here.
            return String.valueOf(price);
        }
    }

    public static String formatPrice(final float price) {
        try {
            final DecimalFormat formatter = new DecimalFormat();
            formatter.setCurrency(Currency.getInstance(LocaleHelper.INSTANCE.getCountryLocale()));
            formatter.applyPattern(AppSettings.getInstance().getCountry().getCurrency().getPattern());
            return formatter.format(price);
        } catch (final IllegalArgumentException ex) {
            return String.valueOf(price);
        }
    }

    public static String formatPinataPrice(final int price) {
        return formatPinataPrice(price, false);
    }

    public static String formatPinataPrice(final int price, boolean withStringCurrency) {
        try {
            final DecimalFormat formatter = new DecimalFormat();
            formatter.setCurrency(Currency.getInstance(LocaleHelper.INSTANCE.getCountryLocale()));

            // withStringCurrency chooses between the country's Pinata pattern and its variant
            // without the symbol; the one-argument overload passes false.
            if (withStringCurrency) {
                formatter.applyPattern(AppSettings.getInstance().getCountry().getCurrency().getPinataPattern());
            } else {
                formatter.applyPattern(AppSettings.getInstance().getCountry().getCurrency().getPinataPatternNoSymbol());
            }

            return formatter.format(price);
        } catch (final IllegalArgumentException ex) {
            return String.valueOf(price);
        }
    }

    public static String formatNumber(final int number) {
        try {
            // The no-argument DecimalFormat uses the default locale's grouping, e.g. 1234567
            // becomes "1,234,567" in an English locale.
            final DecimalFormat formatter = new DecimalFormat();
            formatter.setMaximumFractionDigits(0);
            return formatter.format(number);
        } catch (final IllegalArgumentException ex) {
            return String.valueOf(number);
        }
    }

    public static void showToast(final Context context, final String message) {
        // Defaults to 2000, which is passed straight to Toast.makeText as the duration.
        showToast(context, message, 2000);
    }

    public static void showToast(final Context context, final String message, final int duration) {
        if (null == context) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Durations above 3500 become Toast.LENGTH_LONG; any other value, the default 2000
        // included, goes to makeText as given. A null context or a null or empty message shows
        // nothing.
        if (duration > 3500) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, message, duration).show();
        }
    }

    public static void startDialerActivity(final Context context, final String phoneNumber) {
        if (null == context) {
            return;
        }
        String buff;
        // Null or empty numbers and ones already starting with "tel:" pass unchanged; others get
        // "tel: " with a space, e.g. "12345" becomes "tel: 12345".
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.startsWith("tel:")) {
            buff = phoneNumber;
        } else {
            buff = "tel: " + phoneNumber;
        }
        // Any failure, such as Uri.parse on a null number or no activity handling ACTION_DIAL, is
        // caught and ignored, so the caller gets no signal.
        try {
            final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(buff));
            context.startActivity(intent);
        } catch (final Exception e) {
        }
    }

    /**
     * Method to fill holes in xml (strings)
     */

    public static CharSequence getText(final Context context, final int resId, final Object... args) {
        // String arguments are HTML-escaped in place, so text like "<b>" shows literally after the
        // round trip below; this changes the caller's varargs array.
        for (int i = 0; i < args.length; i++) {
            args[i] = args[i] instanceof String ? TextUtils.htmlEncode((String) args[i]) : args[i];
        }
        // The resource text is turned into HTML to keep its styling spans, its placeholders are
        // filled by String.format, and the result is parsed back; Html.fromHtml leaves trailing
        // newlines from paragraph ends, which removeTrailingLineFeed strips.
        return removeTrailingLineFeed(Html.fromHtml(String.format(Html.toHtml(new SpannedString(context.getText(resId))), args)));
    }

    public static CharSequence getTextwithHtmlMarkup(final Context context, final int resId, final Object... args) {
        for (int i = 0; i < args.length; i++) {
            args[i] = args[i] instanceof String ? TextUtils.htmlEncode((String) args[i]) : args[i];
        }
        // Same escaping and HTML round trip as getText, but the trailing newlines from
        // Html.fromHtml are kept.
        return Html.fromHtml(String.format(Html.toHtml(new SpannedString(context.getText(resId))), args));
    }

    private static CharSequence removeTrailingLineFeed(CharSequence str) {
        // Drops every trailing '\n', one at a time, so "a\n\n" becomes "a"; empty input is
        // returned as is.
        while (str.length() > 0 && str.charAt(str.length() - 1) == '\n') {
            str = str.subSequence(0, str.length() - 1);
        }
        return str;
    }

    public static void stringToBoldSpannable(final TextView textView, final int resId, final int param) {
        final String str = textView.getContext().getString(resId, param);
        final SpannableStringBuilder builder = new SpannableStringBuilder();

        // The formatted string is split on ':'; the part before the first colon stays plain with
        // ": " appended, the next part is bold, and any text after a second colon is dropped. E.g.
        // "Items:3" shows "Items: " and then a bold "3".
        final String words[] = str.split(":");
        if (words.length > 0) {
            final SpannableString boldWord2 = new SpannableString(words[1]);
            boldWord2.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), 0, words[1].length(),
                    android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(words[0] + ": ");
            builder.append(boldWord2);
            textView.setText(builder, TextView.BufferType.SPANNABLE);
        }
    }

    public static boolean isPauzaFlavor() {
        return isFlavor(AppBrand.PAUZA);
    }

    public static boolean isDonesiFlavor() {
        return isFlavor(AppBrand.DONESI);
    }

    public static boolean isEfoodFlavor() {
        return isFlavor(AppBrand.EFOOD);
    }

    public static boolean isFlavor(final AppBrand brand) {
        // Each is*Flavor check delegates here with its AppBrand constant, so brand tests for the
        // build share one place.
        return BuildConfig.FLAVOR_E.is(brand);
    }

    public static String getVersionDescription(final Context context) {
        // Fills drawer_version with fixed literals, "4.9.2", "976" and an empty third argument,
        // not with values read from the package.
        return context.getString(R.string.drawer_version, "4.9.2", String.valueOf(976), "");
    }

    /**
     * Copies each key of the JSON object into the bundle, creating one when bundle is null; a null
     * object returns the given bundle, which may itself be null.
     */
    public static Bundle jsonObjectParamsToBundle(final JSONObject object, Bundle bundle) {
        if (null == object) {
            return bundle;
        }
        Iterator<String> iterator = object.keys();
        if (null == bundle) {
            bundle = new Bundle();
        }
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                Object value = object.get(key);
                if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof Double) {
                    bundle.putDouble(key, (Double) value);
                } else if (value instanceof JSONObject && ((JSONObject) value).keys().hasNext()) {
                    bundle.putBundle(key, jsonObjectParamsToBundle((JSONObject) value, null));
                } else if (value instanceof JSONArray) {
                    bundle.putString(key, ((JSONArray) value).toString());
                } else {
                    Timber.d("Could not parse value for parameter: " + key);
                }
            } catch (final Exception e) {
                Timber.e(e);
            }
        }
        return bundle;
    }

    public static String trimString(String text) {
        if (text == null) {
            return "";
        }
        // Text of 99 characters or more is cut to its first 99, so 150 characters become 99; null
        // becomes an empty string.
        int maxDigitsCount = 99;
        if (text.length() >= maxDigitsCount) {
            text = text.substring(0, maxDigitsCount);
        }
        return text;
    }

    // Removes Diacritical marks (κλπ)
    public static String removeDiacriticalMarks(String string) {
        // NFD splits accented letters into a base letter plus combining marks, which the regex
        // then deletes, so "ά" becomes "α".
        return Normalizer.normalize(string, Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    // Transliterate Greek characters to latin.
    public static String transliterate(String text) {
        // Null or empty input gives "".
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            // Looks up one char at a time, so only single-character keys can match; accented
            // letters are not keys, so "ψάρι" gives "psάri", but "psari" once
            // removeDiacriticalMarks has run first.
            String xc = Character.toString(text.charAt(i));
            if (sTransliterationMapping.containsKey(xc)) {
                sb.append(sTransliterationMapping.get(xc));
            } else {
                sb.append(xc);
            }
        }
        return sb.toString();
    }

    public static void setTextWithBoldString(TextView tv, String str) {
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        // The whole string gets one bold span; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge from turning bold.
        final SpannableString boldWord2 = new SpannableString(str);
        boldWord2.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), 0, str.length(),
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(boldWord2);
        tv.setText(builder, TextView.BufferType.SPANNABLE);
    }

    public static String stripHtml(final String html, boolean singleLine) {
        // Null or empty input is returned unchanged, so null stays null.
        if (TextUtils.isEmpty(html)) {
            return html;
        }
        // Html.fromHtml turns tags, <br> included, into plain text with line breaks; a literal
        // "<br>" left in the text, such as one decoded from "&lt;br&gt;", is also made a newline.
        String buff = Html.fromHtml(html).toString().replace("<br>", "\n");
        if (singleLine) {
            // singleLine deletes newlines without putting a space in their place: "a<br>b" gives
            // "ab".
            buff = buff.replace("\n", "");
        }
        return buff;
    }

    public static String md5(String string) {
        String md5 = "";
        try {
            final MessageDigest mdigest = MessageDigest.getInstance("MD5");
            // US-ASCII encodes each char as one byte, non-ASCII chars as '?', so string.length()
            // equals the byte count passed to update.
            byte[] input = string.getBytes(Charset.forName("US-ASCII"));
            mdigest.update(input, 0, string.length());
            byte[] md5sum = mdigest.digest();
            BigInteger bigInt = new BigInteger(1, md5sum);
            // The 16-byte digest gives length << 1 = 32, so the format is "%032x"; BigInteger
            // drops leading zero bytes and the zero padding restores a fixed 32 hex digits. If MD5
            // is unavailable the empty string is returned.
            md5 = String.format("%0" + (md5sum.length << 1) + "x", bigInt);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }

    public static AppUtils getInstance() {
        return sInstance;
    }

}
