/*
 * Wraps a Kotlin function so it fits where RxJava 1 expects a Func1.
 */
package gr.bribenor.com.clickdelivery.restaurantdetails.shopinfo

import rx.functions.Func1

private class FunctionAdapter(private val function: Function1<Any?, Any?>) : Func1<Any?, Any?> {
    override fun call(t: Any?): Any? = function(t)
}
