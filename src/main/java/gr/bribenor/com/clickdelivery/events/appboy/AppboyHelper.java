/*
 * Events posted on the default EventBus reach the @Subscribe methods here by parameter type, not
 * by any name. Each handler reads a few fields off its event and calls log with a custom event
 * name followed by alternating keys and values. logAddress and logPinata add shared address and
 * pinata fields, while restaurantId and size turn a possibly null object into a possibly null
 * value that log then drops. log collects the pairs into Appboy properties and sends them through
 * the instance for the held application context. No event is logged until init has created and
 * registered the instance.
 */
package gr.bribenor.com.clickdelivery.events.appboy;

import android.content.Context;

import com.adjust.sdk.AdjustAttribution;
import com.appboy.Appboy;
import com.appboy.models.outgoing.AppboyProperties;

import gr.bribenor.com.clickdelivery.data.model.Address;
import gr.bribenor.com.clickdelivery.data.model.Pinata;
import gr.bribenor.com.clickdelivery.data.model.PinataOffer;
import gr.bribenor.com.clickdelivery.data.model.Restaurant;
import gr.bribenor.com.clickdelivery.events.*;
import gr.bribenor.com.clickdelivery.restaurant.list.model.QuickFilterArea;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

/**
 * Subscribes to the app's tracking events and logs each one to Braze as a custom event named
 * after it; init registers the single instance on the default EventBus.
 */
public class AppboyHelper {

    /**
     * Holds the instance created by the latest init call.
     */
    private static AppboyHelper sInstance;

    /**
     * Application context rather than the caller's activity or service context, because the
     * instance lives on in the static field; every log call passes it to Appboy.getInstance.
     */
    private final Context mContext;

    /**
     * Private so that instances come only from init, which also registers them on the bus.
     */
    private AppboyHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Must run before tracked events are posted: the handlers are not sticky, so an event posted
     * earlier is not delivered later. synchronized on the class keeps two concurrent calls from
     * interleaving creation and registration.
     */
    public static synchronized void init(Context context) {
        sInstance = new AppboyHelper(context);
        // From here on EventBus calls each @Subscribe method on the posting thread, its default
        // mode, whenever an event of the parameter's type, or by default a subclass of it, is
        // posted.
        EventBus.getDefault().register(sInstance);
    }

    /**
     * Logs the event with its properties given as key, value pairs. Null values are left out;
     * values other than numbers and booleans are sent as text.
     */
    private void log(String name, Object... keyValues) {
        // A fresh property set per call; an event with no pairs, such as log("cart_clicked"), is
        // still sent with an empty set.
        AppboyProperties properties = new AppboyProperties();
        // Steps two at a time over key, value pairs, and the i + 1 bound drops a trailing key that
        // has no value. Example: five arguments give pairs at 0 and 2, and index 4 is skipped.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            // Skipping nulls lets callers pass null for an absent field, or a null key with a null
            // value as logAddress does, without sending an empty property.
            if (value != null) {
                // Keys must be Strings or the cast throws. Numbers and booleans keep their type,
                // while anything else, such as an enum or a list, is sent as its toString text.
                properties.addProperty((String) keyValues[i],
                        value instanceof Number || value instanceof Boolean ? value : value.toString());
            }
        }
        // One custom event per call, named by the first argument and carrying every non-null pair
        // collected above.
        Appboy.getInstance(mContext).logCustomEvent(name, properties);
    }

    /**
     * Sends screen_type, the city, area and zip of the address, and one extra pair. A null address
     * leaves out the three address fields, and a null key with a null value adds nothing. Example:
     * address_update_submitted passes null, null, so at most four properties go out.
     */
    private void logAddress(String name, Address address, String screenType, String key, Object value) {
        log(name, "screen_type", screenType,
                "city", address != null ? address.getCity() : null,
                "area", address != null ? address.getArea() : null,
                "zip", address != null ? address.getZip() : null,
                key, value);
    }

    /**
     * Shared by most pinata handlers: sends the pinata id plus the id and title of the offer's
     * restaurant, and callers with no offer pass null.
     */
    private void logPinata(String name, Pinata pinata, PinataOffer offer) {
        // A null offer, or an offer without a restaurant, makes both restaurant fields null, so
        // log drops them and only pinata_id remains.
        PinataOffer.Restaurant restaurant = offer != null ? offer.getRestaurant() : null;
        log(name, "pinata_id", pinata != null ? pinata.getId() : null,
                "restaurant_id", restaurant != null ? restaurant.getId() : null,
                "restaurant", restaurant != null ? restaurant.getTitle() : null);
    }

    /**
     * Id lookup that tolerates null: a null restaurant yields null, so log leaves restaurant_id
     * out.
     */
    private static Long restaurantId(Restaurant restaurant) {
        return restaurant != null ? restaurant.getId() : null;
    }

    /**
     * Counts a list for logging. A null list gives null and the property is dropped, while an
     * empty list is sent as 0. Example: three reminders send reminders = 3.
     */
    private static Integer size(List<?> list) {
        return list != null ? list.size() : null;
    }

    /**
     * Logs app_opened with the uri and referrer carried by the event.
     */
    @Subscribe
    public void onOpenedEvent(DeepLinkInfo event) {
        log("app_opened", "uri", event.getUri(), "referrer", event.getReferrer());
    }

    @Subscribe
    public void onScreenEvent(PageTypeInfo event) {
        log("screen_view", "page_type", event.getPageType());
    }

    /**
     * Sends the network and campaign fields of the Adjust attribution; a null attribution leaves
     * both out, so only the bare event name goes out.
     */
    @Subscribe
    public void onInstalledEvent(AttributionArgs event) {
        AdjustAttribution attribution = event.getAttribution();
        log("installed", "network", attribution != null ? attribution.network : null,
                "campaign", attribution != null ? attribution.campaign : null);
    }

    /**
     * Same fields as the install handler, logged under attribution_changed.
     */
    @Subscribe
    public void onAttributionChangedEvent(AttributionInfo event) {
        AdjustAttribution attribution = event.getAttribution();
        log("attribution_changed", "network", attribution != null ? attribution.network : null,
                "campaign", attribution != null ? attribution.campaign : null);
    }

    /**
     * The event's fields are not read; its arrival alone is logged as register_start.
     */
    @Subscribe
    public void onRegisterStartEvent(EmailEvent event) {
        log("register_start");
    }

    /**
     * Likewise only the arrival is logged, as register.
     */
    @Subscribe
    public void onRegisterEvent(UserStatisticsHolder event) {
        log("register");
    }

    /**
     * Sends the error message of the failed registration.
     */
    @Subscribe
    public void onRegisterFailedEvent(EmailErrorEvent event) {
        log("register_failed", "error", event.getErrorMessage());
    }

    @Subscribe
    public void onLoginEvent(UserLoginArgs event) {
        log("login", "login_type", event.getLoginType());
    }

    /**
     * A failed login carries the login type as well as the error message.
     */
    @Subscribe
    public void onLoginFailedEvent(ErrorLoginArgs event) {
        log("login_failed", "login_type", event.getLoginType(), "error", event.getErrorMessage());
    }

    @Subscribe
    public void onLogoutEvent(UserScreenInfo event) {
        log("logout", "screen_type", event.getScreenType());
    }

    @Subscribe
    public void onUserAcccountItemClickedEvent(UserItemData event) {
        log("user_account_item_clicked", "item", event.getItemName(), "screen_type", event.getScreenType());
    }

    /**
     * delivery_status is the one extra pair sent next to the address fields.
     */
    @Subscribe
    public void onAddressSubmittedEvent(AddressScreenInfo event) {
        logAddress("address_submitted", event.getAddress(), event.getScreenType(),
                "delivery_status", event.getDeliveryStatus());
    }

    @Subscribe
    public void onAddressUpdateSubmittedEvent(AddressScreenTypeInfo event) {
        logAddress("address_update_submitted", event.getAddress(), event.getScreenType(), null, null);
    }

    /**
     * The position of the chosen address in its list is the extra pair.
     */
    @Subscribe
    public void onAddressSelectedEvent(AddressScreenPositionArgs event) {
        logAddress("address_selected", event.getAddress(), event.getScreenType(),
                "position", event.getAddressPosition());
    }

    /**
     * No screen type is known here, so only the address fields go out.
     */
    @Subscribe
    public void onAddressInputSubmittedEvent(AddressArgs event) {
        logAddress("address_input_submitted", event.getAddress(), null, null, null);
    }

    @Subscribe
    public void onAddressEditClickedEvent(AddressScreenArgs event) {
        logAddress("address_edit_clicked", event.getAddress(), event.getScreenType(), null, null);
    }

    @Subscribe
    public void onAddNewAddressClickedEvent(ScreenTypeArgs event) {
        log("add_new_address_clicked", "screen_type", event.getScreenType());
    }

    /**
     * missing_fields is sent as text unless it is a number or boolean.
     */
    @Subscribe
    public void onAddressMissingFieldsLoadedEvent(AddressMissingFieldsArgs event) {
        logAddress("address_missing_fields_loaded", event.getAddress(), event.getScreenType(),
                "missing_fields", event.getMissingFields());
    }

    /**
     * Sends the list's total count, its sort and what triggered the update.
     */
    @Subscribe
    public void onRestaurantListLoadedEvent(RestaurantFilterState event) {
        log("restaurant_list_loaded", "total_count", event.getTotalCount(), "sort", event.getSort(),
                "update_trigger", event.getUpdateTrigger());
    }

    /**
     * restaurantId guards against a null restaurant; position, screen type and search term come
     * straight from the event.
     */
    @Subscribe
    public void onRestaurantClickedEvent(RestaurantListItemData event) {
        log("restaurant_clicked", "restaurant_id", restaurantId(event.getRestaurant()),
                "position", event.getPosition(), "screen_type", event.getScreenType(),
                "search_term", event.getSearchTerm());
    }

    /**
     * Two levels of null check: a null response drops both properties, while a response without
     * swimlanes still sends request_id and only drops the count.
     */
    @Subscribe
    public void onSwimlanesLoadedEvent(ApiResponseHolder event) {
        log("swimlanes_loaded", "request_id", event.getResponse() != null ? event.getResponse().getRequestId() : null,
                "swimlanes", event.getResponse() != null ? size(event.getResponse().getSwimlanes()) : null);
    }

    /**
     * The loaded and swiped category swimlane handlers send the same two fields under different
     * event names.
     */
    @Subscribe
    public void onCategorySwimlaneLoadedEvent(CategorySeenInfo event) {
        log("category_swimlane_loaded", "categories", event.getCategoryNames(),
                "last_category_seen", event.getLastCategorySeen());
    }

    @Subscribe
    public void onCategorySwimlaneSwipedEvent(CategoryListInfo event) {
        log("category_swimlane_swiped", "categories", event.getCategoryNames(),
                "last_category_seen", event.getLastCategorySeen());
    }

    /**
     * A null tracker model drops request_id, but last_visible_shop_id is still sent.
     */
    @Subscribe
    public void onSwimlanesSwipedEvent(ShopTrackingData event) {
        log("swimlanes_swiped", "last_visible_shop_id", event.getLastVisibleShopId(),
                "request_id", event.getTrackerDataModel() != null ? event.getTrackerDataModel().getSwimlaneRequestId() : null);
    }

    /**
     * Same fields as the swipe handler, logged when the see-all entry is clicked.
     */
    @Subscribe
    public void onSwimlanesSeeAllClickedEvent(SwimlaneShopTracking event) {
        log("swimlanes_see_all_clicked", "last_visible_shop_id", event.getLastVisibleShopId(),
                "request_id", event.getTrackerDataModel() != null ? event.getTrackerDataModel().getSwimlaneRequestId() : null);
    }

    @Subscribe
    public void onOrganicRestaurantClickedEvent(RestaurantScreenData event) {
        log("organic_restaurant_clicked", "restaurant_id", restaurantId(event.getRestaurant()),
                "position", event.getPosition(), "screen_type", event.getScreenType());
    }

    /**
     * The featured item is identified by product code and restaurant id together.
     */
    @Subscribe
    public void onFeaturedItemClickedEvent(ProductSearchData event) {
        log("featured_item_clicked", "product_code", event.getProductCode(), "restaurant_id", event.getRestaurantId(),
                "position", event.getPosition(), "screen_type", event.getScreenType());
    }

    /**
     * Only the click is logged; the filter area itself is not read.
     */
    @Subscribe
    public void onQuickFilterClickedEvent(QuickFilterArea event) {
        log("quick_filter_clicked");
    }

    /**
     * search_clicked comes from SearchResultInfo, while SearchClickedEvent is logged separately as
     * search_opened.
     */
    @Subscribe
    public void onSearchClickedEvent(SearchResultInfo event) {
        log("search_clicked", "search_type", event.getSearchType(), "searched_term", event.getSearchedTerm(),
                "match_term", event.getMatchTerm(), "position", event.getPosition(), "screen_type", event.getScreenType());
    }

    @Subscribe
    public void onSearchBarClicked(ScreenTypeInfo event) {
        log("search_bar_clicked", "screen_type", event.getScreenType());
    }

    /**
     * hasInfo checks the shop and its info once, so the id and title lookups below cannot reach a
     * null; popular_size is sent regardless.
     */
    @Subscribe
    public void onRestaurantLoadedEvent(ShopMenuData event) {
        boolean hasInfo = event.getShop() != null && event.getShop().getInfo() != null;
        log("restaurant_loaded", "restaurant_id", hasInfo ? event.getShop().getInfo().getId() : null,
                "restaurant", hasInfo ? event.getShop().getInfo().getTitle() : null,
                "popular_size", event.getPopularSize());
    }

    /**
     * The shop id and name are sent under the restaurant keys that the other handlers use.
     */
    @Subscribe
    public void onProductDetailsEvent(ProductItemInfo event) {
        log("product_details", "product_code", event.getCode(), "product", event.getName(), "price", event.getPrice(),
                "restaurant_id", event.getShopId(), "restaurant", event.getShopName());
    }

    @Subscribe
    public void onPaymentMethodChosen(PaymentMethodData event) {
        log("payment_method_chosen", "payment_method", event.getPaymentMethod());
    }

    /**
     * Only the error code of the failed payment is sent.
     */
    @Subscribe
    public void onOrderPaymentFailedEvent(CartErrorEvent event) {
        log("order_payment_failed", "error_code", event.getErrorCode());
    }

    /**
     * voucher holds the event's coupon in both coupon handlers; acceptance adds the discount and
     * rejection adds the reason message.
     */
    @Subscribe
    public void onCouponAcceptedEvent(CouponAppliedEvent event) {
        log("coupon_accepted", "voucher", event.getCoupon(), "discount", event.getCouponDiscount());
    }

    @Subscribe
    public void onCouponRejectedEvent(CouponRejectedEvent event) {
        log("coupon_rejected", "voucher", event.getCoupon(), "reason", event.getRejectMessage());
    }

    /**
     * reminders is a count from size, not the reminders themselves.
     */
    @Subscribe
    public void onRemindersLoadedEvent(RemindersPageEvent event) {
        log("reminders_loaded", "page_type", event.getPageType(), "reminders", size(event.getReminders()));
    }

    /**
     * The clicked reminder is identified by its tag, and a null reminder drops that property.
     */
    @Subscribe
    public void onReminderClickedEvent(ReminderPageEvent event) {
        log("reminder_clicked", "page_type", event.getPageType(),
                "reminder", event.getReminder() != null ? event.getReminder().getTag() : null);
    }

    /**
     * Selecting, unselecting and changing a CSR credit send the same id and amount pair under
     * three event names.
     */
    @Subscribe
    public void onCsrSelected(CsrCredit event) {
        log("csr_selected", "csr_id", event.getCsrId(), "amount", event.getCsrAmount());
    }

    @Subscribe
    public void onCsrUnSelected(CsrCredit2 event) {
        log("csr_unselected", "csr_id", event.getCsrId(), "amount", event.getCsrAmount());
    }

    @Subscribe
    public void onCsrChanged(CsrCreditEvent event) {
        log("csr_changed", "csr_id", event.getCsrId(), "amount", event.getCsrAmount());
    }

    @Subscribe
    public void onDeliveryMethodSelected(DeliveryCartInfo event) {
        log("delivery_method_selected", "delivery_type", event.getDeliveryType(), "delivery_slot", event.getDeliverySlot(),
                "cart_value", event.getCartValue(), "restaurant_id", event.getShopId());
    }

    @Subscribe
    public void onCartClickedEvent(ViewEventMarker event) {
        log("cart_clicked");
    }

    /**
     * A null cart product drops the product name; popular is sent as a boolean.
     */
    @Subscribe
    public void onAddToCartEvent(PopularProductData event) {
        log("add_to_cart", "product", event.getCartProduct() != null ? event.getCartProduct().getName() : null,
                "restaurant_id", event.getShopId(), "restaurant", event.getShopName(), "popular", event.isPopular());
    }

    @Subscribe
    public void onRemoveCartProductEvent(CartProductShopData event) {
        log("remove_cart_product", "product", event.getCartProduct() != null ? event.getCartProduct().getName() : null,
                "restaurant_id", event.getShopId(), "restaurant", event.getShopName());
    }

    @Subscribe
    public void onDeliverySlotChanged(DeliveryOptions event) {
        log("delivery_slot_changed", "delivery_method", event.getDeliveryMethod(), "delivery_slot", event.getDeliverySlot());
    }

    /**
     * amount comes from the cart map model, and without one order_send_clicked carries no
     * properties.
     */
    @Subscribe
    public void onOrderSendClickedEvent(CartEvent event) {
        log("order_send_clicked", "amount", event.getCartMapModel() != null ? event.getCartMapModel().getAmount() : null);
    }

    /**
     * first_order goes out as a boolean, and amount is sent only when the cart map model is
     * present.
     */
    @Subscribe
    public void onPurchaseEvent(CheckoutOrderInfo event) {
        log("purchase", "order_id", event.getOrderId(), "first_order", event.isFirstOrder(),
                "days_since_last_order", event.getDaysSinceLastOrder(),
                "amount", event.getCartMapModel() != null ? event.getCartMapModel().getAmount() : null);
    }

    /**
     * Nothing is read from the event; begin_checkout is sent bare.
     */
    @Subscribe
    public void onBeginCheckoutEvent(DeepLinkData event) {
        log("begin_checkout");
    }

    /**
     * checkout_progress is also sent bare.
     */
    @Subscribe
    public void onCheckoutProgressEvent(EmptyEvent event) {
        log("checkout_progress");
    }

    /**
     * hasModel guards both lookups, so without a data model cancel_order goes out with no
     * properties.
     */
    @Subscribe
    public void onCancelOrderEvent(CancelOrderInfo event) {
        boolean hasModel = event.getCancelOrderEventDataModel() != null;
        log("cancel_order", "order_id", hasModel ? event.getCancelOrderEventDataModel().getOrderId() : null,
                "restaurant_id", hasModel ? event.getCancelOrderEventDataModel().getShopId() : null);
    }

    /**
     * The tracking state and origin go through toString unless they are numbers or booleans;
     * delayed stays a boolean.
     */
    @Subscribe
    public void onUpdatedTrackingEvent(OrderTrackingEvent event) {
        log("updated_tracking", "order_id", event.getOrderId(), "state", event.getOrderTrackingState(),
                "delayed", event.isDelayed(), "restaurant_id", event.getShopId(), "origin", event.getEventOrigin());
    }

    /**
     * The shown event passes no offer, so only pinata_id can be sent.
     */
    @Subscribe
    public void onPinataShownEvent(PinataAddressInfo event) {
        logPinata("pinata_shown", event.getPinata(), null);
    }

    /**
     * This handler and most pinata handlers below pass the event's offer, so restaurant fields
     * appear whenever the offer has a restaurant.
     */
    @Subscribe
    public void onPinataResumeShownEvent(PinataWithAddress event) {
        logPinata("pinata_resume_shown", event.getPinata(), event.getOffer());
    }

    @Subscribe
    public void onPinataAcceptedEvent(PinataDeliveryDetails event) {
        logPinata("pinata_accepted", event.getPinata(), event.getOffer());
    }

    @Subscribe
    public void onPinataResumedAcceptedEvent(PinataDeliveryInfo event) {
        logPinata("pinata_resumed_accepted", event.getPinata(), event.getOffer());
    }

    @Subscribe
    public void onPinataRejectedEvent(PinataOfferArgs event) {
        logPinata("pinata_rejected", event.getPinata(), event.getOffer());
    }

    @Subscribe
    public void onPinataOffersShownEvent(PinataOfferSelection event) {
        logPinata("pinata_offers_shown", event.getPinata(), event.getOffer());
    }

    @Subscribe
    public void onPinataOfferOpenedEvent(PinataOfferDetails event) {
        logPinata("pinata_offer_opened", event.getPinata(), event.getOffer());
    }

    /**
     * Builds its own pairs because it sends the tier number instead of the restaurant fields that
     * logPinata adds.
     */
    @Subscribe
    public void onPinataTierReachedEvent(PinataTierInfo event) {
        log("pinata_tier_reached", "pinata_id", event.getPinata() != null ? event.getPinata().getId() : null,
                "tier", event.getTierNumber());
    }

    /**
     * Like the shown event, reaching the cart passes no offer.
     */
    @Subscribe
    public void onPinataCartReachedEvent(PinataHolder event) {
        logPinata("pinata_cart_reached", event.getPinata(), null);
    }

    @Subscribe
    public void onPinataAbandonStartedEvent(PinataOfferOrderArgs event) {
        logPinata("pinata_abandon_started", event.getPinata(), event.getOffer());
    }

    @Subscribe
    public void onPinataAbandonCompletedEvent(PinataOfferAddressArgs event) {
        logPinata("pinata_abandon_completed", event.getPinata(), event.getOffer());
    }

    @Subscribe
    public void onPinataExpiredEvent(PinataAndOfferArgs event) {
        logPinata("pinata_expired", event.getPinata(), event.getOffer());
    }

    /**
     * Logs only the order id; no pinata fields are read here.
     */
    @Subscribe
    public void onPinataOrderSentEvent(OrderIdPayload event) {
        log("pinata_order_sent", "order_id", event.getOrderId());
    }

    /**
     * The opened dialog event also carries the answer given.
     */
    @Subscribe
    public void onRateUsDialogOpenedEvent(ScreenAnswerInfo event) {
        log("rate_us_dialog_opened", "screen_type", event.getScreenType(), "answer", event.getAnswer());
    }

    @Subscribe
    public void onRateUsDialogAnswerEvent(NotificationScreenInfo event) {
        log("rate_us_dialog_answer", "screen_type", event.getScreenType());
    }

    /**
     * These three rating handlers send only the restaurant id.
     */
    @Subscribe
    public void onRestaurantRatingListOpenedEvent(RestaurantIdWrapper event) {
        log("restaurant_rating_list_opened", "restaurant_id", event.getRestaurantId());
    }

    @Subscribe
    public void onRestaurantRatingInfoEvent(RestaurantIdArgs event) {
        log("restaurant_rating_info", "restaurant_id", event.getRestaurantId());
    }

    @Subscribe
    public void onAddUserOrderRatingClickedEvent(RestaurantIdHolder event) {
        log("add_user_order_rating_clicked", "restaurant_id", event.getRestaurantId());
    }

    /**
     * The quality, service and delivery time ratings are sent as separate properties next to the
     * restaurant id.
     */
    @Subscribe
    public void onUserOrderRatingSubmitted(RestaurantRatingData event) {
        log("user_order_rating_submitted", "restaurant_id", event.getRestaurantId(), "quality", event.getQuality(),
                "service", event.getService(), "delivery_time", event.getDeliveryTime());
    }

    /**
     * Sends the order the help is for, the option chosen and the screen it came from.
     */
    @Subscribe
    public void onHelpClicked(HelpOrderData event) {
        log("help_clicked", "order_id", event.getOrderId(), "help_option", event.getHelpOption(),
                "screen_type", event.getScreenType());
    }

    @Subscribe
    public void onNotificationDismissedEvent(NotificationDismissInfo event) {
        log("notification_dismissed", "dismiss_type", event.getNotificationDismissType());
    }

    /**
     * notifications is a count from size.
     */
    @Subscribe
    public void onNotificationDisplayEvent(NotificationListInfo event) {
        log("notification_display", "notifications", size(event.getNotifications()));
    }

    /**
     * A null notification drops notification_id, but screen_type is still sent.
     */
    @Subscribe
    public void onNotificationClickedEvent(NotificationScreenData event) {
        log("notification_clicked", "notification_id", event.getNotification() != null ? event.getNotification().getId() : null,
                "screen_type", event.getScreenType());
    }

    /**
     * SearchClickedEvent has no fields, so its arrival is logged as search_opened, which is
     * distinct from the search_clicked logged for SearchResultInfo.
     */
    @Subscribe
    public void onSearchClicked(SearchClickedEvent event) {
        log("search_opened");
    }

    @Subscribe
    public void onSearchError(SearchErrorInfo event) {
        log("search_error", "searched_term", event.getSearchedTerm(), "error", event.getErrorMessage(),
                "screen_type", event.getScreenType());
    }

    /**
     * tab_size is sent next to the tab name, and the matched term comes from getMachedTerm.
     */
    @Subscribe
    public void onSearchTabClicked(SearchResultEvent event) {
        log("search_tab_clicked", "tab", event.getTabCategoryName(), "tab_size", event.getTabCategorySize(),
                "matched_term", event.getMachedTerm(), "screen_type", event.getScreenType());
    }

    /**
     * result_type and tab tell which kind of result and which tab the clicked restaurant came
     * from.
     */
    @Subscribe
    public void onSearchResultClicked(RestaurantClickEvent event) {
        log("search_result_clicked", "restaurant_id", event.getRestaurantId(), "position", event.getPosition(),
                "result_type", event.getResultClickedType(), "tab", event.getTabCategoryName(),
                "screen_type", event.getScreenType());
    }

    @Subscribe
    public void onSearchPredefinedListClicked(SearchListMatchInfo event) {
        log("search_predefined_list_clicked", "list", event.getSearchList(), "term", event.getMatchedTerm(),
                "position", event.getPosition());
    }

    @Subscribe
    public void onSearchPopularTermsClicked(SearchMatchInfo event) {
        log("search_popular_terms_clicked", "term", event.getMatchTerm(), "position", event.getPosition(),
                "section", event.getSearchSection(), "type", event.getSearchClickedType());
    }

    /**
     * SearchClearedEvent carries nothing, so search_cleared is sent bare.
     */
    @Subscribe
    public void onSearchCleared(SearchClearedEvent event) {
        log("search_cleared");
    }

    @Subscribe
    public void onGeolocationCLickedEvent(ScreenTypeOnly event) {
        log("geolocation_clicked", "screen_type", event.getScreenType());
    }

    /**
     * The failure message and the screen are sent together.
     */
    @Subscribe
    public void onGeolocationFailedEvent(ScreenMessageData event) {
        log("geolocation_failed", "message", event.getMessage(), "screen_type", event.getScreenType());
    }

    /**
     * orders is sent as a count of the event's orders.
     */
    @Subscribe
    public void onReorderLoadedEvent(UserOrdersList event) {
        log("reorder_loaded", "orders", size(event.getOrders()), "screen_type", event.getScreenType());
    }

    /**
     * The clicked order is identified by its id, and a null order drops it.
     */
    @Subscribe
    public void onReorderClickedEvent(ReorderData event) {
        log("reorder_clicked", "order_id", event.getOrder() != null ? event.getOrder().getId() : null,
                "position", event.getReorderTypePosition(), "screen_type", event.getScreenType());
    }

    /**
     * shortcuts is the count of the event's orders list.
     */
    @Subscribe
    public void onShortcutLoadedEvent(OrdersScreenEvent event) {
        log("shortcut_loaded", "shortcuts", size(event.getOrders()), "screen_type", event.getScreenType());
    }

    /**
     * position comes from getmShortcutPosition.
     */
    @Subscribe
    public void onShortcutClickedEvent(ShortcutClickEvent event) {
        log("shortcut_clicked", "restaurant_id", event.getRestaurantId(), "restaurant", event.getRestaurantName(),
                "position", event.getmShortcutPosition(), "screen_type", event.getScreenType());
    }

    /**
     * Sends the attribute's id and the key of the selected value; each is dropped when its object
     * is null.
     */
    @Subscribe
    public void onOrderAttributeSelectedEvent(OrderAttributeSelection event) {
        log("order_attribute_selected",
                "attribute", event.getOrderAttribute() != null ? event.getOrderAttribute().getId() : null,
                "value", event.getSelectedValue() != null ? event.getSelectedValue().getKey() : null);
    }

    @Subscribe
    public void onCategoryClickedEvent(CategoryClickedEvent event) {
        log("category_clicked", "category", event.getCategoryName(), "position", event.getCategoryIndex());
    }

    /**
     * The loaded and clicked explore handlers send the same five fields under different event
     * names.
     */
    @Subscribe
    public void onCategoriesExploreLoadedEvent(CategoriesExploreLoadedEvent event) {
        log("categories_explore_loaded", "category", event.getSelectedCategoryName(),
                "position", event.getSelectedCategoryPosition(), "restaurant_id", event.getShopId(),
                "restaurant", event.getShopName(), "shop_open", event.getShopOpen());
    }

    @Subscribe
    public void onCategoriesExploreClickedEvent(CategoriesExploreClickedEvent event) {
        log("categories_explore_clicked", "category", event.getSelectedCategoryName(),
                "position", event.getSelectedCategoryPosition(), "restaurant_id", event.getShopId(),
                "restaurant", event.getShopName(), "shop_open", event.getShopOpen());
    }

    /**
     * categories here is the category count, unlike the name lists sent by the swimlane handlers.
     */
    @Subscribe
    public void onCategoriesListLoadedEvent(CategoriesListLoadedEvent event) {
        log("categories_list_loaded", "categories", event.getCategoryCount(), "restaurant_id", event.getShopId(),
                "restaurant", event.getShopName(), "shop_open", event.getShopOpen());
    }

    @Subscribe
    public void onProductItemMessageShownEvent(ProductItemMessageShown event) {
        log("product_item_message_shown", "message_code", event.getMessageCode());
    }

    /**
     * The SCA handlers each log the order id their event carries, and the failure handler adds the
     * reason.
     */
    @Subscribe
    public void onScaAuthenticationStarted(OrderIdRequest event) {
        log("sca_authentication_started", "order_id", event.getOrderId());
    }

    /**
     * ScaSucceededEvent takes its order id from OrderIdBase; no handler in this class takes
     * OrderIdBase itself, so here it reaches only this method.
     */
    @Subscribe
    public void onScaAuthenticationSucceeded(ScaSucceededEvent event) {
        log("sca_authentication_succeeded", "order_id", event.getOrderId());
    }

    @Subscribe
    public void onScaAuthenticationFailed(ScaFailureArgs event) {
        log("sca_authentication_failed", "order_id", event.getOrderId(), "reason", event.getScaFailedReason());
    }

    @Subscribe
    public void onScaAuthenticationCanceled(OrderIdArgs event) {
        log("sca_authentication_canceled", "order_id", event.getOrderId());
    }

    /**
     * The event carries its own name and parameters; each parameter becomes a property.
     */
    @Subscribe
    public void onBaseTrackerEvent(BaseTrackerEvent event) {
        // Unlike log, values go through exactly as opt returns them, with no null filtering and no
        // conversion to text.
        AppboyProperties properties = new AppboyProperties();
        JSONObject parameters = event.getParameters();
        // Without parameters the event is still logged, with an empty property set.
        if (parameters != null) {
            Iterator<String> keys = parameters.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                properties.addProperty(key, parameters.opt(key));
            }
        }
        // The event name comes from the event itself rather than from a fixed string.
        Appboy.getInstance(mContext).logCustomEvent(event.getEventName(), properties);
    }

    /**
     * Sends the language the event reports.
     */
    @Subscribe
    public void onLanguageChangedEvent(LanguageArgs event) {
        log("language_changed", "language", event.getLanguage());
    }
}
