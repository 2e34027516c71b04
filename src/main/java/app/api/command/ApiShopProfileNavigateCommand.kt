/*
 * Turns a parsed shop-profile navigate payload into a NavigateCommand.ShopProfile built from the
 * shop id and slug of its params object, with no item code.
 */
package app.api.command

import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.command.Command
import com.bribenor.domain.model.command.NavigateCommand

data class ApiShopProfileNavigateCommand(private val type: String?) : ApiCommand() {

    @SerializedName("params")
    private var parameters: ShopProfileParameters? = null

    class ShopProfileParameters {
        @SerializedName("shop_id")
        var shopId: Long? = null
            private set
        var slug: String? = null
            private set
    }

    override fun toDomainCommand(): Command? {
        // The domain ShopProfileParameters is fully qualified because the nested class of the same
        // name shadows it here, and the positional null fills the item code.
        return NavigateCommand.ShopProfile(
            parameters = com.bribenor.domain.model.command.ShopProfileParameters(
                shopId = parameters?.shopId,
                slug = parameters?.slug,
                null
            )
        )
    }

    override fun toString(): String {
        return "ApiShopProfileNavigateCommand(type=$type)"
    }

}
