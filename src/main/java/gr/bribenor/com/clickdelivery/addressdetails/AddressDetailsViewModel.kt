/*
 * Holds the address form's display text; every field is a non-null string that defaults to empty.
 */
package gr.bribenor.com.clickdelivery.addressdetails

data class AddressDetailsViewModel(
    var phoneNumber: String = "",
    var floor: String = "",
    var doorBell: String = "",
    var comment: String = "",
    var street: String = "",
    var streetNumber: String = ""
)
