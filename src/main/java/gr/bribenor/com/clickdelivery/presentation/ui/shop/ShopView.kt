/*
 * Shop presenter contract: MvpPresenter bound to MvpView and Detachable, adding no methods.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.shop

import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

interface ShopView : MvpPresenter<MvpView, app.domain.lifecycle.Detachable>
