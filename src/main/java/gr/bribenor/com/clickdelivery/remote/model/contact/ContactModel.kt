package gr.bribenor.com.clickdelivery.remote.model.contact

import gr.bribenor.com.clickdelivery.AppConfig

/**
 * The customerCarePhone default calls AppConfig at each construction, not once per class.
 */
data class ContactModel(

    var hasContactBrand: Boolean = false,

    var hasContactStore: Boolean = false,

    var hasOwnDelivery: Boolean = false,

    var isButtonsGreyScale: Boolean = false,

    var contactStorePhone: String? = null,

    var customerCarePhone: String = AppConfig.GET_COMPANY_CALL_CENTER(),

    var hasContactStoreTitle: Boolean = false
)
