/*
 * Callbacks the category items presenter uses to show loaded lists, error text and warning
 * dialogs.
 */
package gr.bribenor.com.clickdelivery.groceries.categoryitems

import com.bribenor.domain.model.component.LabelTextComponent
import com.bribenor.domain.model.shop.offer.Offer
import com.bribenor.domain.model.shop.product.Product
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.GenericErrorDialog

interface CategoryItemsView : MvpView {
    /**
     * offers is empty when the viewed shop hides offers; consentModel and tags come from the
     * pager's data model.
     */
    fun onCategoryItems(
        offers: List<Offer>,
        products: List<Product>,
        consentModel: LabelTextComponent?,
        tags: List<String>
    )

    fun onError(error: String?)

    fun presentWarningDialog(dialogData: GenericErrorDialog.DialogData)

}
