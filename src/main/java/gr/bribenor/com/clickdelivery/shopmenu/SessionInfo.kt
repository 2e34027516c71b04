/*
 * Pairs a mutable isForced flag, false by default, with a uuid fixed at construction that defaults
 * to a fresh random UUID string.
 */
package gr.bribenor.com.clickdelivery.shopmenu

import java.util.UUID

open class SessionInfo(var isForced: Boolean = false, val uuid: String = UUID.randomUUID().toString())
