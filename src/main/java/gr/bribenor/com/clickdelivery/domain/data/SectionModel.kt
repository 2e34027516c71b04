/*
 * Holds a section heading, as text or a resource id, with its content.
 */
package gr.bribenor.com.clickdelivery.domain.data

data class SectionModel(
    val title: String? = null,
    val resTitle: Int? = null,
    val viewType: SectionViewType,
)
