/*
 * Marker interface with no members, implemented by each *Command class in this package.
 */
package com.bribenor.domain.model.command

interface Command
