/*
 * Holds three required strings: type, name and value.
 */
package gr.bribenor.com.clickdelivery.data.api.command

data class SetCommand(
    var type: String,
    var name: String,
    var value: String,
)
