/*
 * Callback with a single hook for a tap on the pinata tiers.
 */
package gr.bribenor.com.clickdelivery.pinata.tiers

interface PinataTiersListener {
    fun onClickedPinataTiers()
}
