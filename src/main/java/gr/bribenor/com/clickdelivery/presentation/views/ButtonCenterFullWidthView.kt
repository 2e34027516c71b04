/*
 * Wraps a full-width Button, a ProgressWheel and a divider from an inflated layout, and styles
 * them from XML attributes or from code. init reads the styled attributes once and passes each
 * value through the same public setters that callers use later, so XML defaults and runtime
 * changes share one path. Every setter looks the button up by id on each call instead of caching
 * it. setButtonStyle applies colour and enabled-state presets, while showLoading and hideLoading
 * swap the label for the spinning wheel by setting the label's horizontal scale.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import com.donesi.smart.R
import com.pnikosis.materialishprogress.ProgressWheel
import gr.bribenor.com.clickdelivery.Styleables
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.util.ViewUtils
import gr.bribenor.com.clickdelivery.view.extensions.setProductPrice

class ButtonCenterFullWidthView : FrameLayout {

    /**
     * This constructor does not call init, so no layout is inflated and the id lookups find
     * nothing; the null-checked setters then do nothing.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, i: Int) : super(context, attrs, i) {
        init(context, attrs)
    }

    fun hideLoading() {
        val buttonCenter = findViewById<Button>(ViewIds.button_center_full_width)
        val progressWheel = findViewById<ProgressWheel>(ViewIds.button_center_progress_wheel)
        // Both children must be found, otherwise neither is changed.
        if (buttonCenter != null && progressWheel != null) {
            progressWheel.visibility = View.GONE
            buttonCenter.textScaleX = 1.0f
        }
    }

    /**
     * The layout is attached to this view, so its children are found through findViewById on this
     * view. The divider and the margins default to on.
     */
    fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_button_center_full_width, this, true)

        // With null attrs the array holds no values, so every getter below returns its given
        // default.
        val typedArray =
                context.obtainStyledAttributes(attrs, Styleables.ButtonCenterFullWidthView)

        // An unset text attribute yields null, which setButtonTextValue turns into an empty label.
        setButtonTextValue(typedArray.getString(R.styleable.ButtonCenterFullWidthView_fullWidthButtonText))
        setButtonTextColor(
                typedArray.getColor(R.styleable.ButtonCenterFullWidthView_fullWidthButtonTextColor,
                        resources.getColor(R.color.greyDark)))
        setButtonTintColor(typedArray.getColor(R.styleable.ButtonCenterFullWidthView_fullWidthButtonTint,
                ContextCompat.getColor(getContext(), R.color.yellow)))
        // The background is applied after the tint because setButtonBackgroundDrawable clears the
        // tint list; a custom background therefore shows its own colours instead of the yellow
        // default. An unset attribute gives null and leaves the layout's background and tint
        // alone.
        setButtonBackgroundDrawable(typedArray.getDrawable(R.styleable.ButtonCenterFullWidthView_fullWidthButtonBackground))
        showDivider(typedArray.getBoolean(R.styleable.ButtonCenterFullWidthView_fullWidthButtonShowDivider, true))
        setDefaultMargins(
                typedArray.getBoolean(R.styleable.ButtonCenterFullWidthView_fullWidthButtonDefaultMargins, true))

        // Recycled only after the last read, since a recycled TypedArray must not be used again.
        typedArray.recycle()
    }

    fun setAvailableType() {
        val buttonCenter = findViewById<Button>(ViewIds.button_center_full_width)
        buttonCenter.isEnabled = true
        setButtonTintColor(ContextCompat.getColor(context, R.color.yellow))
        setButtonTextColor(ContextCompat.getColor(context, R.color.greyDark))
    }

    fun setButtonBackgroundDrawable(drawable: Drawable?) {
        if (drawable != null) {
            val buttonCenter = findViewById<Button>(ViewIds.button_center_full_width)
            if (buttonCenter != null) {
                // Clearing the tint stops the colour from setButtonTintColor from being painted
                // over the new drawable.
                buttonCenter.backgroundTintList = null
            }
            val buttonCenterFullWidth =
                    findViewById<Button>(ViewIds.button_center_full_width)
            if (buttonCenterFullWidth != null) {
                buttonCenterFullWidth.background = drawable
            }
        }
    }

    /**
     * PRIMARY and AVAILABLE give the same look. Only DARK leaves the enabled state as it was; the
     * other presets set it explicitly.
     */
    fun setButtonStyle(buttonStyleType: ButtonStyle) {
        when (buttonStyleType) {
            ButtonStyle.AVAILABLE -> setAvailableType()
            ButtonStyle.DISABLE -> setDisableType()
            ButtonStyle.DARK -> setDakType()
            ButtonStyle.PRIMARY -> setAvailableType()
            ButtonStyle.SECONDARY -> setSecondaryType()
            else -> {
            }
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, for example a
     * name without a leading '#' that it does not know.
     */
    fun setButtonTextColor(color: String) {
        val buttonCenterFullWidth = findViewById<Button>(ViewIds.button_center_full_width)
        if (buttonCenterFullWidth != null) {
            buttonCenterFullWidth.setTextColor(Color.parseColor(color))
        }
    }

    fun setButtonTextColor(@ColorInt color: Int) {
        val buttonCenterFullWidth = findViewById<Button>(ViewIds.button_center_full_width)
        if (buttonCenterFullWidth != null) {
            buttonCenterFullWidth.setTextColor(color)
        }
    }

    /**
     * Unlike the other setters, this lookup is not null-checked. If the style defines a text
     * colour, it replaces any colour set earlier through setButtonTextColor.
     */
    fun setButtonTextStyle(@StyleRes styleRes: Int) {
        val buttonCenter = findViewById<Button>(ViewIds.button_center_full_width)
        buttonCenter.setTextAppearance(context, styleRes)
    }

    fun setButtonTextValue(text: String?) {
        val buttonCenterFullWidth = findViewById<Button>(ViewIds.button_center_full_width)
        if (buttonCenterFullWidth != null) {
            buttonCenterFullWidth.text = text ?: ""
        }
    }

    fun setButtonTextValuePrice(price: Double, currencyCode: String?) {
        val buttonCenterFullWidth = findViewById<Button>(ViewIds.button_center_full_width)
        if (buttonCenterFullWidth != null) {
            buttonCenterFullWidth.setProductPrice(price, currencyCode)
        }
    }

    /**
     * A null resource id leaves the current text unchanged, whereas the String overload clears the
     * label to an empty string.
     */
    fun setButtonTextValue(@StringRes text: Int?) {
        text?.apply {
            val buttonCenterFullWidth = findViewById<Button>(ViewIds.button_center_full_width)
            if (buttonCenterFullWidth != null) {
                buttonCenterFullWidth.setText(this)
            }
        }
    }

    /**
     * ColorStateList.valueOf gives the same colour for every state, so disabled and pressed
     * buttons share this tint. A null argument keeps the existing tint.
     */
    fun setButtonTintColor(@ColorInt tintColor: Int?) {
        tintColor?.apply {
            val colorStateList = ColorStateList.valueOf(this)
            val buttonCenterFullWidth = findViewById<Button>(ViewIds.button_center_full_width)
            if (buttonCenterFullWidth != null) {
                buttonCenterFullWidth.backgroundTintList = colorStateList
            }
        }
    }

    fun setDakType() {
        setButtonTintColor(ContextCompat.getColor(context, R.color.black))
        setButtonTextColor(ContextCompat.getColor(context, R.color.white))
    }

    /**
     * Passing false does not remove margins; it only skips applying the 16 and 8 dp values, which
     * convertDpToPixel turns into pixels for the current screen.
     */
    fun setDefaultMargins(isDefaultMargins: Boolean): Unit {
        if (isDefaultMargins) {
            ViewUtils.setMargins(findViewById<Button>(ViewIds.button_center_full_width),
                    AppUtils.convertDpToPixel(16), AppUtils.convertDpToPixel(8),
                    AppUtils.convertDpToPixel(16), AppUtils.convertDpToPixel(8))
        }
    }

    /**
     * Disabling stops clicks as well as greying the button, so a later AVAILABLE or SECONDARY
     * style is needed to re-enable it.
     */
    fun setDisableType() {
        val buttonCenter = findViewById<Button>(ViewIds.button_center_full_width)
        buttonCenter.isEnabled = false
        setButtonTintColor(ContextCompat.getColor(context, R.color.greyLighter))
        setButtonTextColor(ContextCompat.getColor(context, R.color.greyLight))
    }

    fun setSecondaryType() {
        val buttonCenter = findViewById<Button>(ViewIds.button_center_full_width)
        buttonCenter.isEnabled = true
        setButtonTintColor(ContextCompat.getColor(context, R.color.greyLighter))
        setButtonTextColor(ContextCompat.getColor(context, R.color.greyDark))
    }

    fun showDivider(visible: Boolean) {
        // GONE also frees the divider's space in the layout, unlike INVISIBLE.
        ViewUtils.setVisibility(findViewById<View>(ViewIds.divider),
                if (visible) View.VISIBLE else View.GONE)
    }

    fun showLoading() {
        val buttonCenter = findViewById<Button>(ViewIds.button_center_full_width)
        val progressWheel = findViewById<ProgressWheel>(ViewIds.button_center_progress_wheel)
        if (buttonCenter != null && progressWheel != null) {
            // A scale of 0 squeezes the glyphs to nothing while the text itself is kept, so
            // hideLoading can restore it by going back to 1.0. Any other scale set earlier is not
            // remembered.
            buttonCenter.textScaleX = 0.0f
            progressWheel.visibility = View.VISIBLE
        }
    }

    /**
     * Each constant carries an integer value, but setButtonStyle switches on the constant itself.
     */
    enum class ButtonStyle(val value: Int) {

        AVAILABLE(0),
        DISABLE(1),
        DARK(2),
        PRIMARY(3),
        SECONDARY(4);
    }
}
