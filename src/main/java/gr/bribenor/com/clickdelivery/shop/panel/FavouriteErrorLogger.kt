/*
 * Error handler for favourite-toggle subscriptions that logs the throwable through Timber.
 */
package gr.bribenor.com.clickdelivery.shop.panel

import timber.log.Timber

internal object FavouriteErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.e(error)
    }
}
