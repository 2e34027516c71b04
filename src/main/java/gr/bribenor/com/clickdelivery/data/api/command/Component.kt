/*
 * Defines a closed set of UI component kinds, each holding its data object. A Component reaches
 * commands through InvokeComponentCommand, and a when over the subclasses must cover all five.
 */
package gr.bribenor.com.clickdelivery.data.api.command

sealed class Component {
    data class RadioDrawerComponent(val data: RadioDrawerData) : Component() {
        override fun toString(): String {
            return "RADIO_DRAWER(data=$data)"
        }
    }

    /**
     * The toString tag here is RADIO_OPTION, while the matching ComponentType constant is
     * RADIO_DRAWER_OPTION.
     */
    data class RadioOptionComponent(val data: RadioDrawerOption) : Component() {
        override fun toString(): String {
            return "RADIO_OPTION(data=$data)"
        }
    }

    data class SwimlaneComponent(val data: Swimlane) : Component() {
        override fun toString(): String {
            return "SWIMLANE(data=$data)"
        }
    }

    data class SwimlaneItemComponent(val data: SwimlaneItem) : Component() {
        override fun toString(): String {
            return "SWIMLANE_ITEM(data=$data)"
        }
    }

    /**
     * ConsentData carries its own command list.
     */
    data class ConsentComponent(val data: ConsentData) : Component() {
        override fun toString(): String {
            return "CONSENT(data=$data)"
        }
    }


}
