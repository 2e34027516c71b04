/*
 * Orders home sections by ascending priority: a negative result puts the first section before the
 * second.
 */
package gr.bribenor.com.clickdelivery.restaurantlist

import gr.bribenor.com.clickdelivery.data.model.HomeSection

object PriorityComparator : Comparator<HomeSection> {
    override fun compare(first: HomeSection, second: HomeSection): Int {
        return first.priority - second.priority
    }
}
