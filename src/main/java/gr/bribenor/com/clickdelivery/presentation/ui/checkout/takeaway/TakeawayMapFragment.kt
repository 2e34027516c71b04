/*
 * Shows a shop's name, logo, address and a fixed map marker, and lets the user edit a comment on
 * their selected Address before saving it. Both models arrive as parcelables in the fragment
 * arguments that newInstance sets. continueButton copies the comment into the address and passes
 * it to the injected presenter, which calls back onAddressUpdated or onError. The embedded map
 * view has its lifecycle calls forwarded from this fragment. The comment box's focus and keyboard
 * callbacks adjust the padding and scrolling.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.takeaway

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.data.mapper.cart.ShopMapModel
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.di.component.DaggerTakeAwayFragmentComponent
import gr.bribenor.com.clickdelivery.di.factory.TakeAwayPresenterModule
import gr.bribenor.com.clickdelivery.events.AddressScreenTypeInfo
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment
import gr.bribenor.com.clickdelivery.presentation.views.CustomCommentBox
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar
import gr.bribenor.com.clickdelivery.util.UiUtils
import gr.bribenor.com.clickdelivery.util.AppUtils.closeKeyboard
import gr.bribenor.com.clickdelivery.view.extensions.setPaddingTop
import gr.bribenor.com.clickdelivery.view.extensions.openMapsNavigation
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.loadAvatarImage
import kotlinx.android.synthetic.main.fragment_takeaway.*
import org.greenrobot.eventbus.EventBus
import org.norvevik.g.maps.CameraUpdateFactory
import org.norvevik.g.maps.ExtensionMap
import org.norvevik.g.maps.OnMapReadyCallback
import org.norvevik.g.maps.model.LatLng
import org.norvevik.g.maps.model.MarkerOptions

class TakeawayMapFragment : BaseMvpFragment<CheckoutView, AddressPresenter>(), CheckoutView, CustomSimpleToolbar.ToolbarBackListener, CustomCommentBox.FocusChangeListener, CustomCommentBox.KeyboardStateListener, OnMapReadyCallback {
    /**
     * Both fields stay null when the arguments lack them. Every use of them is null-safe, so in
     * that case the texts are empty and no marker is added.
     */
    private var shopModel: ShopMapModel? = null
    private var selectedAddressModel: Address? = null

    override fun getLayout(): Int {
        return R.layout.fragment_takeaway
    }

    /**
     * Injects this fragment through a Dagger component built on the app's application component.
     */
    override fun injectDependencies() {
        DaggerTakeAwayFragmentComponent.builder()
            .applicationComponent(app?.component)
            .takeAwayModule(TakeAwayPresenterModule())
            .build()
            .inject(this)
    }

    override fun getScreenType(): String {
        return "takeaway_map"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            selectedAddressModel = it.getParcelable<Address>(USER_ADDRESS)
            shopModel = it.getParcelable<ShopMapModel>(STORE_ADDRESS)
        }
        setViewFullScreen(false)
        view.setPaddingTop(UiUtils.getStatusBarHeight(activity))
        initToolbar()
        setUpView()

        // Does nothing when no address was passed. Otherwise it overwrites address.details with
        // the comment text, or with an empty string when the box is absent. This is the same
        // object that onAddressUpdated later posts.
        continueButton?.setOnClickListener {
            selectedAddressModel?.let { address->
                address.details = commentView?.commentText ?: ""
                presenter?.updateAddress(address)
            }
        }

        // The map view gets onCreate with the saved state here, and onResume, onPause, onLowMemory
        // and onDestroy are forwarded below. getMapAsync registers this fragment's onMapReady as
        // the callback.
        mapView?.onCreate(savedInstanceState)
        mapView?.getMapAsync(this)
    }

    private fun initToolbar() {
        storeTitleTextView?.text = shopModel?.name
        toolbarView?.setScrollView(scrollContainer, headerContainer)
        toolbarView?.setToolBarTitle(shopModel?.name.orEmpty())
        toolbarView?.setListener(this)
    }

    /**
     * The comment text and the focus and keyboard listeners are set only when an address exists.
     * Without one, the box never reaches onFocusChange or onStateChange.
     */
    private fun setUpView() {
        storeTitleTextView?.text = shopModel?.name
        storeLogoImageView?.loadAvatarImage(shopModel?.logo)
        descriptionAddressTextView?.text = shopModel?.address?.description
        selectedAddressModel?.let {
            commentView?.setCommentText(it.details ?: "")
            commentView.setOnFocusChangeListener(this)
            commentView.setOnKeyboardStateListener(this)
        }
    }

    /**
     * Posts the same address object, now holding the details written by the continue click. It is
     * tagged with the screen type string that getScreenType also returns. Then it closes the
     * keyboard and leaves the screen.
     */
    override fun onAddressUpdated() {
        EventBus.getDefault().post(AddressScreenTypeInfo(selectedAddressModel, "takeaway_map"))
        closeKeyboard(commentView)
        activity?.onBackPressed()
    }

    /**
     * Skipped when the fragment has no context.
     */
    override fun onError(errorMessage: String) {
        context?.let { Toast.makeText(it, errorMessage, Toast.LENGTH_SHORT).show() }
    }

    /**
     * A null map hides the map view. Otherwise the map is made static: zoom and location buttons
     * and all gestures are turned off, and a tap opens navigation to the shop instead.
     */
    override fun onMapReady(googleMap: ExtensionMap?) {
        if (googleMap == null) {
            mapView.visible(false)
            return
        }
        googleMap.setOnMapClickListener{
            activity?.let{
                it.openMapsNavigation(shopModel)
            }

        }
        googleMap.uiSettings.apply {
            isZoomControlsEnabled = false
            isMyLocationButtonEnabled = false
            setAllGesturesEnabled(false)
        }
        // The marker is added on a later pass of the current thread's looper, not inside this
        // callback. It is skipped when there is no shop.
        Handler().post {
            shopModel?.let {
                addMarkers(it, googleMap)
            }
        }
    }

    private fun addMarkers(model: ShopMapModel, map: ExtensionMap?) {
        if(map == null) return

        // Missing coordinates fall back to 0.0, so a shop without an address is placed at latitude
        // 0, longitude 0. The marker needs a context for its vector icon, but the camera moves to
        // the point at zoom 16 either way.
        val latLng = LatLng(model.address?.latitude ?: 0.0, model.address?.longitude ?: 0.0)

        context?.let {
            map.addMarker(MarkerOptions().position(latLng)
                    .icon(UiUtils.bitmapDescriptorFromVector(it)))
        }


        val update = CameraUpdateFactory.newLatLngZoom(latLng, MAP_ZOOM_VALUE)
        map.moveCamera(update)
    }

    /**
     * Same exit path as a successful save, without the event post.
     */
    override fun onToolbarBackPressed() {
        closeKeyboard(commentView)
        activity?.onBackPressed()
    }

    /**
     * The map view is destroyed before the base class tears down the view. The toolbar scroll
     * listener set in initToolbar is removed afterwards.
     */
    override fun onDestroyView() {
        mapView?.onDestroy()
        super.onDestroyView()
        toolbarView?.removeScrollViewListener()
    }

    override fun onLowMemory() {
        mapView?.onLowMemory()
        super.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    /**
     * Gaining focus shows the extra space and scrolls the container to its bottom once the post
     * runs. Losing focus hides the space and, after 140 ms, reapplies the status-bar top padding
     * first set in onViewCreated.
     */
    override fun onFocusChange(hasFocus: Boolean) {
        extraSpaceView.visible(hasFocus)
        if (!hasFocus) Handler().postDelayed({ view?.setPaddingTop(UiUtils.getStatusBarHeight(activity)) }, 140) else scrollContainer.post { scrollContainer.smoothScrollTo(0, scrollContainer.bottom) }
    }

    /**
     * If the keyboard closes while the comment keeps its focus, no focus change happens, so the
     * extra space is hidden here instead.
     */
    override fun onStateChange(isOpen: Boolean) {
        //support for bottom padding
        if (commentView.hasFocus() && !isOpen) extraSpaceView.visible(false)
    }

    companion object {
        const val STORE_ADDRESS = "key_store_address"
        const val USER_ADDRESS = "key_store_user_address"
        private const val MAP_ZOOM_VALUE = 16.0f
        /**
         * Either model may be null. onViewCreated reads them back by the same keys, and a field
         * stays null when its value is absent.
         */
        fun newInstance(shopMapModel: ShopMapModel?, address: Address?): TakeawayMapFragment {
            val arguments = Bundle()
            arguments.putParcelable(STORE_ADDRESS, shopMapModel)
            arguments.putParcelable(USER_ADDRESS, address)
            val fragment = TakeawayMapFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
