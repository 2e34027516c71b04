package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop

/**
 * Fixes V to Any, so the presenter gets no view-specific methods through its type.
 */
interface ShopAnyViewPresenter : ShopPresenter<Any>
