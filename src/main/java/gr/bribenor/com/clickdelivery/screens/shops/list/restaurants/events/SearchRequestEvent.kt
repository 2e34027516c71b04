package gr.bribenor.com.clickdelivery.screens.shops.list.restaurants.events

import gr.bribenor.com.clickdelivery.restaurant.list.model.Placeholder

/** Posted by the shop list toolbar's search button; ShopNavigationHandler opens the search screen on it. */
class SearchRequestEvent : Placeholder()
