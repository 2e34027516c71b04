/*
 * Two tags, BODY and HEADER, that AdapterData uses to mark its value.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.adapter2

enum class DataType {
    BODY,
    HEADER
}
