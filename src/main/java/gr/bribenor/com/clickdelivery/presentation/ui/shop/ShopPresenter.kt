package gr.bribenor.com.clickdelivery.presentation.ui.shop

import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter

class ShopPresenter : BasePresenter<Any, f.e.b.a.a>(), ShopView
