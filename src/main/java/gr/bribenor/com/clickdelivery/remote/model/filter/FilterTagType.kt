/*
 * Names the three kinds of filter tag that FilterMapper builds.
 */
package gr.bribenor.com.clickdelivery.remote.model.filter

enum class FilterTagType {
    SORTING,
    BINARY,
    MYLTI_SELECT
}
