/*
 * Holds an event name together with an optional JSON object of parameters.
 */
package gr.bribenor.com.clickdelivery.events

import org.json.JSONObject

data class BaseTrackerEvent(
    val eventName: String,
    val parameters: JSONObject?,
)
