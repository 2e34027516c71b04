/*
 * These are the two possible results of a confirmation-style bottom sheet.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.confirmation

enum class ConfirmationAnswer {
    REJECT,
    ACCEPT,
}
