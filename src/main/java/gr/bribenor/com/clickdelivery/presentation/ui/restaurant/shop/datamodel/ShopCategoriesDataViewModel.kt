/*
 * Holds one shop category (code, title, optional image) as a Parcelable so it can travel in a
 * Bundle or Intent.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.datamodel

import android.os.Parcel
import android.os.Parcelable

data class ShopCategoriesDataViewModel(var code: String = "", var title: String = "", var image: String? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(title)
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShopCategoriesDataViewModel> {
        override fun createFromParcel(parcel: Parcel): ShopCategoriesDataViewModel {
            // Reads the fields in the order writeToParcel wrote them; the !! on code and title
            // makes a null in either throw here.
            return ShopCategoriesDataViewModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString())
        }

        override fun newArray(size: Int): Array<ShopCategoriesDataViewModel?> {
            return arrayOfNulls(size)
        }
    }

}
