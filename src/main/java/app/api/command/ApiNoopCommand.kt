/*
 * Converts a parsed no-op API command into the domain NoopCommand, never returning null.
 */
package app.api.command

import com.bribenor.domain.model.command.Command
import com.bribenor.domain.model.command.NoopCommand

class ApiNoopCommand : ApiCommand() {

    override fun toDomainCommand(): Command? {
        return NoopCommand()
    }

}
