/*
 * Forwards a throttled row click to the adapter's listener, passing the product captured when the
 * row was bound.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.reminder

import com.bribenor.domain.model.shop.product.Product
import rx.functions.Action1

class MenuReminderClickAction(
        private val listener: MenuReminderAdapter.MenuReminderClickListener,
        private val item: Product?
): Action1<Void> {
    override fun call(v: Void?) {
        this.listener.onClickedReminder(item)
    }
}
