/*
 * Receives the outcome of PinataTwoButtonSheet's continue and reject buttons.
 */
package gr.bribenor.com.clickdelivery.pinata.twobutton

interface PinataDecisionListener {

    fun onPinataAccepted()
    fun onPinataReject()

}
