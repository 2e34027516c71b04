package gr.bribenor.com.clickdelivery.presentation.ui.shop

import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface ShopView : MvpPresenter<Any, app.domain.lifecycle.Detachable>
