/*
 * Wraps a result as either Success, which carries data, or Error, which carries an optional code
 * and message plus any partial data; ERROR_EMPTY_DATA is one such code.
 */
package com.bribenor.domain.model

sealed class Resource<T>(
    val data: T? = null,
    val code: String? = null,
    val message: String? = null
) {

    companion object {

        /**
         * Error code for a resource that came back without data.
         */
        const val ERROR_EMPTY_DATA = "error_empty_data"
    }

    class Success<T>(
        data: T
    ) : Resource<T>(
        data = data
    )

    /**
     * An Error built without arguments has an empty-string message and null data.
     */
    class Error<T>(
        code: String?,
        message: String? = "",
        data: T? = null
    ) : Resource<T>(
        code = code,
        message = message,
        data = data
    )
}
