/*
 * Lists the custom actions a response can ask for, and gives each one a lowercase string form that
 * mapToCustomAction matches incoming action text against.
 */
package gr.bribenor.com.clickdelivery.data.model.response

enum class CustomAction(identity: String) {
    SUBMIT_ORDER("submit_order"),
    OPEN_PAYMENT_METHODS("open_payment_methods"),
    DISMISS("dismiss"),
    SHOW_GENERIC_ERROR("show_generic_error");

    /**
     * The returned strings are the match keys for mapToCustomAction, so changing one changes which
     * input selects that action.
     */
    override fun toString(): String {
        return when (this) {
            SUBMIT_ORDER -> "submit_order"
            OPEN_PAYMENT_METHODS -> "open_payment_methods"
            DISMISS -> "dismiss"
            else -> "show_generic_error"
        }
    }
}
