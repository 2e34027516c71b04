/*
 * Runs the home screen and, when opened with a cuisine argument, the cuisine landing screen.
 * Guests see login and skip options, and logged-in users see an address picker, a start-order
 * button and a horizontal list of shortcuts or shops. The presenter pushes state through the
 * HomeView callbacks (onGuestUser, onUserWithAddress, onUserWithOutAddress, onCuisinesLoad,
 * updateReorderHistory). The screenType field decides which branch each callback and refresh
 * takes. onCreate fixes the mode from arguments, onViewCreated lays out the first state,
 * onStart/onStop register and release the EventBus and the location tracker, and onResume
 * refreshes texts before asking the presenter to set up. mSelectedAddress is shared by the address
 * display, the start-order button and shortcut clicks, and it is copied into CartManager before
 * each hand-off to another activity.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.home.fragment;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Priority;
import com.donesi.smart.R;
import com.bribenor.domain.model.models_from_main_project.Provisioning;

import gr.bribenor.com.clickdelivery.Language;
import gr.bribenor.com.clickdelivery.cart.CartManager;
import gr.bribenor.com.clickdelivery.cart.CountryManager;
import gr.bribenor.com.clickdelivery.cart.UserSession;
import gr.bribenor.com.clickdelivery.data.domain.CategoryLandingModel;
import gr.bribenor.com.clickdelivery.data.model.Address;
import gr.bribenor.com.clickdelivery.data.model.StaticPage;
import gr.bribenor.com.clickdelivery.di.component.HomeFragmentComponent;
import gr.bribenor.com.clickdelivery.di.factory.HomeFragmentPresenterModule;
import gr.bribenor.com.clickdelivery.events.AddressScreenInfo;
import gr.bribenor.com.clickdelivery.events.AddressScreenPositionArgs;
import gr.bribenor.com.clickdelivery.events.OrdersScreenEvent;
import gr.bribenor.com.clickdelivery.events.ShortcutClickEvent;
import gr.bribenor.com.clickdelivery.screens.Screen;
import gr.bribenor.com.clickdelivery.binding.LinkClickMovement;
import gr.bribenor.com.clickdelivery.binding.LocationTracker;
import gr.bribenor.com.clickdelivery.binding.GoogleApiClientHelper.GoogleApiFailureEvent;
import gr.bribenor.com.clickdelivery.info.staticpage.StaticPageWebViewFragment;
import gr.bribenor.com.clickdelivery.auth.TransitionDirection;
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings;
import gr.bribenor.com.clickdelivery.presentation.ui.account.auth.AuthActivity;
import gr.bribenor.com.clickdelivery.presentation.ui.account.auth.bottomsheet.LoginRegisterBottomSheet;
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.UserAccountActivity;
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.orders.UserOrdersFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressActivity;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity;
import gr.bribenor.com.clickdelivery.presentation.ui.base.notification.mvp.BaseNotificationMvpFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.base.permission.PermissionAction;
import gr.bribenor.com.clickdelivery.presentation.ui.base.permission.PermissionRequester;
import gr.bribenor.com.clickdelivery.presentation.ui.exploreShops.ExploreShopsActivity;
import gr.bribenor.com.clickdelivery.presentation.ui.home.HomeActivity;
import gr.bribenor.com.clickdelivery.presentation.ui.home.HomeLayoutBase;
import gr.bribenor.com.clickdelivery.presentation.ui.home.shortcut.RestaurantShortcutAdapter;
import gr.bribenor.com.clickdelivery.presentation.ui.home.adapter.HomeShortcuts;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.options.ShopOptions;
import gr.bribenor.com.clickdelivery.presentation.ui.shop.ShopActivity;
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterWithIcon;
import gr.bribenor.com.clickdelivery.util.AppUtils;
import gr.bribenor.com.clickdelivery.util.SocialLoginChecker;
import gr.bribenor.com.clickdelivery.util.UiUtils;
import gr.bribenor.com.clickdelivery.util.ViewUtils;
import gr.bribenor.com.clickdelivery.view.image.ImageLoaderKt;
import gr.bribenor.com.clickdelivery.view.extensions.AnimationsKt;
import gr.bribenor.com.clickdelivery.view.extensions.Placement;
import gr.bribenor.com.clickdelivery.view.extensions.ViewExtensionsKt;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.norvevik.g.utils.GlobalEnvSetting;

/**
 * Acts as its own listener for the address sheet, the login/register sheet, the shortcut list and
 * the location tracker, so all of their callbacks land back in this fragment.
 */
public class HomeFragment extends BaseNotificationMvpFragment<HomeView, HomePresenter> implements HomeView,
        AddressSelectedListener, LoginRegisterBottomSheet.LoginRegisterListener,
        HomeShortcuts.ShortcutClickListener, LocationTracker.OnLocationListener {

    public static final int REQUEST_CODE_GOOGLE_SIGN_IN = 101;

    /**
     * Bundle keys written by the newInstance overloads; onCreate reads the cuisine and filter keys
     * back.
     */
    private static final String ARG_REORDER_ID = "arg_reorder_id";
    private static final String ARG_CUISINE = "arg_cuisine";
    private static final String ARG_FILTERS = "arg_filters";

    public static final String BOTTOM_SHEET_TAG_LOGIN_ERROR = "login_error_dialog";
    private static final String BOTTOM_SHEET_TAG_REORDER_LOAD_ERROR = "reorder_load_error_dialog";

    public static final String BOTTOM_SHEET_TAG_GOOGLE_LOGIN_ERROR = "google_login_error";

    /**
     * Expected url strings of the links in the compliance text; onLinkClick matches the tapped
     * link against these exactly.
     */
    private final String LINK_PRIVACY = "privacy";
    private final String LINK_TOS = "tos";
    private final String LINK_INFO = "information";

    private String cuisineName;
    /**
     * Either "home" or "landing" from onCreate; onCuisinesError later replaces it with
     * Screen.HOME.toString(), and every branch below compares against the literal strings.
     */
    private String screenType = "home";
    /**
     * Cached landing model: null until onCuisinesLoad delivers it, after which initCuisineView
     * reapplies its image instead of loading again.
     */
    private CategoryLandingModel mCuisine;
    /**
     * Optional filter string passed as "extra_filters" to the address and explore screens; null
     * when the fragment was not created with filters.
     */
    private String cuisineFilter;

    /**
     * Filled by onUserWithAddress and cleared in onStop, so after a restart the address sheet only
     * opens once the presenter has delivered addresses again; until then a tap on the address area
     * goes to startOrder(null, …).
     */
    private List<Address> mAddressList;

    /**
     * Starts true and is switched off only by GoogleApiFailureEvent; it is passed into
     * SocialLoginChecker so later calls to setUpLoginMethods keep mGoogleLoginBtn hidden.
     */
    private boolean mGoogleLoginEnabled = true;

    /**
     * Bound in onStart and unbound in onStop; it only starts reporting after setup is called from
     * the permission-granted path, and it reports back through onLocation.
     */
    private LocationTracker locationHelper = new LocationTracker();

    /**
     * The views below are injected by ButterKnife after inflation, so they are only usable from
     * onViewCreated onward.
     */
    @BindView(R.id.home_order_category)
    Button mStartOrderButton;
    @BindView(R.id.home_order_category_toolbar)
    ViewGroup mHomeToolbar;

    @BindView(R.id.home_address)
    TextView mAddressTextView;
    @BindView(R.id.address_icon)
    ImageView mAddressIcon;
    @BindView(R.id.home_address_head_description)
    TextView mAddressHeadDescription;
    @BindView(R.id.home_welcome_message)
    TextView mWelcomeMessage;
    @BindView(R.id.welcome_message_no_address)
    TextView mWelcomeMessageUserNoAddress;
    @BindView(R.id.home_background)
    ImageView mBackground;
    @BindView(R.id.logo)
    ImageView logoView;
    @BindView(R.id.addresses_container)
    ViewGroup mAddressesContainer;
    @BindView(R.id.addresses_spinner)
    ViewGroup mAddressesSpinner;
    @BindView(R.id.addresses_spinner_wrapper)
    ViewGroup mAddressesSpinnerWrapper;

    @BindView(R.id.skip_login_home)
    TextView skipHomeTextView;
    @BindView(R.id.home_login_register)
    ButtonCenterWithIcon mLoginRegisterBtn;
    @BindView(R.id.skip_home)
    ViewGroup mSkipHome;
    @BindView(R.id.home_facebook_login_button)
    ButtonCenterWithIcon mFacebookLoginBtn;
    @BindView(R.id.home_google_login_button)
    ButtonCenterWithIcon mGoogleLoginBtn;
    @BindView(R.id.main_huawei_login_button)
    ButtonCenterWithIcon huaweiLoginBtn;
    @BindView(R.id.ask_login_methods)
    ViewGroup mLoginMethodsView;
    @BindView(R.id.ask_account_terms)
    TextView mLoginComplianceTextView;

    @BindView(R.id.previous_orders_list)
    RecyclerView mOrdersList;
    @BindView(R.id.home_previous_orders_title)
    TextView mOrdersBottomSheetTitle;
    @BindView(R.id.home_order_history_button)
    ViewGroup mOrdersBottomView;
    @BindView(R.id.home_account_menu_but)
    ImageView userHomeAccountMenu;
    /**
     * Last address sheet shown; it is dismissed when an address or "add new" is picked from it.
     */
    private BottomSheetAddressFragment homeAddressBottomSheet;

    /**
     * Both adapters can be attached to mOrdersList: HomeShortcuts in home mode and
     * RestaurantShortcutAdapter in landing mode.
     */
    private HomeShortcuts mRestaurantShortcutListAdapter;
    private RestaurantShortcutAdapter mCuisineRestaurantListAdapter;

    /**
     * Address currently shown in the header; start-order and shortcut clicks hand it to
     * CartManager.
     */
    private Address mSelectedAddress;

    /**
     * Created in onViewCreated; its pending callbacks are dropped in onDestroyView.
     */
    private Handler delayHandler;

    @Override
    public int getLayout() {
        return R.layout.fragment_home;
    }

    public static HomeFragment newInstance() {
        // No arguments are set, so onCreate leaves screenType at "home".
        return new HomeFragment();
    }

    public static HomeFragment newInstance(Long reorderId) {

        // putLong takes a primitive, so a null reorderId throws on unboxing here.
        Bundle args = new Bundle(1);
        args.putLong(ARG_REORDER_ID, reorderId);

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public static HomeFragment newInstance(String cuisine, String filters) {

        Bundle args = new Bundle(2);
        args.putString(ARG_CUISINE, cuisine);
        // Filters are stored only when non-empty, so onCreate's getString default of null covers
        // both a missing and an empty value.
        if (!TextUtils.isEmpty(filters)) args.putString(ARG_FILTERS, filters);

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void injectDependencies() {
        // Builds the fragment component on top of the application component; onChangeLanguageEvent
        // runs this again through reInjectDependencies.
        HomeFragmentComponent.builder()
                .applicationComponent(getApp().getComponent())
                .homeFragmentModule(new HomeFragmentPresenterModule())
                .build()
                .inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setViewFullScreen(true);

        // Whenever this screen gets opened,
        // its presenter gets destroyed and new one will get created
        setShouldAlwaysRecreatePresenter(true);

        // Arguments are null for the no-argument newInstance, which keeps the "home" default and
        // null cuisine and filter.
        if (getArguments() != null) {
            cuisineName = getArguments().getString(ARG_CUISINE, null);
            cuisineFilter = getArguments().getString(ARG_FILTERS, null);
            // For example, cuisine "pizza" gives "landing", while null or "" gives "home".
            screenType = (cuisineName != null && !cuisineName.isEmpty()) ? "landing" : "home";
        }
    }

    @Override
    public String getScreenType() {
        return screenType;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler is bound to the thread running onViewCreated, which is the main thread, so
        // its delayed runnables can touch views.
        delayHandler = new Handler();

        // view.post runs the padding call in a later main-thread pass, after this method has
        // returned.
        if (mHomeToolbar != null)
            view.post(() -> UiUtils.INSTANCE.setTopPaddingForStatusBar(getActivity(), mHomeToolbar));

        // The local drawable fills the background at once, before init*View asks the loader for a
        // remote image.
        mBackground.setImageResource(R.drawable.home_bg);
        mBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);

        if (screenType.equals("landing")) {
            initCuisineView();
        } else {
            initDefaultHomeView();
        }
        // Runs after the mode-specific setup in both modes.
        initListeners();
        ViewExtensionsKt.addShadowToViewGroup(mOrdersBottomView, R.dimen.generic_medium_horizontal_spacing,
                R.dimen.generic_small_horizontal_spacing, Placement.TOP, -1);

    }

    private void initCuisineView() {
        // On first entry the presenter loads the cuisine and answers through onCuisinesLoad or
        // onCuisinesError; once cached, only the background is reapplied.
        if (mCuisine == null && getPresenter() != null) {
            getPresenter().loadCuisine(cuisineName);
        } else {
            setBackground(mCuisine.getImage());
        }
    }

    private void initDefaultHomeView() {

        // The background url comes from provisioning, chosen by screen density; with no
        // provisioning, null is passed and setBackground's fallback drawable is used.
        final Provisioning provisioning = AppSettings.getInstance().getProvisioning();
        final String backgroundURL = provisioning != null
                ? provisioning.getImageForDensity(getResources().getDisplayMetrics().density)
                : null;

        setBackground(backgroundURL);
        // Login button visibility is recomputed each time the default view is built, which also
        // happens on every resume.
        setUpLoginMethods();
    }

    private void initListeners() {
        // Each click that ViewUtils.singleClick emits dismisses the notification view before the
        // account activity opens.
        ViewUtils.singleClick(userHomeAccountMenu)
                .subscribe(o -> {
                    dismissNotificationView();
                    startActivity(new Intent(getActivity(), UserAccountActivity.class));
                });
    }

    private void updateView() {
        // Reapplies every label from resources on each resume; only the logo and the list title
        // depend on screenType.
        mStartOrderButton.setText(R.string.home_order_button_text);
        mAddressHeadDescription.setText(R.string.home_delivery_with_selected_address);

        mFacebookLoginBtn.setButtonTextValue(R.string.facebook_login);
        mGoogleLoginBtn.setButtonTextValue(R.string.google_login);
        huaweiLoginBtn.setButtonTextValue(R.string.huawei_login);
        mLoginRegisterBtn.setButtonTextValue(R.string.home_login_register);
        handleLoginComplianceText();

        skipHomeTextView.setText(R.string.home_skip_login);

        if (screenType.equals("landing")) {
            logoView.setImageResource(R.drawable.ic_brand_logo_no_padding_negative);
            mOrdersBottomSheetTitle.setText(R.string.cuisine_restaurants_title);
        } else {
            logoView.setImageResource(R.drawable.ic_brand_logo_no_padding);
            mOrdersBottomSheetTitle.setText(R.string.home_previous_orders);
        }
    }

    private void setUpLoginMethods() {
        // Each login button is shown or set to GONE from its own check; the buttons do not depend
        // on one another.
        if (SocialLoginChecker.INSTANCE.isFacebookLoginEnabled(getActivity())) {
            ViewExtensionsKt.visible(mFacebookLoginBtn, true, View.GONE);
        } else {
            ViewExtensionsKt.visible(mFacebookLoginBtn, false, View.GONE);
        }
        // mGoogleLoginEnabled is passed as well, so a prior GoogleApiFailureEvent keeps this
        // button hidden.
        if (SocialLoginChecker.INSTANCE.isGoogleLoginEnabled(getActivity(), mGoogleLoginEnabled)) {
            ViewExtensionsKt.visible(mGoogleLoginBtn, true, View.GONE);
        } else {
            ViewExtensionsKt.visible(mGoogleLoginBtn, false, View.GONE);
        }
        // mGoogleLoginBtn and the other buttons follow their SocialLoginChecker results, while
        // huaweiLoginBtn follows GlobalEnvSetting.isHms() alone.
        if (GlobalEnvSetting.isHms()) {
            ViewExtensionsKt.visible(huaweiLoginBtn, true, View.GONE);
        } else {
            ViewExtensionsKt.visible(huaweiLoginBtn, false, View.GONE);
        }
    }

    @Override
    public void onUserWithOutAddress() {
        // Clears the selection first and switches to the logged-in layout, then swaps the address
        // spinner for the greeting text.
        mSelectedAddress = null;
        onLoginUser();
        dismissAddressSpinner();

        // The view fields are null when the view is not bound, so the header texts are skipped
        // then.
        if (mAddressHeadDescription == null || mWelcomeMessageUserNoAddress == null)
            return;

        mAddressHeadDescription.setText(R.string.home_delivery_without_selected_address);

        // A logged-in user fills the greeting placeholder with the vocative first name; otherwise
        // a single space fills it.
        if (UserSession.getInstance().isLoggedIn()) {
            CharSequence welcomeUser = AppUtils
                    .getText(getActivity(), getResWelcomeMessageByTime(), UserSession.getInstance().getUser().getFirstNameVocative());
            mWelcomeMessageUserNoAddress.setText(welcomeUser);
        } else {
            CharSequence welcomeUser = AppUtils.getText(getActivity(), getResWelcomeMessageByTime(), " ");
            mWelcomeMessageUserNoAddress.setText(welcomeUser);
        }
    }


    private int getResWelcomeMessageByTime() {
        // Uses the device's local hour: 6–11 gives morning, 18–23 gives evening, and every other
        // hour, 0–5 included, falls into the afternoon branch.
        int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hourOfDay >= 6 && hourOfDay < 12) {
            return R.string.home_log_in_welcome_morning_message;
        } else if (hourOfDay < 18) {
            return R.string.home_log_in_welcome_afternoon_message;
        } else {
            return R.string.home_log_in_welcome_evening_message;
        }
    }

    private void handleLoginComplianceText() {
        CharSequence privacyPolicy = AppUtils.getText(getContext(), R.string.account_compliance_text);
        CharSequence terms = AppUtils.getText(getContext(), R.string.home_log_in_compliance_text);
        // Joins the two resource texts with a newline and colours the whole joined span grey.
        Spannable span = new SpannableString(TextUtils.concat(
                privacyPolicy,
                "\n",
                terms));
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey)), 0,
                span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mLoginComplianceTextView.setText(span);
        mLoginComplianceTextView.setHighlightColor(getResources().getColor(R.color.greyLighter));
        mLoginComplianceTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // Link taps end up in this LinkClickMovement, which passes each link's url string to
        // onLinkClick.
        mLoginComplianceTextView.setMovementMethod(new LinkClickMovement() {
            @Override
            public void onLinkClick(String url) {
                // Urls other than the three LINK_* values fall through the switch and do nothing.
                switch (url) {
                    case LINK_PRIVACY:
                        final StaticPage privacyPolicy = new StaticPage(R.string.about_privacy,
                                "https://www.shop-portal.example/mobilestaticpages/android/privacy", R.drawable.ic_drawer_personal_data);
                        // The static page opens only when the host activity is a HomeActivity;
                        // under any other host the tap is ignored.
                        if (getActivity() instanceof HomeActivity)
                            ((HomeActivity) getActivity()).openFragment(StaticPageWebViewFragment.Companion.newInstance(privacyPolicy), false, true, false, TransitionDirection.RIGHT_TO_LEFT);
                        break;
                    case LINK_TOS:
                        StaticPage termsConditions = new StaticPage(R.string.about_terms,
                                "https://www.shop-portal.example/mobilestaticpages/android/tos", R.drawable.ic_edit_16dp);
                        if (getActivity() instanceof HomeActivity)
                            ((HomeActivity) getActivity()).openFragment(StaticPageWebViewFragment.Companion.newInstance(termsConditions), false, true, false, TransitionDirection.RIGHT_TO_LEFT);
                        break;
                    case LINK_INFO:
                        showInfoDialog(getString(R.string.home_log_in_compliance_info_title),
                                getString(R.string.home_log_in_compliance_info_description));
                        break;
                }
            }
        });
    }

    @OnClick(R.id.home_login_register)
    void onLoginButtonClicked() {
        // Hides the action bar, then shows the sheet with this fragment as its listener; the
        // user's choice comes back through onLoginClicked or onRegisterClicked.
        setActionbarVisibility(false);
        LoginRegisterBottomSheet loginSheet = new LoginRegisterBottomSheet(this);
        loginSheet.show(getChildFragmentManager(), loginSheet.getTag());
    }

    @OnClick(R.id.home_facebook_login_button)
    void onFacebookLoginClicked() {
        // Availability is checked again at tap time; if it has become unavailable since layout,
        // the button is hidden instead of starting authentication.
        if (SocialLoginChecker.INSTANCE.isFacebookLoginEnabled(getActivity())) {
            startAuthActivity(4);
        } else {
            ViewExtensionsKt.visible(mFacebookLoginBtn, false, View.GONE);
        }
    }

    @OnClick(R.id.home_google_login_button)
    void onGoogleLoginClicked() {
        if (SocialLoginChecker.INSTANCE.isGoogleLoginEnabled(getActivity(), mGoogleLoginEnabled)) {
            startAuthActivity(3);
        } else {
            ViewExtensionsKt.visible(mGoogleLoginBtn, false, View.GONE);
        }
    }

    @OnClick(R.id.main_huawei_login_button)
    void onHuaweiLoginClicked() {
        if (GlobalEnvSetting.isHms()) {
            startAuthActivity(9);
        } else {
            ViewExtensionsKt.visible(huaweiLoginBtn, false, View.GONE);
        }
    }

    @OnClick(R.id.skip_home)
    void onSkipHomeClicked() {
        // A null address sends the user to the address screen, carrying the cuisine filter along.
        startOrder(null, cuisineFilter);
    }

    @Override
    public void onLoginClicked() {
        startAuthActivity(2);
    }

    @Override
    public void onRegisterClicked() {
        startAuthActivity(5);
    }

    /**
     * Passes the action code as the int extra "auth_action_extra" to AuthActivity; each login
     * entry point above sends its own fixed code.
     */
    private void startAuthActivity(int action) {
        Intent openAuthIntent = new Intent(getContext(), AuthActivity.class);
        openAuthIntent.putExtra("auth_action_extra", action);
        startActivity(openAuthIntent);
    }

    /**
     * Delivered only while registered, that is between onStart and onStop.
     */
    @Subscribe
    public void onGoogleApiConnectionFailedEvent(GoogleApiFailureEvent event) {
        // The flag is kept as well as hiding the button, so later calls to setUpLoginMethods do
        // not show it again.
        mGoogleLoginEnabled = false;
        mGoogleLoginBtn.setVisibility(View.GONE);
    }

    @Override
    public void onLocation(Location loc) {
        // The coordinates are not passed on; a fix only makes the presenter load addresses again.
        if (getPresenter() != null) getPresenter().loadAddress();
    }


    @Override
    public void onResume() {
        super.onResume();

        // forceEnableFullScreen needs the fragment's view, which is null when none is attached.
        if (getView() != null) forceEnableFullScreen(getView());

        updateView();

        // Background and login buttons are refreshed on every resume, except on the cuisine landing screen.
        if (!screenType.equals("landing")) initDefaultHomeView();

        // Called last, so the view callbacks it triggers find texts and background already set.
        if (getPresenter() != null) getPresenter().setUp();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is what lets the @Subscribe methods receive events while the screen is
        // visible.
        EventBus.getDefault().register(this);
        locationHelper.bind(getAppCompatActivity());
        updateActionBar();
    }

    @Override
    public void onStop() {
        // The address list is dropped so a stale list is not shown after the screen returns.
        mAddressList = null;
        locationHelper.unbind(getAppCompatActivity());
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending re-enable runnable from makeButtonsClickedAbleForOneSec.
        if (delayHandler != null)
            delayHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Called with the cuisine that was loaded for this landing screen.
     */
    @Override
    public void onCuisinesLoad(@Nullable CategoryLandingModel item) {
        // A null item leaves the screen untouched; otherwise it sets the background and title,
        // then fills the shop list.
        mCuisine = item;
        if (mCuisine != null) {
            setBackground(mCuisine.getImage());
            mWelcomeMessageUserNoAddress.setText(getString(R.string.cuisine_title, mCuisine.getName()));

            loadRestaurantFromCuisine(mCuisine);
        }
    }

    /**
     * Fallback if no cuisine was loaded because of a error.
     */
    @Override
    public void onCuisinesError(String error) {
        // Switches the screen to the standard logo and type, then lays it out through onGuestUser,
        // whose branch depends on how the new screenType compares with "home" and "landing".
        logoView.setImageResource(R.drawable.ic_brand_logo_no_padding);
        screenType = Screen.HOME.toString();
        onGuestUser();
    }

    private void loadRestaurantFromCuisine(CategoryLandingModel cuisineModel) {
        // A cuisine with no shops changes nothing; otherwise previous list contents are cleared
        // before the shops are shown.
        if (!cuisineModel.getShops().isEmpty()) {

            clearOrderHistory();

            // The adapter is created once and reused if the cuisine loads again.
            if (mCuisineRestaurantListAdapter == null) {
                mCuisineRestaurantListAdapter = new RestaurantShortcutAdapter();
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

            if (mOrdersList != null) {
                mOrdersList.setLayoutManager(layoutManager);
                mOrdersList.setAdapter(mCuisineRestaurantListAdapter);
            }

            // A null shop is ignored; otherwise the shop is opened by its slug.
            mCuisineRestaurantListAdapter.setListener(shop -> {
                if (shop != null) {
                    onCuisineRestaurantSelected(shop.getSlug());
                }
            });

            if (mCuisine.getShops().isEmpty()) {
                if (mOrdersBottomView.getVisibility() == View.VISIBLE) {
                    AnimationsKt.slideDown(mOrdersBottomView, 300);
                    new Handler().postDelayed(() -> {
                        mCuisineRestaurantListAdapter.set(mCuisine.getShops());
                        ViewUtils.setVisibility(mOrdersBottomView, View.INVISIBLE);
                    }, 300);
                }
            } else {
                // Fills the list first, then slides the bottom panel up over 300 ms only if it is
                // not already visible.
                mCuisineRestaurantListAdapter.set(mCuisine.getShops());
                if (mOrdersBottomView.getVisibility() != View.VISIBLE) {
                    ViewUtils.setVisibility(mOrdersBottomView, View.VISIBLE);
                    AnimationsKt.slideUp(mOrdersBottomView, 300);
                }
            }
        }
    }

    private void onCuisineRestaurantSelected(String slug) {
        // The cart's address and contents are reset before the shop screen opens by slug.
        CartManager.getInstance().setSelectedAddress(null);

        CartManager.getInstance().empty();

        ShopOptions shopOptions = new ShopOptions(slug);
        Intent shopsScreenIntent = new Intent(getContext(), ShopActivity.class);
        shopsScreenIntent.putExtra("options", shopOptions);
        startActivity(shopsScreenIntent);
    }


        /* ---------- VIEW STATES ---------- */

    private void updateActionBar() {
        // Reapplied in onStart with no title texts.
        setActionbarColor(android.R.color.holo_red_dark);
        setActionBarTexts(null, null);
    }

    private void clearOrderHistory() {

        // Both adapters are cleared whichever is attached, and any child views left in the list
        // are removed.
        if (mRestaurantShortcutListAdapter != null) {
            mRestaurantShortcutListAdapter.clearData();
        }

        if (mCuisineRestaurantListAdapter != null) {
            mCuisineRestaurantListAdapter.clearData();
        }
        if (mOrdersList != null) {
            mOrdersList.removeAllViewsInLayout();
        }
    }

    @Override
    public void onUserWithAddress(List<Address> addresses) {

        // Returns early when the view is not bound; in that case mAddressList is not updated
        // either.
        if (mAddressHeadDescription == null) return;

        mAddressList = addresses;

        // Switches to the logged-in layout and shows the address spinner before any address is
        // chosen.
        onLoginUser();
        showAddressSpinner();

        // The shortcuts adapter is attached only in home mode; landing mode keeps its cuisine shop
        // adapter.
        if (screenType.equals("home")) {
            setUpRestaurantAdapter();
        }

        // addresses must be non-empty, since get(0) throws on an empty list; the first entry
        // becomes both the shown and the cart address.
        final Address firstAddress = addresses.get(0);
        showCurrentSelectedAddress(firstAddress);
        CartManager.getInstance().setSelectedAddress(firstAddress);

        mAddressHeadDescription.setText(R.string.home_delivery_with_selected_address);
    }

    @Override
    public void onGuestUser() {

        // In home mode it hides the address area and shows the login options and anonymous
        // welcome; in landing mode it only shows the greeting and the skip button.
        if (screenType.equals("home")) {

            mSelectedAddress = null;

            dismissAddressContentGuestUser();

            ViewExtensionsKt.visible(mStartOrderButton, false, View.GONE);

            ViewExtensionsKt.visible(mSkipHome, true, View.GONE);
            ViewExtensionsKt.visible(mLoginMethodsView, true, View.GONE);
            // A shadow is added each time the login panel is shown.
            ViewExtensionsKt.addShadowToViewGroup(mLoginMethodsView, R.dimen.generic_medium_horizontal_spacing,
                    R.dimen.generic_small_horizontal_spacing, Placement.TOP, -1);

            ViewExtensionsKt.visible(mWelcomeMessage, true, View.GONE);
            mWelcomeMessage.setText(R.string.home_welcome_message_anonymous);

        } else if (screenType.equals("landing")) {
            showAddressSpinnerLandingCuisineGuestUser();
            ViewExtensionsKt.visible(mSkipHome, true, View.GONE);
        }

        // making the item disappear.
        updateReorderHistory(Collections.emptyList());
    }

    public void onError(String error) {
        // Hides both address areas, leaving the rest of the layout as it was.
        mAddressesSpinnerWrapper.setVisibility(View.GONE);
        mAddressesContainer.setVisibility(View.GONE);
    }

    /**
     * Without a permission delegate nothing happens; with the permission missing it requests it,
     * and otherwise it shows the addresses directly.
     */
    @Override
    public void checkLocationPermissions(List<Address> addresses) {

        try {
            final PermissionRequester permissionDelegate = getPermissionDelegate();
            if (permissionDelegate == null) return;

            if (!permissionDelegate.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {

                // The addresses passed in are not shown on this path; after a grant the tracker's
                // location reaches onLocation, which reloads them through the presenter.
                permissionDelegate.executeActionWithPermission(new PermissionAction() {

                    @Override
                    public String[] getRequestedPermissions() {
                        return new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION
                        };
                    }

                    @Override
                    public void onPermissionGranted() {
                        // The tracker holds the fragment only through a WeakReference.
                        locationHelper.setup(new WeakReference<>(HomeFragment.this), false, false);
                    }

                    @Override
                    public void onPermissionRejected(boolean disableFeature) {
                        if (getPresenter() != null) {
                            // Has the presenter record the rejection; no addresses are shown from
                            // here.
                            getPresenter().saveAskedGrantedPermission();
                        }
                    }

                });
            } else {
                onUserWithAddress(addresses);
            }

        } catch (Exception ignore) {
            onUserWithAddress(addresses);
        }
    }

    @Override
    public void onAddressSelected(Address address, int positionInList) {

        // Dismisses the sheet before the selection is handled.
        if (homeAddressBottomSheet != null)
            homeAddressBottomSheet.onSafeDismiss();

        // The instances are compared by reference, so the header is redrawn only for a different
        // Address instance.
        if (address != mSelectedAddress) {
            showCurrentSelectedAddress(address);
        }

        // Posts the chosen address with the screen type and its position in the list; the header
        // is updated but no order starts here.
        EventBus.getDefault().post(new AddressScreenPositionArgs(address, getScreenType(), positionInList));
    }

    @Override
    public void onAddNewAddressSelected() {
        // Dismisses the sheet, then opens AddressActivity with action code 3.
        if (homeAddressBottomSheet != null)
            homeAddressBottomSheet.onSafeDismiss();

        Intent addAddressByDetailsIntent = new Intent(getContext(), AddressActivity.class);
        addAddressByDetailsIntent.putExtra("action", 3);
        startActivity(addAddressByDetailsIntent);
    }

    private void onLoginUser() {
        // Shows the address area and start-order button and hides the guest-only welcome, login
        // panel and skip link.
        ViewExtensionsKt.visible(mAddressesContainer, true, View.GONE);
        ViewExtensionsKt.visible(mAddressesSpinnerWrapper, true, View.GONE);
        ViewExtensionsKt.visible(mStartOrderButton, true, View.GONE);

        ViewExtensionsKt.visible(mWelcomeMessage, false, View.GONE);
        ViewExtensionsKt.visible(mLoginMethodsView, false, View.GONE);
        ViewExtensionsKt.visible(mSkipHome, false, View.GONE);
    }


    private void dismissAddressContentGuestUser() {
        // Hides the address areas with no animation for guests on the home screen.
        ViewUtils.setVisibility(mAddressesSpinnerWrapper, View.GONE);
        ViewUtils.setVisibility(mAddressesContainer, View.GONE);
    }

    private void showAddressSpinnerLandingCuisineGuestUser() {
        // Landing guests see the greeting in place of the spinner; the container plays a 300 ms
        // scale animation.
        ViewUtils.setVisibility(mWelcomeMessageUserNoAddress, View.VISIBLE);
        ViewUtils.setVisibility(mAddressesSpinner, View.GONE);
        AnimationsKt.scaleAnimation(mAddressesContainer, 300);
    }

    private void showAddressSpinner() {
        // The opposite of dismissAddressSpinner: the spinner is shown and the greeting hidden,
        // with the same 300 ms scale animation.
        ViewUtils.setVisibility(mWelcomeMessageUserNoAddress, View.GONE);
        ViewUtils.setVisibility(mAddressesSpinner, View.VISIBLE);
        AnimationsKt.scaleAnimation(mAddressesContainer, 300);
    }

    private void dismissAddressSpinner() {
        ViewUtils.setVisibility(mWelcomeMessageUserNoAddress, View.VISIBLE);
        ViewUtils.setVisibility(mAddressesSpinner, View.GONE);
        AnimationsKt.scaleAnimation(mAddressesContainer, 300);
    }

    private void showCurrentSelectedAddress(Address address) {

        // Returns before any other work if either header view is not bound.
        if (mAddressIcon == null || mAddressTextView == null) return;

        // A null address shows empty text; an address with a business or place friendly name uses
        // the presentable description and its icon, and otherwise the icon is hidden.
        String text = address != null ? address.getDescription() : "";

        if (mAddressIcon != null) {
            if (address != null && (address.hasBusinessFriendlyName() || address.hasPlaceFriendlyName())) {
                text = address.getPresentableDescription(true, " ");
                mAddressIcon.setImageResource(UiUtils.INSTANCE.getAddressIcon(address));
                mAddressIcon.setVisibility(View.VISIBLE);
            } else {
                mAddressIcon.setVisibility(View.GONE);
            }
        }

        // Html.fromHtml renders any markup in the description, so tags in it are not shown as
        // plain text.
        mAddressTextView.setText(Html.fromHtml(text));

        // Only the home screen loads previous orders for the shown address.
        if (screenType.equals("home")) {
            loadLatestOrdersBySelectedAddress(address);
        }

        // The three conditions together cover every case where the two differ, so after this block
        // mSelectedAddress always refers to address.
        if (mSelectedAddress == null || address == null || mSelectedAddress != address) {
            mSelectedAddress = address;
        }

        // The button, logo and account icon are reset to their normal style before the
        // closed-address check below may override them.
        final Provisioning provisioning = AppSettings.getInstance().getProvisioning();
        final String backgroundURL = provisioning != null
                ? provisioning.getImageForDensity(getResources().getDisplayMetrics().density)
                : null;

        setBackground(backgroundURL);

        mStartOrderButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_common));
        mStartOrderButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.button_common_text_selector));

        logoView.setVisibility(View.VISIBLE);
        userHomeAccountMenu.setVisibility(View.VISIBLE);

        // A closed address gets a different button style, hides the logo, skip link and account
        // icon, and gets a background chosen by language.
        if (mSelectedAddress.isClosed()) {
            mStartOrderButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_button_deprecation));
            mStartOrderButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.white));
            logoView.setVisibility(View.GONE);
            mSkipHome.setVisibility(View.GONE);
            userHomeAccountMenu.setVisibility(View.GONE);

            Language language = CountryManager.Companion.getInstance().getLanguage();
            int drawableId = R.drawable.home_bg;

            // Each listed Language has its own drawable; any other language keeps home_bg.
            switch (language) {
                case BOSNIA_LATIN:
                    drawableId = R.drawable.bo_la;
                    break;
                case BOSNIA_ENGLISH:
                    drawableId = R.drawable.bo_eng;
                    break;
                case MONTENEGRO_LATIN:
                    drawableId = R.drawable.mo_la;
                    break;
                case MONTENEGRO_ENGLISH:
                    drawableId = R.drawable.mo_eng;
                    break;
                case MONTENEGRO_CYRILLIC:
                    drawableId = R.drawable.mo_cy;
                    break;
                case SERBIA_ENGLISH:
                    drawableId = R.drawable.sr_eng;
                    break;
                case SERBIA_CYRILLIC:
                    drawableId = R.drawable.sr_cy;
                    break;
                case SERBIA_LATIN:
                    drawableId = R.drawable.sr_la;
                    break;
                default:
                    break;
            }

            ImageLoaderKt.loadBackgroundImage(mBackground, null, R.color.white, drawableId, Priority.IMMEDIATE);
        }
    }

    @OnClick(R.id.addresses_container)
    void onAddressContentClicked() {
        // Buttons are locked for one second to absorb repeated taps.
        makeButtonsUnClicked();
        // The sheet opens only when addresses are cached; otherwise, for example after onStop
        // cleared the list, the user goes to add an address.
        if (mAddressList != null && !mAddressList.isEmpty()) {
            homeAddressBottomSheet = new BottomSheetAddressFragment(HomeFragment.this,
                    mAddressList, getScreenType());
            homeAddressBottomSheet.show(getChildFragmentManager(), homeAddressBottomSheet.getTag());
        } else {
            startOrder(null, cuisineFilter);
        }
    }

    @OnClick(R.id.home_order_category)
    void onStartOrderClick() {
        makeButtonsUnClicked();
        // The cart address is set and the choice is posted before startOrder picks the explore or
        // address screen.
        CartManager.getInstance().setSelectedAddress(mSelectedAddress);
        EventBus.getDefault().post(new AddressScreenInfo(mSelectedAddress, getScreenType(), "saved", "manual"));
        startOrder(mSelectedAddress, cuisineFilter);
    }

    private void makeButtonsClickedAbleForOneSec() {
        // Runs after 1000 ms to make both controls clickable again.
        delayHandler.postDelayed(() -> {
            mStartOrderButton.setClickable(true);
            mAddressesSpinnerWrapper.setClickable(true);
        }, 1000L);
    }

    private void makeButtonsUnClicked() {
        // Disables both controls and schedules their re-enable, blocking repeated taps for one
        // second.
        mStartOrderButton.setClickable(false);
        mAddressesSpinnerWrapper.setClickable(false);
        makeButtonsClickedAbleForOneSec();
    }

    private void startOrder(Address address, @Nullable String filters) {

        // A non-null address goes straight to the explore screen; null opens AddressActivity with
        // action code 3 and the filters.
        if (address != null) {
            onAddressSelected(address, filters);
            return;
        }

        // Redirect user to address screen for adding address
        Intent addAddressIntent = new Intent(getContext(), AddressActivity.class);
        addAddressIntent.putExtra("action", 3);
        addAddressIntent.putExtra("extra_filters", filters);
        startActivity(addAddressIntent);
    }

    // Load through presenter
    private void loadLatestOrdersBySelectedAddress(Address address) {

        // Clears and hides the old list at once; the presenter's result arrives later through
        // updateReorderHistory.
        clearOrderHistory();

        // reset old UI
        updateReorderHistory(Collections.emptyList());

        if (getPresenter() != null) {
            getPresenter().getLatestOrdersByAddress(address);
        }
    }

    private void setUpRestaurantAdapter() {
        // Created and attached once; later calls keep the existing adapter, and nothing is created
        // while mOrdersList is unbound.
        if (mRestaurantShortcutListAdapter == null && mOrdersList != null) {
            mRestaurantShortcutListAdapter = new HomeShortcuts(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                    LinearLayoutManager.HORIZONTAL, false);
            mOrdersList.setLayoutManager(layoutManager);
            mOrdersList.setAdapter(mRestaurantShortcutListAdapter);
        }
    }

    @Override
    public void onShortcutClick(HomeShortcuts.RestaurantShortcut item, int positionInList) {
        // Posts the click with the restaurant id, name, "home" and list position before opening
        // the restaurant.
        EventBus.getDefault().post(new ShortcutClickEvent(item.getRestaurantId(),
                item.getRestaurantName(), "home", positionInList));
        onRestaurantShortcutClicked(item.getRestaurantId(), mSelectedAddress);
    }

    private void onRestaurantShortcutClicked(Long restaurantId, Address address) {
        // A null id ignores the tap; otherwise the cart is cleared and given the current address
        // before the shop opens.
        if (restaurantId == null) return;

        CartManager.getInstance().clearCart();
        CartManager.getInstance().setSelectedAddress(address);

        openRestaurant(restaurantId);
    }

    private void openRestaurant(Long shopId) {

        // shopId is unboxed for this comparison, and an id of 0 opens nothing.
        if (shopId == 0) return;

        Intent shopsScreenIntent = new Intent(getContext(), ShopActivity.class);
        shopsScreenIntent.putExtra("options", new ShopOptions(shopId));
        startActivity(shopsScreenIntent);
    }

    @OnClick(R.id.home_order_history_button)
    @Optional
    void onOrderHistoryButtonClick() {
        // The host is cast to BaseActivity, so this click requires a BaseActivity host.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).openFragment(UserOrdersFragment.Companion.newInstance(null),
                    true, true, false, TransitionDirection.LEFT_TO_RIGHT);
        }
    }


    private void onAddressSelected(Address selectedAddress, String filters) {
        // Sets the cart address and empties the cart, then opens the explore screen with the
        // filters, which may be null.
        CartManager.getInstance().setSelectedAddress(selectedAddress);
        CartManager.getInstance().empty();
        Intent shopsScreenIntent = new Intent(getContext(), ExploreShopsActivity.class);
        shopsScreenIntent.putExtra("extra_filters", filters);
        startActivity(shopsScreenIntent);
    }


    private void setBackground(@Nullable String backgroundURL) {
        // White and home_bg are passed to the loader with the url, which may be null, at IMMEDIATE
        // priority.
        ImageLoaderKt.loadBackgroundImage(mBackground, backgroundURL, R.color.white,
                R.drawable.home_bg, Priority.IMMEDIATE);
    }

    @Override
    public void updateReorderHistory(List<HomeShortcuts.RestaurantShortcut> item) {

        // Returns early when the panel is not bound.
        if (mOrdersBottomView == null) return;

        // An empty list slides the panel down over 300 ms and marks it INVISIBLE, only if it was
        // visible; a non-empty list fills the adapter and slides the panel up when hidden.
        if (item.isEmpty()) {
            if (mOrdersBottomView.getVisibility() == View.VISIBLE) {
                AnimationsKt.slideDown(mOrdersBottomView, 300);
                if (mRestaurantShortcutListAdapter != null) mRestaurantShortcutListAdapter.set(item);
                ViewUtils.setVisibility(mOrdersBottomView, View.INVISIBLE);
            }
        } else {
            // Relies on setUpRestaurantAdapter having created the adapter, which happens only in
            // home mode.
            mRestaurantShortcutListAdapter.set(item);
            if (mOrdersBottomView.getVisibility() != View.VISIBLE) {
                ViewUtils.setVisibility(mOrdersBottomView, View.VISIBLE);
                AnimationsKt.slideUp(mOrdersBottomView, 300);
            }

            // An event with the shown shortcuts is posted for non-empty lists only.
            EventBus.getDefault().post(new OrdersScreenEvent(item, "home"));
        }
    }

    @Subscribe(sticky = true)
    public void onChangeLanguageEvent(HomeLayoutBase event) {
        // The sticky event is removed right away, so it is handled once even across later
        // registrations.
        EventBus.getDefault().removeStickyEvent(event);
        if (getApp() != null) { getApp().clearApplicationComponent(); }
        reInjectDependencies();
    }
}
