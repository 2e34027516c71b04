/*
 * Mutable filter tag with key, value and FilterTagType, all null by default.
 */
package gr.bribenor.com.clickdelivery.remote.model.filter

data class FilterTagMapModel(

    var filterTagKey: String? = null,

    var filterTagValue: String? = null,

    var filterTagType: FilterTagType? = null
)
