/*
 * Builds the rows shown in the navigation drawer and defines the int tags that mark each row.
 * getDrawerItems assembles section headers and menu items in display order. It uses UserSession to
 * choose between signed-in and signed-out rows, and adds payment methods only when the
 * provisioning from AppSettings enables cards or PayPal. Its last two rows come from
 * getCountryEntry and getLanguageEntry, whose labels show the country and language AppSettings
 * holds at call time, so the list must be rebuilt to show later changes.
 */
package gr.bribenor.com.clickdelivery;

import android.content.Context;

import com.donesi.smart.R;
import com.bribenor.domain.model.models_from_main_project.Provisioning;

import gr.bribenor.com.clickdelivery.cart.UserSession;
import gr.bribenor.com.clickdelivery.category.model.CategoryTitleItem;
import gr.bribenor.com.clickdelivery.data.model.user.UserAccountCategoryData;
import gr.bribenor.com.clickdelivery.data.model.user.UserAccountMenuItemData;
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DrawerMenu {

    // TAGS
    public static final int DRAWER_TAG_TERMS = 1;
    /**
     * Each tag value in this block is distinct, and reusing a number would give two rows the same
     * tag.
     */
    public static final int DRAWER_TAG_PRIVACY_POLICY = 2;
    public static final int DRAWER_TAG_COUNTRY = 3;
    public static final int DRAWER_TAG_LANGUAGE = 4;

    public static final int DRAWER_TAG_ORDERS = 5;
    public static final int DRAWER_TAG_ADDRESSES = 6;
    public static final int DRAWER_TAG_FAVORITES = 7;
    public static final int DRAWER_TAG_RATINGS = 8;

    public static final int DRAWER_TAG_CONTACT = 9;

    public static final int DRAWER_TAG_LOGOUT = 10;
    public static final int DRAWER_TAG_PAYMENT_METHODS = 11;
    public static final int DRAWER_TAG_PRIVACY_DATA = 12;
    public static final int DRAWER_TAG_ABOUT = 13;

    public static final int DRAWER_TAG_CUISINES = 14;

    public static final int DRAWER_TAG_LOGIN = 15;

    /**
     * Drawer Tag for Profile item. TAG = 16
     */
    public static final int DRAWER_TAG_PROFILE = 16;

    public static final int DRAWER_TAG_JOIN_COMPANY = 17;

    public static final int DRAWER_TAG_JOIN_COMPANY_AS_RIDER = 18;
    // END TAGS

    // INTERNAL
    public static final int DRAWER_TAG_LANGUAGE_CROATIAN = -1;

    // TOOLBAR OVERLAY TAGS
    public static final List<Integer> TOOLBAR_OVERLAY_ENABLED_TAGS = Collections.singletonList(
      DRAWER_TAG_CUISINES
    );

    /**
     * Builds the country row, labelled as the drawer_country text, a space, then the current
     * country's name, e.g. drawer_country followed by country_montenegro for MONTENEGRO. The
     * Serbia name is the fallback for any country without a case, and a null country throws at the
     * switch.
     */
    private static CategoryTitleItem getCountryEntry(Context context) {
        String call = context.getString(R.string.country_serbia);
        Country country = AppSettings.getInstance().getCountry();
        switch (country) {
            case SERBIA: {
                call = context.getString(R.string.country_serbia);
                break;
            }
            case BOSNIA: {
                call = context.getString(R.string.country_bosnia_hercegovina);
                break;
            }
            case MONTENEGRO: {
                call = context.getString(R.string.country_montenegro);
                break;
            }
        }
        String fullCall = context.getString(R.string.drawer_country) + " " + call;
        return new UserAccountMenuItemData(DRAWER_TAG_COUNTRY, fullCall, R.drawable.ic_flag_countries);
    }

    /**
     * Collapses the per-country language variants into three labels: every Latin variant shows
     * language_latin, both Cyrillic ones show language_cyrillic, and the English ones plus any
     * other value show language_english. The row text is drawer_language, a space, then that
     * label.
     */
    private static CategoryTitleItem getLanguageEntry(Context context) {
        String call = context.getString(R.string.language_english);
        Language language = AppSettings.getInstance().getLanguage();
        switch (language) {
            case SERBIA_LATIN:
            case BOSNIA_LATIN:
            case MONTENEGRO_LATIN: {
                call = context.getString(R.string.language_latin);
                break;
            }

            case SERBIA_CYRILLIC:
            case MONTENEGRO_CYRILLIC: {
                call = context.getString(R.string.language_cyrillic);
                break;
            }

            case SERBIA_ENGLISH:
            case BOSNIA_ENGLISH:
            case MONTENEGRO_ENGLISH:
            default: {
                call = context.getString(R.string.language_english);
                break;
            }
        }
        String fullCall = context.getString(R.string.drawer_language) + " " + call;
        return new UserAccountMenuItemData(DRAWER_TAG_LANGUAGE, fullCall, R.drawable.ic_about_lanquage);
    }

    /**
     * The int is boxed to Integer and contains compares by equals, so only 14
     * (DRAWER_TAG_CUISINES) returns true. The list is a fixed single-element list, so allowing
     * more tags means changing its declaration.
     */
    public static boolean isToolbarOverlayEnabled(int tag) {
        return TOOLBAR_OVERLAY_ENABLED_TAGS.contains(tag);
    }

    /**
     * Returns a new list on each call. A signed-in user with cards or PayPal enabled gets 14 rows:
     * main header, profile, orders, addresses, favorites, ratings, payment methods, About header,
     * personal data, about, contact, join as rider, country and language. A signed-out user gets
     * 7, with login/register in place of personal data.
     */
    public static List<CategoryTitleItem> getDrawerItems(Context context) {
        List<CategoryTitleItem> drawerItems = new ArrayList<>();

        if (UserSession.getInstance().isLoggedIn()) {
            drawerItems.add(new UserAccountCategoryData(context.getString(R.string.MENU_MAIN_SECTION_TITLE)));
            drawerItems.add(new UserAccountMenuItemData(DRAWER_TAG_PROFILE, context.getString(R.string.drawer_profile), R.drawable.ic_drawer_profile));
            drawerItems.addAll(Arrays.asList(
              new UserAccountMenuItemData(DRAWER_TAG_ORDERS, context.getString(R.string.drawer_orders),
                R.drawable.ic_drawer_orders),
              new UserAccountMenuItemData(DRAWER_TAG_ADDRESSES, context.getString(R.string.drawer_addresses),
                R.drawable.ic_icon_location_black_24dp),
              new UserAccountMenuItemData(DRAWER_TAG_FAVORITES, context.getString(R.string.drawer_favorites),
                R.drawable.ic_favorite_black_24dp),
              new UserAccountMenuItemData(DRAWER_TAG_RATINGS, context.getString(R.string.drawer_ratings),
                R.drawable.ic_drawer_star)

            ));
            // A null provisioning leaves out the payment methods row, as does one with both credit
            // card and PayPal disabled.
            Provisioning provisioning = AppSettings.getInstance().getProvisioning();
            if (provisioning != null && (provisioning.isCreditCardEnabled() || provisioning.isPaypalEnabled())) {
                drawerItems.add(new UserAccountMenuItemData(DRAWER_TAG_PAYMENT_METHODS, context.getString(R.string.drawer_payment_methods), R.drawable.ic_drawer_payment));
            }
        }

        // MENU: ABOUT
        drawerItems.add(new UserAccountCategoryData(context.getString(R.string.drawer_about)));

        // Login state is read again for this slot: signed-in users get the personal data row and
        // others the login/register row, so only one of the two appears.
        if (UserSession.getInstance().isLoggedIn()) {
            drawerItems.add(new UserAccountMenuItemData(DRAWER_TAG_PRIVACY_DATA, context.getString(R.string.drawer_personal_data), R.drawable.ic_drawer_personal_data));
        } else {
            drawerItems.add(new UserAccountMenuItemData(DRAWER_TAG_LOGIN, context.getString(R.string.drawer_login_register), R.drawable.ic_drawer_profile));
        }

        drawerItems.add(new UserAccountMenuItemData(DRAWER_TAG_ABOUT, context.getString(R.string.drawer_about), R.drawable.ic_about_brand_logo));
        drawerItems.add(new UserAccountMenuItemData(DRAWER_TAG_CONTACT, context.getString(R.string.drawer_contact), R.drawable.ic_drawer_contact));
        drawerItems.add(new UserAccountMenuItemData(DRAWER_TAG_JOIN_COMPANY_AS_RIDER, context.getString(R.string.drawer_join_company_as_rider), R.drawable.ic_rider));

        // Country and language rows always come last, after the join-as-rider row.
        drawerItems.add(getCountryEntry(context));
        drawerItems.add(getLanguageEntry(context));

        return drawerItems;
    }
}
