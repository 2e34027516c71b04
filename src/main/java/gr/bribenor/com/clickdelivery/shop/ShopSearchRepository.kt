/*
 * Loads a shop's profile together with its catalog and the logged-in user's past orders for it,
 * keeps the resulting ShopProfileDataModel, and builds in-memory search indexes over the shop's
 * categories, products and offers. getShop builds the request and stores it in requestBuilder,
 * which getChainShops, getProductItems and getShopForSearchers later reuse. It then zips shop info
 * with orders, loads the catalog and assembles the model, which also becomes the cart's viewing
 * shop. getShopForSearchers either reloads the full catalog or reuses the stored one, and hands
 * the categories to initSearchers, which flattens nested categories and rebuilds four indexes in
 * parallel. Category lookups walk the stored catalog tree recursively, so they only find data
 * after getShop has succeeded.
 */
package gr.bribenor.com.clickdelivery.shop

import com.bribenor.domain.model.shop.offer.Offer
import com.bribenor.domain.model.shop.product.Product
import gr.bribenor.com.clickdelivery.data.domain.CatalogModel
import gr.bribenor.com.clickdelivery.data.domain.CategoryModel
import gr.bribenor.com.clickdelivery.data.domain.ShopInfoAddress
import gr.bribenor.com.clickdelivery.data.domain.ShopInfoModel
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.data.domain.ShopMenuModel
import gr.bribenor.com.clickdelivery.data.model.UserOrder
import gr.bribenor.com.clickdelivery.data.model.request.FavoriteRequest
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.cart.PinataManager
import gr.bribenor.com.clickdelivery.cart.UserSession
import gr.bribenor.com.clickdelivery.cart2.CartActions
import gr.bribenor.com.clickdelivery.pinata.PinataSource
import gr.bribenor.com.clickdelivery.pinata.model.PinataInfo
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.menu.TokenizedItem as SearchItem
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.menu.SearchKeywords
import gr.bribenor.com.clickdelivery.datasource.api.ShopApi
import gr.bribenor.com.clickdelivery.datasource.api.UserApi
import gr.bribenor.com.clickdelivery.restaurant.model.RestaurantState
import gr.bribenor.com.clickdelivery.restaurant.request.RestaurantApiRequestData
import gr.bribenor.com.clickdelivery.serialization.search.SearchIndex
import gr.bribenor.com.clickdelivery.shopprofile.ShopProfileDataModel

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function4
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class ShopSearchRepository(private val cartUseCase: CartActions,

						   private val pinataUseCase: PinataSource,

						   private val shopListRepository : ShopApi,

						   private val userRepository: UserApi) :
		ShopDataSource {

	/**
	 * Written only by the private getShop, which sets it to null when the loaded shop is invalid
	 * or has no categories; toggleToFavourite flips its favourite flag in place.
	 */
	override var shopProfileDataModel: ShopProfileDataModel? = null
		private set

	private val compositeDisposable = CompositeDisposable()



	/**
	 * Replaced on every getRestaurantRequest call; later methods only change its cfilter, so they
	 * keep the id, slug and coordinates of the last shop load.
	 */
	private var requestBuilder = RestaurantApiRequestData()

	/**
	 * Copied into the restaurant state returned by getShopBottomPanelDataMapModel.
	 */
	private var isFromShopListingValue = true

	/**
	 * Must stay above the searcher fields: Kotlin runs property initializers in declaration order,
	 * so the searchers below would otherwise receive an uninitialized config.
	 */
	private val config : SearchIndex.SearchConfig = buildSearcher()
		private var offerSearcher : SearchIndex = SearchIndex(mutableListOf(),config)
		private var categorySearcher : SearchIndex = SearchIndex(mutableListOf(),config)
		private var offerTitleSearcher : SearchIndex = SearchIndex(mutableListOf(),config)
		private var menuItemTitleSearcher : SearchIndex = SearchIndex(mutableListOf(),config)
		private var menuItemDescSearcher : SearchIndex = SearchIndex(mutableListOf(),config)

	/**
	 * Holds the flattened categories that have items or offers; initSearchers fills it, and
	 * getSearchCategories hands out this same list instance.
	 */
	private var searchCategories: MutableList<CategoryModel> = ArrayList()

	private fun buildSearcher() : SearchIndex.SearchConfig {
		return SearchIndex.SearchConfig.newBuilder()
				.keywords(SearchKeywords.KEYWORDS)
				.matcher(object : SearchIndex.Matcher {
					// Matches when the query is a case-sensitive substring of the subject or when
					// the FuzzySearch ratio (0 to 100) exceeds 80. For example, "pizza" against
					// "pizzas" scores about 2·5/11·100 ≈ 91 and matches.
					override fun matches(query: String, subject: String): Boolean {
						return (subject.contains(query) ||
								((me.xdrop.fuzzywuzzy.FuzzySearch.ratio(query,subject) > 80)))
					}
				})
				.build()
	}

	/**
	 * Creates new empty indexes instead of clearing the old ones, so an index already handed out
	 * by a getUseCase… method keeps its previous contents.
	 */
	private fun clearSearchers() {
		categorySearcher = SearchIndex(mutableListOf(),config)
		offerSearcher = SearchIndex(mutableListOf(),config)
		offerTitleSearcher = SearchIndex(mutableListOf(),config)
		menuItemTitleSearcher = SearchIndex(mutableListOf(),config)
		menuItemDescSearcher = SearchIndex(mutableListOf(),config)
		searchCategories = ArrayList()
	}

	/**
	 * Mutates the given orders in place, removing products whose name is null or empty; an order
	 * with a null product list keeps it null.
	 */
	private fun filterRecentOrders(list: List<UserOrder>): List<UserOrder> {
		for (order in list) {
			order.products = order.products?.let { products ->
				products.filter { product ->
					product.name?.isNotEmpty() == true
				}
			}
		}

		return list
	}

	/**
	 * Depth-first pre-order walk that adds only the descendants of the given category, never the
	 * category itself. A category with no items and no offers is skipped, but its children are
	 * still visited.
	 */
	private fun flattenCategories(category: CategoryModel, list : MutableList<CategoryModel>) {
		for (cat in category.categories) {
			if (cat.items.isNotEmpty() || cat.offers.isNotEmpty()) {
				list.add(cat)
			}
			flattenCategories(cat,list)
		}
	}

	/**
	 * Checks the top-level categories first and then searches each subtree; the first depth-first
	 * match wins. An unloaded profile gives an empty list and therefore null.
	 */
	private fun getCategoryById(categoryId: String): CategoryModel? {
		val categories = shopProfileDataModel?.shop?.catalog?.categories ?: ArrayList()
		categories.firstOrNull { cat -> cat.code == categoryId }?.let {
			return it
		}
		for (category in categories) {
			val cat = getCategoryInCategory(category, categoryId)
			if (cat != null) {
				return cat
			}
		}
		return null
	}

	private fun getCategoryInCategory(category: CategoryModel, categoryId: String): CategoryModel? {
		// Direct children are checked before descending, so within one subtree a shallower match
		// takes precedence over a deeper one.
		category.categories.firstOrNull { it.code == categoryId }?.let { return it }
		category.categories.forEach { cat ->
			val c = getCategoryInCategory(cat, categoryId)
			if (c != null) {
				return c
			}
		}
		return null
	}

	/**
	 * Maps each category to a (code, name) item on the io scheduler. Errors become an empty list,
	 * and the index field is replaced as a side effect on success.
	 */
	private fun getCategorySearcherObservable(list: List<CategoryModel>): Single<List<SearchItem>> {
		return Single.just(list)
				.subscribeOn(Schedulers.io())
				.flattenAsObservable { it }
				.map {
					SearchItem(it.code,it.name)
				}.toList()
				.onErrorReturn { listOf() }
				.doOnSuccess {
					categorySearcher = SearchIndex(it,config)
				}
	}

	/**
	 * Uses only each category's direct items, since the input list is already flattened; each
	 * product contributes its description keyed by product code.
	 */
	private fun getMenuItemDescSearcherObservable(list: List<CategoryModel>): Single<List<SearchItem>> {
		return Single.just(list)
				.subscribeOn(Schedulers.computation())
				.flattenAsObservable { it }
				.flatMapIterable {
					val products : MutableList<Product> = mutableListOf()
					products.addAll(it.items)
					products
				}
				.map { SearchItem(it.code,it.description)}
				.toList()
				.onErrorReturn { listOf() }
				.doOnSuccess {
					menuItemDescSearcher = SearchIndex(it,config)
				}
	}

	private fun getMenuItemTitleSearcherObservable(list: List<CategoryModel>): Single<List<SearchItem>> {
		return Single.just(list)
				.subscribeOn(Schedulers.io())
				.flattenAsObservable { it }
				.flatMapIterable {
					val products : MutableList<Product> = mutableListOf()
					products.addAll(it.items)
					products
				}
				.map { SearchItem(it.code,it.name)}
				.toList()
				.onErrorReturn { listOf() }
				.doOnSuccess {
					menuItemTitleSearcher = SearchIndex(it,config)
				}
	}

	/**
	 * Offers are keyed by their id converted to a string, not by a code.
	 */
	private fun getOfferTitleSearcherObservable(list: List<CategoryModel>): Single<List<SearchItem>> {
		return Single.just(list)
				.subscribeOn(Schedulers.io())
				.flattenAsObservable { it }
				.flatMapIterable {
					val products : MutableList<Offer> = mutableListOf()
					products.addAll(it.offers)
					products
				}
				.map { SearchItem(it.id.toString(),it.title)}
				.toList()
				.onErrorReturn { listOf() }
				.doOnSuccess {
					offerTitleSearcher = SearchIndex(it,config)
				}
	}

	/**
	 * Returns the category whose direct child has the given code. For example, in A > B > C,
	 * searching for "C" from A returns B.
	 */
	private fun getParentCategoryOfCategoryId(category: CategoryModel,categoryId: String): CategoryModel? {
		category.categories.firstOrNull { it.code == categoryId }?.let { return category }
		for (cat in category.categories) {
			val c = getParentCategoryOfCategoryId(cat,categoryId)
			if (c != null) {
				return c
			}
		}
		return null
	}

	/**
	 * restaurantId takes precedence and slug is used only when the id is null. For chains a
	 * leading "/" is removed ("/abc" becomes "abc"), and isChainModel is set only in the slug
	 * branch.
	 */
	private fun getRestaurantRequest(restaurantId: Long?,
									 slug: String?,
									 chainModel: Boolean,
									 cfilter: String?) : RestaurantApiRequestData {
		requestBuilder = RestaurantApiRequestData()
		val cartManager = CartManager.getInstance()
		restaurantId?.let {
			requestBuilder.restaurantId = it
		} ?:
		slug?.let {
			requestBuilder.slug = if (chainModel && it.startsWith("/")) it.substring(1)
			else it
			requestBuilder.isChainModel = chainModel
		}

		// Coordinates of the selected address are sent as strings; the business slug is added only
		// when the cart reports an eligible address.
		if (cartManager.hasSelectedAddress()) {

			val address = cartManager.selectedAddress
			requestBuilder.latitude = address.latitude.toString()
			requestBuilder.longitude = address.longitude.toString()

			if (cartManager.hasBusinessDiscountEligibleAddress()) {
				requestBuilder.businessSlug = address.slug
			}

		}
		requestBuilder.loadUserOrders = shouldLoadPreviousOrders()
		requestBuilder.cfilter = cfilter

		return requestBuilder
	}

	private fun getShopAndOrders(requestData: RestaurantApiRequestData):
			Single<Pair<ShopInfoModel,List<UserOrder>>> {

		// Zip waits for both sources, and an error in either one fails the whole Single.
		return Single.zip(shopListRepository.getShopInfo(requestData),
				getUserOrdersForViewingShop(requestData.restaurantId,
						requestData.slug,
						requestData.isChainModel),
				BiFunction { restaurantResponse: ShopInfoModel, orders: List<UserOrder> -> restaurantResponse to orders})
	}

	/**
	 * Orders are fetched only for logged-in users: by id when one exists, otherwise by slug for
	 * non-chain shops. A chain without an id, or a failed response, yields an empty list.
	 */
	private fun getUserOrdersForViewingShop(restaurantId: Long?,
											slug: String?,
											isChain : Boolean): Single<List<UserOrder>> {
		val session = UserSession.getInstance()
		if (session.isLoggedIn) {
			if (restaurantId != null) {
				return userRepository.getOrders(restaurantId).map {
					if (it.isSuccess) filterRecentOrders(it.orders) else ArrayList()
				}
			} else if (!isChain && slug != null) {
				return userRepository.getOrders(slug).map {
					if (it.isSuccess) filterRecentOrders(it.orders) else ArrayList()
				}
			}
		}

		return Single.just(ArrayList())
	}

	private fun isRestaurantOpenAndServing(model: ShopInfoModel?): Boolean {
		return (model?.isOpen == true && model?.isServing == true)
	}

	/**
	 * True when the stored catalog has at most one top-level category with items, including when
	 * no profile is loaded (count 0). A catalog loaded with a cfilter such as "categories-only"
	 * can look like this.
	 */
	private fun shouldFetchProducts(): Boolean {
		val cats = shopProfileDataModel?.shop?.catalog?.categories?.filter {
			it.items.size > 0
		}?.size ?: 0

		return cats <= 1
	}

	/**
	 * Requires a logged-in session and a selected address, and no active pinata.
	 */
	private fun shouldLoadPreviousOrders(): Boolean {
		val session = UserSession.getInstance()
		return ((session.isLoggedIn &&
				CartManager.getInstance().hasSelectedAddress()) &&
				!PinataManager.getInstance().hasPinata())
	}

	/**
	 * A category without subcategories is replaced by its parent. A top-level leaf has no parent,
	 * so the result is an error, and errors here carry no message.
	 */
	override fun getCategoryForExplore(categoryId: String): Single<CategoryModel> {
		val cat = getCategoryById(categoryId)
		return if (cat != null) {
			return if (cat.categories.isEmpty()) {
				getParentCategory(categoryId)?.let { Single.just(it) } ?: Single.error(Throwable())
			} else {
				Single.just(cat)
			}
		} else {
			Single.error(Throwable())
		}
	}

	override fun getCategoryModel(categoryId: String): Single<CategoryModel> {
		val cat = getCategoryById(categoryId)
		return if (cat != null) {
			return Single.just(cat)
		} else {
			Single.error(Throwable())
		}
	}

	override fun getChainShops(): Single<List<ShopInfoAddress>> {
		return shopListRepository.getChainShops(requestBuilder.restaurantId,requestBuilder.slug)
				.subscribeOn(Schedulers.io())
				.map {
					it.data?.shops?.map { shop -> shop.toDomainModel().address }?.toMutableList() ?: mutableListOf()
				}
	}

	/**
	 * The map returns the same CategoryModel instances, so hiding offers clears them on the stored
	 * categories as well, and later calls also see them empty.
	 */
	override fun getMenuShopCategories(): Single<List<CategoryModel>> {
		val offersVisible = searchCategories.map {
			val hideOffers = shopProfileDataModel?.shop?.info?.shouldHideOffers
			if (true == hideOffers) {
				it.offers = ArrayList()
			}
			it
		}
		return Single.just(offersVisible.toMutableList())
	}

	/**
	 * Returns null both for unknown ids and for top-level ids, even though a top-level id is
	 * found.
	 */
	override fun getParentCategory(categoryId: String): CategoryModel? {
		val categories = shopProfileDataModel?.shop?.catalog?.categories ?: ArrayList()

		categories.firstOrNull { cat -> cat.code == categoryId }?.let {
			return null
		}
		for (category in categories) {
			val cat = getParentCategoryOfCategoryId(category,categoryId)
			if (cat != null) {
				return cat
			}
		}

		return null
	}

	override fun getPinataBottomPanelDataMapModel(amount: Double): Single<PinataInfo> {
		val shopId = shopProfileDataModel?.shop?.info?.id
		return pinataUseCase.getPinataBottomPanelDataMapModel(amount,shopId)
	}

	/**
	 * Overwrites cfilter on the shared request, and the change persists for later calls that reuse
	 * requestBuilder.
	 */
	override fun getProductItems(categorySlug: String): Single<Pair<List<Product>, List<Offer>>> {
		requestBuilder.cfilter = categorySlug
		return shopListRepository.loadShopCatalog(requestBuilder).map { catalog ->
			val categories = catalog.categories
			var items : List<Product> = ArrayList()
			var offers : List<Offer> = ArrayList()

			// A top-level exact match wins. Otherwise the loop does not stop at the first hit, so
			// the last top-level branch containing the code decides the result.
			categories.firstOrNull { cat -> cat.code == categorySlug }?.let {
				items = it.allItems
				offers = it.allOffers
			} ?: let {
				for (category in categories) {
					val cat = getCategoryInCategory(category, categorySlug)
					if (cat != null) {
						items = cat.allItems
						offers = cat.allOffers
					}
				}

			}

			items to offers
		}
	}

	override fun getSearchCategories(): Single<List<CategoryModel>> {
		return Single.just(searchCategories)
	}

	override fun getShop(restaurantId: Long?,
						 slug: String?,
						 isChain: Boolean,
						 cfilter: String?) :
			Single<ShopProfileDataModel> {

		val requestData = getRestaurantRequest(restaurantId,
				slug,
				isChain,
				cfilter)

		// Local holders carry shop info and orders from the flatMap step into the map step.
		var restaurantResponse : ShopInfoModel? = null
		var orders : List<UserOrder>? = ArrayList()

		return getShopAndOrders(requestData).flatMap { pair ->
			restaurantResponse = pair.first
			orders = pair.second
			// Grid layouts override the caller's cfilter. Because requestData is requestBuilder
			// itself, this value stays set until something changes it.
			if (pair.first.view == ShopListLayout.GRID)
				requestData.cfilter = "categories-only"
			shopListRepository.loadShopCatalog(requestData)
		}.map {
			getShop(restaurantResponse,it,orders)
		}

	}

	override fun getShopBottomPanelDataMapModel(): Single<RestaurantState> {
		return cartUseCase.updateShopBottomPanelView().map {
			it.restaurantBasicInfo?.isLoadedFromRestaurantsListing = isFromShopListingValue
			it
		}
	}

	/**
	 * Initializes all the search indexes of the current shop, loading its catalog first when
	 * it has at most one category with items, and after they succeed updates cart with viewing shop
	 */
	override fun getShopForSearchers(restaurantId: Long?,
									 slug: String?,
									 isChain: Boolean) {
		if (shouldFetchProducts()) {
			// Clearing before the asynchronous load means that, until the load finishes, callers
			// get empty indexes rather than stale ones.
			clearSearchers()
			// A null cfilter requests the full catalog instead of the filtered one from the last
			// request.
			requestBuilder.cfilter = null
			val shop: Single<CatalogModel> = shopListRepository.loadShopCatalog(requestBuilder)
					.subscribeOn(Schedulers.io())
			shop.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = {
				it.printStackTrace()
			}, onSuccess = {
				initSearchers(it.categories)
			}).addTo(compositeDisposable)
		} else {
			val categories = shopProfileDataModel?.shop?.catalog?.categories ?: ArrayList()
			initSearchers(categories)
		}
	}

	override fun getUseCaseCategorySearcher(): SearchIndex {
		return categorySearcher
	}

	override fun getUseCaseDescriptionSearcher(): SearchIndex {
		return menuItemDescSearcher
	}

	override fun getUseCaseOfferSearcher(): SearchIndex {
		return offerSearcher
	}

	override fun getUseCaseOfferTitleSearcher(): SearchIndex {
		return offerTitleSearcher
	}

	override fun getUseCaseTitleSearcher(): SearchIndex {
		return menuItemTitleSearcher
	}

	/**
	 * @param categories the categories that we are searching
	 * This function is used to initialize the searchers based on the search categories
	 * of one shop
	 */
	fun initSearchers(categories: List<CategoryModel>) {
		// Without this reset, searchCategories would keep growing across calls. Each top-level
		// category is added before its descendants.
		clearSearchers()

		categories.forEach {
			if (it.items.isNotEmpty() || it.offers.isNotEmpty()) {
				searchCategories.add(it)
			}
			flattenCategories(it,searchCategories)
		}
		// All four index builds run concurrently. The combiner ignores its inputs because each
		// chain stores its own index in doOnSuccess, and each chain turns errors into empty lists.
		val searchers = Single.zip(getCategorySearcherObservable(searchCategories),
				getOfferTitleSearcherObservable(searchCategories),
				getMenuItemTitleSearcherObservable(searchCategories),
				getMenuItemDescSearcherObservable(searchCategories),
				Function4 { _: List<SearchItem>, _: List<SearchItem>, _: List<SearchItem>, _: List<SearchItem> ->

				}).observeOn(AndroidSchedulers.mainThread())
		// After every index is built, the stored shop, if any, is passed to the cart as the
		// viewing shop on the main thread.
		searchers.subscribeBy(onError = {
			it.printStackTrace()
		}, onSuccess = {
			shopProfileDataModel?.shop?.let { shop ->
				cartUseCase.updateViewingShop(shop)
			}
		}).addTo(compositeDisposable)
	}

	override fun toggleToFavourite() : Single<FavoriteRequest.FavoriteAction> {
		// The action is chosen from the current flag before the request, and the flag is flipped
		// only after the server reports success.
		val favoriteRequest = if (shopProfileDataModel?.shop?.info?.isFavorite == true)
			FavoriteRequest(FavoriteRequest.FavoriteAction.REMOVE) else
			FavoriteRequest(FavoriteRequest.FavoriteAction.ADD)
		val viewingShop = shopProfileDataModel?.shop?.info
		return Single.just<ShopInfoModel>(viewingShop).flatMap {
			userRepository.setFavoriteRestaurant(it.id,favoriteRequest)
		}.flatMap {
			if (it.isSuccess) {
				shopProfileDataModel?.shop?.info?.let { i ->
					i.isFavorite = !i.isFavorite
				}
				Single.just(favoriteRequest.action)
			} else {
				Single.error(Throwable(it.message))
			}
		}
	}

	override fun updateIsFromShopListingValue(isFromShopListingValue: Boolean) {
		this.isFromShopListingValue = isFromShopListingValue
	}

	override fun validateCart() {
		cartUseCase.validateCart(500L,false)
	}

	/**
	 * When the model is missing or invalid, or the catalog is empty, the stored profile becomes
	 * null and a placeholder with empty info and catalog is returned. Otherwise the new menu also
	 * becomes CartManager's viewing shop, and any non-null orders are attached.
	 */
	private fun getShop(model: ShopInfoModel?, catalog: CatalogModel,
						list : List<UserOrder>? = null) : ShopProfileDataModel {
		if (model == null || !model.isValid || catalog.categories.size <= 0) {
			shopProfileDataModel = null
		} else {
			val shopMenuModel = ShopMenuModel(model, catalog)
			shopMenuModel.updatePopularItemsForMenu()
			shopMenuModel.updateReminderItemsFromMenu()

			val restaurantOpenAndServing = isRestaurantOpenAndServing(shopMenuModel.info)

			val cartManager = CartManager.getInstance()
			cartManager.viewingShop = shopMenuModel

			shopProfileDataModel = ShopProfileDataModel(shopMenuModel,
					shouldLoadPreviousOrders = shouldLoadPreviousOrders(),
					shouldShowPreviousOrders = restaurantOpenAndServing)
			list?.let {
				shopProfileDataModel?.userOrders = it
			}

		}

		return shopProfileDataModel ?: ShopProfileDataModel(ShopMenuModel(ShopInfoModel(),CatalogModel(ArrayList(),
				ArrayList(),hasBusinessDiscount = false,shouldRequestForBanner = false)))
	}
}
