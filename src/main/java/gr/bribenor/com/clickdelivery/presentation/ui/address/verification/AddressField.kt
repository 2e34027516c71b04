/*
 * Names the five address inputs that a form error can point at.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.address.verification

enum class AddressField { CITY_FIELD, AREA_FIELD, STREET_FIELD, STREET_NUMBER_FIELD, ZIP_CODE_FIELD }
