package gr.bribenor.com.clickdelivery.view.extensions

import io.reactivex.functions.BiFunction

/**
 * Selector function just to return the first value in zip operators.
 */
internal object FirstValueSelector : BiFunction<Any?, String, Any?> {

    /**
     * The second value only marks timing and is ignored.
     */
    override fun apply(t1: Any, t2: String): Any = t1
}
