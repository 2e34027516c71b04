/*
 * Maps a Gson-read ratings summary onto the domain RatingsInfo, replacing null values with
 * defaults.
 */
package app.badge

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.shop.RatingsInfo

data class ApiRatingsInfo(
        @Expose
        @SerializedName("view")
        var view: String?,

        @Expose
        @SerializedName("average")
        var average: Double?,

        @Expose
        @SerializedName("total")
        var total: Int?

) {
    fun toDomainModel(): RatingsInfo {

        // A null or unknown view string matches no ViewStyle and falls back to STANDARD. A null
        // average becomes 0.0 and a null total becomes 0.
        return RatingsInfo(
                view = RatingsInfo.ViewStyle.values().find { it.value == view }
                        ?: RatingsInfo.ViewStyle.STANDARD,
                average = average?.toDouble() ?: 0.0,
                total = total ?: 0)
    }
}
