/*
 * Holds a radio drawer's title, optional subtitle, options and the commands listed as its init
 * commands.
 */
package gr.bribenor.com.clickdelivery.data.api.command

data class RadioDrawerData(
    var title: String,
    var subtitle: String?,
    var options: List<RadioDrawerOption>,
    var initCommands: List<Command>
) {
    override fun toString(): String {
        return "RadioDrawer(title=$title, subtitle=$subtitle, options=$options, initCommands=$initCommands)"
    }
}
