/*
 * One radio choice built by ApiComponent; selected defaults to false.
 */
package gr.bribenor.com.clickdelivery.data.api.command

data class RadioDrawerOption(
    var title: String,
    var commands: List<Command>,
    var selected: Boolean
)
