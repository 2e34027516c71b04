/*
 * Builds a ShopCouponSelectionComponent from a coupon node. Only uuid and coupon_code are
 * required. The text fields and the logo default to empty strings and both flags default to false,
 * so the domain model never receives null for any of them.
 */
package app.cart.api

import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.component.Component as DomainComponent
import com.bribenor.domain.model.component.ShopCouponSelectionComponent

class CouponComponent : Component() {

    private var attributes: CouponAttributes? = null

    override fun toDomainComponent(): ShopCouponSelectionComponent? {
        val couponCode = attributes?.couponCode

        return if (uuid != null && couponCode != null) {
            val domainEvents = events?.toDomainEvents()

            val domainList = componentList?.let { list ->
                ArrayList<DomainComponent>().apply {
                    list.forEach { component ->
                        component?.toDomainComponent()?.let(::add)
                    }
                }
            }

            val title = attributes?.title ?: ""

            val subtitle = attributes?.subtitle ?: ""

            val description = attributes?.description ?: ""

            val logoUrl = attributes?.logoUrl ?: ""

            // Comparing with true turns both a null attributes object and a missing is_enabled
            // into false, which means disabled.
            val enable = attributes?.isEnabled == true

            // The is_selected attribute drives the button tint, and an absent value means
            // untinted. The constructor takes tintButton before enable, which is the reverse of
            // the attribute order.
            val tintButton = attributes?.isSelected == true

            ShopCouponSelectionComponent(uuid, domainEvents, domainList, title, subtitle, description, couponCode, logoUrl, tintButton, enable)
        } else null
    }

    class CouponAttributes : BaseAttributes() {
        val title: String? = null
        val subtitle: String? = null
        val description: String? = null

        @SerializedName("coupon_code") val couponCode: String? = null
        @SerializedName("logo_url") val logoUrl: String? = null

        @SerializedName("is_enabled") val isEnabled: Boolean? = null
        @SerializedName("is_selected") val isSelected: Boolean? = null
    }
}
