/*
 * Turns cities into display names for the picker, with a null name becoming an empty string.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.address.verification

import gr.bribenor.com.clickdelivery.data.model.City
import io.reactivex.functions.Function

internal object CityNameMapper : Function<List<City>, List<String>> {
    override fun apply(cityList: List<City>): List<String> {
        return cityList.map { it.name ?: "" }.toList()
    }
}
