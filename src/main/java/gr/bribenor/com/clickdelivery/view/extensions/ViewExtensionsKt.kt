/*
 * Extension and top-level helpers for views, activities, lists and nullable values, mostly thin
 * wrappers over Android or RxBinding calls. The shadow helpers build a LayerDrawable background
 * from a gradient layer plus a rounded ShapeDrawable, and offset the layers by the elevation per
 * Placement. In addShadow the front shape is inset inward; in addShadowToViewGroup the gradient is
 * inset outward, with clipping turned off so it can draw past the view. removeShadow swaps in a
 * plain white shape. singleClick throttles RxBinding clicks and sends stream errors to
 * SingleClickErrorAction.
 */
@file:JvmName("ViewExtensionsKt")

package gr.bribenor.com.clickdelivery.view.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.net.Uri
import android.os.Build
import android.text.Spanned
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ScrollView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.braintreepayments.api.models.PaymentMethodNonce
import com.donesi.smart.R
import com.google.firebase.crashlytics.FirebaseCrashlytics

import gr.bribenor.com.clickdelivery.data.mapper.cart.ShopMapModel
import gr.bribenor.com.clickdelivery.data.model.PayPalAccount
import gr.bribenor.com.clickdelivery.data.model.Restaurant
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.util.UiUtils
import gr.bribenor.com.clickdelivery.util.ViewUtils

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * Registers a layout listener on the content view that reports keyboard visibility changes.
 * Returns null when the listener could not be attached.
 */
fun Activity.addKeyboardToggleListener(onKeyboardToggleAction: (Boolean) -> Unit): KeyboardVisibilityListener? {
    // A null content view still yields a listener object, but it is never registered.
    val root = findViewById<View>(android.R.id.content)
    val listener = KeyboardVisibilityListener(root, onKeyboardToggleAction)
    // The return inside run exits the whole function, so null is reached only when root or its
    // observer is null.
    root?.viewTreeObserver?.run {
        addOnGlobalLayoutListener(listener)
        return listener
    }
    return null
}

fun View.addRipple() {
    val outValue = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    setBackgroundResource(outValue.resourceId)
}

fun View.addRippleForeground() {
    val outValue = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        foreground = ContextCompat.getDrawable(context, outValue.resourceId)
    }
}


/**
 * Null receivers are ignored, and visibility is written only when it changes; hide lets callers
 * pick INVISIBLE instead of GONE.
 */
fun View?.visible(visibility: Boolean, hide: Int = View.GONE) {
    val inv = if (visibility) View.VISIBLE else hide
    if (this != null && this.visibility != inv) {
        this.visibility = inv
    }
}

fun View.setPaddingTop(top: Int) = ViewUtils.setPaddingTop(this, top)

fun String.fromHtml(): Spanned = AppUtils.fromHtml(this)

fun Double.formatPrice(): String = AppUtils.formatPrice(this)

@Suppress("UNCHECKED_CAST")
inline fun <reified T : ViewGroup.LayoutParams> View.layoutParams(block: T.() -> Unit) {
    // The block runs only when the current params are of type T; null or other params skip it
    // silently.
    if (layoutParams is T) block(layoutParams as T)
}

/**
 * Each non-null dp value goes through dpToPx. Null arguments leave that margin untouched.
 * requestLayout runs even when the params were not MarginLayoutParams.
 */
fun View.margin(left: Float? = null, top: Float? = null, right: Float? = null, bottom: Float? = null) {
    layoutParams<ViewGroup.MarginLayoutParams> {
        left?.run { leftMargin = dpToPx(this) }
        top?.run { topMargin = dpToPx(this) }
        right?.run { rightMargin = dpToPx(this) }
        bottom?.run { bottomMargin = dpToPx(this) }
    }
    requestLayout()
}

/**
 * Unlike margin, these are raw pixel values, and nothing happens without MarginLayoutParams.
 */
fun View.setMargins(
    left: Int,
    top: Int,
    right: Int,
    bottom: Int
) {
    val lparam = layoutParams
    if (lparam is ViewGroup.MarginLayoutParams) {
        lparam.setMargins(left, top, right, bottom)
        requestLayout()
    }
}

/**
 * Adds a shadow background to the view.
 *
 * @dpRadius: dimension resource for the corner radius of the top corners.
 * @dpElevation: dimension resource for the shadow elevation.
 */
fun View.addShadow(
    dpRadius: Int = R.dimen.generic_medium_horizontal_spacing,
    dpElevation: Int = R.dimen.generic_medium_horizontal_spacing,
    shadowAlignment: Placement = Placement.TOP,
    @ColorInt shadowColor: Int = Color.WHITE
) {
    setClipToOutline(false)
    val shadowMaskColor = "#09000000"

    // shadow elevation
    val elevation = context.resources.getDimension(dpElevation).toInt()
    // radius
    val radius = context.resources.getDimension(dpRadius)
    // Outer radii come in x/y pairs clockwise from top-left, so only the top two corners are
    // rounded.
    val radii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)

    // Inset
    var dx = 0
    var dy = 0
    var dLeft = 0
    var inset: Rect = Rect()
    inset.top = 0
    inset.bottom = 0
    inset.left = 0
    inset.right = 0

    // Insets for the front layer, applied at the end as left=dLeft, top=dy, right=0, bottom=dx.
    // TOP gives (0,e,0,0), BOTTOM gives (0,0,0,e), FLOATING gives (e,e,0,e), where e is the
    // elevation in pixels.
    when (shadowAlignment) {
        Placement.TOP -> {
            inset.top = elevation
            dy = elevation
            dx = 0
        }
        Placement.BOTTOM -> {
            inset.bottom = elevation
            dy = 0
            dx = elevation
        }
        Placement.FLOATING -> {
            dx = elevation
            dy = elevation
            dLeft = elevation
        }
        else -> {
            dx = 0
            dy = 0
        }
    }

    // Create shape and drawable that will serve as background for the view
    // Now the inner masking
    val shapeMask = RoundRectShape(radii, null, radii)
    val shadowDone = ShapeDrawable()
    shadowDone.paint.color = shadowColor

    // Software layering is set using the shape's paint before the drawable is assembled.
    setLayerType(View.LAYER_TYPE_SOFTWARE, shadowDone.paint)
    shadowDone.shape = shapeMask
    shadowDone.setPadding(inset)

    // The drawable for the shadow
    val shadow = PaintDrawable().apply {
        shape = shapeMask
        shaderFactory = object: ShapeDrawable.ShaderFactory() {
            override fun resize(p0: Int, p1: Int): Shader? {
                // The gradient runs vertically over the first elevation pixels and is clamped
                // beyond them. With elevation 16 it stays transparent down to about 4.8px, blends
                // until about 12.8px, then holds the mask colour.
                return LinearGradient(0f, 0f, 0f, elevation.toFloat(),
                        intArrayOf(Color.TRANSPARENT, Color.parseColor(shadowMaskColor)),
                        floatArrayOf(0.3f, 0.8f), Shader.TileMode.CLAMP)
            }

        }
    }

    // Finally build the LayerDrawable that will be shown behind our view
    val draw = LayerDrawable(arrayOf<Drawable>(LayerDrawable(arrayOf<Drawable>(shadow)), shadowDone))
    // The gradient layer fills the full bounds; only the exposed strips around the inset front
    // layer show it.
    draw.setLayerInset(0, 0, 0, 0, 0)
    // Only dy and dx offset this layer.
    draw.setLayerInset(1, dLeft, dy, 0, dx)

    this.background = draw
}


fun View.addShadowToViewGroup(
        dpRadius: Int = R.dimen.generic_small_horizontal_spacing,
        dpElevation: Int = R.dimen.generic_small_horizontal_spacing,
        shadowAlignment: Placement = Placement.TOP,
        @ColorInt shadowColor: Int = Color.WHITE
) {

    (this.parent as? ViewGroup)?.clipToPadding = false
    (this.parent as? ViewGroup)?.clipChildren = false

    (this as? ViewGroup)?.clipToPadding = false
    (this as? ViewGroup)?.clipChildren = false

    // Clipping is disabled on the parent and the view so the negatively inset shadow layer can
    // draw outside the view's bounds.
    this.clipToOutline = false
    val shadowColorHex = this.resources?.getColor(R.color.greyDark) ?: Color.DKGRAY

    // shadow elevation
    val elevation = context?.resources?.getDimension(dpElevation)?.toInt() ?: 0
    // radius
    val radius = context?.resources?.getDimension(dpRadius) ?: 0f
    var radii: FloatArray? = null

    // Inset
    var dx = 0
    var dy = 0
    var dyBottom = 0

    // Radii round the corners on the shadowed side. dy, dyBottom and dx become negative insets of
    // the gradient layer. For example, TOP with elevation 8 extends the gradient 8px above the
    // view only; FLOATING extends it 8px on every side.
    when (shadowAlignment) {
        Placement.TOP -> {
            radii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
            dy = elevation
            dx = 0
        }
        Placement.BOTTOM -> {
            radii = floatArrayOf(0f, 0f, 0f, 0f, radius, radius, radius, radius)
            dy = 0
            dyBottom = elevation
            dx = 0

        }
        Placement.FLOATING -> {
            radii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
            dy = elevation
            dyBottom = elevation
            dx = elevation
        }
    }

    val shapeMask = RoundRectShape(radii, null, null)

    val shadowDone = ShapeDrawable().apply {
        // The fill colour is applied only when the current background has no colour filter; this
        // check reads the background before it is replaced.
        if (background?.colorFilter == null) paint?.color = shadowColor
        shape = shapeMask
    }

    // The gradient drawn as the shadow
    val shadow = when (shadowAlignment) {
        // FLOATING uses a radial gradient; TOP and BOTTOM use a linear one oriented toward the
        // view.
        Placement.FLOATING -> addRadialGradient(radius, shadowColorHex)
        else -> addLinearGradient(shadowAlignment, radius, shadowColorHex)
    }

    // Finally build the LayerDrawable that will be shown behind our view
    val draw = LayerDrawable(arrayOf<Drawable>(shadow, shadowDone))
    // Negative insets grow layer 0 beyond the view bounds, while the shape layer stays at the
    // view's own bounds.
    draw.setLayerInset(0, -dx, -dy, -dx, -dyBottom)
    draw.setLayerInset(1, 0, 0, 0, 0)

    // The background is assigned in a posted runnable, so it takes effect on a later pass of the
    // view's message queue, not immediately.
    this.post{
        this.background = draw
    }
}

/**
 * Replaces any shadow background with a single white rounded shape, whose radius defaults to
 * zero_dimen. Corners are rounded per Placement, as in addShadowToViewGroup.
 */
fun ViewGroup.removeShadow(
        dpRadius: Int = R.dimen.zero_dimen,
        shadowAlignment: Placement = Placement.TOP) {

    // radius
    val radius = context?.resources?.getDimension(dpRadius) ?: 0f

    val radii = when (shadowAlignment) {
        Placement.TOP -> floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        Placement.BOTTOM -> floatArrayOf(0f, 0f, 0f, 0f, radius, radius, radius, radius)
        Placement.FLOATING -> floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
    }

    val shapeMask = RoundRectShape(radii, null, null)
    val shadowDone = ShapeDrawable().apply {
        if (background?.colorFilter == null) paint?.color = Color.WHITE
        shape = shapeMask
    }

    val layers = LayerDrawable(arrayOf<Drawable>(shadowDone))
    layers.setLayerInset(0, 0, 0, 0, 0)

    // Posted like addShadowToViewGroup, so a removal queued after an add is applied after it.
    this.post {
        this.background = layers
    }
}

/**
 * delta is the distance from the visible bottom edge to the last child's bottom plus padding. With
 * a child bottom of 2000, padding 40, scrollY 500 and height 1200, it scrolls by 340. A negative
 * delta scrolls up.
 */
fun ScrollView.scrollToBottom() {
    val lastChild = getChildAt(childCount - 1)
    val bottom = lastChild.bottom + paddingBottom
    val delta = bottom - (scrollY + height)
    smoothScrollBy(0, delta)
}

fun NestedScrollView.scrollToBottom() {
    val lastChild = getChildAt(childCount - 1)
    val bottom = lastChild.bottom + paddingBottom
    val delta = bottom - (scrollY + height)
    smoothScrollBy(0, delta)
}

/**
 * Click events of the view, throttled to one per 550 ms.
 */
fun View.singleClick(): rx.Observable<Void> {
    // throttleFirst passes the first click and drops any others within the next 550 ms. Clicks at
    // 0, 300 and 600 ms deliver only 0 and 600.
    return com.jakewharton.rxbinding.view.RxView.clicks(this)
            .throttleFirst(550L, TimeUnit.MILLISECONDS)
}

fun View.singleClick(onClick: () -> Unit) {
    // Errors from the click stream go to SingleClickErrorAction and are only logged.
    singleClick().subscribe(rx.functions.Action1<Void> { onClick() }, SingleClickErrorAction)
}

@ColorInt
fun Context.color(@ColorRes res: Int): Int {
    return ContextCompat.getColor(this, res)
}

fun Activity.toFullScreen() {
    // The opposite flag is cleared so the two fullscreen flags are never set together;
    // toNotFullScreen mirrors this.
    window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    window?.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)

}

fun Activity.toNotFullScreen() {
    window?.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
    window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}

fun View.setStatusBarHeightMarginTop(activity: FragmentActivity?) {
    if (this.context != null) {
        // Any existing layout params are replaced with new FrameLayout params: full width, wrap
        // height and no other margins.
        val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // The top margin is the status bar height plus 16 raw pixels, not dp; a 63px status bar
        // gives 79.
        params.setMargins(
                0,
                UiUtils.getStatusBarHeight(activity) + 16,
                0, 0)
        this.layoutParams = params
    }
}

fun List<Restaurant>.partitionList(): Pair<List<Restaurant>, List<Restaurant>> {
    val openList = mutableListOf<Restaurant>()
    val closedList = mutableListOf<Restaurant>()

    // One pass that keeps the input order inside each list; open restaurants come first in the
    // Pair.
    forEach { if (it.isOpen) openList.add(it) else closedList.add(it) }
    return Pair(openList, closedList)
}

fun Activity.openMapsNavigation(shop: ShopMapModel?) {
    shop?.let {
        // Missing coordinates fall back to 0.0 rather than cancelling the navigation.
        val latitude = shop.address?.latitude ?: 0.0
        val longitude = shop.address?.longitude ?: 0.0
        val shopName = shop.name
        val geo = "geo:$latitude,$longitude"
        // The q parameter labels the pin with the shop name. For 37.98, 23.72 and "Shop", the text
        // "37.98,23.72(Shop)" is URI-encoded and followed by zoom level 16.
        val query = "?q=" + Uri.encode("$latitude,$longitude" + "(" + shopName + ")") + "&z=16"
        val geoUri = Uri.parse("$geo$query")
        // Any failure to start the geo intent, for example when no app handles it, is printed,
        // reported to Crashlytics and retried as a browser URL.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, geoUri))
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            openMapsInBrowser(WeakReference(this), latitude, longitude)
        }

    }
}

fun Activity.getFragmentFromBackStack(fragmentTag: String): Fragment? {
    // Returns null for activities that are not a BaseActivity, as well as when no fragment has the
    // tag.
    return (this as? BaseActivity)?.supportFragmentManager?.findFragmentByTag(fragmentTag)
}

fun View.getGoogleLogoView(): View? {
    return findViewWithTag<View>("GoogleWatermark")
}

/**
 * Only a weak reference to the context is held; if it has been cleared, or no app resolves the
 * URL, nothing is started.
 */
private fun openMapsInBrowser(context: WeakReference<Context>, latitude: Double? = 0.0,
                      longitude: Double? = 0.0) {

    val mapUrl = "http://maps.google.com?q=$latitude,$longitude"
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(mapUrl))
    context.get()?.run{
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }
}

/**
 * The nonce string becomes the account id and the nonce description becomes the email. The account
 * is always marked active.
 */
fun PaymentMethodNonce.createPayPalAccount(vault: Boolean = false): PayPalAccount {
    val payPalAccount = PayPalAccount()
    payPalAccount.id = nonce
    payPalAccount.email = this.description
    payPalAccount.isActive = true
    payPalAccount.isVault = vault
    return payPalAccount
}

/**
 * Returns the non-null values in argument order. An empty argument list returns an empty list.
 * Because closure returns Nothing, it must throw to leave.
 */
fun <T> guardLet(vararg elements: T?, closure: () -> Nothing): List<T> {
    return if (elements.all { it != null }) {
        elements.filterNotNull()
    } else {
        closure()
    }
}

/**
 * closure is skipped entirely when any element is null; otherwise it gets the values in argument
 * order.
 */
fun <T> ifLet(vararg elements: T?, closure: (List<T>) -> Unit) {
    if (elements.all { it != null }) {
        closure(elements.filterNotNull())
    }
}

/**
 * Runs the block only when all arguments are non-null, otherwise returns null.
 */
fun <T1 : Any, T2 : Any, R : Any> safeLet(p1: T1?, p2: T2?, block: (T1, T2) -> R?): R? {
    // A null result can mean either a null argument or a null from block.
    return if (p1 != null && p2 != null) block(p1, p2) else null
}

fun <T1 : Any, T2 : Any, T3 : Any, R : Any> safeLet(p1: T1?, p2: T2?, p3: T3?, block: (T1, T2, T3) -> R?): R? {
    return if (p1 != null && p2 != null && p3 != null) block(p1, p2, p3) else null
}

fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, R : Any> safeLet(p1: T1?, p2: T2?, p3: T3?, p4: T4?,
                                                              block: (T1, T2, T3, T4) -> R?): R? {
    return if (p1 != null && p2 != null && p3 != null && p4 != null) block(p1, p2, p3, p4) else null
}

fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, R : Any> safeLet(p1: T1?, p2: T2?, p3: T3?, p4: T4?, p5: T5?,
                                                                        block: (T1, T2, T3, T4, T5) -> R?): R? {
    return if (p1 != null && p2 != null && p3 != null && p4 != null && p5 != null) block(p1, p2, p3, p4, p5) else null
}


/**
 * Applies the status bar inset as top padding
 */
fun View.applyStatusBarTopPadding() {
    // Each inset dispatch overwrites only the top padding, keeping the start, end and bottom
    // padding. The insets are returned unconsumed so children still receive them.
    setOnApplyWindowInsetsListener { _, insets ->
        setPadding(paddingStart, insets.systemWindowInsetTop, paddingEnd, paddingBottom)
        insets
    }
}

/**
 * SPARSE ARRAY
 */
fun <T> List<T>.toSparseArray(): SparseArray<T> {
    // Keys are list indices from 0 to size-1, and capacity is preset to the list size.
    val sparseArray = SparseArray<T>(size)
    forEachIndexed { index, value -> sparseArray.put(index, value) }
    return sparseArray
}


/**
 * ADD LINEAR GRADIENT DRAWABLE
 */
fun addLinearGradient(
    shadowAlignment: Placement,
    dpRadius: Float,
    @ColorInt shadowColor: Int
): GradientDrawable {

    // Create shape
    val colorsValues = intArrayOf(Color.TRANSPARENT, shadowColor)
    // The gradient runs from transparent to the shadow colour. TOP darkens toward the bottom edge,
    // BOTTOM toward the top, so the dark end sits next to the view; other placements fall back to
    // TOP_BOTTOM.
    val orientation = when (shadowAlignment) {
        Placement.TOP -> GradientDrawable.Orientation.TOP_BOTTOM
        Placement.BOTTOM -> GradientDrawable.Orientation.BOTTOM_TOP
        else -> GradientDrawable.Orientation.TOP_BOTTOM
    }
    return GradientDrawable(orientation, colorsValues).apply {
        cornerRadius = dpRadius
    }
}

fun addRadialGradient(
        dpRadius: Float,
        @ColorInt shadowColor: Int
): GradientDrawable {

    val colorsValues = intArrayOf(Color.TRANSPARENT, shadowColor)
    val orientation = GradientDrawable.Orientation.TL_BR
    return GradientDrawable(orientation, colorsValues).apply {
        // Radial type makes the colour run from a transparent centre out to the shadow colour at
        // the rim; the corner radius still shapes the outline.
        gradientType = GradientDrawable.RADIAL_GRADIENT
        cornerRadius = dpRadius

    }
}
