/*
 * Pairs an optional vertical title with its sections, empty by default.
 */
package gr.bribenor.com.clickdelivery.domain.data

import java.util.ArrayList

data class VerticalModel(
    val title: String? = null,
    val sections: List<SectionModel> = ArrayList()
)
