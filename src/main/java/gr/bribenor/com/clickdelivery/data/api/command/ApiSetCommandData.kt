package gr.bribenor.com.clickdelivery.data.api.command

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ApiSetCommandData(
    @Expose @SerializedName("type") var type: String?,
    @Expose @SerializedName("name") var name: String?,
    @Expose @SerializedName("value") var value: String?
) {
    /**
     * Returns null unless type, name and value are all present.
     */
    fun toDomainModel(): SetCommand? {
        return if (type == null || name == null || value == null) {
            null
        } else {
            return SetCommand(type!!, name!!, value!!)
        }
    }
}
