/*
 * Three placement values, top, bottom and floating, with no behavior attached here.
 */
package gr.bribenor.com.clickdelivery.view.extensions

enum class Placement {
    TOP,
    BOTTOM,
    FLOATING
}
