/*
 * Callback raised when a consent label is clicked, carrying its model.
 */
package gr.bribenor.com.clickdelivery.groceries.categoryitems

import com.bribenor.domain.model.component.LabelTextComponent

interface ConsentClickListener {
    fun onConsentClicked(consentModel: LabelTextComponent)
}
