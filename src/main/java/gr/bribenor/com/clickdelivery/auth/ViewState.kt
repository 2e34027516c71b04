/*
 * Pairs each view state with a fixed integer: empty 0, error 1.
 */
package gr.bribenor.com.clickdelivery.auth

enum class ViewState(val value: Int) {
    EMPTY_STATE(0), ERROR_STATE(1)
}
