/*
 * Builds display models from a list of components and caches each component's events by uuid, so
 * that later clicks and inits can look up their commands. getComponentsDataModelObservable must
 * succeed first, because it rebuilds the cache in doOnSuccess. Until then, or for an unknown uuid,
 * didClickComponentWith and didInitComponentWith emit an empty list.
 */
package gr.bribenor.com.clickdelivery.components.helper

import com.bribenor.domain.model.component.Component
import com.bribenor.domain.model.command.Command
import com.bribenor.domain.model.component.event.Events
import gr.bribenor.com.clickdelivery.domainmapping.toDataModel
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ComponentsHelper {

    /**
     * Contains all the available components' Events for a specific state of the app.
     */
    private var commandsMap = mutableMapOf<String, Events>()

    /**
     * Walks the tree depth first. A component with no actual events adds no entry, but its
     * children are still visited. A repeated uuid is overwritten by the later visit.
     */
    private fun addEventsForComponent(component: Component) {
        component.getActualEvents()?.let {
            commandsMap[component.uuid] = it
        }

        component.componentList?.forEach {
            addEventsForComponent(it)
        }
    }

    private fun generateTooltipsAndEvents(components: List<Component>) {
        // Cleared first so events from a previous component set cannot answer lookups for the
        // current one.
        commandsMap.clear()
        components.forEach { component ->
            addEventsForComponent(component)
        }
    }

    fun didClickComponentWith(uuid: String): Single<List<Command>> {
        // An unknown uuid or a null click list both give Single.just(emptyList()), never an error.
        val componentsEvents = commandsMap[uuid]?.click ?: return Single.just(emptyList())
        return Single.just(componentsEvents)
    }

    fun didInitComponentWith(uuid: String): Single<List<Command>> {
        val componentsEvents = commandsMap[uuid]?.init ?: return Single.just(emptyList())
        return Single.just(componentsEvents)
    }

    /**
     * The map is filled before flattening. Each component's toDataModel may yield several models,
     * which are joined in order. Any error becomes an empty list, even though the map may already
     * be rebuilt.
     */
    fun getComponentsDataModelObservable(components: List<Component>): Single<List<BaseDataModel>> {
        return Single.just(components)
            .subscribeOn(Schedulers.io())
            .doOnSuccess { generateTooltipsAndEvents(components) }
            .flattenAsObservable { list -> list }
            .flatMapIterable { it.toDataModel() }
            .toList()
            .onErrorReturn { emptyList() }
    }
}
