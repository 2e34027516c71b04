/*
 * Builds the address form's view model from an Address, turning every null field into an empty
 * string.
 */
package gr.bribenor.com.clickdelivery.addressdetails

import gr.bribenor.com.clickdelivery.data.model.Address

fun Address.mapToAddressDetailsViewModel(): AddressDetailsViewModel {
    return AddressDetailsViewModel(
        phoneNumber = phone?.trim() ?: "",
        floor = floor?.trim()?.takeIf { it.isNullOrEmpty().not() } ?: "",
        doorBell = doorbellName?.trim() ?: "",
        comment = details ?: "",
        street = street ?: "",
        streetNumber = streetNumber ?: ""
    )
}
