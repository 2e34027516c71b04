/*
 * Base class for server-driven components that Gson builds from JSON, each able to convert itself,
 * and its nested children, into a domain component.
 */
package app.cart.api

import app.api.events.ApiEvents
import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.component.Component as DomainComponent
import org.json.JSONException

abstract class Component {
    /**
     * The "type" value is the discriminator that ComponentAdapters uses to choose the subclass.
     */
    val type: String? = null
    val uuid: String? = null
    val events: ApiEvents? = null
    @SerializedName("components") var componentList: List<Component>? = null

    @Throws(JSONException::class)
    abstract fun toDomainComponent(): DomainComponent?

    abstract class BaseAttributes {
        val tooltip: Component? = null
    }
}
