/*
 * Declares the shop screen's data operations: cart validation, the loaded profile, bottom-panel
 * and pinata info, categories, products with offers, chain shops, favourite toggling, shop loading
 * and a set of SearchIndex getters.
 */
package gr.bribenor.com.clickdelivery.shop

import com.bribenor.domain.model.shop.offer.Offer
import com.bribenor.domain.model.shop.product.Product
import gr.bribenor.com.clickdelivery.shopprofile.ShopProfileDataModel
import gr.bribenor.com.clickdelivery.pinata.model.PinataInfo
import gr.bribenor.com.clickdelivery.restaurant.model.RestaurantState
import gr.bribenor.com.clickdelivery.serialization.search.SearchIndex
import gr.bribenor.com.clickdelivery.data.domain.CategoryModel
import gr.bribenor.com.clickdelivery.data.domain.ShopInfoAddress
import gr.bribenor.com.clickdelivery.data.model.request.FavoriteRequest.FavoriteAction
import io.reactivex.Single

interface ShopDataSource {
    fun validateCart()
    val shopProfileDataModel: ShopProfileDataModel?
    fun getShopBottomPanelDataMapModel(): Single<RestaurantState>
    /**
     * Takes only an amount, unlike PinataSource, which also takes a restaurant id.
     */
    fun getPinataBottomPanelDataMapModel(amount: Double): Single<PinataInfo>

    fun getSearchCategories(): Single<List<CategoryModel>>
    fun getUseCaseTitleSearcher(): SearchIndex
    fun getUseCaseDescriptionSearcher(): SearchIndex
    fun getUseCaseCategorySearcher(): SearchIndex

    fun getUseCaseOfferSearcher(): SearchIndex
    fun getUseCaseOfferTitleSearcher(): SearchIndex

    fun toggleToFavourite(): Single<FavoriteAction>
    /**
     * Returns Unit, unlike the Single-returning loaders declared here.
     */
    fun getShopForSearchers(shopId: Long?, testQuery: String?, isOpenNowSearch: Boolean)
    fun getMenuShopCategories(): Single<List<CategoryModel>>
    /**
     * The pair's first part is the product list and its second the offer list.
     */
    fun getProductItems(categoryId: String): Single<Pair<List<Product>, List<Offer>>>
    /**
     * Synchronous and nullable, whereas getCategoryModel, with the same parameter, returns a
     * Single.
     */
    fun getParentCategory(categoryId: String): CategoryModel?
    fun getCategoryModel(categoryId: String): Single<CategoryModel>
    fun getCategoryForExplore(categoryId: String): Single<CategoryModel>
    fun getChainShops(): Single<List<ShopInfoAddress>>
    /**
     * Id and slug are both nullable.
     */
    fun getShop(shopId: Long?,
                shopSlug: String?,
                createShopLoadEvent: Boolean,
                origin: String?): Single<ShopProfileDataModel>

    fun updateIsFromShopListingValue(isFromShopListing: Boolean)
}
