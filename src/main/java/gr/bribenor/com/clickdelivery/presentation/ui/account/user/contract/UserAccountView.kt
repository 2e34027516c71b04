/*
 * Callbacks the presenter drives on the account screen: showLoyalty supplies banner models,
 * refreshDrawer rebuilds the menu and header, and executeCommands receives domain Command lists.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.contract

import com.bribenor.domain.model.command.Command
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel

interface UserAccountView : MvpView {

    fun showLoyalty(loyaltyModelList: List<BaseDataModel>)
    fun refreshDrawer()
    fun executeCommands(commands: List<Command>)
}
