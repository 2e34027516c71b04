/*
 * Runs the grocery product details screen: it loads one product, keeps the tier option selections,
 * quantity, comment and unit price, and turns them into the data models the view renders.
 * setupWith starts a single load, and updateWithProduct then sorts the tiers, seeds selections
 * from the cart line or the preselected options, prices the product, renders the list and bottom
 * view, and caps the quantity against the product's maximum across the whole cart. Tier picks
 * arrive through addTierSelectedOptionToMap, which re-renders, reprices and can open the next
 * unfilled required tier. Price is summed locally unless the product needs server calculation, in
 * which case a CartProduct is built and priced remotely. addToCartClicked either posts the line at
 * once or prices it first and posts from onPriceCalculated. All state lives in mutable fields, and
 * every async result is observed on the main thread.
 */
package gr.bribenor.com.clickdelivery.groceries.productdetails

import android.graphics.Bitmap
import android.os.Handler
import app.domain.interactor.CartInteractor
import app.domain.lifecycle.Detachable
import com.donesi.smart.R
import com.bribenor.domain.model.Resource
import com.bribenor.domain.model.models_from_main_project.CartProduct
import com.bribenor.domain.model.shop.product.Product
import com.bribenor.domain.model.shop.product.ProductTier
import com.bribenor.domain.model.shop.product.TierType.CHECKBOX
import com.bribenor.domain.model.shop.product.TierType.RADIO
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.data.model.TierSelection
import gr.bribenor.com.clickdelivery.cart2.CartActions
import gr.bribenor.com.clickdelivery.events.ProductItemInfo
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.ui.menuItem.groceries.bottomView.GroceriesProductDetailsBottomView
import gr.bribenor.com.clickdelivery.presentation.views.TextBadgeView
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductCommentsView
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductDetailsDescriptionView
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductDetailsGridHeaderView
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductDetailsListHeaderView
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductDetailsTierView
import gr.bribenor.com.clickdelivery.view.extensions.isEqual
import gr.bribenor.com.clickdelivery.view.extensions.withDelay
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.greenrobot.eventbus.EventBus
import gr.bribenor.com.clickdelivery.features.shop.product.details.addproduct.events.AddProductFinishedEvent
import rx.Observable
import timber.log.Timber
import java.util.UUID

class ProductDetailsPresenter2 constructor(
    val productUseCase: CartInteractor,
    val cartUseCase: CartActions) : BasePresenter<ProductDetailsView, Detachable>(), ProductDetailsPresenter {

    /**
     * Null until a load succeeds. setupWith uses it as its run-once guard, and most methods do
     * nothing (calculatePrice goes back) while it is null.
     */
    private var product: Product? = null
    /**
     * Holds a value only for a non-negative input. A non-null value puts the screen in offer mode:
     * it skips server pricing in addToCartClicked and posts an AddProductFinishedEvent instead of
     * adding to the cart.
     */
    private var offerLine: Long? = null
    /**
     * Holds a value only for a non-negative input, and is passed unchanged to
     * addProductToCartAndValidate.
     */
    private var cartPosition: Int? = null
    /**
     * When non-empty it wins over every other cover image. Whether it is non-null is also reported
     * in ProductItemInfo.
     */
    private var popularUrl: String? = null
    /**
     * Read into the bottom view model and reset to false right after each updateBottomView, so a
     * raised flag shows for only one render.
     */
    private var maximumQuantityExceeded = false
    /**
     * The existing cart line being opened. It supplies the starting quantity, comment and
     * materials, and lowers the minimum quantity to 0.
     */
    private var cartProduct: CartProduct? = null
    /**
     * True when a cart line is given and isNewItem is true or null. With isNewItem false the cart
     * line still seeds values, but other cart lines are counted without excluding it.
     */
    private var isInEditMode: Boolean = false
    /**
     * Sent with AddProductFinishedEvent in offer mode, as an empty string when null.
     */
    private var uuid: String? = null

    /**
     * Tier code to selected option codes. The flattened values are the full selection, used to
     * enable tiers, price dependencies and build materials.
     */
    private var selectedTierOptionCodesMap: MutableMap<String, MutableList<String>> = HashMap()
    /**
     * Starts at 1. It drops to 0 when the rest of the cart already holds the maximum.
     */
    private var quantity = 1
    /**
     * Unit price. It is reset to product.price on every load, then overwritten by calculatePrice
     * or by a server total divided by quantity.
     */
    private var price = 1.0

    /**
     * Cleared only when the cart is already at the maximum on load, and never set back here. After
     * that the bottom view keeps its snack shown permanently.
     */
    private var shouldHideSnackViewAfterDelay = true
    private var comment = ""

    /**
     * Returns early once a product has loaded, so a later call cannot reset selections or
     * quantity. A second call made before the first load finishes still starts another load.
     */
    override fun setupWith(uuid: String,
                           itemCode: String,
                           cartProduct: CartProduct?,
                           offerLine: Long?,
                           popularUrl: String?,
                           cartPosition: Int?,
                           isNewItem: Boolean?) {
        if (product != null) return

        this.cartProduct = cartProduct
        // For example, isNewItem null with a cart line gives edit mode, and isNewItem false with a
        // cart line does not.
        this.isInEditMode = isNewItem != false && cartProduct != null

        // Null or negative values leave the field as it is (null on a fresh presenter), so -1
        // means "no offer".
        if ((offerLine ?: -1) >= 0) {
            this.offerLine = offerLine
        }
        if ((cartPosition ?: -1) >= 0) {
            this.cartPosition = cartPosition
        }
        this.uuid = uuid
        this.popularUrl = popularUrl

        // Passes the filtered field, not the raw argument, so a negative offer line is never sent
        // to the fetch.
        loadMenuItem(itemCode, this.offerLine)
    }

    /**
     * Builds rows in the order header, tiers, comments, description. With no product the header is
     * null and the list is empty.
     */
    private fun getViewComponents(): List<BaseDataModel> {
        val items = mutableListOf<BaseDataModel>()
        getHeaderViewDataModel()?.run {
            items.add(this)

            this@ProductDetailsPresenter2.product?.run {
                if (tiers.isNotEmpty()) {
                    val tiersDataModels = product?.tiers?.mapNotNull { tier ->
                        val tierWasEnabled = tier.canBeEnabled(selectedTierOptionCodesMap.values.flatten())
                        // With hideUnavailableTiers set, a tier is dropped when the current
                        // selection cannot enable it or leaves it without valid options. Otherwise
                        // it stays, marked enabled or disabled.
                        if (product?.hideUnavailableTiers == true
                                && (!tierWasEnabled || !tier.hasValidOptions(selectedTierOptionCodesMap))) {
                            null
                        } else {
                            // RADIO tiers are badged as required and all other types as optional.
                            // The description extras come only from that tier's own selected
                            // codes.
                            ProductDetailsTierView.TierDataModel(
                                    tier.code,
                                    tier.name,
                                    null,
                                    if (tier.type == RADIO) TextBadgeView.BadgeType.REQUIRED else TextBadgeView.BadgeType.OPTIONAL,
                                    tier.getDescriptionExtras(selectedTierOptionCodesMap[tier.code] ?: emptyList()),
                                    tierWasEnabled)
                        }
                    }

                    items.addAll(tiersDataModels.orEmpty())
                }
            }

            if ((this@ProductDetailsPresenter2.product?.allowComments == true)) {
                // Passes the stored comment so the text survives each re-render of the list.
                items.add(ProductCommentsView.DataModel(commentText = comment))
            }

            getDescriptionViewDataModel()?.run {
                items.add(this)
            }
        }
        return items
    }

    override fun onCommentsChanged(comment: String) {
        this.comment = comment
    }

    /**
     * Picks the grid or list header from the viewing shop's layout. The price is hidden when it is
     * zero or less and the product has variations, for example 0.0 with variations.
     */
    private fun getHeaderViewDataModel(): BaseDataModel? {

        product?.run {
            return if (isGrid()) {
                ProductDetailsGridHeaderView.DataModel(
                        imageUrl = getCoverUrl(),
                        title = name,
                        subTitle = description,
                        metricDescription = metricDescription,
                        price = this@ProductDetailsPresenter2.price,
                        priceWithoutDiscount = priceWithoutDiscount,
                        badge = badge,
                        showBioIndicatorView = isBio(),
                        showGlutenFreeIndicatorView = isGlutenFree(),
                        hasShortage = isInShortage,
                        sizeInfo = sizeInfo,
                        hidePrice = this@ProductDetailsPresenter2.price <= 0 && hasVariations
                )
            } else {
                // The list header greys the cover out when the product is in shortage, instead of
                // taking a shortage flag.
                ProductDetailsListHeaderView.DataModel(
                        coverUrl = getCoverUrl(),
                        title = name,
                        subTitle = description,
                        price = this@ProductDetailsPresenter2.price,
                        badge = badge,
                        hidePrice = this@ProductDetailsPresenter2.price <= 0 && hasVariations,
                        isCoverImageGrayScale = isInShortage
                )
            }
        }
        return null
    }

    private fun getDescriptionViewDataModel(): ProductDetailsDescriptionView.DescriptionDataModel? {
        // An empty infoUrl is treated like a missing one, so no description row is added.
        product?.infoUrl?.let { infoUrl ->
            if (infoUrl.isNotEmpty()) {
                return ProductDetailsDescriptionView.DescriptionDataModel(infoUrl)
            }
        }
        return null
    }

    /**
     * Tries popularUrl, then the product's originalImageUrl, then the cart line image, skipping
     * empty values, and returns null if all are missing.
     */
    private fun getCoverUrl(): String? {
        if (!popularUrl.isNullOrEmpty()) return popularUrl
        product?.run {
            if (originalImageUrl.isNullOrEmpty().not()) return originalImageUrl
        }
        cartProduct?.run {
            if (image.isNullOrEmpty().not()) return image
        }
        return null
    }

    /**
     * Does nothing when there is no product or infoUrl. The trailing let makes the expression
     * return Unit.
     */
    override fun onDescriptionClicked() =
            product?.infoUrl?.run { view?.presentDescriptionWebView(this) }.let {}

    private fun isInOffer() = offerLine != null

    /**
     * Ignores unknown codes and tiers the current selection cannot enable. The selection handed
     * over says whether to price locally (!needServerCalculation) and whether to hide unavailable
     * options.
     */
    override fun onTierClicked(code: String) {
        val tier = product?.tiers?.find { tier -> tier.code == code } ?: return

        val isEnabled = tier.canBeEnabled(selectedTierOptionCodesMap.values.flatten())

        if (isEnabled) {
            when (tier.type) {
                RADIO -> view?.openRequiredTierBottomSheet(
                        TierSelection(
                                selectedTierOptionCodesMap.values.flatten(), tier,
                                !(product?.needServerCalculation ?: false), product?.hideUnavailableTiers
                                ?: false))
                else -> view?.openOptionalTierBottomSheet(
                        TierSelection(
                                selectedTierOptionCodesMap.values.flatten(), tier,
                                !(product?.needServerCalculation ?: false), product?.hideUnavailableTiers
                                ?: false))
            }
        }
    }

    /**
     * The returned index points into product.tiers, which sortTiers has already reordered in
     * place, so it selects the first invalid tier in sorted order.
     */
    private fun getNextEmptyRequiredTier(): TierSelection? {
        val product = product ?: return null
        product.getInvalidMenuItemTierIndex(selectedTierOptionCodesMap)?.run {
            return TierSelection(
                    selectedTierOptionCodesMap.values.flatten(),
                    product.tiers[this],
                    !product.needServerCalculation, product.hideUnavailableTiers)
        }
        return null
    }

    /**
     * Uses the viewing shop's id, which may be null. An error or a result without data both show
     * the blocking load error.
     */
    private fun loadMenuItem(itemCode: String,
                             offerLine: Long?) {

        view?.showLoading(isGrid())

        val observable = productUseCase.getProduct(CartManager.getInstance().viewingShop?.info?.id, itemCode, offerLine)
                .withDelay()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { t ->
                            Timber.e(t)
                            showMenuItemError()
                        },
                        onSuccess = {
                            it.data?.let { product ->
                                updateWithProduct(product)
                            } ?: showMenuItemError()
                        })

        // Adding the disposable to compositeDisposable ties the request to the presenter's
        // lifecycle in BasePresenter.
        observable.addTo(compositeDisposable)
    }

    /**
     * Also runs on every shop change, so the steps are ordered: cart values first, price reset to
     * the base price, tiers sorted before selections are seeded, and selections seeded before
     * pricing and rendering.
     */
    private fun updateWithProduct(product: Product) {

        this@ProductDetailsPresenter2.product = product

        cartProduct?.let {
            quantity = it.quantity
            comment = it.comment ?: ""
        }

        price = product.price
        sortTiers(product.tiers)
        initSelectedValues(cartProduct)
        calculatePrice(false)
        view?.setupAdapterWith(getViewComponents(), isGrid())

        if (this@ProductDetailsPresenter2.product?.hasVariations == true && price <= 0) {
            view?.onPriceVisibility(false)
        } else view?.onPriceVisibility(true)

        // Passing 0 gives only what other cart lines already hold for this product, without this
        // line.
        val overallQuantity = getOverallQuantity(0)

        when {
            // For example, with a maximum of 5 and 5 already in other lines, quantity becomes 0
            // and the snack stays visible.
            overallQuantity >= product.maxQuantity -> {
                quantity = 0
                maximumQuantityExceeded = true
                shouldHideSnackViewAfterDelay = false
            }
            // For example, with a maximum of 5, 3 in other lines and a starting quantity of 4,
            // quantity becomes 2.
            quantity + overallQuantity > product.maxQuantity -> quantity = product.maxQuantity - overallQuantity
            else -> {
            }
        }

        updateBottomView()

        // Reports a quantity of 1 and the product's base price, not the quantity and price
        // computed for the selection.
        EventBus.getDefault().post(ProductItemInfo(
                product.code,
                product.name,
                1,
                product.price,
                popularUrl != null,
                CartManager.getInstance().viewingShop?.info?.id,
                CartManager.getInstance().viewingShop?.info?.title))
    }

    /**
     * Refetches the current product for each newly viewed shop. Before any product has loaded it
     * substitutes an error Resource instead of fetching, and that goes through the same onNext
     * handling.
     */
    override fun observeOnViewingShop() {

        val shops = cartUseCase.observeOnViewingShop()
                .flatMapSingle { shop ->
                    product?.code?.run {
                        productUseCase.getProduct(shop.info.id, this, offerLine)
                    } ?: Single.just<Resource<Product>>(Resource.Error(""))
                }

        val observable = shops
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { t ->
                            Timber.e(t)
                            showMenuItemError()
                        },
                        onComplete = {
                            Timber.d("onComplete")
                        },
                        onNext = {
                            it.data?.let { product ->
                                updateWithProduct(product)
                            } ?: showMenuItemError()
                        })

        observable.addTo(compositeDisposable)
    }

    /**
     * Snapshots the enabled tier codes before the change so updateCodesMapFromDependencies can
     * compare old and new. It then re-renders and reprices, and optionally opens the next unfilled
     * required tier after 220 ms on the calling thread's looper. Does nothing without a product.
     */
    override fun addTierSelectedOptionToMap(tier: ProductTier, selectedOptions: List<String>, checkForNextRequiredTier: Boolean) {
        product?.run {
            val currentCodes = getEnableTierCodes(selectedTierOptionCodesMap)

            if (selectedTierOptionCodesMap[tier.code] != null) selectedTierOptionCodesMap.remove(tier.code)
            selectedTierOptionCodesMap[tier.code] = selectedOptions.toMutableList()

            updateCodesMapFromDependencies(selectedTierOptionCodesMap, currentCodes)

            this@ProductDetailsPresenter2.view?.updateAdapterWithComponents(getViewComponents())
            calculatePrice(false)

            if (checkForNextRequiredTier) {
                getNextEmptyRequiredTier()?.run { Handler().postDelayed({ this@ProductDetailsPresenter2.view?.openRequiredTierBottomSheet(this@run) }, 220) }
            }
        }
    }

    /**
     * Sums the quantities of cart lines with this product's code and adds updatedQuantity. For
     * example, lines of 2 and 3 while editing the 3-line, with updatedQuantity 4, give 2 + 4 = 6.
     */
    private fun getOverallQuantity(updatedQuantity: Int): Int {
        val cartProducts = CartManager.getInstance().products
        val validProducts = ArrayList<CartProduct>()

        if (cartProduct != null && isInEditMode) {
            // the edited cart line itself is not counted
            cartProducts.forEach { cartProduct ->
                val isEqual = cartProduct.productId == product?.code
                        && this@ProductDetailsPresenter2.cartProduct != null
                        && this@ProductDetailsPresenter2.cartProduct!!.isEqual(cartProduct)
                if (cartProduct.productId == product?.code && !isEqual) {
                    validProducts.add(cartProduct)
                }
            }
        } else {
            cartProducts.forEach { cartProduct ->
                if (cartProduct.productId == product?.code) {
                    validProducts.add(cartProduct)
                }
            }
        }

        val cartQuantity = validProducts.map { it.quantity }.sum()
        return cartQuantity + updatedQuantity
    }

    override fun updateQuantity(quantity: Int) {
        val maxQuantity = product?.maxQuantity ?: Int.MAX_VALUE
        // Any cart line, even outside edit mode, allows 0. Without one the minimum is 1, and a
        // request below the minimum is ignored.
        val minQuantity = cartProduct?.let { 0 } ?: 1
        val overallQuantity = getOverallQuantity(quantity)

        // The maximum check uses the whole cart total for this product, not just this line. For example,
        // with max 10, 4 in other lines and a request of 7, the total is 11: quantity stays
        // unchanged and maximumQuantityExceeded is set.
        if (quantity >= minQuantity && overallQuantity <= maxQuantity)
            this@ProductDetailsPresenter2.quantity = quantity

        // Set even when the request was rejected for the minimum. In the local pricing path
        // calculatePrice then shows it once through updateBottomView.
        maximumQuantityExceeded = overallQuantity > maxQuantity

        calculatePrice(false)
    }

    /**
     * If a required tier is still unfilled and a view is attached, opens that tier's sheet and
     * stops before anything is posted.
     */
    override fun addToCartClicked() {

        product?.run {
            getNextEmptyRequiredTier()?.let { tierSelection ->
                this@ProductDetailsPresenter2.view?.let {
                    it.openRequiredTierBottomSheet(tierSelection)
                    return
                }
            }

            maximumQuantityExceeded = false
            updateBottomView()

            // Offers and locally priced products post at once. Otherwise the server is asked for a
            // price, and onPriceCalculated posts once it arrives.
            if (isInOffer() || !needServerCalculation) {
                postCartProduct()
            } else calculatePrice(true)
        }
    }

    /**
     * Prices a single-item list with offerLine cleared. Progress is shown on subscribe and hidden
     * on success, and a null line shows the load error instead.
     */
    private fun getProductPrice(restaurantId: Long, product: CartProduct?, isCommitToQueue: Boolean) {
        product?.run {
            val products = ArrayList<CartProduct>()
            products.add(copy(offerLine = null))
            val observable = productUseCase.calculatePrice(restaurantId, products)
                    .doOnSubscribe { view?.updateProgress(true, false) }
                    .observeOn(AndroidSchedulers.mainThread())

            observable.subscribeBy(
                    onError = { t ->
                        Timber.e(t)
                        showPriceError()
                    },
                    onSuccess = {
                        view?.updateProgress(false, false)
                        it.data?.run { onPriceCalculated(this, isCommitToQueue) } ?: showPriceError()
                    })
                    .addTo(compositeDisposable)
            return
        }

        showMenuItemError()
    }

    /**
     * The server price is a line total, so it is divided by quantity. For example, 7.5 with
     * quantity 3 gives 2.5. With quantity 0 the previous unit price is kept.
     */
    private fun onPriceCalculated(price: Double, isAddToCart: Boolean) {
        if (quantity > 0) this@ProductDetailsPresenter2.price = price / quantity
        updateBottomView()

        if (isAddToCart) postCartProduct()
    }

    private fun showMenuItemError() =
            view?.showError(R.string.failure, R.string.menu_item_error_loading_failed, true)

    private fun showPriceError() =
            view?.showError(R.string.failure, R.string.menu_item_error_loading_price_failed, false)

    /**
     * Inside product?.run, a bare price means product.price, so local pricing always restarts from
     * the base price and repeated calls never accumulate. These RxJava 1 chains over in-memory
     * lists run synchronously, so price is set before updateBottomView.
     */
    private fun calculatePrice(isCommitToQueue: Boolean) {
        product?.run {

            if (!needServerCalculation) {
                val selectedCodes = ArrayList<String>()

                // Collects every selected code first, so dependency prices can check selections
                // made in other tiers.
                Observable.from(selectedTierOptionCodesMap.values)
                        .concatMap { list -> Observable.from(list) }
                        .toList()
                        .subscribe { selectedCodes.addAll(it) }

                // RADIO tiers may charge any option, while other tiers charge only options not
                // preselected. For example, base 2.0, freeOptions 1 and selections a and b at 0.5
                // each give 2.5, or 2.3 if b has a selected dependency priced 0.3.
                Observable.from(tiers)
                        .filter { tier -> selectedTierOptionCodesMap.containsKey(tier.code) }
                        .concatMap { tier ->
                            // the first freeOptions selections of a tier are not charged
                            Observable.from(selectedTierOptionCodesMap[tier.code])
                                    .skip(if (tier.freeOptions > 0) tier.freeOptions else 0)
                                    .concatMap { code ->
                                        Observable.from(tier.options)
                                                .filter { option -> if (tier.type == RADIO) true else !option.isSelected }
                                                .takeFirst { option -> option.code == code }
                                    }
                        }
                        .concatMap { option ->
                            // a selected dependency's price replaces the option's own price
                            Observable.from(option.dependencies)
                                    .takeFirst { dependency -> selectedCodes.contains(dependency.code) }
                                    .map { dependency -> dependency.price }
                                    .firstOrDefault(option.price)
                        }
                        .reduce(price) { p1, p2 -> p1 + p2 }
                        .subscribe {
                            this@ProductDetailsPresenter2.price = it
                        }

                updateBottomView()
                return
            }

            // Asks the server only when every required tier is filled. Without a viewing shop the
            // id sent is -1.
            val missingTierIndex = getInvalidMenuItemTierIndex(selectedTierOptionCodesMap)
            if (missingTierIndex == null)
                getProductPrice(CartManager.getInstance().viewingShop?.info?.id ?: -1L, buildCartProduct(), isCommitToQueue)
            return
        }

        // Reached only when no product is loaded.
        view?.goBack()
    }

    /**
     * Pushes the model, then clears maximumQuantityExceeded. The price is shown when price times
     * quantity is positive, and otherwise hidden only for products with variations.
     */
    override fun updateBottomView() {
        val bottomViewDataModel = getBottomViewDataModel()
        view?.updateBottomViewWith(bottomViewDataModel, isGrid())
        maximumQuantityExceeded = false

        if (bottomViewDataModel.price * bottomViewDataModel.quantity > 0) view?.onPriceVisibility(true)
        else view?.onPriceVisibility(!(product?.hasVariations ?: false))
    }

    /**
     * Without a product the maximum is Int.MAX_VALUE. The snack is shown when the maximum was just
     * exceeded or when it was made sticky on load.
     */
    private fun getBottomViewDataModel(): GroceriesProductDetailsBottomView.DataModel {
        return GroceriesProductDetailsBottomView.DataModel(
                product?.maxQuantity ?: Int.MAX_VALUE,
                "",
                quantity,
                isInEditMode,
                product?.isInShortage == true,
                price,
                isInOffer(),
                maximumQuantityExceeded || !shouldHideSnackViewAfterDelay,
                shouldHideSnackViewAfterDelay)
    }

    /**
     * Passes the loaded header image to the view, which picks the toolbar text colour from it.
     */
    override fun onHeaderBitmapLoaded(bitmap: Bitmap?) {
        view?.setToolbarTextColorBasedOnHeaderImage(bitmap)
    }

    /**
     * A cart line with materials gives each tier the materials matching its option codes, possibly
     * an empty list. Otherwise tiers take their preselected, non-shortage options, and since tiers
     * are handled in sorted order, earlier picks decide whether later tiers can be enabled.
     */
    private fun initSelectedValues(cartProduct: CartProduct?) {
        if (cartProduct != null && cartProduct.hasMaterials()) {
            val materials = cartProduct.materials ?: ArrayList()
            val tiers = product?.tiers ?: ArrayList()

            for (tier in tiers) {
                val options = ArrayList<String>()
                for (option in tier.options) {
                    for (material in materials) {
                        if (option.code == material) {
                            options.add(material)
                        }
                    }
                }
                selectedTierOptionCodesMap[tier.code] = options
            }
        } else {
            val tiers = product?.tiers ?: ArrayList()
            for (tier in tiers) {
                // A checkbox tier takes all its preselected options together, and only if the tier
                // can be enabled with them plus everything already chosen.
                if (tier.type == CHECKBOX) {

                    val codes = arrayListOf<String>()
                    for (option in tier.options) {
                        if (option.isSelected && !option.isInShortage) codes.add(option.code)
                    }

                    val allCodes = arrayListOf<String>().apply {
                        addAll(selectedTierOptionCodesMap.values.flatten())
                        addAll(codes)
                    }

                    val canBeEnabled = tier.canBeEnabled(allCodes)
                    if (canBeEnabled) selectedTierOptionCodesMap[tier.code] = codes
                } else {
                    // Any other tier type takes the first preselected, non-shortage option that
                    // enables the tier, and nothing if none qualifies.
                    for (option in tier.options) {
                        val codes = arrayListOf<String>().apply {
                            addAll(selectedTierOptionCodesMap.values.flatten())
                            add(option.code)
                        }

                        val canBeEnabled = tier.canBeEnabled(codes)
                        if (option.isSelected && !option.isInShortage && canBeEnabled) {
                            selectedTierOptionCodesMap[tier.code] = mutableListOf(option.code)
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Materials are the distinct selected codes, sorted and passed through getSortedMaterials. The
     * subscribe runs synchronously, so they are set before return. Each call makes a new random
     * uuid, and total is quantity times unit price.
     */
    private fun buildCartProduct(): CartProduct? {
        product?.run {
            val tiers = Observable.from(selectedTierOptionCodesMap.values)
                    .flatMap { list ->
                        Observable.from(list)
                    }
                    .distinct()
                    .toSortedList()
                    .map { list ->
                        getSortedMaterials(list)
                    }


            val build = CartProduct(
                    name = this.name,
                    productId = this.code,
                    image = this.originalImageUrl.orEmpty(),
                    quantity = this@ProductDetailsPresenter2.quantity,
                    offerLine = this@ProductDetailsPresenter2.offerLine,
                    comment = this@ProductDetailsPresenter2.comment,
                    description = this.description,
                    metricDescription = this.metricDescription,
                    sizeInfo = this.sizeInfo,
                    price = this@ProductDetailsPresenter2.price,
                    priceWithoutDiscount = this.priceWithoutDiscount,
                    total = this@ProductDetailsPresenter2.quantity * this@ProductDetailsPresenter2.price,
                    badge = this.badge,
                    uuid = UUID.randomUUID().toString(),
                    maxQuantity = maxQuantity,
                    allowComments = allowComments)

            tiers.subscribe { t -> build.materials = t?.toMutableList() }
            build.materialNames = materialNames()

            return build
        }

        return null
    }

    /**
     * A closed viewing shop stops the post with an error. With no viewing shop the post goes
     * ahead.
     */
    private fun postCartProduct() {
        CartManager.getInstance().viewingShop?.info?.let {
            if (!it.isOpen) {
                showClosedRestaurantError()
                return
            }
        }

        buildCartProduct()?.run {
            // In offer mode the built line goes out on the EventBus with the screen's uuid instead
            // of being added to the cart.
            if (this@ProductDetailsPresenter2.offerLine != null) {
                EventBus.getDefault().post(AddProductFinishedEvent(this, this@ProductDetailsPresenter2.uuid ?: ""))
            } else addProductToCartAndValidate(this@run)
        }
    }

    /**
     * The second progress flag differs from price loading. The add's result is not observed in
     * this class.
     */
    private fun addProductToCartAndValidate(product: CartProduct) {
        view?.updateProgress(true, true)
        cartUseCase.addProductToCartAndValidate(product, isInEditMode, cartPosition)
    }

    private fun showClosedRestaurantError() =
            view?.showError(
                    R.string.menu_item_restaurant_closed_title,
                    R.string.menu_item_restaurant_closed,
                    false)

    /**
     * The sorted result replaces the contents of product.tiers in place, so later index lookups
     * and list rendering use this order. For example, a checkbox tier of order 1 comes after a
     * radio tier of order 5.
     */
    private fun sortTiers(tiers: List<ProductTier>) {
        // radio tiers first, radio tiers without dependent options before the others, then by order
        Observable.from(tiers)
                .sorted { t1, t2 ->
                    if (t1.type == RADIO && t2.type == CHECKBOX) return@sorted -1

                    if (t1.type == CHECKBOX && t2.type == RADIO) return@sorted 1

                    if (t1.type == RADIO) {
                        if (t1.dependentOptions.isEmpty() && !t2.dependentOptions.isEmpty()) return@sorted -1
                        if (!t1.dependentOptions.isEmpty() && t2.dependentOptions.isEmpty()) return@sorted 1
                    }

                    if (t1.order < t2.order) -1 else 1
                }
                .toList()
                .subscribe { t -> product?.tiers?.run { clear(); addAll(t) } }
    }

    /**
     * Grid only when the viewing shop's layout is GRID. A missing shop or layout gives the list
     * layout.
     */
    private fun isGrid(): Boolean {
        val view = CartManager.getInstance().viewingShop?.info?.view
        return view == ShopListLayout.GRID
    }

}
