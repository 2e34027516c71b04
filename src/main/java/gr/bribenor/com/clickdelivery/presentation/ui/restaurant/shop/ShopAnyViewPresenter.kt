package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop

/**
 * Fixes V to ShopProfileView, so the presenter gets no navigator methods through its type.
 */
interface ShopAnyViewPresenter : ShopPresenter<ShopProfileView>
