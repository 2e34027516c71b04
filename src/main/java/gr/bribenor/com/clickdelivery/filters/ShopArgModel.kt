/*
 * Holds mutable shop query values (sort, filter, slug and coordinates), each optional and
 * defaulting to null.
 */
package gr.bribenor.com.clickdelivery.filters

data class ShopArgModel(
    var sort: String? = null,
    var filter: String? = null,
    var slug: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null
)
