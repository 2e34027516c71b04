/*
 * Bundles the settings for opening a restaurant (identified by id or slug, plus an optional
 * payment method, menu item, offer, delivery type, layout and several flags) and carries them
 * between Android components as a Parcelable. writeToParcel and ParcelCreator.createFromParcel
 * share one fixed field order, so adding or moving a field means changing both in step. Nullable
 * ids and enums are written behind an int presence flag; enums travel as their constant names.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.options

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.bribenor.domain.model.models_from_main_project.Cart
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout

data class ShopOptions(var restaurantId: Long? = null,
                       var restaurantSlug: String? = null,
                       var paymentMethod: Cart.PaymentMethod? = null,
                       var menuItemCode: String? = null,
                       var offerId: Long? = null,
                       var deliveryType: String? = null,
                       var isMarkAsSelected: Boolean = false,
                       var isOpenCart: Boolean = false,
                       var isChainModel: Boolean = false,
                       var isLoadedFromRestaurantsListing: Boolean = true,
                       var shopType: ShopListLayout? = null) : Parcelable {

    /**
     * Named arguments resolve to the primary constructor, so every field other than the slug keeps
     * its default.
     */
    constructor(restaurantSlug: String?) : this(restaurantId = null,
            restaurantSlug = restaurantSlug)

    constructor(restaurantId: Long?) : this(restaurantId = restaurantId,
            restaurantSlug = null)

    fun hasRestaurantId(): Boolean {
        // A null id becomes 0, so null, 0 and negative ids such as -5 all count as absent.
        return (restaurantId ?: 0L) > 0L
    }

    fun hasRestaurantSlug(): Boolean {
        // TextUtils.isEmpty is true for both null and "", so an empty slug counts as absent.
        return !TextUtils.isEmpty(this.restaurantSlug)
    }

    fun hasMenuItemCode(): Boolean {
        // Unlike the slug check, an empty code still counts as present here.
        return this.menuItemCode != null
    }

    fun hasOfferId(): Boolean {
        return this.offerId != null
    }

    fun hasPaymentMethod(): Boolean {
        return this.paymentMethod != null
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // Nullable values are preceded by a presence flag (1 = present, 0 = null)
        if (this.restaurantId != null) {
            parcel.writeInt(1)
            parcel.writeLong(this.restaurantId!!)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(this.restaurantSlug)

        if (this.paymentMethod != null) {
            parcel.writeInt(1)
            // Stored by name, so renaming a PaymentMethod constant makes valueOf throw when
            // reading a parcel written earlier.
            parcel.writeString(this.paymentMethod?.name)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(this.menuItemCode)

        if (this.offerId != null) {
            parcel.writeInt(1)
            parcel.writeLong(this.offerId!!)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(this.deliveryType)
        // Booleans are written as 1 or 0 and read back as "not 0".
        parcel.writeInt(if (this.isMarkAsSelected) 1 else 0)
        parcel.writeInt(if (this.isOpenCart) 1 else 0)
        parcel.writeInt(if (this.isChainModel) 1 else 0)
        parcel.writeInt(if (this.isLoadedFromRestaurantsListing) 1 else 0)

        if (this.shopType != null) {
            parcel.writeInt(1)
            parcel.writeString(this.shopType?.name)
        } else {
            parcel.writeInt(0)
        }
    }

    class ParcelCreator : Parcelable.Creator<ShopOptions> {
        override fun createFromParcel(parcel: Parcel): ShopOptions {
            // Kotlin evaluates these arguments left to right, so the reads consume values in
            // exactly the write order, with each presence int read before its value.
            return ShopOptions(if (parcel.readInt() != 0) parcel.readLong() else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) Cart.PaymentMethod.valueOf(parcel.readString()!!) else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() != 0) ShopListLayout.valueOf(parcel.readString()!!) else null)
        }

        override fun newArray(size: Int): Array<ShopOptions?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShopOptions> = ParcelCreator()
    }

}
