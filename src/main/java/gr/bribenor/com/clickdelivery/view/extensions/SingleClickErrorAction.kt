package gr.bribenor.com.clickdelivery.view.extensions

/**
 * Shared by every singleClick subscription as its error callback.
 */
object SingleClickErrorAction : s.m.b<Throwable> {
    override fun call(e: Throwable?) {
        t.a.a.f(e, "Error while using single click")
    }
}
