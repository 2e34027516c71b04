/*
 * Shop presenter with no members of its own; BasePresenter supplies the behaviour and ShopView the
 * contract.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.shop

import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

class ShopPresenter : BasePresenter<MvpView, app.domain.lifecycle.Detachable>(), ShopView
