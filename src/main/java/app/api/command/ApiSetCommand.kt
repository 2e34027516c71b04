/*
 * Maps a name, type and value API payload to a SetCommand, or to null when any of the three is
 * missing.
 */
package app.api.command

import com.bribenor.domain.model.command.Command
import com.bribenor.domain.model.command.SetCommand
import com.bribenor.domain.model.command.SetType

data class ApiSetCommand(private val name: String?, private val type: String?, private val value: String?) : ApiCommand() {

    override fun toDomainCommand(): Command? {
        if (name != null && type != null && value != null) {
            // A type string that matches no SetType value gives a null setType, but the command is
            // still built.
            val setType = SetType.values().firstOrNull { it.value == type }
            return SetCommand(name, setType, value)
        }
        return null
    }

    override fun toString(): String {
        return "ApiSetCommand(name=$name, type=$type, value=$value)"
    }

}
