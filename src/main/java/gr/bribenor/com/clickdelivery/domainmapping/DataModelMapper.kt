/*
 * Turns one domain component into a flat list of UI data models, one list entry per adapter row.
 * Leaf components each become a single model that keeps their uuid, and some fields are narrowed
 * on the way: a card shop with no ratings gets 0 and 0.0, only its first badge and first cover tag
 * title are kept, and notifications are always CARD type. The list, swimlane and grid branches
 * call the function again on each child, in componentList order. The list branch splices the child
 * rows into its own output, while the swimlane and grid branches wrap them inside one container
 * model.
 */
package gr.bribenor.com.clickdelivery.domainmapping

import com.bribenor.domain.model.component.BannerImageComponent
import com.bribenor.domain.model.component.CardShopComponent
import com.bribenor.domain.model.component.Component
import com.bribenor.domain.model.component.GamificationBannerComponent
import com.bribenor.domain.model.component.GridComponent
import com.bribenor.domain.model.component.ImageCaptionedComponent
import com.bribenor.domain.model.component.InfoComponent
import com.bribenor.domain.model.component.ListComponent
import com.bribenor.domain.model.component.NotificationComponent
import com.bribenor.domain.model.component.ProductComponent
import com.bribenor.domain.model.component.RubyCounterComponent
import com.bribenor.domain.model.component.ShopCouponSelectionComponent
import com.bribenor.domain.model.component.ShortcutComponent
import com.bribenor.domain.model.component.SwimlaneComponent
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.holders.BannerViewHolder
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.holders.CarouselViewHolder
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.holders.ComponentListViewHolder
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.holders.SectionViewHolder
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.holders.ShopViewHolder
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.holders.ShopViewHolder2
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.holders.ShopViewHolder3
import gr.bribenor.com.clickdelivery.presentation.views.RubyCounterView
import gr.bribenor.com.clickdelivery.presentation.views.v3.GamificationBannerView
import gr.bribenor.com.clickdelivery.presentation.views.v3.ImageCaptionedView
import gr.bribenor.com.clickdelivery.presentation.views.v3.InfoView
import gr.bribenor.com.clickdelivery.presentation.views.v3.NotificationView
import gr.bribenor.com.clickdelivery.presentation.views.v3.ShopCouponSelectionView

/**
 * Maps a domain component to the UI data models it is shown with.
 * Nested components are mapped recursively; unsupported types yield an empty list.
 */
fun Component.toDataModel(): List<BaseDataModel> = when(this){
    is BannerImageComponent -> with(this) { listOf(
        BannerViewHolder.DataModel(
            uuid = uuid,
            imageUrl = imageUrl
        )
    )}
    is CardShopComponent -> with(this) { listOf(
        ShopViewHolder2.DataModel(
            uuid = uuid,
            name = title,
            coverImageUrl = coverUrl,
            avatarUrl = logoUrl,
            cuisine = category,
            totalRatings = ratings?.total ?: 0,
            rating = ratings?.average ?: 0.0,
            shopInfo = shopInfo,
            badge = badges.firstOrNull(),
            coverTag = coverTags.firstOrNull()?.title,
            isFavorite = favorite,
            isOpen = open
        )
    )}
    is ListComponent -> mutableListOf<BaseDataModel>().apply {
        // A non-null title becomes a section header that reuses the list's own uuid and comes
        // before any child rows. Example: a list titled "Offers" with two banner children yields
        // three rows: the section, then both banners.
        title?.let {
            add(
                SectionViewHolder.DataModel(
                    uuid = uuid,
                    title = it
                )
            )
        }
        // Child rows are appended inline as siblings of the header, so a nested ListComponent
        // expands the same way at every depth. A null componentList leaves only the header. If the
        // title is also null, the branch returns an empty list.
        componentList?.let { list ->
            addAll(list.map { it.toDataModel() }.flatten())
        }
    }
    is ProductComponent -> with(this) { listOf(
        ShopViewHolder.DataModel(
            uuid = uuid,
            coverImageUrl = cover,
            shopName = shopName,
            productName = name,
            productPrice = price
        )
    )}
    is ShortcutComponent -> with(this) { listOf(
        ShopViewHolder3.DataModel(
            uuid = uuid,
            name = title,
            logoUrl = imageUrl
        )
    )}
    is SwimlaneComponent -> mutableListOf<BaseDataModel>().apply {
        // This follows the same header rule as the list branch, so a titled swimlane's header row
        // and its container row carry the same uuid.
        title?.let {
            add(
                SectionViewHolder.DataModel(
                    uuid = uuid,
                    title = it
                )
            )
        }
        // This row is added even when componentList is null; it then holds an empty components
        // list. Example: a titled swimlane with three shortcut children yields two outer rows, a
        // section and one container holding three ShopViewHolder3 models.
        add(
            ComponentListViewHolder.DataModel(
                uuid = uuid,
                components = componentList?.map { it.toDataModel() }?.flatten() ?: emptyList()
            )
        )
    }
    is GridComponent -> mutableListOf<BaseDataModel>().apply {
        // The grid contributes exactly one carousel row and never a section header. Here flatMap
        // gives the same result as map followed by flatten in the swimlane branch, and null
        // children give an empty carousel.
        add(
            CarouselViewHolder.DataModel(
                uuid = uuid,
                components = componentList?.flatMap { it.toDataModel() } ?: emptyList()
            )
        )
    }
    is InfoComponent -> with(this) { listOf(
        InfoView.DataModel(
            uuid = uuid,
            title = title,
            description = description,
            badge = badge
        )
    )}
    is ShopCouponSelectionComponent -> with(this) { listOf(
        ShopCouponSelectionView.DataModel(
            uuid = uuid,
            title = title,
            subtitle = subtitle,
            description = description,
            couponCode = couponCode,
            logoUrl = logoUrl,
            isSelected = isSelected,
            isEnabled = isEnabled
        )
    )}
    is GamificationBannerComponent -> with(this) { listOf(
        GamificationBannerView.DataModel(
            uuid = uuid,
            title = title,
            coverUrl = coverUrl,
            points = points,
            pointsTintColor = pointsTintColor
        )
    )}
    is NotificationComponent -> with(this) { listOf(
        NotificationView.DataModel(
            uuid = uuid,
            title = title,
            message = subtitle,
            icon = icon,
            isDismissible = isDismissible,
            dismissibleTimeout = dismissibleTimeout,
            type = NotificationView.NotificationType.CARD
        )
    )}
    is RubyCounterComponent -> with(this) { listOf(
        RubyCounterView.RubyDataModel(
            uuid = uuid,
            totalRubies = cycle,
            activeRubies = count
        )
    )}
    is ImageCaptionedComponent -> with(this) {
        // Like the other leaf branches, this wraps one model in a single-element list, so callers
        // can concatenate results from any branch.
        listOf(
            ImageCaptionedView.DataModel(
                uuid = uuid,
                text = text,
                imageUrl = imageUrl
            )
        )
    }
    else -> emptyList()
}
