/*
 * Turns EventBus events from restaurant lists, offers, search and filters into navigation on the
 * bound activity. It registers on bind and unregisters on unbind, so events posted outside that
 * window are not handled here. Offer and restaurant selections become ShopOptions, by slug for
 * chain shops and by id otherwise, and open ShopActivity. Placeholder and quick-filter clicks open
 * fragments through BaseActivity. Filter selections are republished as a sticky FilterRequest, and
 * restaurant picks at a positive list position also post tracking events.
 */
package gr.bribenor.com.clickdelivery.binding

import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import gr.bribenor.com.clickdelivery.events.RestaurantListItemData
import gr.bribenor.com.clickdelivery.events.RestaurantScreenData
import gr.bribenor.com.clickdelivery.shopmenu.RestaurantOfferModel
import gr.bribenor.com.clickdelivery.restaurant.filter.screen.RestaurantFiltersSheet.FilterSelection
import gr.bribenor.com.clickdelivery.restaurant.list.model.Placeholder
import gr.bribenor.com.clickdelivery.restaurant.list.model.QuickFilterArea
import gr.bribenor.com.clickdelivery.restaurant.list.model.RestaurantShopItem
import gr.bribenor.com.clickdelivery.presentation.ui.shop.ShopActivity
import org.greenrobot.eventbus.Subscribe

class ShopNavigationHandler : gr.bribenor.com.clickdelivery.binding.ActivityComponent() {

    override fun bind(activity: AppCompatActivity) {
        super.bind(activity)
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    override fun unbind(activity: AppCompatActivity) {
        super.unbind(activity)
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    /**
     * Pops the top back-stack entry, then republishes the selection as a sticky event, so a
     * subscriber that registers later still receives the latest one.
     */
    @Subscribe
    fun onApplyFiltersRequestedEvent(filterSelection: FilterSelection) {
        supportFragmentManager.popBackStack()
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(
            FilterRequest(
                filterSelection.filters,
                filterSelection.multiFilters,
                filterSelection.sort
            )
        )
    }

    /**
     * An offer without a restaurant is dropped. Chain shops are addressed by slug with a null id,
     * and other shops by id. The offer id is set only when the event carries an offer.
     */
    @Subscribe
    fun onOfferSelectedEvent(restaurantOffer: RestaurantOfferModel) {
        val restaurant = restaurantOffer.restaurant ?: return
        val options: gr.bribenor.com.clickdelivery.presentation.ui.restaurant.options.ShopOptions
        if (restaurant.isChainModel) {
            options = gr.bribenor.com.clickdelivery.presentation.ui.restaurant.options.ShopOptions(null, restaurant.slug)
            options.isChainModel = true
            options.shopType = restaurant.shopType
        } else {
            options = gr.bribenor.com.clickdelivery.presentation.ui.restaurant.options.ShopOptions(restaurant.id)
            options.isChainModel = false
            options.shopType = restaurant.shopType
        }
        if (restaurantOffer.offer != null) options.offerId = restaurantOffer.offer?.id
        openRestaurant(options)
    }

    /**
     * Uses the same mapping as the handler above, for the offer type that comes from the search
     * offers results.
     */
    @Subscribe
    fun onOfferSelectedEvent(restaurantOffer: gr.bribenor.com.clickdelivery.presentation.ui.search.OffersResultFragment.RestaurantOffer2) {
        val restaurant = restaurantOffer.restaurant ?: return
        val options: gr.bribenor.com.clickdelivery.presentation.ui.restaurant.options.ShopOptions
        if (restaurant.isChainModel) {
            options = gr.bribenor.com.clickdelivery.presentation.ui.restaurant.options.ShopOptions(null, restaurant.slug)
            options.isChainModel = true
            options.shopType = restaurant.shopType
        } else {
            options = gr.bribenor.com.clickdelivery.presentation.ui.restaurant.options.ShopOptions(restaurant.id)
            options.isChainModel = false
            options.shopType = restaurant.shopType
        }
        if (restaurantOffer.offer != null) options.offerId = restaurantOffer.offer?.id
        openRestaurant(options)
    }

    /**
     * The Placeholder's contents are not read; any such event opens the search fragment sliding
     * right to left, and nothing happens unless the activity is a BaseActivity.
     */
    @Subscribe
    fun onOpenRestaurantSearchFragmentEvent(placeholder: Placeholder) {
        val baseActivity = this.activity as? gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
        baseActivity?.openFragment(gr.bribenor.com.clickdelivery.presentation.ui.search.SearchFragment.newInstance(), addToBackStack = true, transition = gr.bribenor.com.clickdelivery.auth.TransitionDirection.RIGHT_TO_LEFT)
    }

    @Subscribe
    fun onQuickFilterClickedEvent(restaurantItemList: QuickFilterArea) {
        val baseActivity = this.activity as? gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
        baseActivity?.openFragment(gr.bribenor.com.clickdelivery.presentation.ui.restaurant.quickfilter.QuickFilterLandingFragment.newInstance(restaurantItemList.quickFilter, restaurantItemList.areaSlug), addToBackStack = true)
    }

    /**
     * ShopOptions comes from the first case that applies: a full restaurant, an id with a
     * non-empty menu item code, or a bare id. If none applies, the event is ignored.
     */
    @Subscribe
    fun onRestaurantSelectedEvent(item: RestaurantShopItem) {
        val restaurant = item.restaurant
        val options: gr.bribenor.com.clickdelivery.presentation.ui.restaurant.options.ShopOptions?
        if (restaurant != null) {
            options = if (restaurant.isChainModel) gr.bribenor.com.clickdelivery.presentation.ui.restaurant.options.ShopOptions(
                null,
                restaurant.slug
            ) else gr.bribenor.com.clickdelivery.presentation.ui.restaurant.options.ShopOptions(
                restaurant.id
            )
            options.isChainModel = restaurant.isChainModel
            options.shopType = restaurant.shopType
        } else if (item.restaurantId != null && !TextUtils.isEmpty(item.menuItemCode)) {
            options = gr.bribenor.com.clickdelivery.presentation.ui.restaurant.options.ShopOptions(item.restaurantId)
            options.menuItemCode = item.menuItemCode
        } else if (item.restaurantId != null) {
            options = gr.bribenor.com.clickdelivery.presentation.ui.restaurant.options.ShopOptions(item.restaurantId)
        } else {
            options = null
        }
        if (options != null) {
            openRestaurant(options)
            // Tracking events follow only for a position above zero; a null position counts as 0
            // and skips them.
            if ((item.position
                    ?: 0) > 0) {
                org.greenrobot.eventbus.EventBus.getDefault().post(
                    RestaurantListItemData(
                        item.restaurant,
                        item.position ?: 0,
                        item.restaurantList,
                        item.isFromFilterdList ?: false,
                        item.pageType,
                        item.swimlaneTrackerDataModel,
                        item.shopDataModel,
                        item.searchTerm
                    )
                )
                val resList = item.restaurantList
                // Ranking applies only to a non-promoted restaurant with a list to search.
                if (restaurant != null && !restaurant.isPromoted && resList != null) {
                    // Looks for the restaurant among the first 10 non-promoted entries; promoted ones are skipped in the position
                    var nonPromotedCount = 0
                    var index = 0
                    var promotedShopCount = 0
                    var r = resList.getOrNull(index)
                    // Example: for the list [promoted A, B, target C], A raises promotedShopCount
                    // to 1 and B raises nonPromotedCount to 1. C is then found at index 2 and
                    // posted with rank 2 - 1 + 1 = 2.
                    while (nonPromotedCount < 10) {
                        if (r != null && r.isPromoted) {
                            promotedShopCount++
                        } else {
                            if (r != null && r.id == restaurant.id) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(
                                    RestaurantScreenData(
                                        restaurant,
                                        index - promotedShopCount + 1,
                                        item.pageType
                                    )
                                )
                                return
                            }
                            // Past the end, getOrNull returns null, which counts as a non-promoted
                            // miss, so the loop still stops once the count reaches 10.
                            nonPromotedCount++
                        }
                        r = resList.getOrNull(++index)
                    }
                }
            }
        }
    }

    /**
     * Sticky payload that republishes a filter selection: on/off filters, multi-valued filters and
     * an optional sort key.
     */
    class FilterRequest(
        val filters: Map<String, Boolean>,
        val multiFilters: Map<String, List<String>>,
        val sort: String?
    )

    /**
     * ShopActivity gets the options under the "options" extra key, which any reader of this intent
     * must use.
     */
    private fun openRestaurant(options: gr.bribenor.com.clickdelivery.presentation.ui.restaurant.options.ShopOptions) {
        val intent = Intent(activity, ShopActivity::class.java)
        intent.putExtra("options", options)
        startActivity(intent)
    }

}
