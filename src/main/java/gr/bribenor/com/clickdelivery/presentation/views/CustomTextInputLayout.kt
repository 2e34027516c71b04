/*
 * Adds field helpers on top of DateOfBirthTextInputView, reaching its inner edit text, icon and
 * layout through Kotlin synthetic view references. Errors come in two forms. setEmptyError and
 * clearError only recolour the hint, red or the secondary text colour. setErrorWithBottomMessage
 * sets the layout's error text.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.view.extensions.visible
import kotlinx.android.synthetic.main.view_text_input.view.*

/** The text input of the account and address forms: DateOfBirthTextInputView with the error and field-type setters. */
class CustomTextInputLayout(context: Context, attributeSet: AttributeSet) : DateOfBirthTextInputView(context, attributeSet) {

    fun setEmptyError() = setHintColor(R.color.red)

    fun clearError() = setHintColor(R.color.secondaryText)

    fun setAsEmailField() {
        // This assigns the whole input type, so any input type flags set on the field earlier are
        // replaced, not combined.
        customTextInputViewEdit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    }

    fun setAsPasswordField() {
        customTextInputViewEdit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }

    fun setImeOptions(imeOptions: Int) {
        customTextInputViewEdit.imeOptions = imeOptions
    }

    fun setInputTypeFocusWithOpenKeyboard() {
        customTextInputViewEdit.requestFocus()
    }

    fun setCloseIconVisiblity(visible: Boolean) = textInputViewIcon.visible(visible)

    fun setErrorWithBottomMessage(message: String?) {
        customTextInputViewLayout.error = message
    }
}
