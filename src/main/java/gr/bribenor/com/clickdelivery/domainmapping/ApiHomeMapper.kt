/*
 * Converts API home-screen models into domain models through extension functions. A vertical maps
 * its title and each of its sections, and each section gets its view type from the API enum. Shop
 * data is carried over only for SHOP sections. Every list conversion keeps input order and returns
 * a new mutable list.
 */
package gr.bribenor.com.clickdelivery.domainmapping

import gr.bribenor.com.clickdelivery.data.api.ApiShopInfoModel
import gr.bribenor.com.clickdelivery.data.api.list.ApiSectionModel
import gr.bribenor.com.clickdelivery.data.api.list.ApiSectionViewTypeEnum
import gr.bribenor.com.clickdelivery.data.api.list.ApiVerticalModel
import gr.bribenor.com.clickdelivery.data.domain.ShopInfoModel
import gr.bribenor.com.clickdelivery.domain.data.SectionModel
import gr.bribenor.com.clickdelivery.domain.data.SectionViewType
import gr.bribenor.com.clickdelivery.domain.data.VerticalModel

fun ApiVerticalModel.transform(): VerticalModel {
    return VerticalModel(
        title,
        sections.transformSectionsList()
    )
}

/**
 * The section's view value decides which SectionViewType wraps it; apiData is passed along but is
 * used only for SHOP sections.
 */
fun ApiSectionModel.transform() =
    SectionModel(
        title = title,
        viewType = getShopListSectionViewType(
            view,
            apiData
        )
    )


fun List<ApiVerticalModel>.transformVerticalsList(): MutableList<VerticalModel> {
    return mutableListOf<VerticalModel>().apply { this@transformVerticalsList.forEach { add(it.transform()) } }
}

fun List<ApiSectionModel>.transformSectionsList(): MutableList<SectionModel> {
    return mutableListOf<SectionModel>().apply { this@transformSectionsList.forEach { add(it.transform()) } }
}

fun ApiShopInfoModel.transform(): ShopInfoModel {
    return toDomainModel()
}

fun List<ApiShopInfoModel>.transformShopInfoList(): MutableList<ShopInfoModel> {
    return mutableListOf<ShopInfoModel>().apply { this@transformShopInfoList.forEach { add(it.transform()) } }
}

/**
 * The when has no else branch, so every value of ApiSectionViewTypeEnum needs its own branch for
 * this to compile. Banner and product sections start with empty lists, so any apiData sent with
 * them is dropped.
 */
fun getShopListSectionViewType(apiViewType: ApiSectionViewTypeEnum, apiData: List<ApiShopInfoModel>): SectionViewType {
    return when (apiViewType) {
        ApiSectionViewTypeEnum.SHOP_BANNER -> SectionViewType.ShopBanner(mutableListOf())
        ApiSectionViewTypeEnum.CAMPAIGN_BANNER -> SectionViewType.CampaignBanner(mutableListOf())
        ApiSectionViewTypeEnum.SHOP -> SectionViewType.Shop(apiData.transformShopInfoList())
        ApiSectionViewTypeEnum.PRODUCT -> SectionViewType.Product2(mutableListOf())
    }
}
