/*
 * Counts restaurants in a list that have a given flag set; an empty list gives 0.
 */
package gr.bribenor.com.clickdelivery.view.extensions

import gr.bribenor.com.clickdelivery.data.model.Restaurant

fun List<Restaurant>.getFavoritesCount() =
    filter { it.isFavorite }.size

fun List<Restaurant>.getPromotedCount() =
    filter { it.isPromoted }.size

fun List<Restaurant>.getNewCount() =
    filter { it.isNew }.size
