package gr.bribenor.com.clickdelivery.data.model

import s.m.f_2

/**
 * Wraps a Kotlin lambda so it can be passed where an f_2 is expected. call forwards its argument
 * and result unchanged.
 */
private class FunctionAdapter(
        private val function: (Any?) -> Any?) : f_2 {

    override fun call(o: Any?): Any? = this.function.invoke(o)
}
