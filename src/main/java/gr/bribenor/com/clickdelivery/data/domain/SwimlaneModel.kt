/*
 * Immutable holder for a titled list of restaurants, with an optional id, cover URL and strategy.
 * Every field has a default, and see-all defaults to on.
 */
package gr.bribenor.com.clickdelivery.data.domain

import gr.bribenor.com.clickdelivery.data.model.Restaurant

data class SwimlaneModel(val title: String? = null,
                         val shops: List<Restaurant> = mutableListOf(),
                         val id: String? = null,
                         val seeAllEnabled: Boolean? = true,
                         val coverUrl: String? = null,
                         val strategy: String? = null)
