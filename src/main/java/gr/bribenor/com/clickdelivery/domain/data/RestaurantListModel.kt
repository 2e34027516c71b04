/*
 * Holds the filter, sorting and vertical lists for a restaurant listing, built either from given
 * values or from one of two API response shapes. The class has no primary constructor and the
 * three list properties have no initializer, so every secondary constructor must assign all three.
 * When a constructor does not set swimlanesKey it stays null, and when it does not set areaName it
 * stays an empty string.
 */
package gr.bribenor.com.clickdelivery.domain.data

import gr.bribenor.com.clickdelivery.data.api.list.ApiRestaurantListResponseV3
import gr.bribenor.com.clickdelivery.data.model.RestaurantFilter
import gr.bribenor.com.clickdelivery.data.model.RestaurantSortingFilter
import gr.bribenor.com.clickdelivery.data.model.UserOrder
import gr.bribenor.com.clickdelivery.data.model.response.SwimlaneResponse
import gr.bribenor.com.clickdelivery.domainmapping.transformVerticalsList
import gr.bribenor.com.clickdelivery.domainmapping.transform
import org.json.JSONException

class RestaurantListModel {
    var filtersListModel: List<RestaurantFilter>
    var sortListFilterModel: List<RestaurantSortingFilter>
    var verticalsListModel: List<VerticalModel>
    /**
     * Only the first and third constructors assign this, so a model built from an
     * ApiRestaurantListResponseV3 keeps it null.
     */
    var swimlanesKey: String? = null
    var areaName: String = ""

    constructor(filtersListModel: List<RestaurantFilter>,
                sortListFilterModel: List<RestaurantSortingFilter>,
                verticalsListModel: List<VerticalModel>,
                swimlanesKey: String?) {
        this.filtersListModel       = filtersListModel
        this.sortListFilterModel    = sortListFilterModel
        this.verticalsListModel     = verticalsListModel
        this.swimlanesKey           = swimlanesKey
    }

    /**
     * Copies filters and sorting filters from the response data unchanged and maps only the
     * verticals; swimlanesKey and areaName keep their defaults.
     */
    constructor(apiModel: ApiRestaurantListResponseV3) {
        this.filtersListModel       = apiModel.data.filters
        this.sortListFilterModel    = apiModel.data.sortingFilters
        this.verticalsListModel     = apiModel.data.verticals.transformVerticalsList()
    }

    /**
     * The annotation exposes JSONException to Java callers as a checked exception. The three flags
     * are only passed on to the transform extension, which builds the verticals list.
     */
    @Throws(JSONException::class)
    constructor(apiModel: SwimlaneResponse,
                isServiceFeeEnabled: Boolean,
                reorderShortcutList: List<UserOrder>,
                customizeV2Enabled: Boolean) {
        this.filtersListModel       = apiModel.filters
        this.sortListFilterModel    = apiModel.sortingFilters
        this.verticalsListModel     = apiModel.transform(
                                                        isServiceFeeEnabled,
                                                        reorderShortcutList,
                                                        customizeV2Enabled)
        this.swimlanesKey           = apiModel.swimlanesKey
        // A null area or a null name gives an empty string here, never null.
        this.areaName               = apiModel.area?.name ?: ""
    }
}
