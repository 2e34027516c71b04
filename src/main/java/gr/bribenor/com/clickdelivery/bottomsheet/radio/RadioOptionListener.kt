/*
 * Lets a list of radio rows report the tapped option to its owner.
 */
package gr.bribenor.com.clickdelivery.bottomsheet.radio

import com.bribenor.domain.model.component.RadioOptionComponent

interface RadioOptionListener {
    fun optionSelected(option: RadioOptionComponent)
}
