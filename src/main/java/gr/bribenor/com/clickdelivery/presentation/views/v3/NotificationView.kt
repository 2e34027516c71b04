/*
 * A FrameLayout that shows one notification row with a title, message, image and a trailing
 * button, drawn in a flat, card or outlined style. It is set up either from XML attributes during
 * inflation, through applyStyle, or from a DataModel passed to setDataModel, which goes through
 * updateView to fill texts and image and then wire clicks and dismissal. Events go to the
 * Callbacks stored with the latest model and carry that model's uuid. For the flat style, the
 * background colour is chosen on attach so it stands out from the parent's solid colour.
 */
package gr.bribenor.com.clickdelivery.presentation.views.v3

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.bumptech.glide.Priority
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.Styleables
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.auth.DismissReason
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.ui.scroll.SwipeDismissTouchListener
import gr.bribenor.com.clickdelivery.view.extensions.fromHtml
import gr.bribenor.com.clickdelivery.view.extensions.addRipple
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.loadCircleImage
import java.util.concurrent.TimeUnit

class NotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned only in applyStyle from the XML attribute. setupBackground checks this field, while
     * setupView takes its type as a parameter.
     */
    private var type: NotificationType = NotificationType.FLAT
    /**
     * Replaced on every setDataModel call and read when an event fires, so a pending timer or
     * listener reports to whichever callbacks are current.
     */
    private var callbacks: Callbacks? = null

    companion object {
        private val STROKE_COLOR_RES = R.color.greyLight
        private val STROKE_WIDTH_RES = R.dimen.notification_view_border_width

        // Notification background colors based on parent, to achieve the contrast desired.
        private val BACKGROUND_COLOR_LIGHT = R.color.white
        private val BACKGROUND_COLOR_DARK = R.color.greyLighter
        /**
         * Minimum contrast ratio for keeping the white background. A white parent against white
         * gives 1.0, which is not above 1.5, so greyLighter is used. A black parent gives 21, so
         * white stays.
         */
        private const val CONTRAST_DIFF_FACTOR = 1.5f
    }

    init {
        // The layout is attached as children of this view before applyStyle runs, so every
        // findViewById lookup below can find its target.
        inflate(context, R.layout.view_notification, this)

        if (attrs != null) {
            applyStyle(attrs)
        }
    }

    private fun applyStyle(attrs: AttributeSet) {
        with(context.obtainStyledAttributes(attrs, Styleables.NotificationView)) {
            try {
                // An attribute value that matches no enum entry falls back to FLAT.
                type = NotificationType.values().firstOrNull {
                    it.value == getInt(Styleables.NotificationView_type, NotificationType.FLAT.value)
                } ?: NotificationType.FLAT

                setupView(type)

                setupTitle(getString(Styleables.NotificationView_title))
                setupMessage(getString(Styleables.NotificationView_message))
                setupImage(getDrawable(Styleables.NotificationView_image))
                setupButtonImage(getDrawable(Styleables.NotificationView_button))
            } finally {
                // In finally, so the TypedArray is recycled even if a setup call throws.
                recycle()
            }
        }
    }

    private fun setupView(type: NotificationType) {
        when (type) {
            NotificationType.FLAT -> setupFlatTypeView()
            NotificationType.CARD -> setupFloatingTypeView()
            NotificationType.OUTLINE -> setupBorderTypeView()
        }

        invalidate()
    }

    /**
     * The delayed task is posted on this view's own queue. For example, 5 seconds becomes 5000 ms
     * before the dismiss is reported as AUTO_EXPIRED.
     */
    private fun autoDismissNotification(uuid: String, autoDismissSeconds: Long) {
        postDelayed({
            dismiss(uuid, DismissReason.AUTO_EXPIRED)
        }, TimeUnit.SECONDS.toMillis(autoDismissSeconds))
    }

    private fun dismiss(uuid: String, dismissReason: DismissReason) {
        callbacks?.onDismiss(uuid, dismissReason)
    }

    /**
     * The callbacks must be stored before updateView, because setupListeners decides the button's
     * role by checking whether callbacks is null.
     */
    fun setDataModel(dataModel: DataModel, callbacks: Callbacks? = null) {
        this.callbacks = callbacks
        updateView(dataModel)
    }

    /**
     * Makes the root and the button container mutually exclusive tap targets. When true, the whole
     * row takes taps and the button container gives up clickability and focus.
     */
    private fun setParentClickable(isClickable: Boolean) {
        findViewById<ConstraintLayout>(ViewIds.notification_root)?.apply {
            this.isClickable = isClickable
            this.isFocusable = isClickable
        }

        findViewById<FrameLayout>(ViewIds.notification_button_container)?.apply {
            this.isClickable = !isClickable
            this.isFocusable = !isClickable
        }
    }

    private fun setupBackground() {
        // Returns early, leaving the background unchanged, if the style is not flat, there is no
        // View parent, or the parent's background is not a plain ColorDrawable.
        if (type != NotificationType.FLAT) return

        val parentView = parent as? View ?: return
        val rootView = findViewById<ConstraintLayout>(ViewIds.notification_root) ?: return

        val parentBackgroundColor = parentView.background as? ColorDrawable ?: return
        val notificationBackgroundColor = ContextCompat.getColor(context, BACKGROUND_COLOR_LIGHT)
        val contrast = ColorUtils.calculateContrast(parentBackgroundColor.color, notificationBackgroundColor)

        // Compares the parent colour only against white, then chooses white or the darker grey
        // from that one ratio.
        @ColorRes val contrastColor = if (contrast > CONTRAST_DIFF_FACTOR) BACKGROUND_COLOR_LIGHT else BACKGROUND_COLOR_DARK

        (rootView.background as? GradientDrawable)?.setColor(ContextCompat.getColor(context, contrastColor))
    }

    private fun setupBorderTypeView() {
        setupElevation(false)
        setupStroke(true)
    }

    /**
     * A null drawable hides the whole button container rather than showing an empty image.
     */
    private fun setupButtonImage(drawable: Drawable?) {
        findViewById<FrameLayout>(ViewIds.notification_button_container)?.let {
            if (drawable != null) {
                val imageView = it.findViewById<ImageView>(ViewIds.notification_button)

                imageView?.setImageDrawable(drawable)
                it.visible(true)
            } else {
                it.visible(false)
            }
        }
    }

    /**
     * Unlike the Drawable overload, this one always shows the container.
     */
    private fun setupButtonImage(@DrawableRes resId: Int) {
        findViewById<FrameLayout>(ViewIds.notification_button_container)?.let {
            it.visible(true)

            val imageView = it.findViewById<ImageView>(ViewIds.notification_button)
            imageView?.setImageResource(resId)
        }
    }

    private fun setupElevation(hasElevation: Boolean) {
        findViewById<ConstraintLayout>(ViewIds.notification_root)?.also {
            it.elevation = if (hasElevation) {
                it.context.resources.getDimension(R.dimen.notification_view_elevation)
            } else {
                0f
            }
        }
    }

    private fun setupFlatTypeView() {
        setupElevation(false)
        setupStroke(false)
    }

    private fun setupFloatingTypeView() {
        setupElevation(true)
        setupStroke(false)
    }

    private fun setupImage(drawable: Drawable?) {
        findViewById<ImageView>(ViewIds.notification_image_view)?.let {
            if (drawable != null) {
                it.apply {
                    setImageDrawable(drawable)
                    visible(true)
                }
            } else {
                it.visible(false)
            }
        }
    }

    /**
     * Null and empty URLs both hide the image. Otherwise the view is shown before loading starts,
     * with immediate priority and a circular crop.
     */
    private fun setupImage(imageUrl: String?) {
        findViewById<ImageView>(ViewIds.notification_image_view)?.let {
            if (!TextUtils.isEmpty(imageUrl)) {
                it.apply {
                    visible(true)
                    loadCircleImage(imageUrl, Priority.IMMEDIATE)
                }
            } else {
                it.visible(false)
            }
        }
    }

    /**
     * Four outcomes. With no callbacks, the button is hidden. If dismissible with a positive
     * timeout, a timer runs and the button is hidden. If dismissible with no timeout, a close icon
     * appears and tap and swipe both dismiss. If not dismissible, an arrow icon appears and the
     * whole row is clickable. For example, isDismissible true with timeout 0 takes the third path.
     */
    private fun setupListeners(uuid: String, isDismissible: Boolean, autoDismissSeconds: Long) {
        // Resets the click routing first, because a view reused with a new model may still have
        // its root clickable and the swipe listener of the earlier model.
        setParentClickable(false)
        setOnTouchListener(null)

        if (callbacks == null) {
            findViewById<FrameLayout>(ViewIds.notification_button_container)
                ?.visible(false)
        } else if (isDismissible && autoDismissSeconds > 0) {
            autoDismissNotification(uuid, autoDismissSeconds)

            findViewById<FrameLayout>(ViewIds.notification_button_container)
                ?.visible(false)
        } else if (isDismissible) {
            setupButtonImage(R.drawable.ic_close_16dp)

            setupOnDismissListener(uuid)
            setupOnTouchListener(uuid, isDismissible)
        } else {
            setupButtonImage(R.drawable.ic_arrow_right)
            setParentClickable(true)

            setupOnClickListener(uuid)
        }
    }

    /**
     * When useHtml is true, the text is parsed as HTML, which only updateView requests. Null or
     * empty text hides the view.
     */
    private fun setupMessage(message: String?, useHtml: Boolean = false) {
        findViewById<TextView>(ViewIds.notification_text_view_message)?.let {
            if (!TextUtils.isEmpty(message)) {
                it.apply {
                    text = if (useHtml) message?.fromHtml() else message
                    visible(true)
                }
            } else {
                it.visible(false)
            }
        }
    }

    private fun setupOnClickListener(uuid: String) {
        findViewById<ConstraintLayout>(ViewIds.notification_root)?.also {
            it.setOnClickListener {
                callbacks?.onClick(uuid)
            }
        }
    }

    private fun setupOnDismissListener(uuid: String) {
        findViewById<FrameLayout>(ViewIds.notification_button_container)?.also {
            it.setOnClickListener {
                // Called without a receiver, so it applies to the NotificationView itself, before
                // CLICK is reported.
                addRipple()

                callbacks?.onDismiss(uuid, DismissReason.CLICK)
            }
        }
    }

    private fun setupOnTouchListener(uuid: String, isDismissible: Boolean) {
        // Setting any click listener marks the view clickable, so it keeps receiving the touch
        // stream that the swipe listener below consumes.
        setOnClickListener(NoOpClickListener)

        setOnTouchListener(
            SwipeDismissTouchListener(
                this,
                null,
                object : SwipeDismissTouchListener.DismissCallback {
                    // This is reached only from the dismissible branch of setupListeners, so it
                    // returns true there.
                    override fun canDismiss(token: Any?): Boolean {
                        return isDismissible
                    }

                    override fun onDismiss(view: View, token: Any?) {
                        // A completed swipe is reported as DRAG with the uuid captured when the
                        // listener was built.
                        dismiss(uuid, DismissReason.DRAG)
                    }
                }
            )
        )
    }

    /**
     * Without a stroke, the width passed is 0, which clears any border an earlier OUTLINE setup
     * drew on the same view.
     */
    private fun setupStroke(hasStroke: Boolean) {
        findViewById<ConstraintLayout>(ViewIds.notification_root)?.also {
            val drawable = it.background as? GradientDrawable

            drawable?.setStroke(
                if (hasStroke) it.context.resources.getDimensionPixelSize(STROKE_WIDTH_RES) else 0,
                ContextCompat.getColor(it.context, STROKE_COLOR_RES)
            )
        }
    }

    private fun setupTitle(title: String?, useHtml: Boolean = false) {
        findViewById<TextView>(ViewIds.notification_text_view_title)?.let {
            if (!TextUtils.isEmpty(title)) {
                it.apply {
                    text = if (useHtml) title?.fromHtml() else title
                    visible(true)
                }
            } else {
                it.visible(false)
            }
        }
    }

    /**
     * The view is made visible first, texts are parsed as HTML, and listeners are set last because
     * they depend on the callbacks field assigned just before.
     */
    private fun updateView(it: DataModel) {
        visible(true)

        setupView(it.type)

        setupTitle(it.title, true)
        setupMessage(it.message, true)
        setupImage(it.icon)
        setupListeners(it.uuid, it.isDismissible, it.dismissibleTimeout)
    }

    /**
     * The parent and its background are only known once attached, so the contrast check runs here
     * and not in init.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        setupBackground()
    }

    /**
     * The value of dismissibleTimeout is in seconds. It takes effect only when isDismissible is
     * true and callbacks are supplied. The type has no default and must be given.
     */
    data class DataModel(
        override val uuid: String,
        val title: String? = null,
        val message: String? = null,
        val icon: String? = null,
        val isDismissible: Boolean = false,
        val dismissibleTimeout: Long = 0,
        val type: NotificationType
    ) : BaseDataModel(uuid)

    /**
     * Does nothing on click; it exists only so the view counts as clickable.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
        }
    }

    /**
     * Each value matches the integer read from the XML type attribute in applyStyle.
     */
    enum class NotificationType(val value: Int) {
        FLAT(0),
        CARD(1),
        OUTLINE(2)
    }

    /**
     * onClick fires only for non-dismissible rows. onDismiss gives a reason of CLICK, DRAG or
     * AUTO_EXPIRED, depending on the path.
     */
    interface Callbacks {
        fun onClick(uuid: String)
        fun onDismiss(uuid: String, dismissReason: DismissReason)
    }
}
