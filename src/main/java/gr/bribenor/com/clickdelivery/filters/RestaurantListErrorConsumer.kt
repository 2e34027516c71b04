package gr.bribenor.com.clickdelivery.filters

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Consumer for the RestaurantList.
 * Any Throwable passed to this consumer is logged.
 */
internal object RestaurantListErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // Logged at error level with its stack trace through Timber.
        Timber.e(throwable)
    }
}
