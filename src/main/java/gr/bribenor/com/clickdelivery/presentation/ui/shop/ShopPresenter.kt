package gr.bribenor.com.clickdelivery.presentation.ui.shop

import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter

class ShopPresenter : BasePresenter<Any, app.domain.lifecycle.Detachable>(), ShopView
