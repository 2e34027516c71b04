package app.api.command

import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.command.Command
import com.bribenor.domain.model.command.NavigateCommand
import com.bribenor.domain.model.command.ShopProfileParameters

data class ApiProductDetailsNavigateCommand(private val type: String?) : ApiCommand() {

    /**
     * Stays null when the payload has no params key, so every field of the resulting
     * ShopProfileParameters is then null.
     */
    @SerializedName("params")
    private var parameters: ProductDetailsParameters? = null

    class ProductDetailsParameters {
        @SerializedName("shop_id")
        var shopId: Long? = null
            private set
        var slug: String? = null
            private set
        var code: String? = null
            private set
    }

    override fun toDomainCommand(): Command? {
        return NavigateCommand.ShopProfile(
            parameters = ShopProfileParameters(
                shopId = parameters?.shopId,
                slug = parameters?.slug,
                itemCode = parameters?.code
            )
        )
    }

    override fun toString(): String {
        return "ApiProductDetailsNavigateCommand(type=$type)"
    }

}
