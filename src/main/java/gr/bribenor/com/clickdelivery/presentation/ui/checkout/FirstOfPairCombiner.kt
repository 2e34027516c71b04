/*
 * Combines a Boolean with a Unit signal and keeps only the Boolean, unchanged.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout

import io.reactivex.functions.BiFunction

internal object FirstOfPairCombiner : BiFunction<Boolean, Unit, Boolean> {
	override fun apply(_response: Boolean, t: Unit): Boolean = _response
}
