/*
 * Parses response bodies with Gson into the raw ApiResponse type and checks that each of the four
 * status strings maps to its own bank-page result. It also checks that the body's action and
 * error_code fields are read into action and code.
 */
package gr.bribenor.com.clickdelivery.api.response

import com.google.gson.Gson
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.sca.ScaWebResultType
import org.junit.Assert.assertEquals
import org.junit.Test

class ApiResponseTest {

    private fun parse(json: String): ApiResponse<*> = Gson().fromJson(json, ApiResponse::class.java)

    @Test
    fun bankPageResultKeepsItsOwnOutcomeAndAnythingElseIsAnError() {
        // One body carries status, action and error_code together, so a single parse shows each
        // field landing in its own property.
        val cancelled = parse("""{"status":"cancel","action":"CANCEL","error_code":"user_cancelled","message":"Cancelled"}""")
        assertEquals(ScaWebResultType.CANCEL, cancelled.status.mapToScaWebResultType())
        assertEquals(ApiResponse.ResponseAction.CANCEL, cancelled.action)
        assertEquals("user_cancelled", cancelled.code)
        assertEquals(ScaWebResultType.EXPIRE, parse("""{"status":"expire"}""").status.mapToScaWebResultType())
        assertEquals(ScaWebResultType.SUCCESS, parse("""{"status":"success"}""").status.mapToScaWebResultType())
        assertEquals(ScaWebResultType.ERROR, parse("""{"status":"error"}""").status.mapToScaWebResultType())
    }
}
