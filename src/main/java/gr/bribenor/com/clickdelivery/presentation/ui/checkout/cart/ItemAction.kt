/*
 * Names the three actions a cart item callback can carry.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.cart

enum class ItemAction {
    EDIT, COPY, DELETE
}
