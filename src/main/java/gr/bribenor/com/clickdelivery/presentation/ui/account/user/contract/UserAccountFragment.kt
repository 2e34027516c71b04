/*
 * Shows the signed-in user's account screen. It has a header with the user's name and profile
 * image (or a generic greeting), a toolbar tied to the scroll view, a menu list built by
 * DrawerHelper, and a container of loyalty banners that the presenter supplies through
 * showLoyalty. Each menu click goes through onAccountMenuItemClicked, which opens a fragment, an
 * activity or a bottom sheet based on the item's tag, then posts a UserItemData event. The
 * language and country sheets call back into this fragment, which reapplies the locale and
 * rebuilds the menu and header. Every view lookup goes through requireView(), so these methods
 * must only run while the fragment's view exists.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.contract

import androidx.core.widget.NestedScrollView
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.Country
import gr.bribenor.com.clickdelivery.DrawerMenu as DrawerHelper
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.cart.CountryManager
import gr.bribenor.com.clickdelivery.cart.UserSession as UserManager
import gr.bribenor.com.clickdelivery.data.model.StaticPage
import gr.bribenor.com.clickdelivery.data.model.payment.PaymentKind
import gr.bribenor.com.clickdelivery.data.model.user.UserAccountMenuItemData
import gr.bribenor.com.clickdelivery.di.component.UserAccountComponent
import gr.bribenor.com.clickdelivery.di.factory.AccountUserPresenterModule as UserAccountModule
import gr.bribenor.com.clickdelivery.events.LanguageArgs
import gr.bribenor.com.clickdelivery.events.UserItemData
import gr.bribenor.com.clickdelivery.category.model.CategoryTitleItem
import gr.bribenor.com.clickdelivery.binding.LocaleHelper
import gr.bribenor.com.clickdelivery.about.AboutFragment
import gr.bribenor.com.clickdelivery.contact.ContactFragment
import gr.bribenor.com.clickdelivery.countryselection.CountrySelectionBottomSheet
import gr.bribenor.com.clickdelivery.drawer.language.LanguageSelectionSheet
import gr.bribenor.com.clickdelivery.drawer.paymentmethods.PaymentMethodsSheet
import gr.bribenor.com.clickdelivery.privacy.UserPrivacyDataFragment
import gr.bribenor.com.clickdelivery.info.staticpage.StaticPageWebViewFragment
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.UserMenuAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.favourite.FavoriteFragment
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.orders.UserOrdersFragment
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.profile.UserProfileFragment
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.ratings.UserRatingListFragment
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.ui.payment.checkout.paypal.PayPalAccountsFragment
import gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard.CreditCardListFragment
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar
import gr.bribenor.com.clickdelivery.presentation.views.v3.GamificationBannerView
import gr.bribenor.com.clickdelivery.view.extensions.setMarginTop
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.loadCircleImage
import org.greenrobot.eventbus.EventBus

class UserAccountFragment :
    BaseMvpFragment<UserAccountView, UserAccountPresenter>(),
    UserAccountView,
    CustomSimpleToolbar.ToolbarBackListener,
    UserMenuAdapter.UserMenuListener,
    LanguageSelectionSheet.Listener,
    CountrySelectionBottomSheet.CountrySelectionListener {

    /**
     * Holds the language sheet opened from the menu so onLanguageSelected can dismiss that same
     * instance; it stays null until the language item is first clicked.
     */
    private var languageChangeDrawer: LanguageSelectionSheet? = null
    /**
     * Created once per fragment instance and reused by every refreshDrawer call.
     */
    private val adapter by lazy { UserMenuAdapter(this) }
    /**
     * Lazy, so context is read on first access, which happens in initRecyclerView after the view
     * exists.
     */
    private val layoutManager by lazy { LinearLayoutManager(context) }

    companion object {
        fun newInstance(): UserAccountFragment {
            return UserAccountFragment()
        }
    }

    /**
     * Builds the account component from the app's component and a new module, then injects this
     * fragment's fields.
     */
    override fun injectDependencies() {
        UserAccountComponent.builder()
            .applicationComponent(app?.component)
            .userAccountModule(UserAccountModule())
            .build()
            .inject(this)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_user_account
    }

    /**
     * Also sent as the screen field of every UserItemData event posted from a menu click.
     */
    override fun getScreenType(): String = "user_account"

    override fun onToolbarBackPressed() {
        activity?.onBackPressed()
    }

    /**
     * Sets up the header, the toolbar and the list first, so that refreshDrawer can fill the
     * adapter and redraw the header.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupDrawerHeaderView()
        setupToolbar()
        initRecyclerView()
        refreshDrawer()
        // Loyalty banners are requested only on first creation; when the fragment is recreated
        // from saved state, no request is made here.
        if (savedInstanceState == null) presenter?.getLoyalty()
    }

    /**
     * Replaces all adapter items with the current drawer items and redraws the whole list. It also
     * rebuilds the header so the name or greeting follows the current login state and locale.
     */
    override fun refreshDrawer() {
        adapter.set(getDrawerItems())
        setupDrawerHeaderView()
        adapter.notifyDataSetChanged()
    }

    override fun showLoyalty(loyaltyModelList: List<BaseDataModel>) {
        // Clears old banners first so that repeated calls do not stack them; with an empty list
        // the container ends up empty but its visibility is left unchanged.
        requireView().findViewById<LinearLayout>(ViewIds.loyaltyContainerLinearLayout)?.removeAllViews()
        context?.let { ctx ->
            loyaltyModelList
                .filterIsInstance<GamificationBannerView.DataModel>()
                .forEach { addNotificationBannerView(it) }
        } ?: run {
            // Without a context no banners can be built, so the container is hidden
            requireView().findViewById<LinearLayout>(ViewIds.loyaltyContainerLinearLayout)?.visibility = View.GONE
        }
    }

    /**
     * Adds one full-width banner with a generic_spacing top margin and makes the container
     * visible. Clicks, filtered through singleClick, report the banner's uuid to the presenter.
     */
    private fun addNotificationBannerView(dataModel: GamificationBannerView.DataModel) {
        context?.let { ctx ->
            val notificationBannerView = GamificationBannerView(ctx)
            notificationBannerView.setDataModel(dataModel)
            notificationBannerView.layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            notificationBannerView.setMarginTop(
                notificationBannerView.resources.getDimensionPixelSize(R.dimen.generic_spacing)
            )

            requireView().findViewById<LinearLayout>(ViewIds.loyaltyContainerLinearLayout)?.addView(notificationBannerView)
            requireView().findViewById<LinearLayout>(ViewIds.loyaltyContainerLinearLayout)?.visibility = View.VISIBLE
            notificationBannerView.singleClick().subscribe { presenter?.onLoyaltyClicked(dataModel.uuid) }
        }
    }

    private fun setupDrawerHeaderView() {
        // Logged in: first and last name are shown on two lines and the profile image is loaded at
        // the drawer_header_profile_image pixel size. Logged out: only the greeting text changes,
        // and the image is left as it was.
        if (UserManager.getInstance().isLoggedIn) {
            val userProfile = UserManager.getInstance().user
            requireView().findViewById<TextView>(ViewIds.hello_tv)?.text = userProfile.firstName + "\n" + userProfile.lastName
            // The toolbar is set up again here, so a logged-in refresh reconfigures it each time.
            setupToolbar()

            val imageSize = resources.getDimensionPixelSize(R.dimen.drawer_header_profile_image)
            requireView().findViewById<ImageView>(ViewIds.profile_image)?.loadCircleImage(userProfile.getProfileImageUrl(imageSize))
        } else {
            requireView().findViewById<TextView>(ViewIds.hello_tv)?.text = getString(R.string.account_hello)
        }
    }

    private fun setupToolbar() {
        // Registers this fragment as the back listener, so the toolbar's back action reaches
        // onToolbarBackPressed and then the activity's back handling.
        requireView().findViewById<CustomSimpleToolbar>(ViewIds.toolbar)?.setListener(this)
        requireView().findViewById<CustomSimpleToolbar>(ViewIds.toolbar)
            ?.setToolBarTitle(getString(R.string.drawer_toolbar_title))
        // Gives the toolbar the scroll view and the header layout it should react to.
        requireView().findViewById<CustomSimpleToolbar>(ViewIds.toolbar)?.setScrollView(
            requireView().findViewById<NestedScrollView>(
                ViewIds.scroll_view
            ),
            requireView().findViewById(ViewIds.header_layout)
        )
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(ViewIds.user_account_list).adapter = adapter
        requireView().findViewById<RecyclerView>(ViewIds.user_account_list).layoutManager = layoutManager
    }

    private fun getDrawerItems(): List<CategoryTitleItem> {
        // DrawerHelper is an import alias for DrawerMenu; the items are built from the current
        // context, so they reflect the applied locale.
        return DrawerHelper.getDrawerItems(context)
    }

    /**
     * The item tag picks both the destination and the type string for the event posted at the end.
     * For example, tag 6 starts AddressActivity with the extra "action" set to 4 and sets type to
     * "user_addresses". An unknown tag opens nothing but still posts the event, with a null type.
     */
    override fun onAccountMenuItemClicked(item: UserAccountMenuItemData) {
        var type: String? = null
        when (item.tag) {
            16 -> {
                type = "user_profile"
                (activity as BaseActivity?)?.openFragment(UserProfileFragment.newInstance())
            }
            5 -> {
                type = "user_orders"
                (activity as BaseActivity?)?.openFragment(UserOrdersFragment.newInstance())
            }
            6 -> {
                type = "user_addresses"
                startActivity(Intent(context, AddressActivity::class.java).putExtra("action", 4))
            }
            7 -> {
                type = "user_favorites"
                (activity as BaseActivity?)?.openFragment(FavoriteFragment.newInstance())
            }
            13 -> {
                type = "company_content"
                (activity as BaseActivity?)?.openFragment(AboutFragment.newInstance())
            }
            11 -> {
                type = "user_payment_methods"
                openUserPaymentMethodsBottomSheet()
            }
            8 -> {
                type = "user_ratings"
                (activity as BaseActivity?)?.openFragment(UserRatingListFragment.newInstance())
            }
            12 -> {
                type = "privacy_data"
                (activity as BaseActivity?)?.openFragment(UserPrivacyDataFragment.newInstance())
            }
            4 -> {
                type = "language"
                // Creates a new sheet on every click and keeps it in the field so that the
                // selection callback can dismiss it.
                languageChangeDrawer = LanguageSelectionSheet(this)
                languageChangeDrawer?.show(childFragmentManager, languageChangeDrawer?.tag)
            }
            3 -> {
                type = "country"
                val countrySelectionBottomSheet = CountrySelectionBottomSheet(this)
                countrySelectionBottomSheet.show(childFragmentManager, countrySelectionBottomSheet.tag)
            }
            9 -> {
                // Tags 9, 17 and 18 all report "help_list", even though they open different
                // screens.
                type = "help_list"
                (activity as BaseActivity?)?.openFragment(ContactFragment.newInstance())
            }
            17 -> {
                type = "help_list"
                (activity as BaseActivity?)?.openFragment(
                    StaticPageWebViewFragment.newInstance(
                        StaticPage(R.string.drawer_join_company, "", R.drawable.ic_business)
                    )
                )
            }
            18 -> {
                type = "help_list"
                (activity as BaseActivity?)?.openFragment(
                    StaticPageWebViewFragment.newInstance(
                        StaticPage(R.string.drawer_join_company_as_rider, "https://riders.example/", R.drawable.ic_rider)
                    )
                )
            }
            15 -> {
                // Tag 15 navigates nowhere new; it only triggers the activity's back handling.
                type = "home"
                activity?.onBackPressed()
            }
        }
        // Posted after the navigation for every click, carrying the current user from UserSession
        // and this screen's type.
        EventBus.getDefault().post(UserItemData(UserManager.getInstance().user, getScreenType(), type))
    }

    /**
     * The sheet is shown before its callback is set. Only CREDIT_CARD and PAYPAL are handled: each
     * one dismisses the sheet, then opens its list fragment with the cart's selected payment
     * method hash. Any other kind does nothing and leaves the sheet open.
     */
    private fun openUserPaymentMethodsBottomSheet() {
        val userPaymentBottomSheet = PaymentMethodsSheet()
        userPaymentBottomSheet.show(childFragmentManager, userPaymentBottomSheet.tag)
        userPaymentBottomSheet.setUserPaymentMethodsCallBack(object :
            PaymentMethodsSheet.Listener {
            override fun onPaymentMethodClicked(paymentMethod: PaymentKind) {
                when (paymentMethod) {
                    PaymentKind.CREDIT_CARD -> {
                        userPaymentBottomSheet.dismiss()
                        (activity as BaseActivity?)?.openFragment(
                            CreditCardListFragment.newInstance(CartManager.getInstance().selectedPaymentMethodHash)
                        )
                    }
                    PaymentKind.PAYPAL -> {
                        userPaymentBottomSheet.dismiss()
                        (activity as BaseActivity?)?.openFragment(
                            PayPalAccountsFragment.newInstance(CartManager.getInstance().selectedPaymentMethodHash, false)
                        )
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * Loading is shown first. With a country, updateCountry runs and the provisioning callback
     * later dismisses the loading indicator; with null, it is dismissed at once. The locale and
     * the menu are refreshed immediately, then again in the callback.
     */
    override fun onCountrySelected(country: Country?) {
        val countryManager = CountryManager.instance
        showLoading()
        if (country != null) countryManager.updateCountry(country) else dismissLoading()

        // Registered after updateCountry has been called, and it replaces any earlier listener on
        // the shared CountryManager.
        countryManager.setListener(object : CountryManager.CountryListener {
            override fun updateProvisioning() {
                dismissLoading()
                (activity as BaseActivity?)?.clearUserData()
                LocaleHelper.applyLanguage(context)
                // The callback can arrive after the view is destroyed; returning here avoids
                // requireView() throwing in refreshDrawer.
                if (this@UserAccountFragment.view == null) return
                refreshDrawer()
                // Hides the loyalty banners once provisioning for the new country has arrived.
                requireView().findViewById<LinearLayout>(ViewIds.loyaltyContainerLinearLayout)
                    ?.visible(false)
            }
        })

        LocaleHelper.applyLanguage(context)
        refreshDrawer()
    }

    /**
     * Dismisses the stored sheet, reapplies the locale, asks the presenter to refresh
     * provisioning, then posts the current language value, or null if no language is set.
     */
    override fun onLanguageSelected() {
        languageChangeDrawer?.onSafeDismiss()
        LocaleHelper.applyLanguage(context)
        presenter?.refreshProvision()
        val language = CountryManager.instance.language
        EventBus.getDefault().post(LanguageArgs(language?.value))
    }
}
