package gr.bribenor.com.clickdelivery.data.model

import rx.functions.Func1

/**
 * Wraps a Kotlin lambda so it can be passed where an Func1 is expected. call forwards its argument
 * and result unchanged.
 */
private class FunctionAdapter(
        private val function: (Any?) -> Any?) : Func1<Any?, Any?> {

    override fun call(o: Any?): Any? = this.function.invoke(o)
}
