/*
 * A tappable info box with a title, a description and an optional arrow, inflated into itself and
 * filled from XML attributes. Taps anywhere on its parent container are forwarded to whichever
 * RateInfoBoxListener is set at that moment.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.Styleables
import gr.bribenor.com.clickdelivery.ViewIds

class RateInfoBox : FrameLayout {

    var mListener: RateInfoBoxListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_rate_info_box, this, true)

        context.obtainStyledAttributes(attrs, Styleables.RateInfoBox).apply {

            setTitle(getString(2))
            setDescription(getString(1))
            // The arrow defaults to visible when the attribute is absent; false removes it from
            // layout with GONE rather than just hiding it.
            setEnableArrow(getBoolean(0, true))

            recycle()
        }

        // The listener is read on each click rather than captured here, so it can be assigned
        // after inflation through setOnRateInfoBoxListener or mListener.
        findViewById<LinearLayout>(ViewIds.rateInfoBoxParentView).setOnClickListener {
            mListener?.onClickListener()
        }
    }

    fun setDescription(text: String?) {
        // Null becomes an empty string, so any earlier text is cleared.
        findViewById<TextView>(ViewIds.rateInfoBoxDescription)?.text = text ?: ""
    }

    fun setEnableArrow(enable: Boolean) {
        findViewById<ImageView>(ViewIds.rateInfoBoxDArrow).visibility =
            if (enable) View.VISIBLE else View.GONE
    }

    fun setOnRateInfoBoxListener(listener: RateInfoBoxListener) {
        mListener = listener
    }

    fun setTitle(text: String?) {
        findViewById<TextView>(ViewIds.rateInfoBoxTitle)?.text = text ?: ""
    }

    interface RateInfoBoxListener {
        fun onClickListener()
    }
}
