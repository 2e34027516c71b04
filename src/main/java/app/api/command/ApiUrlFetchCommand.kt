/*
 * Converts a URL-fetch payload with success and failure command lists into a UrlFetchCommand, or
 * returns null when the URL or either list is missing.
 */
package app.api.command

import com.bribenor.domain.model.command.Command
import com.bribenor.domain.model.command.UrlFetchCommand
import org.json.JSONException

data class ApiUrlFetchCommand(private val url: String?, private val success: List<ApiCommand>?, private val failure: List<ApiCommand>?) : ApiCommand() {
    @Throws(JSONException::class)
    override fun toDomainCommand(): Command? {
        return if (url != null && success != null && failure != null) {
            // Each nested command converts recursively and null results are dropped, so an empty
            // list is allowed.
            UrlFetchCommand(
                url = url,
                success = success.mapNotNull { it.toDomainCommand() },
                failure = failure.mapNotNull { it.toDomainCommand() }
            )
        } else null
    }

    override fun toString(): String {
        return "ApiUrlFetchCommand(url=$url, success=$success, failure=$failure)"
    }
}
