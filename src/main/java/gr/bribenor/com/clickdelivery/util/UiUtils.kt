/*
 * Stateless screen helpers. They rasterize a drawable into a map marker, turn address models into
 * display strings and icons, measure the status bar and notch, give short haptic feedback, and
 * attach Glide image preloading to a RecyclerView. The address helpers share one pattern: use a
 * scope-specific friendly name or description when the address has one, otherwise join street,
 * number, area, city or zip fields with commas. The status-bar helpers feed each other.
 * setTopPaddingForStatusBar relies on getStatusBarHeight, and hasDeviceNotch relies on
 * getStatusBarHeightInPixels below API 28.
 */
package gr.bribenor.com.clickdelivery.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.donesi.smart.R

import gr.bribenor.com.clickdelivery.data.mapper.cart.AddressMapModel
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.data.model.Address.Scope
import gr.bribenor.com.clickdelivery.data.model.RestaurantAddress

import org.norvevik.g.maps.model.BitmapDescriptor
import org.norvevik.g.maps.model.BitmapDescriptorFactory

import timber.log.Timber

object UiUtils {

    /**
     * Renders the drawable into an ARGB_8888 bitmap at its intrinsic size and wraps it as a map
     * marker descriptor. The default resource is the app's map marker icon.
     */
    fun bitmapDescriptorFromVector(
        context: Context,
        @DrawableRes vectorRes: Int = R.drawable.ic_map_marker
    ): BitmapDescriptor {
        val vectorDrawable: Drawable? = ContextCompat.getDrawable(context, vectorRes)
        val intrinsicWidth: Int = vectorDrawable?.intrinsicWidth ?: 0
        val intrinsicHeight: Int = vectorDrawable?.intrinsicHeight ?: 0
        // Drawable bounds start empty, so without setBounds the draw call below would paint
        // nothing into the bitmap.
        vectorDrawable?.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        val bitmap = Bitmap.createBitmap(
            intrinsicWidth,
            intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        vectorDrawable?.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    private fun getDefaultAddressDescriptionForFriendlyName(address: Address?): String {
        return StringBuilder()
            .append(address?.street)
            .append(", ")
            .append(address?.streetNumber)
            .append(", ")
            .append(address?.areaObj?.name)
            .toString()
    }

    /**
     * Street and number only. For example, street "Main" and number "5" give "Main, 5".
     */
    private fun getDefaultAddressTitle(address: Address?) = StringBuilder()
        .append(address?.street)
        .append(", ")
        .append(address?.streetNumber).toString()

    /**
     * Uses the plain area field rather than areaObj. For example, "Main", "Center" and "12345"
     * give "Main, Center, 12345".
     */
    fun geAddressDescription(address: Address?) = StringBuilder()
        .append(address?.street)
        .append(", ")
        .append(address?.area)
        .append(", ")
        .append(address?.zip)
        .toString()

    /**
     * The business flag alone chooses between the two icons.
     */
    fun getAddressIcon(address: Address): Int =
        if (address.isBusiness) {
            R.drawable.ic_business
        } else {
            R.drawable.ic_address_place_small
        }

    /**
     * Fallback description from the area object's name, the city and the zip, used by
     * getPresentableAddressDescription whenever no friendly description applies.
     */
    fun getDefaultAddressDescription(address: Address?) = StringBuilder()
        .append(address?.areaObj?.name)
        .append(", ")
        .append(address?.city)
        .append(", ")
        .append(address?.zip)
        .toString()

    /**
     * PLACE and BUSINESS addresses with a friendly name for that scope show their description,
     * mapped to "" when null. Every other case, including a null scope or PERSONAL, falls back to
     * getDefaultAddressDescription.
     */
    fun getPresentableAddressDescription(address: Address): String {
        val scope = address.scope
        return if (scope != null) {
            when (scope) {
                Scope.PLACE -> {
                    // This return exits the function directly, bypassing the outer return; the
                    // result is the same either way.
                    return if (address.hasPlaceFriendlyName()) {
                        address.description ?: ""
                    } else {
                        getDefaultAddressDescription(address)
                    }
                }

                Scope.BUSINESS -> {
                    return if (address.hasBusinessFriendlyName()) {
                        address.description ?: ""
                    } else {
                        getDefaultAddressDescription(address)
                    }
                }

                Scope.PERSONAL -> getDefaultAddressDescription(address)

                else -> getDefaultAddressDescription(address)
            }
        } else {
            getDefaultAddressDescription(address)
        }
    }

    /**
     * Mirrors getPresentableAddressDescription but yields titles. friendlyName is returned as is,
     * without the orEmpty fallback the description path uses, which is why the return type is
     * nullable. A null address or scope goes to getDefaultAddressTitle.
     */
    fun getPresentableAddressTitle(address: Address?): String? {
        val scope = address?.scope

        return if (address != null && scope != null) {
            when (scope) {
                Scope.PLACE -> {
                    if (address.hasPlaceFriendlyName()) {
                        address.friendlyName
                    } else {
                        getDefaultAddressTitle(address)
                    }
                }

                Scope.BUSINESS -> {
                    if (address.hasBusinessFriendlyName()) {
                        address.friendlyName
                    } else {
                        getDefaultAddressTitle(address)
                    }
                }

                Scope.PERSONAL -> {
                    getDefaultAddressTitle(address)
                }

                else -> getDefaultAddressTitle(address)
            }
        } else {
            getDefaultAddressTitle(address)
        }
    }

    /**
     * Restaurant overload: street, area and city. For example, "Main", "Center" and "Athens" give
     * "Main, Center, Athens".
     */
    fun getDefaultAddressTitleWithArea(address: RestaurantAddress?) = StringBuilder().append(
        address?.street
    )
        .append(", ")
        .append(address?.area)
        .append(", ")
        .append(address?.city).toString()

    /**
     * A non-empty description wins outright. Otherwise the street is followed only by the parts
     * that are present, each preceded by ", ". For example, street "Main", no number, area
     * "Center" and empty city give "Main, Center". A null address yields "".
     */
    fun getDefaultAddressTitleWithArea(address: AddressMapModel?): String {
        address?.let {
            if (!it.description.isNullOrEmpty()) return it.description.orEmpty()
        }
        return StringBuilder().apply {
            append(address?.street ?: "")
            if (!address?.streetNumber.isNullOrEmpty()) {
                append(", ")
                append(address?.streetNumber)
            }
            if (!address?.area.isNullOrEmpty()) {
                append(", ")
                append(address?.area)
            }
            if (!address?.city.isNullOrEmpty()) {
                append(", ")
                append(address?.city)
            }
        }.toString()
    }

    /**
     * Reads the top of the window's visible frame as the status bar height. A null activity leaves
     * the rect at zero, and a top of 0 is treated as unknown; both cases fall back to 24dp
     * converted to pixels.
     */
    fun getStatusBarHeight(activity: Activity?): Int {
        val rect = Rect()
        activity?.window?.decorView?.getWindowVisibleDisplayFrame(rect)
        return if (rect.top == 0) AppUtils.convertDpToPixel(24) else rect.top
    }

    /**
     * @param resources - Context Resources
     * @return - Status bar height in pixel
     */
    fun getStatusBarHeightInPixels(resources: Resources): Int {
        var result = 0
        // Looks up the framework's own status bar dimension. A missing resource yields id 0, so
        // the height stays 0.
        val statusbarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android")

        if (statusbarHeightId > 0) {
            result = resources.getDimensionPixelSize(statusbarHeightId)
        }
        Timber.d("Status bar height ${AppUtils.convertPixelToDb(result)}")
        return result
    }

    /**
     * Check for API 28 and above to get notch information from window else
     * Check for status bar height > 24dp to determine that the device contains a notch
     *
     * @return - True if device contains notch else false.
     */
    fun hasDeviceNotch(activity: FragmentActivity): Boolean {
        // From API 28 a non-null display cutout means a notch, and no height check follows. On
        // older versions a status bar taller than 24dp is taken as a notch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val displayCutout = activity.window.decorView.rootWindowInsets.displayCutout
            if (displayCutout != null) {
                return true
            }
        } else {
            val resources = activity.resources
            val statusBarHeight = getStatusBarHeightInPixels(resources)
            if (statusBarHeight > AppUtils.convertDpToPixel(24)) {
                return true
            }
        }
        return false
    }

    /**
     * Fires a 1 ms vibration. The safe cast and the null-safe calls make this a no-op for a null
     * context or a missing vibrator. API 26 and above need a VibrationEffect; older versions use
     * the millisecond overload.
     */
    fun makeVibratorEffect(context: Context?) {
        val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createOneShot(1L, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator?.vibrate(1L)
        }
    }

    /**
     * Replaces only the top padding and keeps the other three sides, so repeated calls do not
     * stack up. A null view returns early, and a null activity gets the 24dp fallback.
     */
    fun setTopPaddingForStatusBar(activity: FragmentActivity?, view: View?) {
        if (view == null) return
        val statusBarHeight: Int = getStatusBarHeight(activity)

        view.setPadding(
            view.paddingLeft,
            statusBarHeight,
            view.paddingRight,
            view.paddingBottom
        )
    }

    /**
     * Wraps the three lambdas in PreloadSizeAdapter and PreloadItemsAdapter, feeds them to Glide's
     * RecyclerViewPreloader with up to maxPreload items ahead, and registers that preloader as a
     * scroll listener. The listener is returned so the caller can remove it later.
     */
    fun <T> RecyclerView.setUpImagePrefetch(
        maxPreload: Int = 10,
        getPreloadSize: (T, Int, Int) -> IntArray?,
        getPreloadItems: (Int) -> List<T>,
        getGlideRequest: (T) -> RequestBuilder<Drawable>
    ): RecyclerView.OnScrollListener {
        val glideSizeProvider = PreloadSizeAdapter(getPreloadSize)
        val glideModelProvider = PreloadItemsAdapter(getPreloadItems, getGlideRequest)
        val recyclerViewPreloader =
            RecyclerViewPreloader(
                Glide.with(this),
                glideModelProvider,
                glideSizeProvider,
                maxPreload
            )
        addOnScrollListener(recyclerViewPreloader)
        return recyclerViewPreloader
    }
}
