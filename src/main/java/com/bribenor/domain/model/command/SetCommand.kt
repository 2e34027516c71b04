/*
 * Command holding a name, a SetType and a string value, all three nullable.
 */
package com.bribenor.domain.model.command

data class SetCommand(
    val name: String?,
    val type: SetType?,
    val value: String?
) : Command
