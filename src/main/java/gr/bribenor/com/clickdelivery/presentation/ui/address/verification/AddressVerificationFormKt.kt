/*
 * Copies an Address into a verification form, one text for each address part.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.address.verification

import gr.bribenor.com.clickdelivery.data.model.Address

/**
 * Maps city to cityText, area to areText and so on, with no checks or trimming.
 */
fun Address.generateVerificationForm(): AddressVerificationForm {
    return AddressVerificationForm(
            cityText = city,
            areText = area,
            streetText = street,
            streetNumberText = streetNumber,
            zipText = zip
    )
}
