/*
 * Tracking command with a required event name and optional JSONObject parameters.
 */
package com.bribenor.domain.model.command

import org.json.JSONObject

data class TrackCommand(
    val eventName: String,
    val parameters: JSONObject?
) : Command
