/*
 * A labelled text field that wraps the shared text-input layout, takes its hint, right-hand icon,
 * input type and maximum length from XML attributes, and passes field events to optional
 * listeners. initView reads the attributes once, sets the starting padding and wires focus, IME
 * and icon events to the three listener fields, which stay null until their setters are called.
 * The field's padding moves between a lowered and a raised layout as focus and content change. The
 * text property reads the current value back trimmed.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.Styleables
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.visible
import kotlinx.android.synthetic.main.view_text_input.view.*

open class DateOfBirthTextInputView(context: Context, private val attributeSet: AttributeSet) : BaseFrameLayoutView(context, attributeSet) {
    // Called when the field gains focus; nothing happens while it is null.
    private var mFocusListener: FocusChangeListener? = null
    // Called only for the IME Done action.
    private var mListener: ActionEditListener? = null
    private var mIconListener: IconClickListener? = null

    // Only assigned here; nothing in this class reads or changes it.
    private var isValid = true
    private var isPassVisible = false

    interface ActionEditListener {
        fun onActionEditListener()
    }

    interface IconClickListener {
        fun onIconClickListener()
    }

    interface FocusChangeListener {
        fun onFocusChangeListener()
    }

    private fun clearEditTextColorfilter() {
        customTextInputViewEdit?.background?.clearColorFilter()
    }

    override fun getLayout(): Int {
        return R.layout.view_text_input
    }

    override fun initView(attrs: AttributeSet?) {
        // The styled attributes must be read before recycle() further down, so all four setters
        // run first.
        val styledAttrs = context.obtainStyledAttributes(attrs, Styleables.DateOfBirthTextInputView)

        setCustomHint(styledAttrs.getString(R.styleable.DateOfBirthTextInputView_dobHint))
        setDrawableRight(styledAttrs.getDrawable(R.styleable.DateOfBirthTextInputView_dobDrawableRight))
        setInputType(styledAttrs.getString(R.styleable.DateOfBirthTextInputView_dobInputType))
        setMaxLength(styledAttrs.getString(R.styleable.DateOfBirthTextInputView_dobMaxLength))

        // A blank string leaves the padding lowered, so the explicit padding on the next line sets
        // the starting layout.
        setText("")
        customTextInputViewEdit?.setPadding(AppUtils.convertDpToPixel(16), 0, AppUtils.convertDpToPixel(16), AppUtils.convertDpToPixel(4))

        styledAttrs?.recycle()

        customTextInputViewEdit?.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                // Gaining focus raises the text (6dp top, 0 bottom) and opens the keyboard; losing
                // focus only lowers it again when the trimmed text is empty, so a filled field
                // keeps the raised layout.
                if (hasFocus) {
                    mFocusListener?.onFocusChangeListener()
                    customTextInputViewEdit?.setPadding(AppUtils.convertDpToPixel(16), AppUtils.convertDpToPixel(6), AppUtils.convertDpToPixel(16), 0)
                    AppUtils.openKeyboard(v)
                } else if (TextUtils.isEmpty(text)) {
                    customTextInputViewEdit?.setPadding(AppUtils.convertDpToPixel(16), 0, AppUtils.convertDpToPixel(16), AppUtils.convertDpToPixel(4))
                }
                refreshDrawableState()
            }

        }

        customTextInputViewEdit?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Returning true consumes Done; any other action returns false and keeps the
                // default editor handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mListener?.onActionEditListener()
                    return true
                }
                return false
            }
        })

        textInputViewIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mIconListener?.onIconClickListener()
            }
        })
    }

    fun getIconView(): ImageView = textInputViewIcon

    val textEditView: EditText get() = customTextInputViewEdit

    fun isEditable(editable: Boolean) {
        customTextInputViewEdit.isCursorVisible = false
    }

    fun onClick(listener: View.OnClickListener) {
        customTextInputViewEdit?.setOnClickListener(listener)
    }

    // Replaces the icon's click handler, so a listener set through setOnRightIconClickListener is
    // no longer called; clicking the icon empties the field and gives it focus.
    fun setClearTextDrawable() {
        setDrawableRight(ContextCompat.getDrawable(context, R.drawable.ic_action_close_12dp))
        textInputViewIcon?.isClickable = true
        textInputViewIcon?.isFocusable = true
        textInputViewIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                customTextInputViewEdit?.text?.clear()
                customTextInputViewEdit?.requestFocus()
            }
        })
    }

    fun setCustomHint(hint: String?) {
        customTextInputViewLayout.hint = hint
    }

    fun setDrawableDimen(width: Int, height: Int) {
        textInputViewIcon.layoutParams.width = AppUtils.convertDpToPixel(width)
        textInputViewIcon.layoutParams.height = AppUtils.convertDpToPixel(height)
    }

    // A non-null drawable shows the icon and null hides it, so the icon is only visible while it
    // has an image.
    fun setDrawableRight(img: Drawable?) {
        textInputViewIcon.setImageDrawable(img)
        if (img != null && textInputViewIcon.visibility != View.VISIBLE) {
            textInputViewIcon.visible(true)
        }
        if (img == null) {
            textInputViewIcon.visible(false)
        }
    }

    fun setEditTextUnfocusable() {
        customTextInputViewEdit?.isClickable = false
        customTextInputViewEdit?.isFocusable = false
    }

    // Takes a color resource id; the same color is used for both the default and the focused hint.
    fun setHintColor(colorStateList: Int) {
        clearEditTextColorfilter()
        customTextInputViewLayout?.setHintTextAppearance(R.style.TextInputHintError)
        customTextInputViewLayout?.setDefaultHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, colorStateList)))
        customTextInputViewLayout?.setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, colorStateList)))
    }

    fun setInputType(inputType: String?) {
        // "number" matches in any case and gives a numeric keyboard, "email" gives text with the
        // email variation, and anything else, null included, gives plain text.
        if (inputType != null && inputType.equals("number", true)) {
            customTextInputViewEdit?.inputType = InputType.TYPE_CLASS_NUMBER
        } else if (inputType.equals("email")) {
            customTextInputViewEdit?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        } else {
            customTextInputViewEdit?.inputType = InputType.TYPE_CLASS_TEXT
        }
    }

    fun setLayoutActivated() {
        customTextInputViewEdit?.setPadding(AppUtils.convertDpToPixel(16), AppUtils.convertDpToPixel(6), AppUtils.convertDpToPixel(16), 0)
    }

    // Replaces every existing input filter with one length filter; null leaves the filters as they
    // are, and a non-numeric string makes parseInt throw NumberFormatException.
    fun setMaxLength(maxLength: String?) {
        if (maxLength == null) return
        val FilterArray = arrayOfNulls<InputFilter>(1)
        FilterArray[0] = InputFilter.LengthFilter(Integer.parseInt(maxLength))
        customTextInputViewEdit?.filters = FilterArray
    }

    fun setOnActionEditListener(listener: ActionEditListener) {
        this.mListener = listener
    }

    fun setOnFocusChangeListener(listener: FocusChangeListener) {
        this.mFocusListener = listener
    }

    fun setOnRightIconClickListener(listener: IconClickListener) {
        this.mIconListener = listener
    }

    // Null is ignored; for example "  12/05  " is stored as "12/05" with the raised padding, while
    // "   " is stored empty with the padding unchanged, and focus is cleared either way.
    fun setText(txt: String?) {
        if (txt == null) return
        if (txt.trim().length > 0) {
            setLayoutActivated()
        }
        customTextInputViewEdit?.setText(txt.trim())
        customTextInputViewEdit?.clearFocus()
    }

    // Tints the container and paints the edit field's own background the same color.
    fun setTextInputBackgroundColor(@ColorRes color: Int) {
        inputContainerView?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
        customTextInputViewEdit?.setBackgroundColor(ContextCompat.getColor(context, color))
    }

    // Trimmed on every read, so callers never see leading or trailing spaces.
    val text: String get() = customTextInputViewEdit?.text.toString().trim()

}
