/*
 * Turns a colon-separated action string into a CustomAction, returning SHOW_GENERIC_ERROR when no
 * known action name is found.
 */
package gr.bribenor.com.clickdelivery.data.model.response

// Matches the part after the first ':' against the known actions.
fun String.mapToCustomAction(): CustomAction {
    // Input needs at least one ':', because with none the list has a single element and values[1]
    // throws IndexOutOfBoundsException.
    return split(":").let { values ->
        when {
            // Only the second segment is checked, and the first match wins: "action:submit_order"
            // gives SUBMIT_ORDER, while "x:y:dismiss" tests "y" and falls through to
            // SHOW_GENERIC_ERROR.
            values[1] == CustomAction.SUBMIT_ORDER.toString() || values[1].contains(CustomAction.SUBMIT_ORDER.toString()) ->
                CustomAction.SUBMIT_ORDER

            values[1] == CustomAction.OPEN_PAYMENT_METHODS.toString() ||
                    values[1].contains(CustomAction.OPEN_PAYMENT_METHODS.toString()) ->
                        CustomAction.OPEN_PAYMENT_METHODS

            values[1] == CustomAction.DISMISS.toString() || values[1].contains(CustomAction.DISMISS.toString()) ->
                CustomAction.DISMISS

            else -> CustomAction.SHOW_GENERIC_ERROR
        }
    }
}
