package gr.bribenor.com.clickdelivery.data.domain

/**
 * A cuisine (category) landing: its name, alias, background image and the shops it lists.
 */
data class CategoryLandingModel(
        var name: String,
        var primaryAlias: String,
        var image: String?,
        var shops: List<ShopLandingModel>
)
