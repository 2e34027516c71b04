/*
 * Turns a parsed text label into the domain label, requiring uuid and text and defaulting mode to
 * an empty string.
 */
package app.cart.api

import app.util.safeLet
import com.bribenor.domain.model.component.LabelTextComponent as DomainLabelTextComponent
import org.json.JSONException

class LabelComponent : Component() {
    private var attributes: LabelAttributes? = null

    @Throws(JSONException::class)
    override fun toDomainComponent(): DomainLabelTextComponent? {
        val uuid = uuid
        val text = attributes?.text
        return safeLet(uuid, text) { uuidSafe, textSafe ->
            DomainLabelTextComponent(
                uuidSafe,
                events?.toDomainEvents(),
                componentList?.mapNotNull { it?.toDomainComponent() },
                textSafe,
                attributes?.mode.orEmpty()
            )
        }
    }

    class LabelAttributes : BaseAttributes() {
        val text: String? = null
        val mode: String? = null
    }
}
