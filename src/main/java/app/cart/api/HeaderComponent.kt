/*
 * Turns a parsed header into the domain info component, taking title, subtitle, mode and at most
 * one badge from its attributes.
 */
package app.cart.api

import app.util.safeLet
import com.bribenor.domain.model.component.Component as DomainComponent
import com.bribenor.domain.model.component.InfoComponent as DomainInfoComponent
import com.bribenor.domain.model.models_from_main_project.Badge
import org.json.JSONException

class HeaderComponent : Component() {
    private var attributes: HeaderAttributes? = null

    @Throws(JSONException::class)
    override fun toDomainComponent(): DomainComponent? {
        // All four of uuid, title, subtitle and mode must be non-null. A header that lacks only
        // "mode" still maps to null. Of the badges, only the first is passed on, and an empty or
        // missing list gives null.
        return safeLet(uuid, attributes?.title, attributes?.subtitle, attributes?.mode) {
            uuidSafe, titleSafe, subtitleSafe, modeSafe ->
            DomainInfoComponent(
                uuidSafe,
                events?.toDomainEvents(),
                componentList?.mapNotNull { it?.toDomainComponent() },
                titleSafe,
                subtitleSafe,
                attributes?.badges?.firstOrNull(),
                modeSafe
            )
        }
    }

    class HeaderAttributes : BaseAttributes() {
        val title: String? = null
        val subtitle: String? = null
        val mode: String? = null
        val badges: List<Badge>? = null
    }
}
