/*
 * Holds the delivery_cost JSON and maps it to a DeliveryCostInfo: a missing amount becomes 0.0 and
 * a missing has_tiers becomes false.
 */
package gr.bribenor.com.clickdelivery.data.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import gr.bribenor.com.clickdelivery.data.domain.AccountType
import gr.bribenor.com.clickdelivery.data.domain.DeliveryCostInfo
import kotlinx.android.parcel.Parcelize
import android.os.Parcelable

@Parcelize
data class ApiDeliveryCostInfo(
    @Expose
    @SerializedName("amount")
    var amount: Double? = null,
    @Expose
    @SerializedName("has_tiers")
    var hasTiers: Boolean? = null,
    @Expose
    @SerializedName("account_type")
    var accountType: String? = null
) : Parcelable {
    // An unknown or missing account type counts as CUSTOMER.
    fun toDomainModel() = DeliveryCostInfo(amount ?: 0.0, hasTiers ?: false,
            AccountType.values().firstOrNull { it.value == accountType } ?: AccountType.CUSTOMER)
}
