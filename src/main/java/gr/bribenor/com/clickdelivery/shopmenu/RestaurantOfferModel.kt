/*
 * Open holder pairing a nullable Restaurant with a nullable RestaurantOffer, both reassignable
 * after construction.
 */
package gr.bribenor.com.clickdelivery.shopmenu

import gr.bribenor.com.clickdelivery.data.model.Restaurant
import gr.bribenor.com.clickdelivery.data.model.RestaurantOffer

open class RestaurantOfferModel(var restaurant: Restaurant?, var offer: RestaurantOffer?)
