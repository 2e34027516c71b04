/*
 * Maps the three versioned drawer kinds in JSON, namely success, information and error, onto enum
 * constants through Gson.
 */
package gr.bribenor.com.clickdelivery.data.model.response

import com.google.gson.annotations.SerializedName

enum class DrawerType {
    @SerializedName("drawer:1.0:success")
    SUCCESS,
    @SerializedName("drawer:1.0:information")
    INFORMATION,
    @SerializedName("drawer:1.0:error")
    ERROR
}
