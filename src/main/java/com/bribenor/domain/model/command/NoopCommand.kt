/*
 * Command with no data; as a plain class, its instances compare by identity, not value.
 */
package com.bribenor.domain.model.command

class NoopCommand: Command
