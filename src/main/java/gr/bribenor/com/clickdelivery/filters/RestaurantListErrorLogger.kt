package gr.bribenor.com.clickdelivery.filters

import timber.log.Timber

/**
 * Error logger for the RestaurantList.
 * Logs the given error.
 */
internal object RestaurantListErrorLogger : Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        // Logged at error level with its stack trace through Timber.
        Timber.e(throwable)
    }
}
