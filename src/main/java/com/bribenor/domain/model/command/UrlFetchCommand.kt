/*
 * Command holding a nullable URL plus nullable success and failure command lists.
 */
package com.bribenor.domain.model.command

data class UrlFetchCommand(
    val url: String?,
    val success: List<Command>?,
    val failure: List<Command>?
) : Command
