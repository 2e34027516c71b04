/*
 * Receives the Country of a tapped row, which may be null.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.countrycode

import gr.bribenor.com.clickdelivery.data.model.Country

interface CountryCodeListener {
    fun onItemSelected(item: Country?)
}
