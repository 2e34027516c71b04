/*
 * These are the states that PinataInfo.pinataState can hold, and NONE is its default.
 */
package gr.bribenor.com.clickdelivery.pinata.model

enum class PinataState {
  NONE,
  SIMPLE,
  TIER_REACHED,
  FIRST_TIER_NOT_REACHED
}
