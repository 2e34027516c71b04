package com.bribenor.domain.model

/**
 * [Exception] wrapper over a [Resource] instance.
 */
class ResourceException(
    val resource: Resource<*>
) : Exception()
