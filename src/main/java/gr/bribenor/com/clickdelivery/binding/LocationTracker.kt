/*
 * Gets the device location for a listener as an ActivityComponent. setup keeps a weakly held
 * OnLocationListener, creates a fused location client, then either asks for location permission or
 * goes straight to a settings check. startLocationUpdates checks location settings; on success
 * LocationSettingsListener requests updates on the main looper through locationCallback, and on a
 * resolution-required failure it may launch the resolution dialog. Permission results arrive as
 * EventBus events, so bind must run before setup, and unbind removes updates and unregisters. Each
 * result is stored in UserManager and passed to the listener, and shouldShowLoader toggles a
 * BaseActivity loader only when withLoader is set.
 */
package gr.bribenor.com.clickdelivery.binding

import android.Manifest
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import gr.bribenor.com.clickdelivery.App
import gr.bribenor.com.clickdelivery.cart.UserSession as UserManager
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.norvevik.g.common.api.ApiException
import org.norvevik.g.common.api.CommonStatusCodes
import org.norvevik.g.common.api.ResolvableApiException
import org.norvevik.g.location.FusedLocationProviderClient
import org.norvevik.g.location.LocationCallback
import org.norvevik.g.location.LocationRequest
import org.norvevik.g.location.LocationResult
import org.norvevik.g.location.LocationServices
import org.norvevik.g.location.LocationSettingsRequest
import org.norvevik.g.location.LocationSettingsResponse
import org.norvevik.g.tasks.OnSuccessListener

class LocationTracker : ActivityComponent() {

    companion object {
        /**
         * Request code passed to startResolutionForResult; the activity's result handling has to
         * match this value.
         */
        const val LOCATION_SETTING_REQUEST = 999
    }

    private val REQUEST_CODE_ACCESS_FINE_LOCATION = 100
    /**
     * Held weakly so the tracker does not keep the listener alive, and cleared on unbind.
     */
    private var listener: WeakReference<OnLocationListener>? = null
    private var withLoader = false

    /**
     * Internal with private setters so the nested listener classes can read these while only this
     * class assigns them.
     */
    internal var fusedLocationProviderClient: FusedLocationProviderClient? = null
        private set
    internal var mLocationRequest: LocationRequest? = null
        private set


    override fun bind(activity: AppCompatActivity) {
        super.bind(activity)
        // Needed to receive onRequestPermissionsResultEvent; EventBus throws if the same
        // subscriber registers twice, so bind and unbind must alternate.
        EventBus.getDefault().register(this)
    }

    @Subscribe
    fun onRequestPermissionsResultEvent(event: BaseActivity.PermissionResultEvent) {
        // Hides the loader for every permission result, including other request codes, before
        // deciding whether to continue.
        shouldShowLoader(false)

        if (event.requestCode == REQUEST_CODE_ACCESS_FINE_LOCATION) {
            val activity = activity
            if (activity != null) {
                // Only the first grant result is checked because ACCESS_FINE_LOCATION is the only
                // permission requested.
                if (event.grantResults.isNotEmpty() && event.grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocationUpdates(true)
                    shouldShowLoader(true)
                }
            }
        }
    }

    /**
     * With checkPermissions false, no permission is requested and updates start without allowing
     * the settings resolution dialog.
     */
    fun setup(listener: WeakReference<OnLocationListener>, checkPermissions: Boolean, withLoader: Boolean = false) {
        this.listener = listener
        this.withLoader = withLoader
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(
                App.getInstance().applicationContext)

        if (checkPermissions) {
            checkAllPermissions()
        } else {
            startLocationUpdates(false)
        }
    }

    private fun checkAllPermissions() {
        // When neither coarse nor fine access is granted, only fine is requested; the answer comes
        // back through onRequestPermissionsResultEvent.
        if (!hasLocationPermissions()) {
            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_CODE_ACCESS_FINE_LOCATION)
        } else {

            if (hasLocationPermissions() && !isGpsEnabled) {
                startLocationUpdates(true)
            } else {
                startLocationUpdates(true)
            }
        }
    }

    /**
     * shouldRequestPermission only decides whether the settings resolution dialog may be launched;
     * it does not request a runtime permission.
     */
    fun startLocationUpdates(shouldRequestPermission: Boolean) {

        timber.log.Timber.e("Started location updated with request permissions $shouldRequestPermission")

        val client = LocationServices.getSettingsClient(activity)

        val builder = LocationSettingsRequest.Builder().also {

            // A new request is built on each call and kept in mLocationRequest because
            // LocationSettingsListener reads it later when it registers for updates.
            mLocationRequest = LocationRequest().apply { setPriority(100) }
            it.addLocationRequest(mLocationRequest)
        }
        client.checkLocationSettings(builder.build())
                .addOnSuccessListener(LocationSettingsListener(this@LocationTracker))
                .addOnFailureListener { e ->
                    timber.log.Timber.e("OnFailure Settings do not meet targeting criteria")
                    // Only RESOLUTION_REQUIRED is handled; any other status code is only logged
                    // above.
                    when ((e as ApiException).statusCode) {
                        CommonStatusCodes.getRESOLUTION_REQUIRED() -> try {
                            // The loader is hidden before the resolution dialog can appear.
                            shouldShowLoader(false)
                            val resolvable = e as ResolvableApiException
                            if (shouldRequestPermission)
                                resolvable.startResolutionForResult(activity, LOCATION_SETTING_REQUEST)
                        } catch (sendEx: IntentSender.SendIntentException) {
                            sendEx.printStackTrace()
                        }
                    }
                }
    }

    private val isGpsEnabled: Boolean
        get() {
            // Yields false when the tracker is unbound or no LocationManager is available.
            val locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
        }

    /**
     * Does nothing unless setup was given withLoader true, the activity is still bound and it is a
     * BaseActivity.
     */
    internal fun shouldShowLoader(show: Boolean) {
        if (withLoader) {
            val activity = activity
            if (activity != null) {
                if (show) {
                    (activity as? BaseActivity)?.showCancelableLoading()
                } else {
                    (activity as? BaseActivity)?.dismissLoading()
                }
            }
        }
    }

    private fun requestPermission(permission: String, requestCode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity?.requestPermissions(arrayOf(permission), requestCode)
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
        }
    }

    private fun hasLocationPermissions(): Boolean {
        val activity = activity ?: return false

        // Either coarse or fine access counts as granted.
        return androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED || androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    }

    override fun unbind(activity: AppCompatActivity) {
        listener = null
        // The same locationCallback instance that was registered must be passed here, which is why
        // it is kept as a single field.
        fusedLocationProviderClient?.removeLocationUpdates(locationCallback)
        fusedLocationProviderClient = null
        EventBus.getDefault().unregister(this)
        super.unbind(activity)
    }

    interface OnLocationListener {
        fun onLocation(location: Location?)
    }

    /**
     * Holds the tracker strongly until the settings task finishes.
     */
    class LocationSettingsListener(private val locationTracker: LocationTracker) : OnSuccessListener<LocationSettingsResponse> {

        override fun onSuccess(result: LocationSettingsResponse) {
            locationTracker.fusedLocationProviderClient?.also {
                // Updates are delivered on the main looper, so locationCallback runs on the UI
                // thread.
                it.requestLocationUpdates(locationTracker.mLocationRequest, locationTracker.locationCallback,
                        Looper.getMainLooper())?.run {
                    addOnSuccessListener(LocationUpdateListener(this@LocationSettingsListener))
                }
            }

        }

        class LocationUpdateListener(private val settingsListener: LocationSettingsListener) : OnSuccessListener<Void> {
            override fun onSuccess(aVoid: Void?) {
                // Shows the loader once updates are registered; the first location result hides it
                // again.
                settingsListener.locationTracker.shouldShowLoader(true)
            }
        }
    }


    internal val locationCallback: LocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                timber.log.Timber.e("onLocationResult")
                val locations = locationResult.locations
                // Only the first location of the batch is used, and it is saved to the session
                // even when the listener is gone.
                UserManager.getInstance().lastLocation = locations[0]

                listener?.get()?.apply {
                    onLocation(locations[0])
                }
                shouldShowLoader(false)
            }
        }

}
