/*
 * Models an outcome as either Empty or an ERROR with optional title and message.
 */
package gr.bribenor.com.clickdelivery.result

sealed class Result {
    object Empty: Result()

    data class ERROR(
        val errorTitle: String? = "",
        val errorMessage: String? = ""
    ) : Result()
}
