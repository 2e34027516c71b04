/*
 * Drives the restaurant menu screen. It loads categories into the view, hands out search indexes
 * from the shop data source, and writes quantity changes into the cart. getCategories shows a
 * loading state around the category load and then starts one observation of the shop being viewed.
 * Each emission of that shop loads the categories again. Every subscription goes into
 * compositeDisposable. updateCartProduct clears it, which also ends that observation.
 * updateRestaurantPanelView combines the cart summary with the pinata discount before it pushes
 * both panels to the view.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.menu

import app.domain.lifecycle.Detachable
import com.bribenor.domain.model.models_from_main_project.CartProduct
import com.bribenor.domain.model.shop.product.Product
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.cart.PinataManager
import gr.bribenor.com.clickdelivery.pinata.model.PinataInfo
import gr.bribenor.com.clickdelivery.serialization.search.SearchIndex
import gr.bribenor.com.clickdelivery.data.domain.CategoryModel
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.datasource.api.ShopApi
import gr.bribenor.com.clickdelivery.cart2.CartActions
import gr.bribenor.com.clickdelivery.shop.ShopDataSource
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import gr.bribenor.com.clickdelivery.view.extensions.generatePinataMapModel
import gr.bribenor.com.clickdelivery.view.extensions.generateRestaurantMapModel
import gr.bribenor.com.clickdelivery.view.extensions.isEqual
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.UUID

class MenuPresenter(private val shopUseCase: ShopDataSource,
                    private val shopListRepository: ShopApi,
                    private val cartUseCase: CartActions)
    : BasePresenter<MenuView, Detachable>(), MenuPresenterContract {
    /**
     * Shared cart state. buildCartProduct and updateCartProduct read the singleton directly rather
     * than through this field.
     */
    private var cartManager: CartManager = CartManager.getInstance()
    /**
     * Set while the viewing-shop stream is subscribed. It keeps repeated getCategories calls from
     * stacking observers.
     */
    private var isObservingViewingShop = false

    /**
     * Each call builds a new line with a fresh random UUID. Any comment already on a cart product
     * with the same code is carried over, so changing the quantity keeps the note. total is
     * price times quantity, for example 4.5 × 3 = 13.5.
     */
    private fun buildCartProduct(productItem: Product, quantity: Int): CartProduct {
        return CartProduct(
            name = productItem.name,
            image = productItem.menuImageUrl.orEmpty(),
            productId = productItem.code,
            description = productItem.description,
            metricDescription = productItem.metricDescription,
            sizeInfo = productItem.sizeInfo,
            comment = CartManager.getInstance().products.find { it.productId == productItem.code }?.comment
                .orEmpty(),
            quantity = quantity,
            price = productItem.price,
            priceWithoutDiscount = productItem.priceWithoutDiscount,
            total = productItem.price * quantity,
            badge = productItem.badge,
            isQuickAdd = productItem.isQuickAddItem,
            uuid = UUID.randomUUID().toString(),
            allowComments = productItem.allowComments,
            maxQuantity = productItem.maxQuantity)
    }

    private fun observeOnViewingShop() {
        if (isObservingViewingShop) return
        isObservingViewingShop = true
        // doFinally resets the flag on completion, error or disposal, for example when
        // updateCartProduct clears compositeDisposable. The next getCategories can then subscribe
        // again.
        cartUseCase.observeOnViewingShop()
            .doFinally { isObservingViewingShop = false }
            .subscribeBy(
                onNext = { shop ->
                    getCategories(shop.catalog.categories)
                }
            )
            .addTo(compositeDisposable)
    }

    override fun getCategories(categories: List<CategoryModel>) {
        // Falls back to LIST when no shop is being viewed or the shop has no layout set.
        val shopType = cartManager.getViewingShop()?.info?.view ?: ShopListLayout.LIST
        // Loading is shown on subscribe and dismissed on success or error. An error passes only
        // its message text to the view.
        shopUseCase.getMenuShopCategories()
            .doOnSubscribe { view?.showLoading() }
            .doFinally { view?.dismissLoading() }
            .subscribeBy(
                onError = { view?.onCategoryError(it.message.toString()) },
                onSuccess = {
                    view?.onCategoriesLoaded(it, shopType)
                }
            )
            .addTo(compositeDisposable)
        // Called after every load, but only the first call, or the first after a reset,
        // subscribes. Later calls return at once.
        observeOnViewingShop()
    }

    override fun getCategorySearcher(): SearchIndex {
        return shopUseCase.getUseCaseCategorySearcher()
    }
    override fun getMenuItemDescriptionSearcher(): SearchIndex {
        return shopUseCase.getUseCaseDescriptionSearcher()
    }

    fun getOfferSearcher(): SearchIndex {
        return shopUseCase.getUseCaseOfferSearcher()
    }

    override fun getOfferTitleSearcher(): SearchIndex {
        return shopUseCase.getUseCaseOfferTitleSearcher()
    }

    override fun getMenuItemTitleSearcher(): SearchIndex {
        return shopUseCase.getUseCaseTitleSearcher()
    }

    override fun updateCartProduct(productItem: Product, quantity: Int) {
        // Disposes every pending subscription first, including an unfinished category load and the
        // viewing-shop observation, before the cart is changed.
        compositeDisposable.clear()
        val cartProduct = buildCartProduct(productItem, quantity)
        // Looks for an existing cart line that isEqual to the new one. A result of -1 becomes
        // null, so the cart action gets a null index when nothing matches.
        val index = CartManager.getInstance().products.indexOfFirst {
            it.isEqual(cartProduct)
        }.takeIf { it >= 0 }
        cartUseCase.addProductToCart(cartProduct, true, index)
        cartUseCase.validateCart(500, false)
    }

    override fun updateRestaurantPanelView() {
        val shopId = cartManager.getViewingShop()?.info?.id
        val restaurantMapModel = cartManager.generateRestaurantMapModel()
        // With cart info present, the pinata model is built from the cart price, and that price is
        // then lowered by the returned discount. For example, a price of 20.0 and a discount of
        // 3.0 leave 17.0 in the panel model.
        val pinataMapModel: PinataInfo =
            if (restaurantMapModel.cartInfoMapModel != null) {
                PinataManager.getInstance().generatePinataMapModel(
                    restaurantMapModel.cartInfoMapModel?.price ?: 0.0,
                    shopId)
                    .also {
                        restaurantMapModel.cartInfoMapModel?.price = (restaurantMapModel.cartInfoMapModel?.price ?: 0.0) - it.discount
                    }
            } else {
                // Without cart info, the pinata model is built for a price of 0.0.
                PinataManager.getInstance().generatePinataMapModel(0.0, shopId)
            }
        // The pinata panel is updated first and gets the panel state, then the restaurant panel
        // gets the adjusted map model.
        view?.updatePinataPanel(pinataMapModel, restaurantMapModel.restaurantPanelState)
        view?.updateRestaurantPanelMapModel(restaurantMapModel)

    }

    override fun validateCart() {
        cartUseCase.validateCart(0, true)
    }
}
