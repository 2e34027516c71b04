/*
 * Base type for API commands, each of which converts itself into a domain command or into null.
 */
package app.api.command

import com.bribenor.domain.model.command.Command

abstract class ApiCommand {
    abstract fun toDomainCommand(): Command?
}
