/*
 * Base for star rating views that show an average and a count. It inflates nothing itself, so each
 * setter finds its child by id and does nothing when a subclass has not provided that child. The
 * two- and three-argument constructors call init, which reads the ratingNumber and ratingAverage
 * attributes into those texts.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.Styleables
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.view.extensions.setRating
import gr.bribenor.com.clickdelivery.view.extensions.visible

abstract class BaseRatingView : FrameLayout {

    /**
     * This constructor skips init, so no attributes are read and the texts keep whatever the
     * layout holds.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * Runs during the superclass constructor, so an override cannot use subclass properties yet.
     */
    open fun init(context: Context, attrs: AttributeSet?) {
        val attrsArray = context.obtainStyledAttributes(attrs, Styleables.RatingView)
        // getString gives null for an unset attribute, and setRatingNumber shows that as "0".
        setRatingNumber(attrsArray.getString(R.styleable.RatingView_ratingNumber))
        // The String overload is picked here, so an unset average also shows "0".
        setRatingAverage(attrsArray.getString(R.styleable.RatingView_ratingAverage))
        attrsArray.recycle()
    }

    /**
     * Formatting of the number is left to the setRating extension.
     */
    fun setRatingAverage(ratingAverage: Double?) {
        findViewById<TextView>(ViewIds.rating_avg) ?.let { ratingTextView ->
            ratingTextView.setRating(ratingAverage)
        }
    }

    fun setRatingAverage(ratingAverage: String?) {
        findViewById<TextView>(ViewIds.rating_avg) ?.let { ratingTextView ->
            ratingTextView.text = ratingAverage ?: "0"
        }
    }

    /**
     * The value is applied in sp units, not pixels, and it goes to both the average and the count
     * texts.
     */
    fun setRatingAverageTextSize(pixelsSize: Float) {
        findViewById<TextView>(ViewIds.rating_avg) ?.let { ratingTextView ->
            ratingTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, pixelsSize)
        }
        findViewById<TextView>(ViewIds.rating_num) ?.let { ratingTextView ->
            ratingTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, pixelsSize)
        }
    }

    fun setRatingAverageVisibility(visibility: Boolean) {
        findViewById<TextView>(ViewIds.rating_avg) ?.let { ratingTextView ->
            ratingTextView.visible(visibility)
        }
    }

    fun setRatingNumVisibility(visibility: Boolean) {
        findViewById<TextView>(ViewIds.rating_num) ?.let { ratingTextView ->
            ratingTextView.visible(visibility)
        }
    }

    fun setRatingNumber(ratingNumber: String?) {
        findViewById<TextView>(ViewIds.rating_num) ?.let { ratingNumberTextView ->
            ratingNumberTextView.text = ratingNumber ?: "0"
        }
    }

    fun setRatingNumberBold() {
        // A text appearance can reset the text color, so the color is set after it to keep
        // greyDark.
        findViewById<TextView>(ViewIds.rating_num)?.setTextAppearance(context, R.style.Text_Small_Secondary_Bold)
        findViewById<TextView>(ViewIds.rating_num)?.setTextColor(ContextCompat.getColor(context, R.color.greyDark))
    }

    fun setRatingStarColorActive(active: Boolean) {
        // Inactive picks starActiveGreyColor with ic_rating_star_inactive, and active picks
        // starActiveColor with ic_rating_star.
        val color = if (!active) R.color.starActiveGreyColor else R.color.starActiveColor
        val drawable = if (!active) R.drawable.ic_rating_star_inactive else R.drawable.ic_rating_star

        findViewById<ImageView>(ViewIds.rating_bar) ?.let { ratingBar ->
            ratingBar.setImageResource(drawable)
        }
        findViewById<TextView>(ViewIds.rating_avg) ?.let { ratingTextView ->
            ratingTextView.setTextColor(context.resources.getColor(color))
        }
    }
}
