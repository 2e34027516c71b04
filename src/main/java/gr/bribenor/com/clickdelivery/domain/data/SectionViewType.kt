/*
 * Lists the kinds of content a section can show. Each case wraps a single list of one model type,
 * so a when over SectionViewType can check every case.
 */
package gr.bribenor.com.clickdelivery.domain.data

import gr.bribenor.com.clickdelivery.data.api.command.SwimlaneItem
import gr.bribenor.com.clickdelivery.data.domain.ShopInfoModel

sealed class SectionViewType {
    data class CampaignBanner(
        val data: List<CampaignBannerModel>
    ) : SectionViewType() {
        /**
         * Each case overrides toString with an upper-case tag followed by its list, for example
         * CAMPAIGN_BANNER(data=[...]).
         */
        override fun toString(): String {
            return "CAMPAIGN_BANNER(data=$data)"
        }
    }

    data class ShopBanner(
        val data: List<BannerModel>
    ) : SectionViewType() {
        override fun toString(): String {
            return "SHOP_BANNER(data=$data)"
        }
    }

    data class Shop(
        val data: List<ShopInfoModel>
    ) : SectionViewType() {
        override fun toString(): String {
            return "SHOP(data=$data)"
        }
    }

    /**
     * The toString tag here is PRODUCT and not the class name.
     */
    data class Product2(
        val data: List<ProductModel>
    ) : SectionViewType() {
        override fun toString(): String {
            return "PRODUCT(data=$data)"
        }
    }

    data class Category(
        val data: List<SwimlaneItem>
    ) : SectionViewType() {
        override fun toString(): String {
            return "CATEGORY(data=$data)"
        }
    }
}
