/*
 * Logs city-list load failures through Timber for the city picker.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.address.verification

import timber.log.Timber

internal object CityLoadErrorLogger : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.e(t)
    }
}
