/*
 * Keeps only cart products that carry the given reminder's tag, for use in RxJava filtering.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout

import com.bribenor.domain.model.models_from_main_project.CartProduct
import com.bribenor.domain.model.models_from_main_project.Provisioning
import io.reactivex.functions.Predicate

internal class ReminderTagPredicate(private val reminder: Provisioning.Reminder) : Predicate<CartProduct> {

	override fun test(it: CartProduct): Boolean = it.hasTag(reminder.tag)
}
