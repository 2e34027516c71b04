/*
 * Gives child sheets access to the parent's command invoker, which may be null.
 */
package gr.bribenor.com.clickdelivery.components.helper

interface ParentCallbacks {

    val commandInvoker: CommandInvoker?
}
