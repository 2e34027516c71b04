/*
 * Logs each throwable it receives at error level through Timber.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout

internal object ErrorLogger3 : (Throwable) -> Unit {
	override fun invoke(it: Throwable) = timber.log.Timber.e(it)
}
