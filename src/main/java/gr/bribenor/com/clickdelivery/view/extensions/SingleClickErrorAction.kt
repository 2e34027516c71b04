/*
 * Logs any error from a click subscription with Timber, including the throwable.
 */
package gr.bribenor.com.clickdelivery.view.extensions

object SingleClickErrorAction : rx.functions.Action1<Throwable> {
    override fun call(e: Throwable?) {
        timber.log.Timber.e(e, "Error while using single click")
    }
}
