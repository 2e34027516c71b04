/*
 * Reads a Component nested as data.view; both levels are nullable and default to null.
 */
package api.response

import app.cart.api.Component
import api.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class ViewResponse(var data: ViewData? = null) : BaseResponse() {
    class ViewData {
        @SerializedName("view")
        var view: Component? = null
    }
}
