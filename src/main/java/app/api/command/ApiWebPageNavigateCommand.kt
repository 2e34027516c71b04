/*
 * Turns a parsed web-page navigate payload into a NavigateCommand.WebPage carrying the title and
 * URL from its params object.
 */
package app.api.command

import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.command.Command
import com.bribenor.domain.model.command.NavigateCommand

data class ApiWebPageNavigateCommand(private val type: String?) : ApiCommand() {

    @SerializedName("params")
    private var parameters: WebPageParameters? = null

    class WebPageParameters {
        @SerializedName("title")
        var title: String? = null
            private set
        @SerializedName("url")
        var url: String? = null
            private set
    }

    override fun toDomainCommand(): Command? {
        // The domain WebPageParameters is fully qualified because the nested class shadows it, and
        // with no params both the title and the url are passed as null.
        return NavigateCommand.WebPage(com.bribenor.domain.model.command.WebPageParameters(parameters?.title, parameters?.url))
    }

    override fun toString(): String {
        return "ApiWebPageNavigateCommand(type=$type)"
    }
}
