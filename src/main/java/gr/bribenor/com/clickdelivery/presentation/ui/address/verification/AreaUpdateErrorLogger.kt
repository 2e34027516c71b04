/*
 * Logs failures to resolve a selected area name, including when no name matches.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.address.verification

import timber.log.Timber

internal object AreaUpdateErrorLogger : (Throwable) -> Unit {

    override fun invoke(t: Throwable) {
        Timber.e(t)
    }
}
