/*
 * Converts data-layer and domain models into the view and adapter models used by shop lists, home
 * shortcuts, quick filters and featured menus. Each single-item transform has a matching list
 * function that maps it over every element, keeping the order. Home sections go through two steps:
 * first into campaign banners, then into quick-filter adapter data. Shop list items can come from
 * either ShopInfoModel or Restaurant, and both fill the same positional ShopModel constructor.
 */
package gr.bribenor.com.clickdelivery.shopmapping

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.App
import gr.bribenor.com.clickdelivery.data.domain.ShopInfoModel
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.data.model.HomeSection
import gr.bribenor.com.clickdelivery.data.model.ProductSummary
import gr.bribenor.com.clickdelivery.data.model.Restaurant
import gr.bribenor.com.clickdelivery.domain.data.BannerModel
import gr.bribenor.com.clickdelivery.domain.data.CampaignBannerModel
import gr.bribenor.com.clickdelivery.domain.data.ProductModel
import gr.bribenor.com.clickdelivery.presentation.ui.home.adapter.HomeShortcuts
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.restaurantlist.RestaurantFeaturedMenuAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.restaurantlist.RestaurantQuickFilterListAdapterNew
import gr.bribenor.com.clickdelivery.presentation.views.ShopItemView

/**
 * Null texts become empty strings, and takeaway and delivery depend on whether the transport list
 * holds those exact strings. Both tier flags are inverted, so a shop with no delivery or
 * minimum-order tiers passes true. The two trailing arguments are always false on this path.
 */
fun ShopInfoModel.transform(): ShopItemView.ShopModel {
    return ShopItemView.ShopModel(id,
            title ?: "",
            images.logo ?: "",
            topCategory ?: "",
            messages.deliveryInformation,
            deliveryCost.amount,
            !deliveryCost.hasTiers,
            ratings.total,
            ratings.average,
            minimumOrder,
            !hasMinimumOrderTiers,
            firstBadge,
            isOpen,
            hasOwnDelivery,
            transportMethods.contains("takeaway"),
            transportMethods.contains("delivery"),
            paymentMethods.creditCard,
            isFavorite,
            view,
            images.cover ?: "",
            false,
            false)
}

fun List<ShopInfoModel>.transformShopInfoToRestaurantList(): List<ShopItemView.ShopModel> {
    return map { it.transform() }
}

fun BannerModel.transformToAdapterDataModel(): HomeShortcuts.RestaurantShortcut {
    return HomeShortcuts.RestaurantShortcut(id, logo, name, shopType)
}

fun List<BannerModel>.transformBannerModelModelList(): List<HomeShortcuts.RestaurantShortcut> {
    return map { it.transformToAdapterDataModel() }
}

fun CampaignBannerModel.transformToAdapterDataModel(): RestaurantQuickFilterListAdapterNew.DataModel {
    return RestaurantQuickFilterListAdapterNew.DataModel(title, description, heroImageUrl, imageUrl, filterQuery, type)
}

fun List<CampaignBannerModel>.transformCampaignBannerModelList(): List<RestaurantQuickFilterListAdapterNew.DataModel> {
    return map { it.transformToAdapterDataModel() }
}

/**
 * Arguments are passed by position, so heroImage and imageSquare land in the third and fourth
 * constructor slots.
 */
fun HomeSection.transform(): CampaignBannerModel {
    return CampaignBannerModel(title, description, heroImage, imageSquare, filterQuery, type)
}

fun List<HomeSection>.transformQuickFilterList(): List<CampaignBannerModel> {
    return map { it.transform() }
}

/**
 * A missing tier flag counts as false, so after inversion it passes true. A null delivery message
 * becomes an empty string, which transformRestaurantList then replaces.
 */
fun Restaurant.transform(): ShopItemView.ShopModel {
    return ShopItemView.ShopModel(id,
            title ?: "",
            logo ?: "",
            basicCuisine ?: "",
            deliveryCustomMessage ?: "",
            deliveryCost,
            !(hasDeliveryCostTiers ?: false),
            numRatings,
            averageRating,
            minimumOrder,
            !(hasMinimumOrderTiers ?: false),
            badge,
            isOpen,
            hasOwnDelivery(),
            hasPickup(),
            hasDelivery(),
            hasCredit(),
            isFavorite,
            shopType,
            cover ?: "",
            isNew,
            isPromoted)
}

// Falls back to an ETA message when the restaurant has no delivery message of its own
fun List<Restaurant>.transformRestaurantList(): List<ShopItemView.ShopModel> = map { restaurant ->
    restaurant.transform()
            .apply {
                // This runs after transform, so it catches both null and genuinely empty messages.
                // The ETA text is read through the App singleton's context, so the application
                // must already exist. For a deliveryEta of 30, the eta resource is formatted with
                // "30".
                if (deliveryMessage.isEmpty()) deliveryMessage =
                        App.getInstance().applicationContext.getString(R.string.eta, restaurant.deliveryEta.toString())
            }
}

fun ProductSummary.transform(): ProductModel {
    return ProductModel(cover, code, name, restaurantId, restaurantName, price, ShopListLayout.LIST)
}

fun List<ProductSummary>.transformFeaturedMenuList(): List<ProductModel> {
    return map { it.transform() }
}

/**
 * The layout argument is always LIST here, as it is in the ProductSummary transform; it is not
 * copied from the source.
 */
fun ProductModel.transform(): RestaurantFeaturedMenuAdapter.FeaturedMenuItem {
    return RestaurantFeaturedMenuAdapter.FeaturedMenuItem(coverUrl, productCode, productName, restaurantId, restaurantName, price, ShopListLayout.LIST)
}

fun List<ProductModel>.transformProductModelList(): List<RestaurantFeaturedMenuAdapter.FeaturedMenuItem> {
    return map { it.transform() }
}
