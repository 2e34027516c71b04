/*
 * A vertical groups sections under an optional title, and can be parceled.
 */
package gr.bribenor.com.clickdelivery.data.api.list

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

import java.util.ArrayList

@Parcelize
data class ApiVerticalModel
constructor(

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("sections")
    val sections: List<ApiSectionModel> = ArrayList()

) : Parcelable
