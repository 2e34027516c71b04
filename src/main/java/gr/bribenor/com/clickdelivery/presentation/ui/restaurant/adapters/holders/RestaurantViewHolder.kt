/*
 * Fills a shop card with its name, cuisine, logo, favorite icon, badge, rating and a wrapping row
 * of tags. bind stores the callbacks and the model, then bindToView calls the apply helpers in a
 * fixed order, each reading its own fields of the model. Every view is looked up once at
 * construction and may be null, so each helper skips any view the inflated layout lacks. Clicks on
 * the whole item go through singleClick to the inherited onClick.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.donesi.smart.R
import com.google.android.flexbox.FlexboxLayout
import com.bribenor.domain.model.models_from_main_project.Badge
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseViewHolder
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.ComponentClickListener
import gr.bribenor.com.clickdelivery.presentation.views.ImageViewWhiteBackground
import gr.bribenor.com.clickdelivery.presentation.views.RatingView
import gr.bribenor.com.clickdelivery.presentation.views.TextBadgeView
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.loadAvatarImage

/**
 * Binds a ShopViewHolder2.DataModel. Models of any other type are stored but leave the views
 * untouched.
 */
class RestaurantViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val logoImageView = itemView.findViewById<ImageView>(R.id.image_view_logo)

    private val favoriteImageView =
        itemView.findViewById<ImageViewWhiteBackground?>(R.id.image_view_favorite)

    private val nameTextView = itemView.findViewById<TextView>(R.id.text_view_name)

    private val ratingView = itemView.findViewById<RatingView?>(R.id.view_rating)

    private val cuisineTextView = itemView.findViewById<TextView>(R.id.text_view_cuisine)

    private val badgeView = itemView.findViewById<TextBadgeView?>(R.id.view_badge)

    private val tagsContainer = itemView.findViewById<FlexboxLayout?>(R.id.container_tags)

    init {
        // Registered once per holder rather than on each bind, so the listener survives recycling.
        itemView.singleClick { onClick(itemView) }
    }

    private fun applyAvatar(avatarUrl: String?, isOpen: Boolean) {
        // When avatarUrl is null nothing is loaded, so a recycled holder keeps the logo drawn for
        // its previous model.
        avatarUrl?.let {
            logoImageView?.loadAvatarImage(it, isOpen)
        }
    }

    private fun applyBasicInfo(name: String?, cuisine: String?) {
        nameTextView?.text = name
        cuisineTextView?.text = cuisine
    }

    private fun applyFavoriteImage(isFavorite: Boolean, showCircularBackground: Boolean) {
        favoriteImageView?.apply {
            // Backgrounds are cleared first so that a recycled holder drops a favorite icon left
            // by an earlier bind; when isFavorite is false, no icon is set.
            removeBackGrounds()
            if (isFavorite) {
                setLeftImageBackground(R.drawable.ic_favorite, showCircularBackground)
            }
        }
    }

    private fun applyRating(rateNumber: Int, rateAverage: Double, isOpen: Boolean) {
        ratingView?.apply {
            // The count goes in as a string argument to the restaurant_rating_num resource, for
            // example rateNumber 42 is passed as "42".
            val numRating = context.resources.getString(R.string.restaurant_rating_num, rateNumber.toString())
            setRatingNumber(numRating)
            setRatingAverage(rateAverage)
            setRatingStarColorActive(isOpen)
        }
    }

    private fun applyTags(shopInfoTags: List<String>) {
        tagsContainer?.apply {
            // Old tags are removed only when there are new ones; an empty list just hides the
            // container and leaves the old children inside it.
            if (shopInfoTags.isNotEmpty()) {
                removeAllViews()
                shopInfoTags.forEach { tagName ->
                    val tag = tagsContainer.generateTag(tagName)
                    // generateTag returns null when the root of text_view_tag is not a TextView,
                    // and such tags are skipped.
                    tag?.let(this::addView)
                }
                visible(true)
            } else visible(false)
        }
    }

    private fun applyBadge(badge: Badge?) {
        // A null badge hides badgeView; otherwise its title, colors and icon go to
        // createCustomBadge and the view is shown. When badgeView itself is missing, the run
        // branch also runs but does nothing.
        badge?.let {
            badgeView?.apply {
                createCustomBadge(badge.title, badge.fontColor, badge.backgroundColor, badge.icon)
                visible(true)
            }
        } ?: run { badgeView?.visible(false) }
    }

    private fun bindToView(dataModel: ShopViewHolder2.DataModel) {
        applyBasicInfo(dataModel.name, dataModel.cuisine)
        applyAvatar(dataModel.avatarUrl, dataModel.isOpen)
        // The favorite icon's circular background is requested only for closed shops, because the
        // second argument is !isOpen.
        applyFavoriteImage(dataModel.isFavorite, !dataModel.isOpen)
        applyBadge(dataModel.badge)
        applyRating(dataModel.totalRatings, dataModel.rating, dataModel.isOpen)
        applyTags(dataModel.shopInfo)
    }

    /**
     * Inflated with a null parent, so the root's XML layout attributes are not applied as layout
     * params; each tag gets a freshly generated id.
     */
    private fun FlexboxLayout.generateTag(tagName: String?): TextView? = (View.inflate(context, R.layout.text_view_tag, null) as? TextView)?.apply {
        id = View.generateViewId()
        text = tagName
    }

    override fun bind(dataModel: BaseDataModel, callbacks: ComponentClickListener) {
        this.callbacks = callbacks
        this.dataModel = dataModel

        (this.dataModel as? ShopViewHolder2.DataModel)?.let(this::bindToView)
    }
}
