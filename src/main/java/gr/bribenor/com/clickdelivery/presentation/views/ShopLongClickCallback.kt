/*
 * Forwards a long click on a shop row to the listener's onShopLongClicked, but only when the
 * model, the reference and the referenced listener are all present.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.view.View

import java.lang.ref.WeakReference

internal class ShopLongClickCallback(
    private val dataModel: ShopItemView.ShopModel?,
    private val listener: WeakReference<ShopItemView.ShopListener>?
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        if (dataModel != null && listener != null) {
            val callback = listener.get()
            callback?.onShopLongClicked(dataModel)
        }
        // Returns true even when nothing was forwarded, so the long click is always reported as
        // consumed.
        return true
    }
}
