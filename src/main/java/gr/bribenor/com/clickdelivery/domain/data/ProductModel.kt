/*
 * Carries a product's cover, code, name, price and owning restaurant as a Parcelable. The fields
 * pass through writeToParcel and createFromParcel in one fixed order of string, long, double and
 * enum-name slots.
 */
package gr.bribenor.com.clickdelivery.domain.data

import android.os.Parcel
import android.os.Parcelable
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout

data class ProductModel(
    val coverUrl: String,
    val productCode: String,
    val productName: String,
    val restaurantId: Long,
    val restaurantName: String,
    val price: Double,
    val shopType: ShopListLayout
) : Parcelable {
    /**
     * The order is string, string, string, long, string, double, string, and it must match the
     * reads in createFromParcel slot for slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(coverUrl)
        parcel.writeString(productCode)
        parcel.writeString(productName)
        parcel.writeLong(restaurantId)
        parcel.writeString(restaurantName)
        parcel.writeDouble(price)
        // The layout is stored as its enum name and rebuilt by ShopListLayout.valueOf.
        parcel.writeString(shopType.name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("USELESS_CAST")
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductModel> {
            // readLong in the fourth slot and readDouble in the sixth line up with the typed
            // writes, and a mismatch would misread the following bytes.
            override fun createFromParcel(parcel: Parcel): ProductModel = ProductModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readDouble(),
                ShopListLayout.valueOf(parcel.readString())
            ) as ProductModel

            override fun newArray(size: Int): Array<ProductModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
