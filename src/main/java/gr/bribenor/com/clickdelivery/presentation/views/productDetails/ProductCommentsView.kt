/*
 * Compound view that inflates the product-comments layout around a `CustomCommentBox` and passes
 * its focus, keyboard and text events to three optional callbacks. `setDataModel` fills the title,
 * hint and text from a `DataModel`, moves the cursor to the end on a later main-thread pass, and
 * attaches the box and EditText listeners. Those listeners read the callback fields only when an
 * event fires, so the `setOn...` setters may be called before or after `setDataModel`. `DataModel`
 * is Parcelable by writing its four strings in a fixed order that its creator reads back in the
 * same order.
 */
package gr.bribenor.com.clickdelivery.presentation.views.productDetails

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.views.CustomCommentBox
import java.util.UUID

class ProductCommentsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var onFocusChanged: ((hasFocus: Boolean) -> Unit)? = null
    /**
     * Despite the parameter name, it receives true only when the comment box has focus and the
     * keyboard has just closed, as computed in `setDataModel`.
     */
    private var onKeyboardChanged: ((hasFocus: Boolean) -> Unit)? = null
    private var onTextChanged : ((commentText: String?) -> Unit)? = null
    /**
     * Kept so a repeated `setDataModel` can detach the earlier watcher first; without that, each
     * call would add another watcher and `onTextChanged` would fire once per call for every edit.
     */
    private var commentTextWatcher: TextWatcher? = null

    init {
        initView(context, attrs, defStyleAttr, defStyleRes)
    }

    private fun initView(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        // With attachToRoot set to true, the inflated children become direct children of this
        // view.
        LayoutInflater.from(context).inflate(R.layout.view_product_comments, this, true)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setDataModel(dataModel: BaseDataModel) {
        // Any other `BaseDataModel` subtype returns here and leaves the view unchanged.
        if (dataModel !is DataModel) return

        findViewById<TextView>(ViewIds.commentsTitleTextView)?.text = dataModel.title

        // A null hint leaves the box's current hint in place.
        dataModel.hint?.let { hint ->
            findViewById<CustomCommentBox>(ViewIds.productCommentBox)?.setCustomHint(hint)
        }

        findViewById<CustomCommentBox>(ViewIds.productCommentBox)?.setCommentText(dataModel.commentText)
        // Posted so the cursor is set on a later main-thread pass, after the text above has been
        // applied. For example, "No onions" has length 9, so the selection becomes 9. If the box
        // or its text is null, the selection is 0.
        findViewById<CustomCommentBox>(ViewIds.productCommentBox)?.post(object : Runnable {
            override fun run() {
                findViewById<CustomCommentBox>(ViewIds.productCommentBox)?.setCommentSelection(
                    findViewById<CustomCommentBox>(
                        ViewIds.productCommentBox
                    )?.commentText?.length ?: 0
                )
            }
        })
        // Each call replaces the box's listener. Forwarding through the field lets a later
        // `setOnFocusChanged` take effect without rebinding.
        findViewById<CustomCommentBox>(ViewIds.productCommentBox)?.setOnFocusChangeListener(object : CustomCommentBox.FocusChangeListener{
            override fun onFocusChange(hasFocus: Boolean) {
                onFocusChanged?.invoke(hasFocus)
            }

        })
        findViewById<CustomCommentBox>(ViewIds.productCommentBox)?.setOnKeyboardStateListener(object : CustomCommentBox.KeyboardStateListener{
            override fun onStateChange(isKeyboardOpen: Boolean) {
                // Worked cases: box focused and keyboard closes gives true; keyboard opens gives
                // false; box unfocused gives false whatever the keyboard does.
                onKeyboardChanged?.invoke(
                    (findViewById<CustomCommentBox>(ViewIds.productCommentBox)?.hasFocus() ?: false) && !isKeyboardOpen
                )
            }

        })
        // Keeps the parent from taking the touch while the comment field is dragged
        findViewById<EditText>(ViewIds.commentEditText)?.setOnTouchListener { v, event ->
            if (v.id == R.id.commentEditText) {
                // Interception is blocked on every touch event and allowed again only on
                // `ACTION_UP`; `ACTION_MASK` strips the pointer-index bits before the comparison.
                v.parent.requestDisallowInterceptTouchEvent(true)
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false leaves the event unconsumed, so the EditText still handles it for
            // cursor placement and scrolling.
            false
        }
        commentTextWatcher?.let { findViewById<EditText>(ViewIds.commentEditText)?.removeTextChangedListener(it) }
        commentTextWatcher = object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // Passes the full text after each edit; a null editable is passed on as null.
                onTextChanged?.invoke(editable?.toString())
            }
        }.also { findViewById<EditText>(ViewIds.commentEditText)?.addTextChangedListener(it) }
    }

    fun setDividerVisibility(hideDivider: Boolean) {
        // GONE takes the divider out of the layout rather than just hiding it, so it frees its
        // space.
        findViewById<View>(ViewIds.view_divider)?.visibility = if (hideDivider) View.GONE else View.VISIBLE
    }

    fun setOnFocusChanged(onFocusChanged: ((hasFocus: Boolean) -> Unit)?) {
        this.onFocusChanged = onFocusChanged
    }

    fun setOnKeyboardChanged(onKeyboardChanged: ((hasFocus: Boolean) -> Unit)?) {
        this.onKeyboardChanged = onKeyboardChanged
    }

    fun setOnTextChanged(onTextChanged: ((commentText: String?) -> Unit)?) {
        this.onTextChanged = onTextChanged
    }

    /**
     * Defaults give each new model a random `uuid`, an empty title and comment, and a null hint.
     */
    data class DataModel(
        override val uuid: String = UUID.randomUUID().toString(),
        var title: String = "",
        val commentText: String = "",
        var hint: String? = null
    ) : BaseDataModel(uuid), Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DataModel> = DataModelCreator()
        }

        override fun describeContents(): Int = 0

        /**
         * The write order uuid, title, `commentText`, hint must match the positional reads in
         * `createFromParcel`; reordering either side would swap fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(uuid)
                writeString(title)
                writeString(commentText)
                writeString(hint)
            }
        }

        class DataModelCreator : Parcelable.Creator<DataModel> {
            override fun createFromParcel(parcel: Parcel): DataModel {
                return with(parcel) {
                    // The four reads fill the constructor parameters in declaration order, which
                    // matches the order `writeToParcel` uses.
                    DataModel(readString(), readString(), readString(), readString())
                }
            }

            override fun newArray(size: Int): Array<DataModel?> {
                return arrayOfNulls(size)
            }

        }
    }
}
