/*
 * Declares a final class with no fields, methods or nested types.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.reminder;

public final class ReminderColorMapping {

}
