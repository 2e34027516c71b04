/*
 * Maps a JSON product dependency to ProductDependency, returning null unless both code and price
 * are present.
 */
package api.product.tier

import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.shop.product.ProductDependency

data class ApiDependency(
    @SerializedName("code") val code: String? = null,
    @SerializedName("price") val price: Double? = 0.0,
    @SerializedName("enabled") val isEnabled: Boolean? = false
) {
    fun toDomainModel(): ProductDependency? {
        // An explicit JSON null for price drops the dependency, and a missing enabled flag becomes
        // false.
        return if (code == null || price == null) {
            null
        } else {
            ProductDependency(code, price, isEnabled ?: false)
        }
    }
}
