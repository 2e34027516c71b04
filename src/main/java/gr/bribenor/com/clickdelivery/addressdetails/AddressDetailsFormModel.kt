/*
 * A mutable holder for the address form's text fields, each defaulting to an empty string.
 */
package gr.bribenor.com.clickdelivery.addressdetails

data class AddressDetailsFormModel(
        var phoneNumber: String = "",
        var doorbell: String = "",
        var floor: String = "",
        var comment: String = ""
)
