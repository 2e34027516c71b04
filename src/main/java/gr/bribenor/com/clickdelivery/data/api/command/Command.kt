/*
 * Defines a closed set of command kinds, each wrapping one payload object from this package. Code
 * receiving a Command can handle it with an exhaustive when over the five subclasses. Each
 * toString prints an upper-case tag with the payload.
 */
package gr.bribenor.com.clickdelivery.data.api.command

sealed class Command {


    /**
     * InvokeComponentCommand has a different name from this wrapper, so no qualifier is needed.
     */
    data class InvokeCommand(val action: InvokeComponentCommand) : Command() {
        override fun toString(): String {
            return "INVOKE_COMPONENT(action=$action)"
        }
    }

    /**
     * Inside Command, the simple name TrackCommand would mean this nested class, so the payload
     * type needs its full package path. UrlFetchCommand, TriggerCommand and SetCommand below do
     * the same.
     */
    data class TrackCommand(val action: gr.bribenor.com.clickdelivery.data.api.command.TrackCommand) : Command() {
        override fun toString(): String {
            return "TRACK(action=$action)"
        }
    }

    data class UrlFetchCommand(val action: gr.bribenor.com.clickdelivery.data.api.command.UrlFetchCommand) : Command() {
        override fun toString(): String {
            return "URL_FETCH(action=$action)"
        }
    }


    data class TriggerCommand(val action: gr.bribenor.com.clickdelivery.data.api.command.TriggerCommand) : Command() {
        override fun toString(): String {
            return "TRIGGER(action=$action)"
        }
    }


    data class SetCommand(val action: gr.bribenor.com.clickdelivery.data.api.command.SetCommand) : Command() {
        override fun toString(): String {
            return "SET(action=$action)"
        }
    }
    }
