/*
 * Builds the ContactModel that sets which contact options the contact view shows for each order
 * stage. The when has no else branch, so the compiler requires a branch for every OrderStage
 * constant. Every branch falls back to the configured company call-center number when the shop
 * gives no customer-care phone.
 */
package gr.bribenor.com.clickdelivery.presentation.views.contact

import gr.bribenor.com.clickdelivery.AppConfig as Config
import gr.bribenor.com.clickdelivery.data.mapper.cart.CartMapModel
import gr.bribenor.com.clickdelivery.remote.model.contact.ContactModel
import gr.bribenor.com.clickdelivery.remote.model.contact.OrderStage

object ContactModelGenerator {

    /**
     * Each call returns a new ContactModel. A null model or shop still gives a complete result:
     * the store phone is null, own delivery is false and the call-center number is used.
     */
    fun generateContactModel(contactState: OrderStage, model: CartMapModel?): ContactModel {
        return when (contactState) {
            OrderStage.CHECKOUT -> ContactModel().apply {
                isButtonsGreyScale = true
                hasContactBrand = true
                hasContactStore = false
                hasOwnDelivery = false
                contactStorePhone = null
                // The elvis covers both a null shop and a null customerCarePhone on it.
                customerCarePhone = model?.shop?.customerCarePhone ?: Config.GET_COMPANY_CALL_CENTER()
                hasContactStoreTitle = false
            }
            // This is the only stage that hides brand contact, and it uses the non-grey button
            // style.
            OrderStage.ORDER_REJECTED -> ContactModel().apply {
                isButtonsGreyScale = false
                hasContactBrand = false
                hasContactStore = false
                hasOwnDelivery = false
                contactStorePhone = null
                customerCarePhone = model?.shop?.customerCarePhone ?: Config.GET_COMPANY_CALL_CENTER()
                hasContactStoreTitle = false
            }
            // This is the only stage that shows the store contact and its title. It is also the
            // only stage that reads the shop's phone and own-delivery flag, so a store without its
            // own delivery can be called directly here.
            OrderStage.ORDER_ACCEPTED -> ContactModel().apply {
                isButtonsGreyScale = true
                hasContactBrand = true
                hasContactStore = true
                hasOwnDelivery = model?.shop?.hasOwnDelivery ?: false
                contactStorePhone = model?.shop?.phone
                customerCarePhone = model?.shop?.customerCarePhone ?: Config.GET_COMPANY_CALL_CENTER()
                hasContactStoreTitle = true
            }
            OrderStage.ORDER_SUSPENDED -> ContactModel().apply {
                isButtonsGreyScale = false
                hasContactBrand = true
                hasContactStore = false
                hasOwnDelivery = false
                contactStorePhone = null
                customerCarePhone = model?.shop?.customerCarePhone ?: Config.GET_COMPANY_CALL_CENTER()
                hasContactStoreTitle = false
            }
        }
    }
}
