package gr.bribenor.com.clickdelivery.shop.profile

// Logs errors raised while loading a selected category.
internal object ErrorLogger : (Throwable) -> Unit {
    /**
     * Used as the error callback for category lookups in ShopProfilePresenter.
     */
    override fun invoke(throwable: Throwable) {
        timber.log.Timber.e(throwable)
    }
}
