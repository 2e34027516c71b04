/*
 * Binds one shop entry of a list to its row views. The holder looks up optional child views once;
 * bind stores the callbacks and data model, then, only when the model is a
 * ShopViewHolder2.DataModel, fills text, images, rating, info line, delivery fee and badge in that
 * order. Each view reference is nullable, so a layout without a given view just skips that part.
 * DataModel also builds preload requests for the logo and cover with the same sizes, priorities
 * and flags that applyImages uses.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.holders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.util.joinWithDot
import com.bumptech.glide.Priority
import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.Badge
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseViewHolder
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.ComponentClickListener
import gr.bribenor.com.clickdelivery.presentation.views.RatingVerticalView
import gr.bribenor.com.clickdelivery.presentation.views.TextBadgeView
import gr.bribenor.com.clickdelivery.presentation.views.recycler_view.preload.PreloadItem
import gr.bribenor.com.clickdelivery.view.extensions.shopAvatarImageSize
import gr.bribenor.com.clickdelivery.view.extensions.shopCoverImageSize
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.getAvatarImageRequest
import gr.bribenor.com.clickdelivery.view.image.getImageRequestWithSize
import gr.bribenor.com.clickdelivery.view.image.loadAvatarImageWithSize
import gr.bribenor.com.clickdelivery.view.image.loadImageWithSize

class ShopViewHolder2(itemView: View) : BaseViewHolder(itemView) {

    private val coverImageView: ImageView? = itemView.findViewById(R.id.image_view_cover)
    private val logoImageView: ImageView? = itemView.findViewById(R.id.image_view_logo)
    private val favoriteImageView: ImageView? = itemView.findViewById(R.id.image_view_favorite)
    private val deliveryFeeContainer: ViewGroup? = itemView.findViewById(R.id.container_delivery_fee)
    private val deliveryFeeTextView: TextView? = itemView.findViewById(R.id.text_view_delivery_fee)

    private val nameTextView: TextView? = itemView.findViewById(R.id.text_view_name)
    private val cuisineTextView: TextView? = itemView.findViewById(R.id.text_view_cuisine)

    private val ratingView: RatingVerticalView? = itemView.findViewById(R.id.view_rating)
    private val badgeView: TextBadgeView? = itemView.findViewById(R.id.view_badge)

    private val extraSpaceView: View? = itemView.findViewById(R.id.view_extra_space)

    private val shopInfoView: TextView? = itemView.findViewById(R.id.text_view_shop_info)

    /**
     * Read from the context on first use and then kept; the first two entries are passed as the
     * two size arguments to every image call.
     */
    private val shopCoverImageSize: Array<Int> by lazy {
        itemView.context.shopCoverImageSize
    }

    private val shopAvatarImageSize: Array<Int> by lazy {
        itemView.context.shopAvatarImageSize
    }

    /*
     * Init
     */
    init {
        // Clicks on the whole row go through singleClick before reaching onClick from
        // BaseViewHolder.
        itemView.singleClick {
            onClick(itemView)
        }
    }

    /**
     * The badge and the extra spacer are alternatives: with a badge the spacer is hidden, and
     * without one the badge is hidden and the spacer shown.
     */
    private fun applyBadge(badge: Badge?) {
        if (badge != null && badgeView != null) {
            badgeView.createCustomBadge(badge.title, badge.fontColor, badge.backgroundColor, badge.icon)
            badgeView.visible(true)

            extraSpaceView?.visible(false)
        } else {
            badgeView.visible(false)

            extraSpaceView?.visible(true)
        }
    }

    private fun applyBasicInfo(name: String, cuisine: String) {
        nameTextView?.text = name
        cuisineTextView?.text = cuisine
    }

    private fun applyDeliveryFee(fee: String?) {
        // Only a null fee hides the container; an empty string still shows it with empty text.
        deliveryFeeContainer?.run {
            if (fee != null) {
                deliveryFeeTextView?.text = fee
                visible(true)
            } else {
                visible(false)
            }
        }
    }

    private fun applyImages(item: DataModel) {
        // The avatar receives isOpen while the cover receives its negation;
        // toPrefetchItemRequestList passes the same values, so a change here needs the same change
        // there.
        logoImageView?.loadAvatarImageWithSize(
            item.avatarUrl,
            shopAvatarImageSize[0],
            shopAvatarImageSize[1],
            item.isOpen,
            Priority.HIGH
        )
        coverImageView?.loadImageWithSize(
            item.coverImageUrl,
            shopCoverImageSize[0],
            shopCoverImageSize[1],
            !item.isOpen,
            R.drawable.ic_placeholder_cover,
            R.drawable.ic_placeholder_cover,
            Priority.IMMEDIATE
        )

        // Set on every bind, so a reused row does not keep a favourite mark from an earlier shop.
        favoriteImageView?.visible(item.isFavorite)
    }

    private fun applyRating(totalRatings: Int, rating: Double, isOpen: Boolean) {
        ratingView?.run {
            // The count goes into the restaurant_rating_num format as text, for example 42 is
            // passed as "42".
            setRatingNumber(context.resources.getString(R.string.restaurant_rating_num, totalRatings.toString()))
            setRatingAverage(rating)

            // Star colour follows the open state, so a closed shop shows inactive stars.
            setRatingStarColorActive(isOpen)
        }
    }

    private fun applyShopInfo(shopInfoList: List<String>) {
        shopInfoView?.text = shopInfoList.joinWithDot(true, 2)
    }

    /*
     * Util
     */
    private fun bindToView(item: DataModel) {
        // Every view is rewritten on each bind because rows are reused; coverTag is what feeds the
        // delivery-fee view.
        applyBasicInfo(item.name, item.cuisine)
        applyImages(item)
        applyRating(item.totalRatings, item.rating, item.isOpen)
        applyShopInfo(item.shopInfo)
        applyDeliveryFee(item.coverTag)
        applyBadge(item.badge)
    }

    /*
     * Override Functions
     */
    override fun bind(dataModel: BaseDataModel, callbacks: ComponentClickListener) {
        // Callbacks and model are stored first; a model of another type is still stored but leaves
        // the views showing their previous content.
        setCallbacks(callbacks)
        setDataModel(dataModel)

        (getDataModel() as? DataModel)?.let { item ->
            bindToView(item)
        }
    }

    /**
     * Row data for one shop; uuid goes to BaseDataModel, and nullable image URLs, badge and
     * coverTag each hide or skip their part of the row.
     */
    data class DataModel(
        override val uuid: String,
        val name: String,
        val coverImageUrl: String?,
        val avatarUrl: String?,
        val cuisine: String,
        val totalRatings: Int,
        val rating: Double,
        val badge: Badge?,
        val isOpen: Boolean,
        val isFavorite: Boolean,
        val shopInfo: List<String>,
        val coverTag: String?
    ) : BaseDataModel(uuid) {

        /**
         * Returns zero, one or two items, logo first then cover; a null or blank URL adds nothing,
         * so a shop with only a cover URL yields one item. applyImages does not make this check
         * and still calls the loaders with a null URL.
         */
        override fun toPrefetchItemRequestList(context: Context): List<PreloadItem> {
            return mutableListOf<PreloadItem>().also {
                if (!avatarUrl.isNullOrBlank()) {
                    val size = context.shopAvatarImageSize

                    val logoRequest = context.getAvatarImageRequest(
                        avatarUrl,
                        size[0],
                        size[1],
                        isOpen,
                        Priority.HIGH
                    )

                    // The view id links this request to the logo view the holder loads into.
                    it += PreloadItem(size[0], size[1], logoRequest, R.id.image_view_logo)
                }

                if (!coverImageUrl.isNullOrBlank()) {
                    val size = context.shopCoverImageSize

                    val coverRequest = context.getImageRequestWithSize(
                        coverImageUrl,
                        size[0],
                        size[1],
                        !isOpen,
                        R.drawable.ic_placeholder_cover,
                        R.drawable.ic_placeholder_cover,
                        Priority.IMMEDIATE
                    )

                    // Tagged with the cover view id, matching the cover load in applyImages.
                    it += PreloadItem(size[0], size[1], coverRequest, R.id.image_view_cover)
                }
            }
        }
    }
}
