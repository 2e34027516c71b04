/*
 * Mutable holder for the five address texts; any of them may be null.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.address.verification

data class AddressVerificationForm(
        var cityText: String?,
        var areText: String?,
        var streetText: String?,
        var streetNumberText: String?,
        var zipText: String?)
