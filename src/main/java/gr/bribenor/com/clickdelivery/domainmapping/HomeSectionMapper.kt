/*
 * Builds the home screen from a SwimlaneResponse and the user's past orders as one vertical titled
 * "Restaurants", holding sections in a fixed order. That order is campaign banner, reorder
 * shortcuts, promoted shops, featured items, category swimlane, remaining open shops, then closed
 * shops. Flags from the caller decide whether reorder shortcuts are filtered, whether promoted
 * shops get a section, and which plural title resources head the shop lists. Restaurants and
 * orders become ShopInfoModel and BannerModel entries in input order.
 */
package gr.bribenor.com.clickdelivery.domainmapping

import com.donesi.smart.R

import gr.bribenor.com.clickdelivery.App
import gr.bribenor.com.clickdelivery.data.api.command.ApiComponent
import gr.bribenor.com.clickdelivery.data.api.command.Component
import gr.bribenor.com.clickdelivery.data.api.command.SwimlaneItem
import gr.bribenor.com.clickdelivery.data.domain.ShopInfoModel
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.data.model.Restaurant
import gr.bribenor.com.clickdelivery.data.model.UserOrder
import gr.bribenor.com.clickdelivery.data.model.response.SwimlaneResponse
import gr.bribenor.com.clickdelivery.domain.data.BannerModel
import gr.bribenor.com.clickdelivery.domain.data.SectionModel
import gr.bribenor.com.clickdelivery.domain.data.SectionViewType
import gr.bribenor.com.clickdelivery.domain.data.VerticalModel
import gr.bribenor.com.clickdelivery.shopmapping.transformFeaturedMenuList
import gr.bribenor.com.clickdelivery.shopmapping.transformQuickFilterList
import gr.bribenor.com.clickdelivery.view.extensions.partitionList

fun SwimlaneResponse.transform(isReorderVisible: Boolean, reorderShortcutList: List<UserOrder>, isBagocratEvent: Boolean): List<VerticalModel> {
    return mutableListOf<VerticalModel>().apply {
        // The vertical's title is a fixed literal, not a resource, and the result always holds
        // exactly this one vertical.
        val verticalTransform = VerticalModel("Restaurants", transformSectionsList(isReorderVisible, reorderShortcutList, isBagocratEvent))
        add(verticalTransform)
    }
}

fun SwimlaneResponse.transformSectionsList(isReorderVisible: Boolean, reorderShortcutList: List<UserOrder>, isBagocratEvent: Boolean): List<SectionModel> {
    return mutableListOf<SectionModel>().apply {
        val allRestaurants = this@transformSectionsList.restaurants

        // The first list from partitionList is treated as the open shops and feeds the reorder
        // filter and the promoted and open sections; the second list becomes the closed section.
        val (openRestaurants, closedRestaurants) = allRestaurants.partitionList()

        val campaignBannerSection = this@transformSectionsList.convertCampaignBannerToSection()
        add(campaignBannerSection)

        // Only orders from shops that are currently open are offered for reorder
        val shortcutShopSection = if (isReorderVisible) {
            // An order is kept only if its restaurant id matches one of the open shops. When
            // isReorderVisible is false, the full list is used unfiltered. The shortcut section is
            // added in both cases, even if it is empty.
            reorderShortcutList.filter { order -> openRestaurants.any { order.restaurant?.id == it.id } }
                .run { toMutableList().convertReorderShortcutShopToSection() }
        } else reorderShortcutList.convertReorderShortcutShopToSection()
        add(shortcutShopSection)

        // Under isBagocratEvent no promoted section is added and this list stays empty, so the
        // open section later keeps every open shop and gets hasPromotedShops false.
        val promotedRestaurants = if (!isBagocratEvent) {
            openRestaurants.filter { it.isPromoted }.toMutableList().also {
                add(it.convertPromotedRestaurantsToSection(isReorderVisible))
            }
        } else mutableListOf<Restaurant>()

        val featuredItemsSection = this@transformSectionsList.convertFeatureItemsToSection()
        add(featuredItemsSection)

        // run on a null categorySwimlane yields null, so the category section is skipped rather
        // than added empty.
        val categorySwimlanes = this@transformSectionsList.categorySwimlane?.run { this@transformSectionsList.convertCategorySwimlanesToSection() }
        if (categorySwimlanes != null) add(categorySwimlanes)

        // Promoted shops already have their own section
        (openRestaurants - promotedRestaurants.toSet()).toMutableList()
            .convertOpenRestaurantsToSection(isReorderVisible, promotedRestaurants.isNotEmpty())
            .also { add(it) }

        closedRestaurants.toMutableList().convertsCloseRestaurantsToSection()
            .also { add(it) }

    }
}

/**
 * With reorder visible and promoted shops present, the title is shop_header_more. With reorder
 * visible and no promoted shops, it is shop_header_find. With reorder hidden, it is shop_header
 * whether or not shops were promoted.
 */
private fun getOpenShopsTitle(isReorderVisible: Boolean, hasPromotedShops: Boolean) = when {
    isReorderVisible && hasPromotedShops -> R.plurals.shop_header_more
    isReorderVisible -> R.plurals.shop_header_find
    else -> R.plurals.shop_header
}

private fun getPromotedShopsTitle(isReorderVisible: Boolean) = when {
    isReorderVisible -> R.plurals.shop_promoted_header_find
    else -> R.plurals.shop_promoted_header
}

fun List<Restaurant>.convertOpenRestaurantsToSection(
    isReorderVisible: Boolean,
    hasPromotedShops: Boolean
): SectionModel {
    val title = getOpenShopsTitle(isReorderVisible, hasPromotedShops)
    return SectionModel(resTitle = title, viewType = SectionViewType.Shop(transformShopInfoList()))
}

fun List<Restaurant>.convertPromotedRestaurantsToSection(isReorderVisible: Boolean): SectionModel {
    val title = getPromotedShopsTitle(isReorderVisible)
    return SectionModel(resTitle = title, viewType = SectionViewType.Shop(transformShopInfoList()))
}

fun List<Restaurant>.convertsCloseRestaurantsToSection(): SectionModel =
    SectionModel(resTitle = R.plurals.closed_shop_header, viewType = SectionViewType.Shop(transformShopInfoList()))

fun SwimlaneResponse.convertFeatureItemsToSection(): SectionModel =
    SectionModel(
        resTitle = R.string.restaurants_header_featured_items,
        viewType = SectionViewType.Product2(
            restaurantFeaturedMenuItems.transformFeaturedMenuList()
        )
    )

fun List<UserOrder>.convertReorderShortcutShopToSection() =
    SectionModel(
        resTitle = R.string.home_previous_orders,
        viewType = SectionViewType.ShopBanner(
            transformToBannerList()
        )
    )

fun SwimlaneResponse.convertCategorySwimlanesToSection(): SectionModel {
    val categorySwimlanes = categorySwimlane.transformToCategorySwimlane()

    return SectionModel(
        resTitle = null,
        viewType = SectionViewType.Category(
            categorySwimlanes
        )
    )
}

fun SwimlaneResponse.convertCampaignBannerToSection(): SectionModel {
    return SectionModel(
        viewType = SectionViewType.CampaignBanner(quickFilters.transformQuickFilterList())
    )
}

/**
 * A component that does not map to a SwimlaneComponent, or that has null data or components,
 * yields an empty list instead of failing.
 */
fun ApiComponent.transformToCategorySwimlane(): List<SwimlaneItem> {
    val swimlane = toDomainModel() as? Component.SwimlaneComponent
    return swimlane?.data?.components?.toMutableList() ?: mutableListOf()
}

/**
 * An order without a restaurant still gives a banner, with id 0, an empty logo and name, and the
 * LIST layout.
 */
fun UserOrder.transformToBanner() = BannerModel(
    id = restaurant?.id ?: 0L,
    logo = restaurant?.logo ?: "",
    name = restaurant?.name ?: "",
    shopType = restaurant?.shopType ?: ShopListLayout.LIST
)

fun List<UserOrder>.transformToBannerList(): MutableList<BannerModel> =
    mutableListOf<BannerModel>().apply {
        this@transformToBannerList.forEach { add(it.transformToBanner()) }
    }

/**
 * The ETA text is filled in only when the new model's delivery information is empty. For example,
 * a deliveryEta of 30 is passed as "30" into the eta string. Resources are read through
 * App.getInstance(), so the application instance must exist when this runs.
 */
fun Restaurant.transform(): ShopInfoModel {
    val shopInfoTransform = ShopInfoModel(this)
    if (shopInfoTransform.messages.deliveryInformation.isEmpty()) {
        shopInfoTransform.messages.deliveryInformation =
            App.getInstance().applicationContext.getString(R.string.eta, deliveryEta.toString())
    }
    return shopInfoTransform
}


/**
 * This has the same name as the ApiShopInfoModel list overload; the receiver type picks which one
 * runs.
 */
fun List<Restaurant>.transformShopInfoList(): MutableList<ShopInfoModel> {
    return mutableListOf<ShopInfoModel>().apply { this@transformShopInfoList.forEach { add(it.transform()) } }
}
