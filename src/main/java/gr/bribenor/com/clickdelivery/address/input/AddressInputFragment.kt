/*
 * Lets the user find an address in three ways: typing a query and submitting it, picking a live
 * prediction from the suggestion list, or using the device location. Each path sets
 * addressIsFromUserLocation and then calls the presenter. The presenter answers through the view
 * methods, which fill the suggestion adapter, show a single error dialog, or open the map or
 * verification screen on the host activity. A MotionLayout moves between a collapsed layout and an
 * expanded search layout. Focus on the search bar expands it, and only when a transition completes
 * do the back button, the suggestion list and the clickable search icon appear.
 */
package gr.bribenor.com.clickdelivery.address.input

import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.App
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.address.suggestion.ui.AddressSuggestionsAdapter
import gr.bribenor.com.clickdelivery.address.map.AddressMapFragment
import gr.bribenor.com.clickdelivery.auth.TransitionDirection
import gr.bribenor.com.clickdelivery.binding.LocationTracker
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.di.injector.address.AddressInputFragmentComponent
import gr.bribenor.com.clickdelivery.di.factory.presenter.address.AddressInputPresenterModule
import gr.bribenor.com.clickdelivery.events.ScreenTypeOnly
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.GenericErrorDialog
import gr.bribenor.com.clickdelivery.presentation.views.CustomSearchView
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.util.ViewUtils
import gr.bribenor.com.clickdelivery.view.extensions.visible
import org.greenrobot.eventbus.EventBus
import org.norvevik.g.maps.model.LatLng
import java.lang.ref.WeakReference

class AddressInputFragment :
    BaseMvpFragment<AddressInputView, AddressInputPresenter>(),
    AddressInputView,
    CustomSearchView.SearchListener,
    LocationTracker.OnLocationListener,
    AddressSuggestionsAdapter.AddressSuggestionListener,
    MotionLayout.TransitionListener {

    /**
     * Built on first use; the adapter receives this fragment only through a WeakReference and
     * reports picks to onAddressSuggestionSelected.
     */
    private val adapter by lazy {
        AddressSuggestionsAdapter(WeakReference(this))
    }

    /**
     * Set on the device-location path and cleared by a typed search or a picked suggestion; it is passed to the map screen.
     */
    private var addressIsFromUserLocation = false

    /**
     * Kept so onError can tell whether a dialog is still added, and so both navigation methods can
     * dismiss it before leaving.
     */
    private var errorDialog: GenericErrorDialog? = null

    override fun getLayout(): Int = R.layout.fragment_address_input

    override fun getScreenType(): String = "address_search"

    override fun injectDependencies() {
        AddressInputFragmentComponent.builder()
            .applicationComponent(app?.component)
            .addressInputFragmentModule(AddressInputPresenterModule())
            .build()
            .inject(this)
    }

    // region Listener methods

    override fun onLocation(location: Location?) {
        // A null location is dropped: the flag is not changed and the presenter is not called.
        if (location != null) {
            addressIsFromUserLocation = true
            presenter?.convertAddressFromLocation(LatLng(location.latitude, location.longitude))
        }
    }

    override fun onSearchDone(query: String) {
        // An empty query never reaches the presenter; it only closes the keyboard.
        if (query.isNotEmpty()) {
            addressIsFromUserLocation = false
            presenter?.convertAddress(query)
        } else {
            AppUtils.closeKeyboard(view)
        }
    }

    override fun onManualSubmitAddress() {
        // A manual submit takes the suggestion path with a null address, so the presenter skips
        // tracking and opens verification with no address.
        onAddressSuggestionSelected(null)
    }

    override fun onAfterTextChanged(text: String) {
        val searchBarView = requireView().findViewById<CustomSearchView>(ViewIds.searchBarView)

        // Predictions are requested only while the search bar is focusable; each text change sends
        // its own request.
        if (searchBarView?.isFocusable == true) {
            presenter?.fetchPredictions(text)
        }
    }

    override fun onAddressSuggestionSelected(address: Address?) {
        addressIsFromUserLocation = false
        presenter?.handleSelectedAddress(address)
    }

    override fun onSearchBackPressed() {
        activity?.onBackPressed()
    }

    override fun onClosePressed() {
        adapter.clearData()
    }

    override fun onFocusChange(hasFocus: Boolean, wasFocused: Boolean) {
        if (hasFocus) {
            toggleSearchLayout(true)
        }
    }

    override fun onTransitionChange(tm: MotionLayout?, state1: Int, state2: Int, progress: Float) {
        // No action here
    }

    /**
     * Runs for any completed transition without checking which state was reached, and applies the
     * expanded search look: focus, back button, visible list and clickable icon.
     */
    override fun onTransitionCompleted(tm: MotionLayout?, state: Int) {
        val searchBarView = requireView().findViewById<CustomSearchView>(ViewIds.searchBarView)
        val list = requireView().findViewById<RecyclerView>(ViewIds.addressSuggestionList)

        searchBarView?.requestFocusFromSearch()
        searchBarView?.showBackButton(true)
        searchBarView?.setBackBtnInSearchView()
        list?.visible(true)
        searchBarView?.setLeftSearchIconIsClickable(true)
    }

    override fun onTransitionStarted(tm: MotionLayout?, state1: Int, state2: Int) {
        // no action here
    }

    override fun onTransitionTrigger(tm: MotionLayout?, triggerId: Int, pos: Boolean, prog: Float) {
        // no action here
    }

    override fun onProgress() {
        // no action here
    }

    // endregion

    // region View methods

    override fun onFetchPredictionsFinished(addressList: List<Address>) {
        // The presenter calls this only for a successful response whose address list is non-null.
        adapter.setNotOptional(addressList)
    }

    override fun onError() {
        // A new dialog is created only while no earlier one is still shown.
        if (errorDialog?.isAdded != true) {
            errorDialog = showErrorDialog(
                R.string.failure,
                R.string.map_address_convert_failed,
                BOTTOM_SHEET_TAG_ON_ERROR
            )
        }
    }

    override fun onOpenAddressMap(address: Address) {
        activity?.let { activity ->
            AppUtils.closeKeyboard(view)

            // Any open error dialog is dismissed before the map screen is pushed.
            errorDialog?.onSafeDismiss()

            (activity as? BaseActivity)?.let {
                // The flag is read when the result arrives, so it reflects whichever path last set
                // it.
                val frag = AddressMapFragment.newInstance(address, addressIsFromUserLocation)
                // Only a BaseActivity host can open the map; with any other host nothing happens.
                it.openFragment(frag, true, true, false, TransitionDirection.RIGHT_TO_LEFT)
            }
        }
    }

    override fun onOpenAddressVerification(address: Address?) {
        // Only an AddressActivity host handles verification; the address is null when a manual
        // submit was made or a typed query matched nothing.
        activity?.let { activity ->
            AppUtils.closeKeyboard(view)

            errorDialog?.onSafeDismiss()

            (activity as? AddressActivity)?.onOpenAddressVerificationFragment(address)
        }
    }

    // endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableResize()
        setAdapter()
        setSearchBar()

        val motionLayout = requireView().findViewById<MotionLayout>(ViewIds.motionView)
        // Without this listener, onTransitionCompleted never runs and the expanded search look is
        // never applied.
        motionLayout?.setTransitionListener(this)

        // The back arrow in the layout acts like the system back button.
        ViewUtils.singleClick(requireView().findViewById<ImageView>(ViewIds.backButtonView)).subscribe {
            activity?.onBackPressed()
        }

        val findLocationContainer = requireView().findViewById<View>(ViewIds.findLocationContainer)
        // Tapping the location container starts the device-location path.
        ViewUtils.singleClick(findLocationContainer).subscribe { setupLocation() }
    }

    // region Private Methods
    private fun disableClickListener(view: View?) {
        view?.isClickable = false
        Handler().postDelayed(ClickReenableRunnable(view), 150)
    }

    private fun setAdapter() {
        // Without a context, the list gets neither a layout manager nor the adapter.
        context?.let { context ->
            val layoutManager = LinearLayoutManager(context)
            requireView().findViewById<RecyclerView>(ViewIds.addressSuggestionList)
                ?.setLayoutManager(layoutManager)
            requireView().findViewById<RecyclerView>(ViewIds.addressSuggestionList)
                ?.setAdapter(adapter)
        }
    }

    private fun setSearchBar() {
        requireView().findViewById<CustomSearchView>(ViewIds.searchBarView)?.setListener(this)
        requireView().findViewById<CustomSearchView>(ViewIds.searchBarView)?.setImeOption(EditorInfo.IME_ACTION_DONE)
        // The screen starts collapsed, with the list hidden and the back button and search icon
        // disabled until focus expands it.
        toggleSearchLayout(false)
    }

    private fun setupLocation() {
        // Posts the screen type on the EventBus before location is requested.
        EventBus.getDefault().post(ScreenTypeOnly(getScreenType()))

        AppUtils.closeKeyboard(view)

        (activity as? AddressActivity)?.run {
            // The activity's location helper reports back through this fragment's onLocation, held
            // only weakly.
            locationHelper.setup(WeakReference(this@AddressInputFragment), true, true)
            showCancelableLoading()
        }
    }

    private fun toggleSearchLayout(open: Boolean) {
        if (open) {
            requireView().findViewById<MotionLayout>(ViewIds.motionView)?.run {
                // Focus can arrive again while the layout is already expanded; this check avoids
                // restarting the transition.
                if (currentState != endState) {
                    transitionToEnd()
                }
            }
        } else {
            requireView().findViewById<MotionLayout>(ViewIds.motionView)?.transitionToStart()
            requireView().findViewById<CustomSearchView>(ViewIds.searchBarView)?.setLeftSearchIconIsClickable(false)
            requireView().findViewById<CustomSearchView>(ViewIds.searchBarView)?.showBackButton(false)
            requireView().findViewById<RecyclerView>(ViewIds.addressSuggestionList)?.visible(false)
        }
    }
    // endregion

    companion object {

        /**
         * Tag given to showErrorDialog for the address-conversion failure sheet.
         */
        private const val BOTTOM_SHEET_TAG_ON_ERROR = "on_error_drawer"

        fun newInstance() = AddressInputFragment()
    }

    private class ClickReenableRunnable(private val view: View?) : Runnable {
        override fun run() {
            view?.isClickable = true
        }
    }
}
