package gr.bribenor.com.clickdelivery.screens.shops.list.restaurants.events

/** Sticky request to the shop list to load its shops again. */
class ReloadShopListEvent
