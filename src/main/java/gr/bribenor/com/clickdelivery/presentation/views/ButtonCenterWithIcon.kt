/*
 * Inflates a layout holding a text label, an icon and a root LinearLayout, then fills them from
 * XML attributes or later setter calls. Each constructor routes its attributes, or none, through
 * init, which applies the label text and colour, the icon, the icon tint and the root background
 * in that order. Most setters skip silently when a view is not found, but the two text-colour
 * setters do not.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.Styleables
import gr.bribenor.com.clickdelivery.ViewIds

class ButtonCenterWithIcon : FrameLayout {

    /**
     * This constructor passes no attributes to init, so defaults apply.
     */
    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, i: Int) : super(context, attrs, i) {
        init(context, attrs)
    }

    /**
     * The suppression covers resources.getColor. The default transparent filter uses SRC_ATOP,
     * which leaves the icon's colours as drawn.
     */
    @Suppress("DEPRECATION")
    fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_button_center_with_icon, this, true)

        // When attrs is null, the getters below return their defaults and getString and
        // getDrawable return null.
        val typedArray = context.obtainStyledAttributes(attrs, Styleables.ButtonCenterWithIcon)

        // A null string sets an empty label.
        setButtonTextValue(typedArray.getString(R.styleable.ButtonCenterWithIcon_iconButtonText))
        setButtonTextColor(typedArray.getColor(R.styleable.ButtonCenterWithIcon_iconButtonTextColor,
                resources.getColor(R.color.black)))
        // A null drawable clears any icon defined in the layout.
        setIcon(typedArray.getDrawable(R.styleable.ButtonCenterWithIcon_iconButtonIcon))
        setIconTintColor(typedArray.getColor(R.styleable.ButtonCenterWithIcon_iconButtonIconTint,
                resources.getColor(R.color.transparent)))
        // With no attribute, the drawable is null and removes whatever background the layout gave
        // the root view.
        setRootViewBackground(typedArray.getDrawable(R.styleable.ButtonCenterWithIcon_iconButtonBackground))

        typedArray.recycle()
    }

    fun setButtonTextColor(color: String) {
        // Color.parseColor throws for a string it cannot parse, and this lookup has no null check.
        findViewById<TextView>(ViewIds.btnText).setTextColor(Color.parseColor(color))
    }

    fun setButtonTextColor(@ColorInt color: Int) {
        findViewById<TextView>(ViewIds.btnText).setTextColor(color)
    }

    fun setButtonTextValue(text: String?) {
        findViewById<TextView>(ViewIds.btnText)?.apply {
            this.text = text
        }
    }

    fun setButtonTextValue(@StringRes text: Int) {
        findViewById<TextView>(ViewIds.btnText)?.apply {
            this.setText(text)
        }
    }

    fun setIcon(drawable: Drawable?) {
        findViewById<ImageView>(ViewIds.btnIcon)?.apply {
            this.setImageDrawable(drawable)
        }
    }

    fun setIconTintColor(@ColorInt tintColor: Int?) {
        // A null colour leaves the icon's current filter in place.
        tintColor?.apply {
            findViewById<ImageView>(ViewIds.btnIcon)?.apply {
                this.setColorFilter(tintColor)
            }
        }
    }

    fun setRootViewBackground(drawable: Drawable?) {
        findViewById<LinearLayout>(ViewIds.btnRootView)?.apply {
            this.background = drawable
        }
    }
}
