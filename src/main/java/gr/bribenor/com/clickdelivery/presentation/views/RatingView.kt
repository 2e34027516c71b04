/*
 * Rating view variant that supplies view_rating_view as its layout and hands the remaining setup
 * to BaseRatingView.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.donesi.smart.R

class RatingView : BaseRatingView {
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
     * Order matters: the layout is inflated into this view before super.init, so the base init
     * sees these children.
     */
    override fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_rating_view, this, true)
        super.init(context, attrs)
    }

}
