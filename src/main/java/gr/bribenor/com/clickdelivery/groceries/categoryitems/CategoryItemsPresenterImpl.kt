/*
 * Loads a category's products and offers for the view and writes quantity changes into the shared
 * cart. The category is picked by position from the pager adapter's static data list and fetched
 * through the shop data source. The result goes to the attached view, with offers blanked when the
 * viewed shop hides them. A cart update builds a fresh cart line and looks up a matching line in
 * the CartManager singleton. It then hands both to the cart actions before asking for validation.
 */
package gr.bribenor.com.clickdelivery.groceries.categoryitems

import app.domain.lifecycle.Detachable
import com.bribenor.domain.model.models_from_main_project.CartProduct
import com.bribenor.domain.model.shop.product.Product
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.cart2.CartActions
import gr.bribenor.com.clickdelivery.explore.category.CategoriesPagerAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.GenericErrorDialog
import gr.bribenor.com.clickdelivery.result.Result
import gr.bribenor.com.clickdelivery.shop.ShopDataSource
import gr.bribenor.com.clickdelivery.view.extensions.isEqual
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.UUID

class CategoryItemsPresenterImpl(
    private val shopUseCase: ShopDataSource,
    private val cartUseCase: CartActions
) : BasePresenter<CategoryItemsView, Detachable>(), CategoryItemsPresenter {

    override fun getProductItemsFromCategory(position: Int) {
        // A position at or past the end of the list is ignored: no request is made and the view
        // hears nothing.
        if (CategoriesPagerAdapter.fragmentsDataList.size > position) {
            val dataModel =
                CategoriesPagerAdapter.fragmentsDataList[position]
            // The success value is a pair whose first part goes to the view as products and second
            // as offers; the subscription joins compositeDisposable, and a detached view drops the
            // result.
            shopUseCase.getProductItems(dataModel.categorySlug)
                .subscribeBy(
                    onError = { error -> view?.onError(error.toString()) },
                    onSuccess = { items ->
                        view?.let {
                            val cartManager = CartManager.getInstance()
                            // A missing shop or shop info counts as not hiding, so offers are
                            // shown.
                            val shouldHide = cartManager.viewingShop?.info?.shouldHideOffers ?: false
                            if(shouldHide) {
                                it.onCategoryItems(
                                    ArrayList(),
                                    items.first,
                                    dataModel.consentModel,
                                    dataModel.tags
                                )
                            } else {
                                it.onCategoryItems(
                                    items.second,
                                    items.first,
                                    dataModel.consentModel,
                                    dataModel.tags
                                )
                            }
                        }
                    }
                )
                .addTo(compositeDisposable)
        }
    }

    override fun updateCartProduct(productItem: Product, quantity: Int) {
        val product = buildCartProduct(productItem, quantity)
        // The -1 from indexOfFirst, as on an empty cart, becomes null, so addProductToCart
        // receives either a real cart position or null.
        val index = CartManager.getInstance().products
            .indexOfFirst { it.isEqual(product) }
            .let { if (it < 0) null else it }

        cartUseCase.addProductToCart(product, true, index)
        // Validation is requested only after the add call has been made.
        cartUseCase.validateCart(500, false)
    }

    /**
     * The comment is carried over from the first cart line with the same product code, or is empty
     * if there is none; a missing menu image becomes an empty string; total is price times
     * quantity, e.g. 2 and 3 give 6; and each call makes a new random uuid.
     */
    private fun buildCartProduct(item: Product, quantity: Int): CartProduct =
        CartProduct(
            name = item.name,
            productId = item.code,
            image = item.menuImageUrl ?: "",
            quantity = quantity,
            maxQuantity = item.maxQuantity,
            description = item.description,
            metricDescription = item.metricDescription,
            sizeInfo = item.sizeInfo,
            comment = CartManager.getInstance()
                .products.find { item.code == it.productId }?.comment ?: "",
            price = item.price,
            priceWithoutDiscount = item.priceWithoutDiscount,
            total = (item.price * quantity),
            badge = item.badge,
            uuid = UUID.randomUUID().toString(),
            allowComments = item.allowComments
        )


    /**
     * Only an Error result shows a dialog, using errorTitle for both the title and the message;
     * Empty does nothing.
     */
    private fun onProductUpdateFail(result: Result) {
        when (result) {
            is Result.ERROR -> {
                view?.presentWarningDialog(
                    GenericErrorDialog.DialogData(
                        result.errorTitle,
                        result.errorTitle,
                        null
                    )
                )
            }
            Result.Empty -> Unit
        }
    }


}
