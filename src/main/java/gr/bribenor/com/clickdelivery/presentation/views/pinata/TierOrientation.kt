/*
 * Orientation choices for tier lists, each value equal to its ordinal.
 */
package gr.bribenor.com.clickdelivery.presentation.views.pinata

enum class TierOrientation(val value: Int) {
    HORIZONTAL(0), VERTICAL(1)
}
