/*
 * Shows a delivery order's progress either as a Lottie animation or as a map with shop, consumer
 * and rider markers and a driving route. The host calls onCreate, then forwards lifecycle events;
 * onCreate requests the map asynchronously and onMapReady stores it and centers the camera. Each
 * update(dataModel) sets the texts and stepper, then picks map or animation from
 * status.shouldShowMap(). Marker and polyline fields persist across updates, so a later update
 * moves the rider rather than re-adding it, and the route is replaced only when a directions
 * response succeeds. The Lottie view's tag holds either the loaded animation name or the pause
 * marker.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.donesi.smart.R
import com.bribenor.googledirection.DirectionCallback
import com.bribenor.googledirection.GoogleDirection
import com.bribenor.googledirection.model.Direction
import com.bribenor.googledirection.model.Route
import com.bribenor.googledirection.model.Step
import com.bribenor.googledirection.request.DirectionOriginRequest
import com.bribenor.googledirection.util.DirectionConverter
import gr.bribenor.com.clickdelivery.domain.data.delay.DeliveryView
import gr.bribenor.com.clickdelivery.domain.data.delay.OrderStatus
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.util.LatLngInterpolator
import gr.bribenor.com.clickdelivery.util.UiUtils
import gr.bribenor.com.clickdelivery.view.extensions.fadeInView
import gr.bribenor.com.clickdelivery.view.extensions.fadeOutView
import gr.bribenor.com.clickdelivery.view.extensions.visible
import kotlinx.android.synthetic.main.view_order_tracking.view.*
import org.norvevik.g.maps.CameraUpdateFactory
import org.norvevik.g.maps.ExtensionMap
import org.norvevik.g.maps.OnMapReadyCallback
import org.norvevik.g.maps.model.CameraPosition
import org.norvevik.g.maps.model.Dash
import org.norvevik.g.maps.model.Gap
import org.norvevik.g.maps.model.LatLng
import org.norvevik.g.maps.model.LatLngBounds
import org.norvevik.g.maps.model.Marker
import org.norvevik.g.maps.model.MarkerOptions
import org.norvevik.g.maps.model.Polyline

class OrderTrackingView(context: Context, attrs: AttributeSet?) : BaseFrameLayoutView(context, attrs), OnMapReadyCallback {

    // MAP
    private var googleMap: ExtensionMap? = null
    /**
     * Padding passed to newLatLngBounds; the fallback camera update lowers it to 100.
     */
    private val MAP_BOUND_PADDING = 200
    private val START_ZOOM_LEVEL = 6.0f
    private val GREECE_LAT_LNG = LatLng(37.978845, 23.796387)

    /**
     * Created once by addMarkers and kept, so later updates do not add duplicate markers.
     */
    private var shopMarker: Marker? = null
    private var consumerMarker: Marker? = null
    /**
     * Stays null until an update carries a vehicle position; after that it is animated instead of
     * re-added.
     */
    private var riderMarker: Marker? = null
    /**
     * Polylines of the route now drawn; all are removed before a new route is added.
     */
    private var polylineList = ArrayList<Polyline?>()


    /**
     * Lazy, so the key string is read only when the first route is requested.
     */
    private val googleDirection: DirectionOriginRequest by lazy {
        GoogleDirection.withServerKey(context.getString(R.string.google_api_key))
    }

    override fun getLayout(): Int {
        return R.layout.view_order_tracking
    }

    /**
     * Clicking toggles pause and resume through the tag. Because loadLottieAnimation also keeps
     * the loaded animation name in the tag, a pause or resume makes the next load of the same
     * animation start again.
     */
    override fun initView(attrs: AttributeSet?) {
        lottieAnimationView?.setOnClickListener {
            if (lottieAnimationView?.tag != TAG_PAUSE_FOR_ANIMATION_CLICK_LISTENER) {
                lottieAnimationView?.pauseAnimation()
                lottieAnimationView?.tag = TAG_PAUSE_FOR_ANIMATION_CLICK_LISTENER
            } else {
                lottieAnimationView?.resumeAnimation()
                lottieAnimationView?.tag = null
            }
        }
    }

    /**
     * Must run before the map is used; the null bundle means no saved map state is restored.
     */
    fun onCreate() {
        mapView.onCreate(null)
        mapView.getMapAsync(this)
    }

    /**
     * These forward the host's lifecycle events to the MapView.
     */
    fun onResume() = mapView?.onResume()
    fun onLowMemory() = mapView?.onLowMemory()
    fun onPause() = mapView?.onPause()
    fun onDestroy() = mapView?.onDestroy()


    /**
     * Map updates
     */
    private fun updateMapView(
        shopLatLng: LatLng,
        orderLatLng: LatLng,
        deliveryVehicleLatLng: LatLng? = null
    ) {

        // Crossfades from the animation to the map when the animation is on screen.
        if (lottieAnimationView.visibility == View.VISIBLE) {
            lottieAnimationView?.fadeOutView()
            mapViewContainer?.fadeInView()
        }

        // The marker, route and camera work runs once the map reports it has loaded; each update
        // registers the callback again with its own positions.
        googleMap?.setOnMapLoadedCallback {
            // Markers are added only while both are null; addMarkers clears the map, which would
            // also drop the rider marker and the route.
            if (shopMarker == null && consumerMarker == null) addMarkers(shopLatLng, orderLatLng)

            val latLngBoundBuilder = LatLngBounds.builder()
            latLngBoundBuilder.include(orderLatLng)

            // With a vehicle, the bounds cover the vehicle and the order and the route starts at
            // the vehicle; without one, the shop takes its place for both.
            deliveryVehicleLatLng?.let { vehicleLatLng ->
                latLngBoundBuilder.include(vehicleLatLng)
                if (riderMarker == null) {
                    addRiderMarketOnMap(vehicleLatLng)
                } else {
                    moveRiderMarketOnMap(vehicleLatLng)
                }
                updateRouteDirections(vehicleLatLng, orderLatLng)
            } ?: run {
                latLngBoundBuilder.include(shopLatLng)
                updateRouteDirections(shopLatLng, orderLatLng)
            }


            // If the first camera update throws, it is retried with the padding lowered from 200
            // to 100.
            try {
                val cu = CameraUpdateFactory.newLatLngBounds(latLngBoundBuilder.build(), MAP_BOUND_PADDING)
                googleMap?.animateCamera(cu)
            } catch (ex: Exception) {
                ex.printStackTrace()
                val cu = CameraUpdateFactory.newLatLngBounds(latLngBoundBuilder.build(), MAP_BOUND_PADDING - 100)
                googleMap?.animateCamera(cu)
            }
        }


    }

    private fun addMarkers(shopLatLng: LatLng, orderLatLng: LatLng) {
        // Clears everything on the map before the shop and consumer markers are added.
        googleMap?.clear()

        shopMarker = googleMap?.addMarker(
            MarkerOptions().position(shopLatLng)
                .icon(UiUtils.bitmapDescriptorFromVector(context, R.drawable.ic_marker_shop_order_tracking))
        )
        consumerMarker = googleMap?.addMarker(
            MarkerOptions().position(orderLatLng)
                .icon(UiUtils.bitmapDescriptorFromVector(context, R.drawable.ic_marker_consumer_order_tracking))
        )
    }

    private fun addRiderMarketOnMap(lng: LatLng) {
        riderMarker = googleMap?.addMarker(
            MarkerOptions().position(lng)
                .icon(UiUtils.bitmapDescriptorFromVector(context, R.drawable.ic_marker_rider_order_tracking))
        )
    }

    private fun moveRiderMarketOnMap(lng: LatLng) {
        riderMarker?.let { marker ->
            animateMarker(marker, lng)
        }
    }

    /**
     * Moves the marker from its position at call time to lng over 500 ms, linearly through
     * LatLngInterpolator. For example, at fraction 0.5 the marker sits halfway between the two
     * points.
     */
    private fun animateMarker(marker: Marker, lng: LatLng) {
        val startPosition = marker.position
        val endPosition = lng

        val latLngInterpolator = LatLngInterpolator()

        val valueAnimator = ValueAnimator()
        valueAnimator.addUpdateListener { animation ->
            val v = animation.animatedFraction
            val newPosition = latLngInterpolator.interpolate(v, startPosition, endPosition)
            marker.setPosition(newPosition)
        }
        // The values only give the animator a range to run over; the listener reads
        // animatedFraction, which goes from 0 to 1.
        valueAnimator.setFloatValues(0f, 1f) // Ignored.
        valueAnimator.duration = 500
        valueAnimator.start()
    }

    override fun onMapReady(googleMap: ExtensionMap) {
        this.googleMap = googleMap
        googleMap.uiSettings?.apply {
            setZoomControlsEnabled(false)
            setMyLocationButtonEnabled(true)
            setAllGesturesEnabled(true)
        }

        // Start point depends on the app flavor, with GREECE_LAT_LNG as the default, shown at zoom
        // 6 before any order positions are known.
        val startLatLong = if (AppUtils.isDonesiFlavor()) LatLng(44.024323, 21.076574) else
            if (AppUtils.isPauzaFlavor()) LatLng(45.564344, 17.011895) else GREECE_LAT_LNG

        googleMap.moveCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder().target(startLatLong).zoom(START_ZOOM_LEVEL).build()
            )
        )
    }

    /**
     * Asks for a driving route from lng to the order. Old polylines are removed only on an OK
     * response, so a failed or non-OK request leaves the previous route drawn.
     */
    private fun updateRouteDirections(lng: LatLng, orderLatLng: LatLng) {
        val request = googleDirection.from(lng).to(orderLatLng)
        request.transportMode("driving")
        request.execute(
            object : DirectionCallback {
                override fun onDirectionSuccess(direction: Direction?) {
                    if (direction != null && direction.isOK) {
                        polylineList.forEach { polyLine ->
                            polyLine?.remove()
                        }
                        polylineList.clear()

                        // Only the first route and its first leg are drawn. Their steps become
                        // dashed green polylines of width 2.
                        val route = direction.routeList[0] as Route
                        val leg = route.legList[0] as com.bribenor.googledirection.model.Leg
                        val stepList: List<Step> = leg.stepList
                        val polylineOptionList = DirectionConverter.createTransitPolyline(
                            context, stepList, 2,
                            ContextCompat.getColor(context, R.color.green), 2,
                            ContextCompat.getColor(context, R.color.green),
                            listOf(Dash(15f), Gap(10f), Dash(15f))
                        )
                        for (polylineOption in polylineOptionList) {
                            polylineList.add(googleMap?.addPolyline(polylineOption))
                        }
                    }
                }

                override fun onDirectionFailure(t: Throwable?) {}
            }
        )
    }

    /**
     * UI View Updates
     *
     */
    private fun loadLottieAnimation(animation: String) {
        // Hides the map as INVISIBLE, so it keeps its place in the layout while the animation
        // shows.
        if (mapViewContainer.visibility == View.VISIBLE) {
            mapViewContainer?.visible(false, View.INVISIBLE)
        }

        // The tag holds the name of the animation now loaded, so the same animation is not
        // reloaded and restarted on every update.
        if (lottieAnimationView?.tag != animation) { //Optimisation to not load the same animation every time
            lottieAnimationView?.fadeInView(900)
            lottieAnimationView?.setAnimation(animation)
            lottieAnimationView?.tag = animation
            lottieAnimationView?.speed = 0.9f
            lottieAnimationView?.playAnimation()
        }
    }

    /**
     * The stepper animation is set and played on every update, even when the stepper is hidden.
     */
    private fun updateLottieStepperViewAnimation(animation: String, showStepper: Boolean) {
        stepperView?.visible(showStepper)
        stepperView?.setAnimation(animation)
        stepperView?.playAnimation()
    }


    /**
     * Texts come from the status resolved against the view state. The header, the message color
     * and the stepper follow, and last the map or the Lottie animation is chosen.
     */
    fun update(dataModel: TrackingDataModel) {
        val view: DeliveryView = dataModel.viewState
        val status = dataModel.trackingState
        titleTextView?.text = context.getString(status.title(view))
        subtitleTextView?.text = context.getString(status.subtitle(view))
        deliveryMessageTextView?.text = dataModel.deliveryMessage

        // ORDER_RECEIVED comes first; otherwise a shown stepper means in progress and a hidden one
        // means completed.
        if(status == OrderStatus.ORDER_RECEIVED){
            headerTextView?.text = context?.getString(R.string.order_tracking_estimated_time)
        } else if(!dataModel.shouldHideStepper) {
            headerTextView?.text = context?.getString(R.string.order_tracking_header_in_progress)
        } else {
            headerTextView?.text = context?.getString(R.string.order_tracking_header_completed)
        }
        // Delayed deliveries get a yellow message and all others dark grey.
        if (view.isDelayed) {
            deliveryMessageTextView?.setTextColor(ContextCompat.getColor(context, R.color.yellow))
        } else {
            deliveryMessageTextView?.setTextColor(ContextCompat.getColor(context, R.color.greyDark))
        }


        updateLottieStepperViewAnimation(status.progressBarAnimation(view), !dataModel.shouldHideStepper)

        // Only one of the two views is driven per update: the map path fades the animation out,
        // and the animation path hides the map.
        if (status.shouldShowMap()) {
            updateMapView(dataModel.shopLatLng, dataModel.orderLatLng, dataModel.deliveryVehicleLatLng)
        } else {
            loadLottieAnimation(status.animation(view))
        }
    }

    /**
     * Input to update; numberOfSteps and shouldShowBackButton are not read in this class.
     */
    class TrackingDataModel(val trackingState: OrderStatus,
                            val viewState: DeliveryView,
                            var numberOfSteps: Int,
                            var deliveryMessage: String,
                            var shouldHideStepper: Boolean,
                            var shouldShowBackButton: Boolean,
                            var shopLatLng: LatLng,
                            var orderLatLng: LatLng,
                            var deliveryVehicleLatLng: LatLng? = null)


    companion object {
        /**
         * Tag value that marks the Lottie animation as paused by a click.
         */
        const val TAG_PAUSE_FOR_ANIMATION_CLICK_LISTENER = "tag_for_lottie_animation_click_listener"
    }
}
