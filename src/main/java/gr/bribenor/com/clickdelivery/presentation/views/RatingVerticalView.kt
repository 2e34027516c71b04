/*
 * Vertical variant of the rating view that only swaps in its own layout and leaves the rest of the
 * setup to BaseRatingView.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.donesi.smart.R

class RatingVerticalView : BaseRatingView {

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

    /**
     * Inflates first so the base init runs with the children of view_rating_vertical already
     * attached to this view.
     */
    override fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_rating_vertical, this, true)
        super.init(context, attrs)
    }
}
