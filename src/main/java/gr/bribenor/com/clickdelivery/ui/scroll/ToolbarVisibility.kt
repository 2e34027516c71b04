/*
 * Pairs toolbar visibility states with fixed integers: 50 for visible, 100 for hidden.
 */
package gr.bribenor.com.clickdelivery.ui.scroll

enum class ToolbarVisibility(val value: Int) {
    TOOLBAR_VISIBLE(50),
    TOOLBAR_HIDDEN(100)
}
