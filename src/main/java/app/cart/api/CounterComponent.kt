/*
 * Turns a counter node into a RubyCounterComponent built from the ruby_count and ruby_cycle
 * integers. The uuid and both integers must be present, and none of them gets a default. A payload
 * missing any of them returns null, and the parent's child list drops the node.
 */
package app.cart.api

import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.component.Component as DomainComponent
import com.bribenor.domain.model.component.RubyCounterComponent

class CounterComponent : Component() {

    private var attributes: CounterAttributes? = null

    override fun toDomainComponent(): DomainComponent? {

        val ruby = attributes?.count
        val cycle = attributes?.cycle

        // No range check is made, so a zero or negative count or cycle passes straight through to
        // the domain model.
        return if (uuid != null && ruby != null && cycle != null) {
            val domainEvents = events?.toDomainEvents()

            val domainList = componentList?.let { list ->
                ArrayList<DomainComponent>().apply {
                    list.forEach { component ->
                        component?.toDomainComponent()?.let(::add)
                    }
                }
            }

            RubyCounterComponent(uuid, domainEvents, domainList, ruby, cycle)
        } else null
    }

    class CounterAttributes : BaseAttributes() {
        @SerializedName("ruby_count")
        val count: Int? = null

        @SerializedName("ruby_cycle")
        val cycle: Int? = null
    }
}
