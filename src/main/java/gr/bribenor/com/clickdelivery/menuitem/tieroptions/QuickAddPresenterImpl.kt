/*
 * Implements the quick-add presenter by forwarding each product directly to the injected
 * CartActions, with false and null as the other arguments. The call returns nothing, so the
 * fragment learns the outcome only from the CartErrorState events it subscribes to.
 */
package gr.bribenor.com.clickdelivery.menuitem.tieroptions

import app.domain.lifecycle.Detachable
import com.bribenor.domain.model.models_from_main_project.CartProduct
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView
import gr.bribenor.com.clickdelivery.cart2.CartActions

class QuickAddPresenterImpl(private val cartUseCase: CartActions)
    : BasePresenter<MvpView, Detachable>(), QuickAddPresenter {

    override fun addProductToCartAndValidate(cartProduct: CartProduct) {
        cartUseCase.addProductToCartAndValidate(cartProduct, false, null)
    }
}
