/*
 * Shop list layouts, each with a string value and an identifier string.
 */
package gr.bribenor.com.clickdelivery.data.domain

enum class ShopListLayout(val value: String, val identifier: String) {
    LIST("listing", "restaurant"), GRID("grid", "supermarket")
}
