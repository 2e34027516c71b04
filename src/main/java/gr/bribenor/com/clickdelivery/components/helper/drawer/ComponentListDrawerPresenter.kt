/*
 * Presenter for the drawer: the sheet passes child clicks by uuid and the children whose display
 * models it should show.
 */
package gr.bribenor.com.clickdelivery.components.helper.drawer

import com.bribenor.domain.model.component.Component
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface ComponentListDrawerPresenter : MvpPresenter<ComponentListDrawerView, app.domain.lifecycle.Detachable> {

    fun onComponentClicked(uuid: String)

    fun setupWithComponents(components: List<Component>?)
}
