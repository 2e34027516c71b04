/*
 * Calls the presenter makes on the drawer: show the mapped child models, and run a clicked child's
 * commands.
 */
package gr.bribenor.com.clickdelivery.components.helper.drawer

import com.bribenor.domain.model.command.Command
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel

interface ComponentListDrawerView : MvpView {

    fun showComponents(components: List<BaseDataModel>)

    fun executeCommands(commands: List<Command>)
}
