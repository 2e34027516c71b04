/*
 * Holds consent text as HTML plus the commands attached to it; toString prints it under the tag
 * Consent.
 */
package gr.bribenor.com.clickdelivery.data.api.command

data class ConsentData(
    var htmlDescription: String,
    var commands: List<Command>
) {
    override fun toString(): String {
        return "Consent(htmlDescription=$htmlDescription, commands=$commands)"
    }

}
