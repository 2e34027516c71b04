package gr.bribenor.com.clickdelivery.presentation.ui.address.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.App
import gr.bribenor.com.clickdelivery.auth.TransitionDirection
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.di.factory.presenter.address.AddressActivityPresenterModule
import gr.bribenor.com.clickdelivery.di.injector.address.AddressActivityComponent
import gr.bribenor.com.clickdelivery.binding.LocationTracker
import gr.bribenor.com.clickdelivery.addressdetails.AddressDetailsFragment
import gr.bribenor.com.clickdelivery.address.input.AddressInputFragment
import gr.bribenor.com.clickdelivery.addresslist.AddressListFragment
import gr.bribenor.com.clickdelivery.presentation.ui.address.verification.AddressVerificationFragment
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpActivity
import gr.bribenor.com.clickdelivery.presentation.ui.exploreShops.ExploreShopsActivity
import gr.bribenor.com.clickdelivery.view.extensions.getFragmentFromBackStack
import gr.bribenor.com.clickdelivery.view.extensions.setTransparentStatusBar

/**
 * An activity used to manage and select a user's delivery addresses.
 */
class AddressActivity :
    BaseMvpActivity<AddressView, AddressPresenter>(),
    AddressView,
    AddressEvents {

    //region Private Member Variables

    private var shouldRequestLocationUpdates = false

    /**
     * Bound in onStart and unbound in onStop, so the tracker is only attached while the activity
     * is visible.
     */
    var locationHelper = LocationTracker()

    //endregion

    //region Base Mvp Activity Overrides

    override fun getTransitionType() = TransitionDirection.RIGHT_TO_LEFT

    override fun getLayout(): Int = R.layout.activity_address

    //endregion

    override fun onStart() {
        // The tracker is bound before super.onStart and unbound before super.onStop, so it is
        // attached for the whole visible span.
        locationHelper.bind(this)
        super.onStart()
    }

    override fun onStop() {
        locationHelper.unbind(this)
        super.onStop()
    }

    //region Inject Dependencies

    override fun injectDependencies() {
        val module = AddressActivityPresenterModule()
        val applicationComponent = (application as? App)?.component

        AddressActivityComponent.builder()
            .applicationComponent(applicationComponent)
            .addressActivityModule(module)
            .build()
            .inject(this)
    }

    //endregion

    /**
     * @see AddressView.onActivityFinish
     */
    override fun onActivityFinish() {
        finish()
    }

    /**
     * @see AddressEvents.onAddressSelected
     */
    override fun onAddressSelected(address: Address) {
        presenter?.handleAddressSelected(intent, address)
    }

    override fun addAddressClicked() {
        // Passing false pushes the input fragment onto the back stack, so Back returns to the
        // fragment shown before it.
        onOpenAddressInputFragment(false)
    }

    override fun editAddress(address: Address) {
        onOpenAddressDetailsFragment(address, false)
    }

    /**
     * @see AddressView.onOpenAddressListFragment
     */
    override fun onOpenAddressListFragment(restaurantId: Long?, addresses: List<Address>?) {
        // The list is always a root screen: the stack is cleared and the list is not added to it.
        openFragment(
            fragment = AddressListFragment.newInstance(restaurantId, addresses),
            addToBackStack = false,
            clearBackStack = true
        )
    }

    /**
     * @see AddressView.onOpenAddressInputFragment
     */
    override fun onOpenAddressInputFragment(clearStack: Boolean) {
        // addToBackStack is always the opposite of clearStack, so the fragment either becomes the
        // root or is pushed on top.
        openFragment(
            fragment = AddressInputFragment.newInstance(),
            addToBackStack = !clearStack,
            clearBackStack = clearStack
        )
    }

    /**
     * @see AddressView.onOpenAddressDetailsFragment
     */
    override fun onOpenAddressDetailsFragment(address: Address, clearStack: Boolean) {
        openFragment(
            fragment = AddressDetailsFragment.newInstance(address),
            addToBackStack = !clearStack,
            clearBackStack = clearStack
        )
    }

    fun onOpenAddressVerificationFragment(address: Address?) {
        // Unlike the other open calls, this passes its arguments by position and sets the
        // transition explicitly to RIGHT_TO_LEFT.
        openFragment(
            AddressVerificationFragment.newInstance(address),
            true,
            true,
            false,
            TransitionDirection.RIGHT_TO_LEFT
        )
    }

    /**
     * @see AddressView.onRefreshAddressList
     */
    override fun onRefreshAddressList() {
        // Remove all fragments from the back stack
        val entryCount = supportFragmentManager.backStackEntryCount
        // The count is read once before the loop. Each popBackStackImmediate finishes before the
        // next one runs, so exactly that many entries are removed.
        if (entryCount > 0) {
            for (i in 0 until entryCount) {
                supportFragmentManager.popBackStackImmediate()
            }
        }

        // The lookup uses the class simple name as the tag. If no AddressListFragment is found,
        // the cast gives null and nothing is refreshed.
        val tag = AddressListFragment::class.java.simpleName
        val fragment = getFragmentFromBackStack(tag)
        (fragment as? AddressListFragment).also {
            it?.onRefreshAddressesRequestEvent()
        }
    }

    /**
     * @see AddressView.onSetResultData
     */
    override fun onSetResultData(address: Address) {
        // This only sets the result. The activity stays open until onActivityFinish is called.
        val data = Intent().apply {
            putExtra(RESULT_DATA_ADDRESS, address)
        }
        setResult(Activity.RESULT_OK, data)
    }

    /**
     * @see AddressEvents.onAddressCompleted
     */
    override fun onAddressCompleted(address: Address) {
        presenter?.requestAddressCompleted(intent, address)
    }

    /**
     * @see AddressEvents.onAddressSaved
     */
    override fun onAddressSaved(address: Address) {
        presenter?.requestAddressSave(address)
    }

    /**
     * @see AddressView.onStartRestaurantActivity
     */
    override fun onStartRestaurantActivity() {
        val intent = Intent(this, ExploreShopsActivity::class.java).apply {
            // The filters are forwarded only when the launching intent carries them, so
            // ExploreShopsActivity otherwise gets no such extra.
            if (this@AddressActivity.intent.hasExtra(EXTRA_FILTERS)) {
                val filters = this@AddressActivity.intent.getStringExtra(EXTRA_FILTERS)
                putExtra(EXTRA_FILTERS, filters)
            }
        }
        startActivity(intent)
    }

    //region Activity Lifecycle Methods

    /**
     * Called when the activity is starting.
     * Passes the launching intent to the presenter,
     * which, depending on the action passed, presents
     * the user with the appropriate default fragment.
     *
     * @param savedInstanceState Bundle: If the activity is being
     * re-initialized after previously being restored, then this
     * Bundle contains the most recent data
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTransparentStatusBar()

        // The action always comes from the launching intent; its first fragment opens only on a
        // fresh creation, so a recreated activity keeps its restored fragments.
        presenter?.handleIntentAction(intent, savedInstanceState == null)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before updates start, so one activity result triggers at most one
        // start.
        if (shouldRequestLocationUpdates) {
            shouldRequestLocationUpdates = false
            startLocationUpdates()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for request code 999, whatever its resultCode, defers starting location
        // updates to the next onResume.
        if (requestCode == 999) {
            shouldRequestLocationUpdates = true
        }
    }

    private fun startLocationUpdates() {
        locationHelper.startLocationUpdates(false)
    }

    //endregion

    //region Companion Object

    companion object {
        /**
         * This key holds the Address returned to the caller by onSetResultData.
         */
        const val RESULT_DATA_ADDRESS = "result_data_address"

        const val EXTRA_ADDRESS = "extra_address"
        const val EXTRA_RESTAURANT_ID = "extra_restaurant_id"
        const val EXTRA_ADDRESSES = "extra_addresses"
        const val EXTRA_FILTERS = "extra_filters"

        /**
         * Read by the presenter. If the extra is missing, it falls back to ACTION_ADD.
         */
        const val ACTION = "action"
        // 1: Open an AddressListFragment
        // 2: Open an AddressDetailsFragment
        // 3: Open an AddressInputFragment
        const val ACTION_SELECT_SERVED = 1
        const val ACTION_EDIT_DETAILS = 2
        const val ACTION_ADD = 3
        /**
         * 4: Opens the list with no restaurant or address extras. Selecting an address starts
         * ExploreShopsActivity and does not finish.
         */
        const val ACTION_ADDRESS_LIST = 4

        /**
         * 5: Opens the input like ACTION_ADD, but selecting an address only finishes the activity.
         */
        const val ACTION_ADD_FROM_SHOP_LIST = 5
    }

    //endregion
}
