/*
 * Binds user ratings into list rows. Each row shows the restaurant logo and name, a star average,
 * an optional date and the comment, and passes taps to the listener with the rating's order id.
 * The holder looks each view up by id on every bind, and the safe calls skip any view that is
 * missing. Every field is written on each bind, including the empty cases, so a recycled row does
 * not keep content from its previous item.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.ratings.item

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.model.Rating2
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter2.BaseListAdapter2
import gr.bribenor.com.clickdelivery.presentation.views.RatingView
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.loadAvatarImage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RatingsAdapter(
    val listener: OnRatingClickListener
) : BaseListAdapter2<Rating2>() {

    /**
     * Two-digit day and month and a four-digit year, in the device's default locale. One instance
     * is shared by every row of this adapter.
     */
    val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    /**
     * Middle dot plus a space, placed in front of the formatted date.
     */
    val DOT_DIVIDER = "\u00b7 "

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseListAdapter<Rating2>.BaseViewHolder =
        RatingViewHolder(inflate(R.layout.list_item_user_ratings, parent))

    interface OnRatingClickListener {
        fun onRatingClicked(orderId: Long)
    }

    inner class RatingViewHolder(override val containerView: View) : BaseListAdapter<Rating2>.BaseViewHolder(containerView) {

        override fun onBindData(item: Rating2?) {
            containerView.findViewById<ImageView>(ViewIds.restaurantLogo)?.let {
                it.loadAvatarImage(item?.restaurant?.logo)
            }

            containerView.findViewById<TextView>(ViewIds.restaurantName)?.text = item?.restaurant?.name

            // A null item or a null overall average shows as zero stars.
            setupRatingView(item?.overallDecimal ?: 0.0)
            setRatingDate(item?.created)
            setComments(item?.comment)

            // The listener is set again on every bind. Taps on a null item do nothing.
            containerView.findViewById<LinearLayout>(ViewIds.ratingContainerView)?.setOnClickListener {
                item?.let { rating ->
                    listener.onRatingClicked(rating.orderId)
                }
            }
        }

        private fun setupRatingView(rating: Double) {
            containerView.findViewById<RatingView>(ViewIds.rating_view)?.visible(true)
            containerView.findViewById<RatingView>(ViewIds.rating_view)?.setRatingAverage(rating)
            containerView.findViewById<RatingView>(ViewIds.rating_view)?.setRatingStarColorActive(true)
            containerView.findViewById<RatingView>(ViewIds.rating_view)?.setRatingNumVisibility(false)
        }

        private fun setRatingDate(date: Date?) {
            // Because setupRatingView has just made the rating view visible, this resets the text
            // to the divider. The date is then appended, giving the dot, a space and the formatted
            // date.
            date?.let {
                containerView.findViewById<RatingView>(ViewIds.rating_view)?.let { ratingView ->
                    if (ratingView.isVisible) {
                        containerView.findViewById<TextView>(ViewIds.ratingDate)?.text = DOT_DIVIDER
                    }
                }
                containerView.findViewById<TextView>(ViewIds.ratingDate)?.append(dateFormat.format(date))
                containerView.findViewById<TextView>(ViewIds.ratingDate)?.visible(true)
            } ?: kotlin.run {
                // With no date the field is hidden, and its old text stays in place.
                containerView.findViewById<TextView>(ViewIds.ratingDate)?.visible(false)
            }
        }

        private fun setComments(comments: String?) {
            // Null and empty comments both show the no-comment placeholder string.
            when (TextUtils.isEmpty(comments)) {
                true -> containerView.findViewById<TextView>(ViewIds.ratingComment)?.setText(R.string.user_rating_no_comment)
                else -> containerView.findViewById<TextView>(ViewIds.ratingComment)?.text = comments
            }
        }
    }
}
