/*
 * Gives implementers a detach hook whose default body does nothing, so overriding it is optional.
 */
package app.domain.lifecycle

interface Detachable {

    fun detach() {}
}
