/*
 * Declares shop lookups as Singles: swimlanes and restaurant lists by coordinates, shop info and
 * catalog from one request object, and a chain's shops per city.
 */
package gr.bribenor.com.clickdelivery.datasource.api

import gr.bribenor.com.clickdelivery.data.api.command.ShopsResponse
import gr.bribenor.com.clickdelivery.data.domain.CatalogModel
import gr.bribenor.com.clickdelivery.data.domain.ShopInfoModel
import gr.bribenor.com.clickdelivery.data.domain.SwimlanesResponse
import gr.bribenor.com.clickdelivery.data.model.response.SwimlaneResponse
import gr.bribenor.com.clickdelivery.restaurant.request.RestaurantApiRequestData
import io.reactivex.Single

interface ShopApi {

    /**
     * Coordinates are strings here, and only longitude is nullable. In getRestaurantList all three
     * arguments may be null.
     */
    fun getSwimlanes(latitude: String, longitude: String?): Single<SwimlanesResponse>

    fun getRestaurantList(latitude: String?, longitude: String?, facetID: String?): Single<SwimlaneResponse>

    fun getShopInfo(request: RestaurantApiRequestData): Single<ShopInfoModel>

    fun loadShopCatalog(request: RestaurantApiRequestData): Single<CatalogModel>

    fun getChainShops(chainId: Long?, cityCode: String?): Single<ShopsResponse>
}
