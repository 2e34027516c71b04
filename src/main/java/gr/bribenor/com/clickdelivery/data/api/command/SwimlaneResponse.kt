/*
 * Maps the server's list of swimlane entries into a SwimlanesResponse with one SwimlaneModel per
 * entry. It also gathers tracking data from each entry's meta block: one request id plus lists of
 * strategies and titles.
 */
package gr.bribenor.com.clickdelivery.data.api.command

import com.google.gson.annotations.SerializedName
import gr.bribenor.com.clickdelivery.data.domain.SwimlaneModel
import gr.bribenor.com.clickdelivery.data.domain.SwimlanesResponse
import gr.bribenor.com.clickdelivery.data.model.Restaurant
import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse

@Suppress("UNNECESSARY_SAFE_CALL", "UNNECESSARY_NOT_NULL_ASSERTION")
class SwimlaneResponse(
        var data: List<SwimlaneEntry>? = null
) : ApiResponse() {
    /**
     * A null data list gives an empty mutable swimlane list, while the strategy and title lists
     * stay null.
     */
    fun toDomainModel() = SwimlanesResponse(
            swimlanes = data?.map { entry ->
                SwimlaneModel(
                        title = entry.title,
                        shops = entry.shops ?: arrayListOf(),
                        id = entry.id,
                        seeAllEnabled = entry.id != null,
                        coverUrl = entry.coverUrl,
                        strategy = entry.meta?.strategy)
            }?.toMutableList() ?: arrayListOf(),
            requestId = data?.firstOrNull()?.meta?.requestId,
            strategyList = data?.mapNotNull { it.meta?.strategy },
            strategyListNames = data?.mapNotNull { it.title })

    class SwimlaneEntry {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("shops")
        var shops: List<Restaurant>? = null

        @SerializedName("id")
        var id: String? = null

        @SerializedName("cover")
        var coverUrl: String? = null

        @SerializedName("meta")
        var meta: SwimlaneMeta? = null
    }

    class SwimlaneMeta {
        @SerializedName("tracking_swimlanes_request_id")
        var requestId: String? = null

        @SerializedName("tracking_swimlanes_strategy")
        var strategy: String? = null
    }
}
