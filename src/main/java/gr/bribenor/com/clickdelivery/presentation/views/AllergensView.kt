/*
 * Compound view that inflates view_allergens into itself, tints the allergen container from a
 * styled attribute and starts it hidden. setAllergensView then makes the container open the
 * allergen dialog when tapped.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.Styleables
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.view.extensions.visible

class AllergensView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private fun init(context: Context, attrs: AttributeSet?) {

        LayoutInflater.from(context).inflate(R.layout.view_allergens, this, true)
        val attrsArray = context.obtainStyledAttributes(attrs, Styleables.AllergensView)

        // The attribute holds a color resource id, with greyLighter as the fallback when it is
        // unset.
        setAllgernsViewBackgroundColor(attrsArray.getResourceId(R.styleable.AllergensView_allergensBackgroundColor, R.color.greyLighter))

        // Passes false to visible during construction, and nothing in this class passes true, so
        // showing the container is left to callers.
        findViewById<LinearLayout>(ViewIds.allergenContainerView) ?.visible(false)

        attrsArray.recycle()
    }

    fun setAllergensView(supportFragmentManager: FragmentManager) {
        // Each call installs a new listener, which replaces any earlier one.
        findViewById<LinearLayout>(ViewIds.allergenContainerView) ?.setOnClickListener(AllergensDialogClickListener(supportFragmentManager))
    }

    fun setAllgernsViewBackgroundColor(colorCode: Int) {
        // colorCode must be a color resource id, because it is resolved through resources rather
        // than used as a raw color value.
        findViewById<LinearLayout>(ViewIds.allergenContainerView).setBackgroundColor(resources.getColor(colorCode))
    }

    init {
        init(context, attrs)
    }
}
