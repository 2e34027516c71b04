/*
 * Forwards a click on a shop row to the listener's onShopClicked. It does nothing when the model,
 * the weak reference or the object it refers to is null.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import java.lang.ref.WeakReference

import rx.functions.Action1

internal class ShopClickCallback<T>(
    private val dataModel: ShopItemView.ShopModel?,
    private val listener: WeakReference<ShopItemView.ShopListener>?
) : Action1<Void> {

    override fun call(t: Void?) {
        if (dataModel != null && listener != null) {
            val callback = listener.get()
            callback?.onShopClicked(dataModel)
        }
    }
}
