/*
 * Holds a nullable title and URL pair; neither field has a default.
 */
package com.bribenor.domain.model.command

data class WebPageParameters(
    val title: String?,
    val url: String?
)
