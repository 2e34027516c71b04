/*
 * Parcelable value that carries a cart quantity-limit state, NONE by default, and an optional
 * maximum quantity that stays null when unset.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.groceries.events

import android.os.Parcelable
import gr.bribenor.com.clickdelivery.groceries.cartinfo.QuantityLimitType
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GroceriesCartInfoUpdate(
    var cartErrorState: QuantityLimitType = QuantityLimitType.NONE,
    var maximumQuantityLimit: Int? = null,
) : Parcelable
