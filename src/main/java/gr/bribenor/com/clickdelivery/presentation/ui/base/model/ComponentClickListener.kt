/*
 * A callback that receives a string value when a list component is clicked.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.model

interface ComponentClickListener {
    fun onClick(value: String)
}
