/*
 * Maps a shop node to a ProductComponent. A uuid and a product name are required. The cover and
 * shop_name default to empty strings and the price defaults to 0.0, so a product without a price
 * shows as zero rather than being dropped.
 */
package app.cart.api

import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.component.Component as DomainComponent
import com.bribenor.domain.model.component.ProductComponent

class ShopComponent : Component() {

    private var attributes: ShopAttributes? = null

    override fun toDomainComponent(): DomainComponent? {
        val name = attributes?.name

        return if (uuid != null && name != null) {
            val domainList = componentList?.let { list ->
                ArrayList<DomainComponent>().apply {
                    list.forEach { component ->
                        component?.toDomainComponent()?.let(::add)
                    }
                }
            }
            val domainEvents = events?.toDomainEvents()

            val cover = attributes?.cover ?: ""
            val shopName = attributes?.shopName ?: ""
            // The price is a Double and is passed on unrounded, so 12.5 stays 12.5. A missing
            // price becomes 0.0.
            val price = attributes?.price ?: 0.0
            // The product name and the shop name are separate arguments. The name comes from the
            // name key and the shop name from shop_name.
            ProductComponent(uuid, domainEvents, domainList, cover, name, shopName, price)
        } else null
    }

    class ShopAttributes : BaseAttributes() {
        val cover: String? = null
        val name: String? = null
        val price: Double? = null

        @SerializedName("shop_name")
        val shopName: String? = null
    }
}
