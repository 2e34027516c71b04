/*
 * Exposes DiscountModel's title as a property reference usable as a getter.
 */
package gr.bribenor.com.clickdelivery.restaurantdetails.shopinfo

import gr.bribenor.com.clickdelivery.data.domain.DiscountModel

internal val DiscountTitleReference = DiscountModel::title
