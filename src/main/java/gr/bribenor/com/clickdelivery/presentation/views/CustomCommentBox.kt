/*
 * Wraps an inflated comment layout: an EditText plus a separate hint TextView that is shown only
 * while the text is empty. init inflates the layout, applies the hint and max-lines attributes,
 * and wires a text-change stream and a focus forwarder. The two- and three-argument constructors
 * run init; the context-only one does not. Focus and keyboard changes reach callers through
 * FocusChangeListener and KeyboardStateListener, which stay null until their setters are called.
 * Child views are looked up by id on each call rather than cached.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.donesi.smart.R

import com.jakewharton.rxbinding.widget.RxTextView

import gr.bribenor.com.clickdelivery.Styleables
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.util.AppUtils

import rx.functions.Action1

class CustomCommentBox : FrameLayout {
    /**
     * Receives focus changes of the inner EditText only, forwarded by the listener installed in
     * init; while null they are dropped.
     */
    private var mFocusChangeListener: FocusChangeListener? = null
    /**
     * Told false when Back closes the keyboard and true on any other pre-IME key event, so it
     * reflects keys seen rather than actual keyboard state.
     */
    private var mkeyboardStateListener: KeyboardStateListener? = null

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    fun commentHasFocus(): Boolean {
        val editText = findViewById<EditText>(ViewIds.commentEditText)
        return editText?.hasFocus() ?: false
    }

    // Back key closes the keyboard and drops focus and is consumed; other key events pass on
    override fun dispatchKeyEventPreIme(event: KeyEvent?): Boolean {

        // No action check is made, so the down and the up event of one Back press can each take
        // this branch.
        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK) {
            mkeyboardStateListener?.onStateChange(false)
            AppUtils.closeKeyboard(findViewById<RelativeLayout>(ViewIds.textInputViewLayoutCommentBox))
            clearFocus()
            return true
        } else {
            mkeyboardStateListener?.onStateChange(true)
            return super.dispatchKeyEventPreIme(event)
        }
    }

    /**
     * Trims every char up to ' ', spaces and control characters alike: "  hi\n" gives "hi", and a
     * whitespace-only box gives the empty string.
     */
    val commentText: String
        get() {
            val editText = findViewById<EditText>(ViewIds.commentEditText)
            return if (editText == null || editText.text == null) "" else editText.text.toString().trim { it <= ' ' }

        }

    val editTextView: EditText
        get() = findViewById<EditText>(ViewIds.commentEditText)

    fun init(context: Context, attrs: AttributeSet?) {
        val li = LayoutInflater.from(context)
        // attachToRoot true makes the layout's views children of this box, which every
        // findViewById below relies on.
        li.inflate(R.layout.view_comment_box, this, true)
        // Max lines defaults to 8 when unset.
        val a = context.obtainStyledAttributes(attrs, Styleables.CustomCommentBox)
        val hint = a.getString(R.styleable.CustomCommentBox_commentBoxHint)

        setCustomHint(hint)
        setMaxLines(a.getInt(R.styleable.CustomCommentBox_commentBoxMaxLines, 8))

        // Recycled only after both attributes are read, since a TypedArray must not be read after
        // recycle.
        a.recycle()

        // textChanges emits the current text on subscribe, so hint visibility is set at once and
        // then on every edit; it uses the raw length, so a single space hides the hint.
        RxTextView.textChanges(findViewById<View>(ViewIds.commentEditText) as EditText).subscribe(object : Action1<CharSequence> {
            override fun call(charSequence: CharSequence) {
                val view = findViewById<TextView>(ViewIds.commentHint)
                if (view != null) {
                    val edittext = findViewById<EditText>(ViewIds.commentEditText)
                    view.visibility = if (edittext != null && edittext.text != null && edittext.text.length != 0) View.GONE else View.VISIBLE
                }
            }
        })

        val commentBox = findViewById<EditText>(ViewIds.commentEditText)
        // Sets the EditText's own focus listener; setOnFocusChangeListener below only stores the
        // callback this forwards to.
        commentBox?.onFocusChangeListener = object : OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                mFocusChangeListener?.onFocusChange(hasFocus)
            }
        }

    }

    fun removeFocusFromCommentBox(parentView: ViewGroup) {
        // Replaces any touch listener the parent already had; any touch in the parent while the
        // comment has focus clears it and hides the keyboard.
        parentView.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val editText = findViewById<EditText>(ViewIds.commentEditText)
                if (editText != null && editText.hasFocus()) {
                    //Hide keyboard
                    val commentBox = findViewById<EditText>(ViewIds.commentEditText)
                    commentBox?.clearFocus()

                    AppUtils.closeKeyboard(parentView)
                }

                //No need for our inner activity views to get touch events
                return false

            }
        })
    }

    fun setCommentSelection(pos: Int) {
        val editText = findViewById<EditText>(ViewIds.commentEditText)
        // setSelection throws when pos lies outside 0..text length.
        editText?.setSelection(pos)
    }

    fun setCommentText(commentText: String) {
        val view = findViewById<TextView>(ViewIds.commentHint)
        // Uses the untrimmed argument; setText then also fires the textChanges subscriber from
        // init, which reaches the same visibility.
        view?.visibility = if (commentText.length > 0) View.GONE else View.VISIBLE
        val editText = findViewById<EditText>(ViewIds.commentEditText)
        editText?.setText(commentText)
    }

    fun setCustomHint(hint: String?) {
        val view = findViewById<TextView>(ViewIds.commentHint)
        view?.hint = hint
    }

    fun setFocus(hasFocus: Boolean) {
        // true only hides the hint; it neither requests focus nor opens the keyboard.
        if (hasFocus) {
            val view = findViewById<View>(ViewIds.commentHint)
            view?.visibility = View.GONE
        } else {
            val editText = findViewById<EditText>(ViewIds.commentEditText)
            editText?.clearFocus()

            AppUtils.closeKeyboard(findViewById<View>(ViewIds.commentHint))
            // commentText is trimmed, so "   " shows the hint again here even though the
            // textChanges subscriber hid it for that text.
            if (commentText == "") {
                val view = findViewById<View>(ViewIds.commentHint)
                if (view != null) {
                    view.visibility = View.VISIBLE
                }
            } else {
                val view = findViewById<View>(ViewIds.commentHint)
                if (view != null) {
                    view.visibility = View.GONE
                }
            }
        }
    }

    fun setMaxLines(maxLines: Int) {
        val editText = findViewById<EditText>(ViewIds.commentEditText)
        editText?.maxLines = maxLines
    }

    fun setOnFocusChangeListener(focusChangeListener: FocusChangeListener) {
        mFocusChangeListener = focusChangeListener
    }


    fun setOnKeyboardStateListener(keyBoardStateListener: KeyboardStateListener) {
        mkeyboardStateListener = keyBoardStateListener
    }

    interface FocusChangeListener {
        fun onFocusChange(hasFocus: Boolean)
    }

    interface KeyboardStateListener {
        fun onStateChange(isOpen: Boolean)
    }
}
