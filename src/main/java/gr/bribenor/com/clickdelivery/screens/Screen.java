/*
 * Names the app's screens, each carrying a fixed text label that toString returns in place of the
 * constant name.
 */
package gr.bribenor.com.clickdelivery.screens;

public enum Screen {
    SPLASH("splash"),
    HOME("home"),
    LANDING("landing"),
    SHOP_LIST("shop_list"),
    SHOP_DETAILS("shop_details"),
    SHOP_CHAIN_HUB("shop_chain_hub"),
    PRODUCT_DETAILS("product_details"),
    CHECKOUT("cart"),
    THANK_YOU("checkout"),
    ORDER_CONFIRMATION("order_confirmation.json"),
    USER_ACCOUNT("user_account"),
    COMPANY_CONTENT("company_content"),
    ONBOARDING("onboarding"),
    CONTACT("contact"),
    HELP_LIST("help_list"),
    USER_ORDERS("user_orders"),
    USER_ADDRESSES("user_addresses"),
    USER_FAVORITES("user_favorites"),
    USER_RATINGS("user_ratings"),
    USER_PAYMENT_METHODS("user_payment_methods"),
    PRIVACY_DATA("privacy_data"),
    FAQ("faq"),
    ORDER_WITHDRAWN("order_withdrawn"),
    OTHER("other");

    private final String mText;

    private Screen(String s) {
        mText = s;
    }

    @Override
    public String toString() {
        // Returns the label given to the constructor, e.g. "cart" for CHECKOUT, not name(), so
        // code that needs the constant's own name must call name().
        return mText;
    }
}
