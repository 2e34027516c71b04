/*
 * Renders a coloured badge, built from a LinearLayout that holds a text and an icon, inside a
 * FrameLayout. A badge can be set from a preset BadgeType through setBudgeType and setType, which
 * choose the tint, text colour and label and hide the icon. It can also be built from server
 * strings through createCustomBadge, where colours are hex strings parsed at runtime. The Int
 * overloads take resource ids, except setBadgeTextColor(Int), which takes a resolved colour int.
 * In init each later step overrides the earlier ones.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.Styleables
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.loadImage
import timber.log.Timber

class TextBadgeView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet?, styleAttr: Int) : super(context, attributeSet, styleAttr) {
        init(context, attributeSet)
    }

    /**
     * Every visible case sets the parent visibility, tint, text colour and label, so switching
     * types leaves nothing over from the previous type. NONE only hides the parent.
     */
    private fun setType(type: BadgeType) {
        when (type) {
            BadgeType.OPTIONAL -> {
                findViewById<LinearLayout>(ViewIds.badgeParent)?.visible(true)
                setBagckgroundColor(R.color.greyLighter)
                setBadgeTextColor(ContextCompat.getColor(context, R.color.secondaryText))
                setButtonTextValue(R.string.menu_item_optional_option_label)
                setBadgeIconVisibility(false)
            }
            BadgeType.REQUIRED -> {
                findViewById<LinearLayout>(ViewIds.badgeParent)?.visible(true)
                setBagckgroundColor(R.color.greenLight)
                setBadgeTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                setButtonTextValue(R.string.menu_item_required_option_label)
                setBadgeIconVisibility(false)
            }
            BadgeType.REQUIRED_UNAVAILABLE -> {
                findViewById<LinearLayout>(ViewIds.badgeParent)?.visible(true)
                setBagckgroundColor(R.color.greyLighter)
                setBadgeTextColor(ContextCompat.getColor(context, R.color.secondaryText))
                setButtonTextValue(R.string.menu_item_required_option_label)
                setBadgeIconVisibility(false)
            }
            BadgeType.UNAVAILABLE -> {
                findViewById<LinearLayout>(ViewIds.badgeParent)?.visible(true)
                setBagckgroundColor(R.color.greyLighter)
                setBadgeTextColor(ContextCompat.getColor(context, R.color.secondaryText))
                setButtonTextValue(R.string.not_available)
                setBadgeIconVisibility(false)
            }
            BadgeType.ERROR_ITEM -> {
                findViewById<LinearLayout>(ViewIds.badgeParent)?.visible(true)
                setBagckgroundColor(R.color.redLight)
                setBadgeTextColor(ContextCompat.getColor(context, R.color.red))
                setButtonTextValue(R.string.menu_item_required_option_label)
                setBadgeIconVisibility(false)
            }
            BadgeType.CLOSED -> {
                findViewById<LinearLayout>(ViewIds.badgeParent)?.visible(true)
                setBagckgroundColor(R.color.greyLighter)
                setBadgeTextColor(ContextCompat.getColor(context, R.color.secondaryText))
                setButtonTextValue(R.string.restaurant_closed)
                setBadgeIconVisibility(false)
            }
            BadgeType.NONE -> {
                findViewById<LinearLayout>(ViewIds.badgeParent)?.visible(false)
            }
        }
    }

    /**
     * A null text clears the label. A null, empty or unparseable colour keeps the current one. The
     * icon is shown only for a non-empty URL and hidden otherwise.
     */
    fun createCustomBadge(text: String?, textColor: String?, backgroundColor: String?, iconUrl: String?) {
        findViewById<LinearLayout>(ViewIds.badgeParent)?.visible(true)
        setButtonTextValue(text)
        setBadgeTextColor(textColor)
        setBagckgroundColor(backgroundColor)
        if (!iconUrl.isNullOrEmpty()) {
            setBadgeIcon(iconUrl)
        } else {
            setBadgeIconVisibility(false)
        }

    }

    fun init(context: Context, attributeSet: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_text_badge, this, true)
        val a = context.obtainStyledAttributes(attributeSet, Styleables.TextBadgeView)
        // The default is an already-resolved colour int, which matches the Int overload that
        // expects an ARGB value.
        setBadgeTextColor(a.getInt(R.styleable.TextBadgeView_textBadgeTextColor, ContextCompat.getColor(context, R.color.grey)))
        setButtonTextValue(a.getString(R.styleable.TextBadgeView_textBadgeText))
        // The attribute is used as an index into values(), whose value fields equal their
        // ordinals: 2 gives OPTIONAL and a missing attribute gives 6, which is NONE. Any type
        // except NONE replaces the text colour and text set just above.
        setBudgeType(BadgeType.values()[a.getInt(R.styleable.TextBadgeView_textBadgeType, BadgeType.NONE.value)])
        // getDrawable returns null when the attribute is absent, but setBadgeIcon still makes the
        // icon visible, undoing the hiding done by setType.
        setBadgeIcon(a.getDrawable(R.styleable.TextBadgeView_textBadgeIcon))
        // This runs after the type is applied, so its tint replaces the type's tint. The value
        // read here is passed on as a colour resource id.
        setBagckgroundColor(a.getInt(R.styleable.TextBadgeView_textBadgeBackgroundColor, R.color.greyLighter))
        a.recycle()
    }

    /**
     * Takes an ARGB colour int, not a resource id. Null keeps the current colour.
     */
    fun setBadgeTextColor(color: Int?) {
        color?.let {
            findViewById<TextView>(ViewIds.badgeText)?.setTextColor(color)
        }
    }

    fun setBadgeTextColor(color: String?) {
        // A null or empty string leaves the current colour untouched.
        color?.let { theColor ->
            if (theColor.isNotEmpty()) {
                // Color.parseColor accepts forms like "#RRGGBB" and "#AARRGGBB". It throws
                // IllegalArgumentException otherwise, which is caught and logged here.
                try {
                    findViewById<TextView>(ViewIds.badgeText)?.setTextColor(Color.parseColor(theColor))
                } catch (e: Exception) {
                    Timber.d("Could not parse color: $theColor")
                }
            }
        }
    }

    /**
     * Takes a string resource id. Null leaves the text as it is.
     */
    fun setButtonTextValue(stringResourceId: Int?) {
        stringResourceId?.let {
            findViewById<TextView>(ViewIds.badgeText)?.setText(stringResourceId)
        }
    }

    fun setButtonTextValue(text: String?) {
        findViewById<TextView>(ViewIds.badgeText)?.text = text ?: ""
    }

    /**
     * Takes a colour resource id and resolves it with getColor. Only the tint of the parent's
     * background changes, so the background drawable keeps its shape.
     */
    fun setBagckgroundColor(color: Int?) {
        color?.let {
            val drawable = findViewById<LinearLayout>(ViewIds.badgeParent)
            drawable.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
        }
    }

    /**
     * Same parsing rules as the string text-colour setter. On failure the error is logged and the
     * tint stays unchanged.
     */
    fun setBagckgroundColor(color: String?) {
        color?.let { theColor ->
            if (theColor.isNotEmpty()) {
                try {
                    val drawable = findViewById<LinearLayout>(ViewIds.badgeParent)
                    drawable.backgroundTintList = ColorStateList.valueOf(Color.parseColor(theColor))
                } catch (e: Exception) {
                    Timber.d("Could not parse color: $theColor")
                }
            }
        }
    }

    /**
     * Each case forwards the same value to setType.
     */
    fun setBudgeType(budgeType: BadgeType) {
        when (budgeType) {
            BadgeType.OPTIONAL -> setType(BadgeType.OPTIONAL)
            BadgeType.REQUIRED -> setType(BadgeType.REQUIRED)
            BadgeType.REQUIRED_UNAVAILABLE -> setType(BadgeType.REQUIRED_UNAVAILABLE)
            BadgeType.UNAVAILABLE -> setType(BadgeType.UNAVAILABLE)
            BadgeType.ERROR_ITEM -> setType(BadgeType.ERROR_ITEM)
            BadgeType.CLOSED -> setType(BadgeType.CLOSED)
            BadgeType.NONE -> setType(BadgeType.NONE)
        }
    }

    /**
     * A null id becomes 0, which leaves the icon empty, yet the icon is still made visible.
     * Nothing happens if the layout has no icon view.
     */
    fun setBadgeIcon(resourceId: Int?) {
        if (findViewById<ImageView>(ViewIds.badgeIcon) != null) {
            findViewById<ImageView>(ViewIds.badgeIcon)?.setImageResource(resourceId ?: 0)
            setBadgeIconVisibility(true)
        }
    }

    fun setBadgeIcon(drawable: Drawable?) {
        findViewById<ImageView>(ViewIds.badgeIcon)?.setImageDrawable(drawable)
        setBadgeIconVisibility(true)
    }

    /**
     * The icon is made visible whatever the URL is, including null.
     */
    fun setBadgeIcon(url: String?) {
        findViewById<ImageView>(ViewIds.badgeIcon).loadImage(url)
        setBadgeIconVisibility(true)
    }

    fun setBadgeIconVisibility(visibility: Boolean) {
        findViewById<ImageView>(ViewIds.badgeIcon)?.visible(visibility)
    }

    enum class BadgeType constructor(val value: Int) {
        REQUIRED(0),
        REQUIRED_UNAVAILABLE(1),
        OPTIONAL(2),
        UNAVAILABLE(3),
        ERROR_ITEM(4),
        CLOSED(5),
        NONE(6)
    }

    /**
     * Unlike the other string colour setters there is no try here, so an unparseable string throws
     * IllegalArgumentException to the caller. MULTIPLY multiplies each icon pixel by the colour.
     */
    fun setBadgeIconColor(color: String?) {
        color?.let {
            findViewById<ImageView>(ViewIds.badgeIcon)?.setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY)
        }
    }

    /**
     * Takes a colour resource id, which is resolved before use as a filter.
     */
    fun setBadgeIconColor(resourceId: Int?) {
        resourceId?.let {
            findViewById<ImageView>(ViewIds.badgeIcon)?.setColorFilter(ContextCompat.getColor(context, resourceId), PorterDuff.Mode.MULTIPLY)
        }
    }
}
