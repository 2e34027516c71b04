/*
 * Shows each offer as a restaurant row and passes taps on a row to one listener that the host
 * registers. The adapter creates an OfferViewHolder2 for each row, and onBindData fills it in a
 * fixed order: logo, title and rating, then the info row, sub-logo, badge and click handling. Each
 * holder builds its flexbox layout manager, divider decoration and info adapter once and keeps
 * them, so later binds only swap in new data.
 */
package gr.bribenor.com.clickdelivery.pinata.offers

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.model.PinataOffer
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import gr.bribenor.com.clickdelivery.presentation.views.AutoResizeTextView
import gr.bribenor.com.clickdelivery.presentation.views.ImageViewWhiteBackground
import gr.bribenor.com.clickdelivery.presentation.views.RatingView
import gr.bribenor.com.clickdelivery.presentation.views.ShopItemView
import gr.bribenor.com.clickdelivery.presentation.views.TextBadgeView
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.util.ViewUtils
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.loadAvatarImage

class PinataOfferAdapter : BaseListAdapter<PinataOffer>() {

    /**
     * Holds only one listener, and each call to setOnOfferSelectedListener replaces it. While it
     * is null, taps on a row do nothing.
     */
    private var listener: OfferSelectedListener? = null

    fun setOnOfferSelectedListener(listener: OfferSelectedListener) {
        this.listener = listener
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder2 {
        // Every row uses the restaurant list-item layout whatever the viewType, so all the ViewIds
        // lookups below expect that layout's views.
        return OfferViewHolder2(inflate(R.layout.list_item_restaurant, parent))
    }

    inner class OfferViewHolder2(override val containerView: View) : BaseViewHolder(containerView) {

        private var adapter: ShopItemView.DotDividedAdapter? = null
        private var decor: FlexboxItemDecoration? = null
        private var layoutManager: FlexboxLayoutManager? = null

        /**
         * Every view lookup is null-safe, so a null offer or a missing view leaves that part
         * unchanged rather than failing.
         */
        override fun onBindData(data: PinataOffer?) {
            setUpRestaurantBasicInfo(data)
            setUpRestaurantSecondaryInfo(data)
            setUpRestaurantSubLogos()
            // Show the first badge of the restaurant, or hide the badge view when there is none
            data?.restaurant?.mBadgesList?.firstOrNull()?.let { badge ->
                containerView.findViewById<TextBadgeView>(ViewIds.badge)?.createCustomBadge(badge.title,
                        badge.fontColor,
                        badge.backgroundColor,
                        badge.icon)
                containerView.findViewById<TextBadgeView>(ViewIds.badge)?.visible(true)
            } ?: containerView.findViewById<TextBadgeView>(ViewIds.badge)?.visible(false)
            // The handler keeps this bind's offer, so a tap reports the offer bound last through
            // this subscription.
            containerView.findViewById<View>(ViewIds.clickableView)?.singleClick()?.subscribe(OfferClickHandler(data))
        }

        private fun setUpRestaurantBasicInfo(data: PinataOffer?) {
            containerView.findViewById<ImageView>(ViewIds.logo)?.loadAvatarImage(data?.restaurant?.logo)
            containerView.findViewById<TextView>(ViewIds.title)?.let {
                it.text = data?.restaurant?.title
            }
            ViewUtils.setBoldFont(containerView.findViewById<TextView>(ViewIds.title))

            containerView.findViewById<AutoResizeTextView>(ViewIds.cuisine)?.text = data?.restaurant?.cuisines?.firstOrNull()
            // The count text comes from the restaurant's ratingTotal put through the
            // restaurant_rating_num format string.
            containerView.findViewById<RatingView>(ViewIds.rating_view)?.setRatingNumber(containerView.findViewById<RatingView>(ViewIds.rating_view)!!.context.getString(R.string.restaurant_rating_num, data?.restaurant?.ratingTotal.toString()))
            containerView.findViewById<RatingView>(ViewIds.rating_view)?.setRatingAverage(data?.restaurant?.rating)
            containerView.findViewById<RatingView>(ViewIds.rating_view)?.setRatingStarColorActive(true)
        }

        private fun setUpRestaurantSecondaryInfo(data: PinataOffer?) {
            // The layout manager is built on a holder's first bind only, because a recycled holder
            // keeps the one already set on its RecyclerView.
            if (layoutManager == null) {
                // Flexbox layout options of the info row
                layoutManager = FlexboxLayoutManager(context).also {
                    it.setFlexWrap(1)
                    it.setFlexDirection(0)
                    it.setJustifyContent(0)
                    it.setAlignItems(0)
                }
                containerView.findViewById<RecyclerView>(ViewIds.restaurant_info)?.layoutManager = layoutManager
            }
            // The delivery text from the restaurant messages wins. Only when it is null or empty
            // does the row fall back to the eta string, built from deliveryTime, or from "" when
            // that is missing. For example, a deliveryTime of 30 is formatted into eta as "30".
            var deliveryInformationDomainModel = data?.restaurant?.messages?.toDomainModel()?.deliveryInformation
            if (deliveryInformationDomainModel.isNullOrEmpty()) {
                deliveryInformationDomainModel = context.getString(R.string.eta, data?.restaurant?.deliveryTime?.toString() ?: "")
            }
            // The list holds at most two entries: the delivery text, if not empty, and then the
            // minimum order. A missing minimumOrder is formatted as a price of 0.0.
            val etaList = arrayListOf<String>().apply {
                if (!deliveryInformationDomainModel.isNullOrEmpty()) {
                    add(deliveryInformationDomainModel)
                }
                add(context.getString(R.string.minimum_order, AppUtils.formatPrice(data?.restaurant?.minimumOrder ?: 0.0)))
            }

            // Remove the existing decoration before adding it again; create it when there is none to remove
            decor?.let { containerView.findViewById<RecyclerView>(ViewIds.restaurant_info)?.removeItemDecoration(it) }
                    ?: FlexboxItemDecoration(context).also {
                        it.setDrawable(ContextCompat.getDrawable(context, R.drawable.dot_divider))
                        it.setOrientation(2)
                        decor = it
                    }
            // Removing the stored decoration first and then adding it again leaves just one
            // divider on the info row. Otherwise each rebind of a recycled holder would stack
            // another decoration.
            decor?.also {
                containerView.findViewById<RecyclerView>(ViewIds.restaurant_info)?.addItemDecoration(it)
            }
            // The info adapter is created and attached once per holder. Each later bind only
            // replaces its items with the new list.
            adapter?: ShopItemView.DotDividedAdapter().also {
                adapter = it
                containerView.findViewById<RecyclerView>(ViewIds.restaurant_info)?.adapter = adapter
            }
            adapter?.set(etaList)
        }

        private fun setUpRestaurantSubLogos() {
            containerView.findViewById<ImageViewWhiteBackground>(ViewIds.sub_restaurant_logo)?.removeBackGrounds()
        }

        /**
         * Turns a click event from the single-click stream into a call to the adapter's current
         * listener. The event's value is ignored.
         */
        private inner class OfferClickHandler(private val item: PinataOffer?) : rx.functions.Action1<Void?> {
            override fun call(aVoid: Void?) {
                listener?.onOfferSelected(item)
            }
        }

    }

    /**
     * The host implements this to react to a tapped row. The offer it gets may be null if the row
     * was bound with null data.
     */
    interface OfferSelectedListener {
        fun onOfferSelected(offer: PinataOffer?)
    }
}
