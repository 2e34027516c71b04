/*
 * Maps any error to false, so a failed Boolean stream recovers.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout

import io.reactivex.functions.Function

internal object FalseOnErrorPredicate : Function<Throwable, Boolean> {
	override fun apply(it: Throwable): Boolean = false
}
