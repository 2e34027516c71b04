package gr.bribenor.com.clickdelivery.data.api.command

import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement
import org.json.JSONException

data class ApiComponent(
    @Expose
    @SerializedName("type")
    var type: String?,

    @Expose
    @SerializedName("components:type")
    var componentsType: String?,

    @Expose
    @SerializedName("attributes")
    var attributes: JsonElement?,

    @Expose
    @SerializedName("components")
    var components: List<ApiComponent>?,

    @Expose
    @SerializedName("events")
    var events : ApiEvents?
) {

    @Throws(JSONException::class)
    fun toDomainModel(): Component? {
        val gson = Gson()
        // The elvis return exits the whole function with null for a null or unrecognised type.
        // Each return null inside a let likewise aborts when a required attribute is absent.
        return when (componentType() ?: return null) {
            ComponentType.CONSENT -> {
                Component.ConsentComponent(
                    data = gson.fromJson(attributes, ApiConsentData::class.java)?.let {
                        // Consent text is required; with no click events the command list is
                        // empty.
                        ConsentData(
                            htmlDescription = it.title ?: return null,
                            commands = events?.getClickCommands() ?: emptyList()
                        )
                    } ?: return null
                )
            }
            ComponentType.SWIMLANE -> {
                Component.SwimlaneComponent(
                    data = gson.fromJson(attributes, ApiSwimlaneData::class.java)?.let {
                        // Only children that resolve to swimlane items are kept, so a child of
                        // another type, or one with no image, is skipped.
                        Swimlane(
                            title = it.title,
                            components = components?.mapNotNull { it.toDomainModel() as? Component.SwimlaneItemComponent }?.map { it.data } ?: emptyList()
                        )
                    } ?: return null
                )
            }
            ComponentType.SWIMLANE_ITEM -> {
                Component.SwimlaneItemComponent(
                    data = gson.fromJson(attributes, ApiSwimlaneItemData::class.java)?.let {
                        // Only the first click command counts, and only if it is a SetCommand; a
                        // leading trigger command, for example, leaves clickCommand null.
                        SwimlaneItem(
                            image = it.image ?: return null,
                            clickCommand = events?.getClickCommands()?.firstOrNull()?.let { it as? Command.SetCommand }?.action
                        )
                    } ?: return null
                )
            }
            ComponentType.RADIO_DRAWER -> {
                Component.RadioDrawerComponent(
                    data = gson.fromJson(attributes, ApiRadioDrawerData::class.java)?.let {
                        // A missing title becomes an empty string. Options keep only children that
                        // resolve to radio options.
                        RadioDrawerData(
                            title = it.title ?: "",
                            subtitle = it.subtitle,
                            options = components?.mapNotNull { it.toDomainModel() as? Component.RadioOptionComponent }?.map { it.data } ?: emptyList(),
                            initCommands = events?. getInitCommands() ?: emptyList()
                        )
                    } ?: return null
                )
            }
            ComponentType.RADIO_DRAWER_OPTION -> {
                Component.RadioOptionComponent(
                    data = gson.fromJson(attributes, ApiRadioOptionData::class.java)?.let {
                        // An option without a title is dropped; selected defaults to false.
                        RadioDrawerOption(
                            title = it.title ?: return null,
                            commands = events?.getClickCommands() ?: emptyList(),
                            selected = it.selected ?: false
                        )
                    } ?: return null
                )
            }
            else -> null
        }
    }

    /**
     * Exact, case-sensitive match against each ComponentType's type string; no match gives null.
     */
    fun componentType(): ComponentType? = ComponentType.values().find { it.type == type }
}
