/*
 * Builds the Gson factory that maps each component JSON object to a Component subclass, chosen by
 * the exact string in its "type" field.
 */
package app.serialization

import app.cart.api.ApiComponent
import app.cart.api.BannerGamificationComponent
import app.cart.api.BannerImageComponent
import app.cart.api.CheckboxComponent
import app.cart.api.Component
import app.cart.api.CounterComponent
import app.cart.api.CouponComponent
import app.cart.api.ErrorComponent
import app.cart.api.HeadingComponent
import app.cart.api.HeaderComponent
import app.cart.api.HeaderComponent2
import app.cart.api.IconRowComponent
import app.cart.api.ImageTextComponent
import app.cart.api.LabelComponent
import app.cart.api.LogoComponent
import app.cart.api.SectionComponent
import app.cart.api.ShopCardComponent
import app.cart.api.ShopComponent
import app.cart.api.SuccessComponent
import app.cart.api.TextComponent
import app.cart.api.BannerComponent
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory

/**
 * The factory has to be registered with the Gson instance that parses components, so that fields
 * typed as Component, such as nested child lists, deserialize to the right subclass.
 */
object ComponentAdapters {
    /**
     * The third argument keeps the "type" field in the JSON given to the subclass, which is what
     * fills Component.type. Labels must match exactly, version part included, so a "2.0" variant
     * needs its own registration. Each label and each class may be registered only once, because
     * RuntimeTypeAdapterFactory rejects duplicates with an IllegalArgumentException. An
     * unregistered label makes deserialization throw a JsonParseException.
     */
    @JvmStatic
    fun typeAdapterFactory(): RuntimeTypeAdapterFactory<Component> = RuntimeTypeAdapterFactory.of(Component::class.java, "type", true)
        .registerSubtype(LabelComponent::class.java, "label:1.0:text")
        .registerSubtype(TextComponent::class.java, "modal:1.0:radio")
        .registerSubtype(CheckboxComponent::class.java, "radio:1.0:option")
        .registerSubtype(ShopCardComponent::class.java, "card:1.0:shop")
        .registerSubtype(BannerImageComponent::class.java, "banner:1.0:image")
        .registerSubtype(HeadingComponent::class.java, "swimlane:1.0:component")
        .registerSubtype(ShopComponent::class.java, "card:1.0:featured_item")
        .registerSubtype(IconRowComponent::class.java, "banner:1.0:notification")
        .registerSubtype(LogoComponent::class.java, "banner:1.0:shop_logo")
        .registerSubtype(BannerComponent::class.java, "modal:1.0:info")
        .registerSubtype(HeaderComponent2::class.java, "modal:1.0:component")
        .registerSubtype(HeaderComponent::class.java, "header:1.0:info")
        .registerSubtype(ImageTextComponent::class.java, "image_text:1.0:component")
        .registerSubtype(CounterComponent::class.java, "ruby_counter:1.0:component")
        .registerSubtype(SectionComponent::class.java, "list:1.0:component")
        .registerSubtype(ApiComponent::class.java, "view:1.0:component")
        .registerSubtype(BannerGamificationComponent::class.java, "banner:1.0:gamification")
        .registerSubtype(CouponComponent::class.java, "ruby_coupon:1.0:option")
        .registerSubtype(SuccessComponent::class.java, "snack_view:1.0:success")
        .registerSubtype(ErrorComponent::class.java, "snack_view:1.0:error")
}
