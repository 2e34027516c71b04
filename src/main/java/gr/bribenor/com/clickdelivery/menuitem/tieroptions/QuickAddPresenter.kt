/*
 * Declares the quick-add presenter contract: a single call that adds a cart product and triggers
 * its validation, returning nothing.
 */
package gr.bribenor.com.clickdelivery.menuitem.tieroptions

import app.domain.lifecycle.Detachable
import com.bribenor.domain.model.models_from_main_project.CartProduct
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

interface QuickAddPresenter : MvpPresenter<MvpView, Detachable> {

    fun addProductToCartAndValidate(product: CartProduct)

}
