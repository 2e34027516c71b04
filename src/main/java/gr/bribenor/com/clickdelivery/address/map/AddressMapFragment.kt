/*
 * Shows one address on a map with its area and street text and buttons to confirm, edit or go
 * back. newInstance puts the address and a location flag into the arguments, and onViewCreated
 * reads them back. It hands the address to the presenter, whose configureView calls back
 * onSetUpView, and it starts the MapView. When the map is ready, onMapReady asks the presenter for
 * coordinates, which return through onMapUpdate to updateMap. Confirming goes through
 * presenter.requestAddressSave, whose outcome returns through onAddressSaveCompleted,
 * onAddressSaveError or onAuthError. The map, the location flag and the business flag are fields
 * shared between these callbacks.
 */
package gr.bribenor.com.clickdelivery.address.map

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.donesi.smart.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import gr.bribenor.com.clickdelivery.AppConfig
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.di.factory.presenter.address.AddressMapPresenterModule
import gr.bribenor.com.clickdelivery.di.injector.address.AddressMapComponentImpl
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressActivity
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressEvents
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.confirmation.ConfirmationAnswer
import gr.bribenor.com.clickdelivery.presentation.ui.home.HomeActivity
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView
import gr.bribenor.com.clickdelivery.util.UiUtils
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.Placement
import gr.bribenor.com.clickdelivery.view.extensions.addShadowToViewGroup
import gr.bribenor.com.clickdelivery.view.extensions.getGoogleLogoView
import gr.bribenor.com.clickdelivery.view.extensions.newTaskOrClearTask
import gr.bribenor.com.clickdelivery.view.extensions.setMargins
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible
import java.lang.ref.WeakReference
import org.norvevik.g.maps.CameraUpdateFactory
import org.norvevik.g.maps.ExtensionMap
import org.norvevik.g.maps.MapView
import org.norvevik.g.maps.OnMapReadyCallback
import org.norvevik.g.maps.model.LatLng
import org.norvevik.g.maps.model.Marker
import org.norvevik.g.maps.model.MarkerOptions

class AddressMapFragment : BaseMvpFragment<AddressMapView, AddressMapPresenter>(), AddressMapView, OnMapReadyCallback {

    companion object {
        private const val ARG_ADDRESS = "arg_address"
        private const val ARG_ADDRESS_IS_FROM_LOCATION = "arg_address_is_from_location"

        /**
         * Camera zoom used when a marker is placed; without a marker updateMap falls back to zoom
         * 11.
         */
        private const val MAP_CAMERA_ZOOM_LEVEL_ADDRESS = 18F


        /**
         * Values go into the arguments bundle rather than fields so they survive the fragment
         * being recreated; onViewCreated reads them back with the same keys.
         */
        fun newInstance(address: Address, isFromLocation: Boolean): AddressMapFragment {
            val args = Bundle()
            args.putParcelable(ARG_ADDRESS, address)
            args.putBoolean(ARG_ADDRESS_IS_FROM_LOCATION, isFromLocation)
            val fragment = AddressMapFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Null until onMapReady stores the map, so updateMap does nothing before then.
     */
    private var map: ExtensionMap? = null

    /**
     * Copied from the arguments in onViewCreated and passed to requestAddressSave on confirm.
     */
    private var addressIsFromLocation: Boolean = false
    /**
     * Set to true in onSetUpView when the address has a friendly name, and read by animateMapView
     * to choose the margin direction.
     */
    private var isBussinessAddress: Boolean = false
    /**
     * The host context must implement AddressEvents, or the cast throws when this is first read;
     * the weak reference means completion is silently dropped if the host is gone.
     */
    private val userAddressListener: WeakReference<AddressEvents> by lazy { return@lazy WeakReference(context as AddressEvents?) }


    /**
     * Places the map logo with a left margin of generic_spacing and a bottom margin near half the
     * bottom panel's height, e.g. height 400 and spacing 16 give 200, then 184 for a business
     * address and 216 otherwise.
     */
    private fun animateMapView() {
        val verticalMargin = resources.getDimensionPixelSize(R.dimen.generic_spacing)
        // A missing bottom panel counts as height 0, leaving only plus or minus the spacing.
        val viewCenterY = (getView()!!.findViewById<View>(ViewIds.bottomView)?.height ?: 0) / 2
        val viewCenterYWithMargin = if(isBussinessAddress){  viewCenterY - verticalMargin } else { viewCenterY + verticalMargin }

        val mapView: MapView? = getView()!!.findViewById(ViewIds.mapView)
        if(mapView != null) {
            val googleWatermark = mapView.getGoogleLogoView()
            if(googleWatermark != null) {
                googleWatermark.setMargins(verticalMargin, 0, 0, viewCenterYWithMargin)
            }

        }

    }

    /**
     * The confirm and edit buttons are used without a null check, so both must exist in the
     * layout; only the back button is optional.
     */
    private fun buttonsClickListener() {
        getView()!!.findViewById<ButtonCenterFullWidthView>(ViewIds.confirmAddressButton)
                .singleClick()
                .subscribe {
                    presenter?.requestAddressSave(getScreenType(),addressIsFromLocation)
                }

        getView()!!.findViewById<ButtonCenterFullWidthView>(ViewIds.editAddressButton)
                .singleClick()
                .subscribe {
                    presenter?.requestAddressEdit()
                }

        getView()!!.findViewById<FloatingActionButton>(ViewIds.backButton)
                ?.singleClick()
                ?.subscribe {
                    activity?.onBackPressed()
                }
    }

    /**
     * Create a map marker with the given coordinates and add it to the map.
     *
     * @param map, the map to add the marker in
     * @param latLng, the google-map thing
     */
    private fun createMapMarker(map: ExtensionMap?, latLng: LatLng) {
        // addMarker yields null when map is null, and the icon is set only while a context is
        // attached.
        val marker: Marker? = map?.addMarker(MarkerOptions().position(latLng))
        context?.let {
            marker?.setIcon(UiUtils.bitmapDescriptorFromVector(it))
        }
    }


    /**
     * Set the <code>LatLng</code> for the location-marker to point on the map
     *
     * @param latLng: the coordinates of the marker
     */
    private fun setMarkerPos(latLng: LatLng?): LatLng? {
        // Returns a new LatLng with the same coordinates, or null for null input.
        return if (latLng != null) {
            LatLng(latLng.latitude, latLng.longitude)
        } else null
    }

    /**
     * Updates the map with the given coordinates.
     * It places one [Marker] on the map and zooms to it if available,
     * otherwise it shows the country center.
     *
     * @param latLng: the coordinates of the address
     */
    private fun updateMap(latLng: LatLng) {
        // requestUpdateMap is only triggered from onMapReady, which sets map first.
        if (map == null) {
            return
        }
        val marker = setMarkerPos(latLng)
        // Default camera is the country center at zoom 11, replaced by the marker position at zoom
        // 18 when a marker exists, e.g. an address at 37.98, 23.72 ends with the camera there at
        // zoom 18.
        var lat = AppConfig.GET_COUNTRY_MAP_CENTER_LAT_LNG()
        var zoomLevel = 11f

        marker?.let {
            createMapMarker(map, marker)
            lat = LatLng(it.latitude, it.longitude)
            zoomLevel = MAP_CAMERA_ZOOM_LEVEL_ADDRESS
        }

        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(lat, zoomLevel))
    }

    /**
     * Builds the component from the application component and presenter module, then injects the
     * presenter into this fragment.
     */
    override fun injectDependencies() {
        AddressMapComponentImpl.builder()
                .applicationComponent(app?.component)
                .addressMapFragmentModule(AddressMapPresenterModule()).build()
                .inject(this)
    }

    /**
     * Passes the saved address to the host activity through the weak reference.
     */
    override fun onAddressSaveCompleted(address: Address) {
        userAddressListener.get()?.onAddressCompleted(address)
    }

    override fun onAddressSaveError() {
        showErrorDialog(R.string.failure, R.string.address_save_failed, javaClass.name)
    }

    /**
     * Shows the message; when the dialog is dismissed with any answer, HomeActivity is started
     * with newTaskOrClearTask and action 10, and the host activity finishes. If showErrorDialog
     * returns null or the fragment has no activity at dismissal, nothing more happens.
     */
    override fun onAuthError(message: String?) {
        showErrorDialog(getString(R.string.failure), message, javaClass.name)?.apply {
            setBottomSheetDismissListener(object : BaseBottomSheet.BottomSheetDismissListener {
                override fun onBottomSheetDismiss(bottomSheetDismissState: ConfirmationAnswer) {
                    val parentActivity = this@AddressMapFragment.activity ?: return
                    val intent = Intent(parentActivity, HomeActivity::class.java).newTaskOrClearTask()
                    intent.putExtra("action", 10)
                    this@AddressMapFragment.startActivity(intent)
                    parentActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    parentActivity.finish()
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setViewFullScreen(true)
    }

    /**
     * MapView.onDestroy is forwarded before super so the view is still reachable through getView.
     */
    override fun onDestroyView() {
        getView()?.findViewById<MapView>(ViewIds.mapView)?.onDestroy()
        super.onDestroyView()
    }

    override fun onLowMemory() {
        getView()?.findViewById<MapView>(ViewIds.mapView)?.onLowMemory()
        super.onLowMemory()
    }

    /**
     * Stores the map, turns off zoom controls and the my-location button, then asks the presenter
     * for coordinates, which come back through onMapUpdate.
     */
    override fun onMapReady(googleMap: ExtensionMap) {
        map = googleMap
        map?.uiSettings?.apply {
            isZoomControlsEnabled = false
            isMyLocationButtonEnabled = false
        }
        presenter?.requestUpdateMap()
    }

    override fun onMapUpdate(latLng: LatLng) {
        updateMap(latLng)
    }

    /**
     * Nothing happens if the host activity is not an AddressActivity.
     */
    override fun onOpenAddressVerification(address: Address) {
        (activity as? AddressActivity)?.onOpenAddressVerificationFragment(address)
    }

    override fun onPause() {
        super.onPause()
        // getView is asserted non-null, which holds because onResume and onPause fall between
        // onViewCreated and onDestroyView.
        getView()!!.findViewById<MapView>(ViewIds.mapView)?.onPause()
    }

    override fun onResume() {
        super.onResume()
        getView()!!.findViewById<MapView>(ViewIds.mapView)?.onResume()
    }

    /**
     * The area line combines area, city and zip, and the street line combines street and number,
     * through string-resource format placeholders.
     */
    override fun onSetUpView(mapViewModel: MapViewModel) {
        // Setup User address details -> area and street description
        getView()!!.findViewById<TextView>(ViewIds.addressAreaDescriptionTextView)?.apply {
            text = String.format(getString(R.string.address_area_placeholder),
                    mapViewModel.area,
                    mapViewModel.city,
                    mapViewModel.zip)
        }
        getView()!!.findViewById<TextView>(ViewIds.addressDescriptionTextViewView)?.apply {
            text = String.format(getString(R.string.address_street_placeholder),
                    mapViewModel.street,
                    mapViewModel.streetNumber)
        }

        // A non-empty friendly name marks a business address: the friendly-name block shows, the
        // plain street line and the edit button hide, and the street text moves to the details
        // view.
        if(mapViewModel.addressFriendlyName.isNotEmpty()){
            isBussinessAddress = true;
            // Business address: show the friendly name and hide the edit button
            getView()!!.findViewById<LinearLayout>(ViewIds.friendlyNameContainerView)?.visible(true)
            getView()!!.findViewById<TextView>(ViewIds.addressDescriptionTextViewView)?.visible(false)

            getView()!!.findViewById<TextView>(ViewIds.addressFriendlyNameTextView)?.apply {
                // fromHtml renders any markup in the name as styled text.
                text = Html.fromHtml(mapViewModel.addressFriendlyName);
            }
            getView()!!.findViewById<TextView>(ViewIds.addressDetailsTextView)?.apply {
                text = String.format(getString(R.string.address_street_placeholder),
                        mapViewModel.street,
                        mapViewModel.streetNumber)
            }

            getView()!!.findViewById<ButtonCenterFullWidthView>(ViewIds.editAddressButton)?.visible(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Defaults to false when there are no arguments.
        addressIsFromLocation = arguments?.getBoolean(ARG_ADDRESS_IS_FROM_LOCATION)?:false
        // Without an address argument the presenter is never configured, so requestUpdateMap later
        // falls back to 0,0.
        arguments?.getParcelable<Address?>(ARG_ADDRESS)?.let {
            presenter?.configureView(it)
        }

        // MapView needs its lifecycle forwarded: onCreate must come before getMapAsync, and
        // onResume, onPause and onLowMemory go in the matching fragment callbacks, onDestroy in onDestroyView.
        getView()!!.findViewById<MapView>(ViewIds.mapView)?.onCreate(savedInstanceState)
        // The result arrives later in onMapReady.
        getView()!!.findViewById<MapView>(ViewIds.mapView)?.getMapAsync(this)

        buttonsClickListener()

        // Adds a shadow along the top edge of the bottom panel, over the map.
        getView()!!.findViewById<View>(ViewIds.bottomView)?.addShadowToViewGroup(R.dimen.generic_medium_spacing, R.dimen.actionbar_overlay_elevation, Placement.TOP)

        // Posting waits until after layout so the bottom panel's height is measured; the getView
        // check skips the work if the view was destroyed in between.
        view.post { if (getView() != null) animateMapView() }
    }

    /**
     * Passed to requestAddressSave and carried in the AddressScreenInfo event.
     */
    override fun getScreenType(): String = "address_map"

    override fun getLayout(): Int = R.layout.fragment_address_mapview

}
