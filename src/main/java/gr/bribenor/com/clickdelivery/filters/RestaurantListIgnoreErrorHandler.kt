package gr.bribenor.com.clickdelivery.filters

/**
 * Error handler that ignores any error it receives.
 */
internal object RestaurantListIgnoreErrorHandler : Function1<Throwable, Unit> {

    /**
     * Every throwable is swallowed here: nothing is logged or rethrown.
     */
    override fun invoke(throwable: Throwable) {
        // Intentionally left blank: the error is ignored
    }
}
