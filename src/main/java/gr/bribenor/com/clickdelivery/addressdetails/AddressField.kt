/*
 * Names the form fields that can fail validation when errors are reported to the view.
 */
package gr.bribenor.com.clickdelivery.addressdetails

enum class AddressField {
    FLOOR, DOORBELL
}
