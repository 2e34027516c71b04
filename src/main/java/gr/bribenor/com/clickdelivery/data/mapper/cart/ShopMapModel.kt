/*
 * Parcelable model of a shop: contact details, an address, reminder product lists keyed by tag,
 * cuisine, a delivery flag, categories and a list layout. createFromParcel reads the fields in
 * exactly the order writeToParcel writes them, and getMapFromParcel handles the nested reminder
 * map. hasReminderItemsWithTag tells callers whether a tag has any products to show.
 */
package gr.bribenor.com.clickdelivery.data.mapper.cart

import android.os.Parcel
import android.os.Parcelable

import com.bribenor.domain.model.shop.product.Product

import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout

open class ShopMapModel(
    var id: Long = -1,
    var name: String = "",
    var phone: String? = null,
    var customerCarePhone: String? = null,
    var address: AddressMapModel? = null,
    var logo: String? = null,
    var reminderItems: MutableMap<String, MutableList<Product>?>? = null,
    var basicCuisine: String = "",
    var hasOwnDelivery: Boolean = false,
    var categories: MutableList<String> = mutableListOf(),
    var shopType: ShopListLayout = ShopListLayout.LIST
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ShopMapModel> {
        override fun createFromParcel(parcel: Parcel): ShopMapModel {
            return ShopMapModel(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(ShopMapModel::class.java.classLoader),
                parcel.readString(),
                getMapFromParcel(parcel),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.createStringArrayList(),
                ShopListLayout.valueOf(parcel.readString()!!)
            )
        }

        /**
         * Reads the layout written by writeToParcel: a map flag and entry count, then for each
         * entry a key, a list flag and, if present, a size and the products. For example, {a=[p1,
         * p2], b=null} is written as 1, 2, a, 1, 2, p1, p2, b, 0.
         */
        private fun getMapFromParcel(parcel: Parcel): MutableMap<String, MutableList<Product>?>? {
            return if (parcel.readInt() != 0) {
                mutableMapOf<String, MutableList<Product>?>().apply {
                    repeat(parcel.readInt()) {
                        put(
                            parcel.readString()!!,
                            if (parcel.readInt() != 0) {
                                mutableListOf<Product>().apply {
                                    repeat(parcel.readInt()) {
                                        add(
                                            parcel.readParcelable(ShopMapModel::class.java.classLoader)!!
                                        )
                                    }
                                }
                            } else {
                                null
                            }
                        )
                    }
                }
            } else {
                null
            }
        }

        override fun newArray(size: Int): Array<out ShopMapModel?> = arrayOfNulls(size)
    }

    /**
     * True only when the tag maps to a non-null, non-empty list; a missing tag, a null tag or a
     * null reminderItems all give false.
     */
    fun hasReminderItemsWithTag(tag: String?): Boolean =
        reminderItems?.containsKey(tag) == true &&
                reminderItems?.get(tag)?.isNotEmpty() == true

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeLong(id)
            writeString(name)
            writeString(phone)
            writeString(customerCarePhone)
            writeParcelable(address, flags)
            writeString(logo)
            if (reminderItems != null) {
                writeInt(1)
                writeInt(reminderItems!!.size)
                reminderItems!!.forEach {
                    writeString(it.key)
                    if (it.value != null) {
                        writeInt(1)
                        writeInt(it.value!!.size)
                        it.value!!.forEach { product ->
                            writeParcelable(product, flags)
                        }
                    } else {
                        writeInt(0)
                    }
                }
            } else {
                writeInt(0)
            }
            writeString(basicCuisine)
            // The Boolean is stored as 1 or 0 and read back as readInt() != 0.
            writeInt(if (hasOwnDelivery) 1 else 0)
            writeStringList(categories)
            // Written by enum name; the reader's valueOf throws if the name is unknown.
            writeString(shopType.name)
        }
    }
}
