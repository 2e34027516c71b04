/*
 * Pairs a tracking event name with optional org.json parameters.
 */
package gr.bribenor.com.clickdelivery.data.api.command

import org.json.JSONObject

data class TrackCommand(
    var eventName: String,
    var params: JSONObject?
)
