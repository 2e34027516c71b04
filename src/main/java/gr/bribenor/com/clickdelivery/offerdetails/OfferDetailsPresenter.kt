/*
 * Drives an offer details screen: it loads an offer, shows a header plus one row per offer tier,
 * tracks which cart product the user picked for each tier, and either prices the offer or
 * validates its products once every tier is filled. The shared state is tierProductList, which
 * observeOffer rebuilds through getComponentsObservable and getTierViewDataModel, and which the
 * selection callbacks update by uuid. A selection runs from onTierClicked to the view, back
 * through onOfferSelected or onOfferProductSelected, and then validateOfferTiers chooses between
 * pricing and prompting for the next empty tier. All view updates are observed on the Android main
 * thread, and every subscription is added to compositeDisposable.
 */
package gr.bribenor.com.clickdelivery.offerdetails

import android.os.Handler
import app.domain.lifecycle.Detachable
import com.bribenor.domain.model.Resource
import com.bribenor.domain.model.models_from_main_project.CartProduct
import com.bribenor.domain.model.shop.offer.Offer
import com.bribenor.domain.model.shop.offer.OfferTier
import com.bribenor.domain.model.shop.product.Product
import gr.bribenor.com.clickdelivery.data.domain.OfferTierProductModel
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.data.model.CartOffer
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductDetailsGridHeaderView
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductDetailsListHeaderView
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductDetailsTierView
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.UUID

/**
 * Presenter that pairs offer tiers with chosen cart products and forwards loading, pricing and
 * validation results to the view.
 */
class OfferDetailsPresenter(override val interactor: OfferStateImpl) :
    BasePresenter<OfferView, Detachable>(), OfferPresenter {

    /**
     * One entry per displayed tier, in tier order and keyed by a uuid; product stays null until
     * the user picks one. It is cleared and refilled each time the offer is loaded.
     */
    private val tierProductList: MutableList<OfferTierProductModel> = mutableListOf()

    override fun onAddToCartClicked() {
        // If any tier is still empty, the first empty tier is shown instead of validating; with no
        // tiers at all, allTiersSelected is true and validation runs directly.
        if (allTiersSelected().not()) presentNextValidTier() else observeProductsValidation()
    }

    override fun onTierClicked(uuid: String) {
        // An unknown uuid is ignored and the view is not told anything.
        val currentSelectedTier = tierProductList.find { it.uuid == uuid }
        if (currentSelectedTier != null) {
            view?.onTierSelected(currentSelectedTier)
        }
    }

    override fun onOfferProductSelected(uuid: String, cartProduct: CartProduct) {
        val existingModel = tierProductList.find { it.uuid == uuid }
        // Passing the existing uuid makes getTierViewDataModel update this entry's product rather
        // than add a new tier.
        existingModel?.let { model ->
            val updateTierModel = getTierViewDataModel(
                tier = model.tierModel,
                product = cartProduct,
                uuid = model.uuid
            )
            view?.updateSingleTierView(updateTierModel)
            // After each pick, either the price is calculated (all tiers filled) or the next empty
            // tier is presented.
            validateOfferTiers()
        }
    }

    override fun onOfferSelected(uuid: String, item: Product, shouldOpenDetails: Boolean) {
        val currentSelectedTier = tierProductList.find { it.uuid == uuid }
        currentSelectedTier?.let {
            // A product without variations, picked without asking for details, goes straight into
            // the tier after a 220 ms delay; otherwise the view opens the item and gets the tier's
            // current product only when its productId matches the item code.
            if (!shouldOpenDetails && !item.hasVariations) {
                Handler().postDelayed({
                    val offerProductSelected =
                        interactor.buildCartProduct(item, it.tierModel.offerLine)
                    onOfferProductSelected(uuid, offerProductSelected)
                }, 220)
            } else {
                view?.onOfferTierItemSelected(
                    uuid,
                    item,
                    if (item.code == currentSelectedTier.product?.productId) currentSelectedTier.product else null,
                    currentSelectedTier.tierModel.offerLine
                )
            }
        }
    }

    override fun setupView(offerId: Long, cartOffer: CartOffer?, cartIndex: Int?) {
        // The interactor receives the cart state before the offer is requested, since
        // getOfferObservable is given the same cartOffer.
        interactor.setState(cartOffer = cartOffer, cartIndex = cartIndex)
        observeOffer(offerId, cartOffer, cartIndex)
    }

    override fun observeOnViewingShop() {
        interactor
            .observeOnViewingShop()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                // Simply re-initiate offer details screen
                observeOffer()
            })
            .addTo(compositeDisposable)
    }

    // region Private methods

    private fun observeProductsValidation() {
        interactor
            .getProductsValidationObservable(getProducts())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { error ->
                    timber.log.Timber.e(error, "Could not validate products")
                },
                onSuccess = { valid ->
                    if (valid) {
                        view?.onOfferValidationStarted()
                    } else {
                        timber.log.Timber.e("Could not validate products")
                    }
                }
            )
            .addTo(compositeDisposable)
    }

    private fun allTiersSelected(): Boolean {
        // Returns true for an empty list, because all() over no elements is true.
        return tierProductList.all { it.product != null }
    }

    private fun getProducts(): List<CartProduct> {
        // Products come out in tier order, and empty tiers are skipped.
        return tierProductList.mapNotNull { it.product }.toList()
    }

    private fun validateOfferTiers() {
        if (allTiersSelected()) calculatePrice() else presentNextValidTier()
    }

    private fun calculatePrice() {
        interactor
            .getPriceObservable(getProducts())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Pricing scrolls back to position 0 and shows progress; doOnTerminate hides it on
                // both success and error.
                view?.scrollToNextPosition(0)
                view?.onPriceProgressChange(true)
            }
            .doOnTerminate {
                view?.onPriceProgressChange(false)
            }
            .subscribeBy(
                onError = { error ->
                    timber.log.Timber.e(error, "Could not calculate offer price")
                    view?.onPriceError(error)
                },
                onSuccess = { resource: Resource<Double> ->
                    resource.data?.let { price ->
                        view?.onPriceCalculated(price)
                    } ?: kotlin.run {
                        // A successful Resource without data is reported to the view as an error
                        // with a null cause.
                        timber.log.Timber.e("Resource error. Could not calculate offer price. Probably price is null.")
                        view?.onPriceError(null)
                    }
                }
            )
            .addTo(compositeDisposable)
    }

    private fun presentNextValidTier() {
        val tierToShow = tierProductList.find { it.product == null }
        if (tierToShow != null) {
            // The index in tierProductList, which follows tier order, is what gets passed as the
            // scroll position.
            val tierPosition = tierProductList.indexOf(tierToShow)
            view?.onTierSelected(tierToShow)
            view?.scrollToNextPosition(tierPosition)
        }
    }

    private fun observeOffer(
        offerId: Long? = null,
        cartOffer: CartOffer? = null,
        cartIndex: Int? = DEFAULT_CART_INDEX
    ) {
        // The layout is read once for the loading indicator and the header flags; flatMap reads
        // getShopType again when it builds the header.
        val isGrid = interactor.getShopType() == ShopListLayout.GRID

        interactor
            .getOfferObservable(offerId, cartOffer)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { offer ->
                view?.updateView(
                    title = offer.title,
                    price = offer.price,
                    isGrid = isGrid,
                    canChangeImage = if (!isGrid) offer.originalImageUrl.orEmpty()
                        .isNotEmpty() else true
                )
            }
            .flatMap { getComponentsObservable(interactor.getShopType(), it, cartOffer?.products.orEmpty()) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                view?.showLoading(isGrid)
            }
            .doOnTerminate {
                view?.dismissLoading()
            }
            .subscribeBy(
                onError = { error ->
                    timber.log.Timber.e(error, "Could not bind offer tiers to products")
                },
                onSuccess = { components ->
                    view?.updateTiersView(components)
                    if (cartIndex != DEFAULT_CART_INDEX) calculatePrice()
                }
            )
            .addTo(compositeDisposable)
    }

    private fun getComponentsObservable(
        headerViewType: ShopListLayout,
        offerModel: Offer,
        products: List<CartProduct>
    ): Single<List<BaseDataModel>> {
        // The clear happens on subscribe, so a reload (for example from observeOnViewingShop)
        // replaces the entries rather than adding a second set with new random uuids.
        return getTiersObservable(offerModel.tiers, products)
            .doOnSubscribe { tierProductList.clear() }
            .toList()
            .map { list: List<BaseDataModel> ->
                mutableListOf<BaseDataModel>().apply {
                    // The header always sits at index 0, and the tier rows follow it in emission
                    // order.
                    add(getHeader(headerViewType, offerModel))
                    addAll(list)
                }.toList()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
    }

    // Without cart products every tier starts empty; otherwise tiers are paired with the cart products in order
    private fun getTiersObservable(
        tiers: List<OfferTier>,
        products: List<CartProduct>
    ): Flowable<BaseDataModel> {
        return if (products.isEmpty()) {
            interactor.getOfferTiersObservable(tiers)
                .map { tier: OfferTier -> getTierViewDataModel(tier = tier) }
        } else {
            // zipWith pairs the nth tier with the nth product, and emission ends when the shorter
            // of the two runs out.
            interactor.getOfferTiersObservable(tiers)
                .zipWith(products) { tier: OfferTier, product: CartProduct ->
                    getTierViewDataModel(tier, product)
                }
        }
    }

    // Builds the tier view model and stores or updates the matching entry in tierProductList
    private fun getTierViewDataModel(
        tier: OfferTier,
        product: CartProduct? = null,
        uuid: String? = null
    ): BaseDataModel {
        val materials = product?.materials
        val subtitle =
            if (product != null && materials != null) materials.mapNotNull {
                // Material ids without an entry in materialNames are dropped; for example,
                // materials [a, b] with names only for a give a one-item subtitle.
                product.materialNames?.get(it)
            } else listOf()
        val tierDataModel = ProductDetailsTierView.TierDataModel(
            uuid = uuid ?: UUID.randomUUID().toString(),
            title = tier.title,
            description = product?.name,
            descriptionExtras = subtitle,
            isAvailable = true
        )
        val existingModel = tierProductList.find { it.uuid == tierDataModel.uuid }
        if (existingModel != null) {
            existingModel.product = product
        } else {
            val newModel =
                OfferTierProductModel(
                    uuid = tierDataModel.uuid,
                    tierModel = tier,
                    product = product
                )
            tierProductList.add(newModel)
        }
        return tierDataModel
    }

    private fun getHeader(layout: ShopListLayout, offer: Offer): BaseDataModel =
        if (layout == ShopListLayout.LIST) {
            ProductDetailsListHeaderView.DataModel(
                coverUrl = offer.originalImageUrl,
                title = offer.title,
                subTitle = offer.description,
                price = offer.price,
                badge = offer.badge,
                hidePrice = offer.price <= 0.0
            )
        } else {
            ProductDetailsGridHeaderView.DataModel(
                imageUrl = offer.originalImageUrl,
                title = offer.title,
                subTitle = offer.description,
                metricDescription = offer.metricUnitDescription,
                price = offer.price,
                badge = offer.badge,
                hidePrice = offer.price <= 0.0
            )
        }

    // endregion

    companion object {
        /**
         * Sentinel meaning no cart entry is being edited; observeOffer defaults to it, so a reload
         * started by observeOnViewingShop never triggers pricing.
         */
        private const val DEFAULT_CART_INDEX = -1
    }
}
