package gr.bribenor.com.clickdelivery.filters

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Consumer for the `RestaurantList` that handles incoming `Throwable` objects.
 */
internal object RestaurantListLoggingErrorConsumer : Consumer<Throwable> {
    /**
     * Accepts a Throwable and logs it.
     * @param throwable The Throwable to be logged.
     */
    override fun accept(throwable: Throwable) {
        // The throwable is only logged at error level; it is never rethrown.
        Timber.e(throwable)
    }
}
