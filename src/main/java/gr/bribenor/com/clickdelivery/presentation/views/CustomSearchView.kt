/*
 * A search bar that inflates its layout on construction but wires no behaviour until setListener
 * runs setUpSearchListeners. That call picks a text pipeline by DEBOUNCE_TIME: above zero, a
 * debounced stream that reports onProgress per edit and honours the isSumbimited flag; otherwise a
 * 100 ms throttle plus a TextWatcher that toggles the close button. setDebounceTime therefore has
 * to be called before setListener, and each further setListener call subscribes again. Back,
 * close, IME action and focus events all report to the same SearchListener, while setProgress
 * keeps the progress wheel and close button from showing together.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.content.Context
import android.text.TextUtils
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.donesi.smart.R

import com.pnikosis.materialishprogress.ProgressWheel

import com.jakewharton.rxbinding.widget.RxTextView

import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.util.AppUtils

import java.util.concurrent.TimeUnit

import rx.Observable

class CustomSearchView : ConstraintLayout {

    /**
     * Read at callback time, so setListener(null) still wires all views and every callback becomes
     * a no-op.
     */
    private var listener: SearchListener? = null
    /**
     * Gates whether gaining focus calls setBackBtnInSearchView at all; mShowBAckButton is checked
     * again inside it, so both must be true.
     */
    private var showBackButton: Boolean = true
    /**
     * Compared against the editor action id; setImeOption also pushes it to the EditText,
     * setMImeOption does not.
     */
    private var mImeOption: Int = EditorInfo.IME_ACTION_DONE
    /**
     * Zero selects the throttled pipeline in setUpSearchListeners; only values above zero are used
     * as a delay in milliseconds.
     */
    private var DEBOUNCE_TIME: Long = 0
    /**
     * Read when a value leaves the debounce, not when the key is typed; once setText(text, false)
     * clears it, debounced results stay suppressed until setText(text) sets it again.
     */
    private var isSumbimited: Boolean = true
    /**
     * Added only on the throttled path, so with a debounce the close button changes only through
     * setProgress.
     */
    private val mAddressTextWatcher = SearchTextWatcher(this)
    private var mShowBAckButton: Boolean = true

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initSearchView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initSearchView(context, attrs)
    }

    private fun initSearchView(context: Context, attrs: AttributeSet?) {
        val li = LayoutInflater.from(context)
        li.inflate(R.layout.view_search_bar, this, true)
    }

    private fun setProgressWheelVisibility(isVisible: Boolean) {
        val progressBar = findViewById<ProgressWheel>(ViewIds.customSearchViewProgress)
        progressBar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    // Reports progress on each change and delivers debounced changes; an empty query is not delayed
    private fun setTextChanges() {
        val editText = findViewById<EditText>(ViewIds.customSearchViewSearch)
        RxTextView.textChanges(editText)
            .map {
                // Runs for every emission, including the one textChanges sends on subscribe, so
                // onProgress precedes each debounced result.
                listener?.onProgress()
                it
            }
            .debounce {
                // The delay is computed per item from the text at that moment: with 500 ms, typing
                // "ab" quickly gives one onAfterTextChanged("ab") 500 ms after the last key, while
                // clearing the box yields "" with no wait.
                Observable.timer(getDebounceTime(DEBOUNCE_TIME), TimeUnit.MILLISECONDS)
            }
            .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .filter { isSumbimited==true }
            .subscribe { t: CharSequence? ->
                if (isSumbimited == true) {
                    listener?.onAfterTextChanged(t.toString())
                }
            }
    }

    private fun getDebounceTime(debounceTime: Long): Long {
        val editText = findViewById<EditText>(ViewIds.customSearchViewSearch)
        // The text is untrimmed here, so a lone space still gets the full delay.
        return if (editText.text.isEmpty()) 0 else debounceTime

    }

    internal fun setSearchCloseVisibility(isVisible: Boolean) {
        // Moving the button to the front of the child order keeps it drawn above any overlapping
        // sibling.
        findViewById<ImageView>(ViewIds.customSearchViewCloseBtn)?.bringToFront()

        findViewById<ImageView>(ViewIds.customSearchViewCloseBtn)?.visibility = if (isVisible) View.VISIBLE else View.GONE

    }

    private fun setUpSearchListeners() {

        if (DEBOUNCE_TIME > 0) {
            setTextChanges()
        } else {
            subscribeForQueryChanges()
            val edittext = findViewById<EditText>(ViewIds.customSearchViewSearch)
            // The watcher only toggles the close button; query delivery comes from
            // subscribeForQueryChanges.
            edittext?.addTextChangedListener(mAddressTextWatcher)
        }

        val backBtnImage = findViewById<ImageView>(ViewIds.customSearchViewBackBtn)
        backBtnImage?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                listener?.onSearchBackPressed()
            }
        })

        val closeBtnImage = findViewById<ImageView>(ViewIds.customSearchViewCloseBtn)
        closeBtnImage?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                // Setting "" passes through whichever pipeline is active, so
                // onAfterTextChanged("") may arrive after onClosePressed.
                clearSearch()
                listener?.onClosePressed()
            }
        })

        val searchEditText = findViewById<EditText>(ViewIds.customSearchViewSearch)
        searchEditText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Only the configured action is consumed; the text is passed untrimmed, unlike
                // getText.
                if (actionId == mImeOption) {

                    listener?.let {
                            val editText = findViewById<EditText>(ViewIds.customSearchViewSearch)
                            listener?.onSearchDone(editText.text.toString())
                        }

                    return true
                }
                return false

            }
        })
        val editText = findViewById<EditText>(ViewIds.customSearchViewSearch)
        editText?.onFocusChangeListener = object : OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {

                if (hasFocus) {
                    val editText = findViewById<EditText>(ViewIds.customSearchViewSearch)
                    // The arrow icon and 16 dp padding are set only here, on focus with an empty
                    // box; nothing in this class restores the previous icon.
                    if (TextUtils.isEmpty(editText.text.toString()) && getShowBackButton()) {
                        setBackBtnInSearchView()
                    }
                }

                listener?.let {
                    val editText = findViewById<EditText>(ViewIds.customSearchViewSearch)
                    // Emptiness is judged on the raw text, so a single space counts as not empty.
                    listener?.onFocusChange(hasFocus, TextUtils.isEmpty(editText.text.toString()))
                }

            }

        }
    }

    fun clearSearch() {
        findViewById<EditText>(ViewIds.customSearchViewSearch).setText("")
        // Hides the wheel but leaves the close button as the text watcher or setProgress last set
        // it.
        setProgressWheelVisibility(false)
    }

    fun clearSearchFocus() {
        val editText = findViewById<EditText>(ViewIds.customSearchViewSearch)
        editText?.clearFocus()
    }

    fun getEditText(): EditText {
        return findViewById<EditText>(ViewIds.customSearchViewSearch)
    }

    fun getListener(): SearchListener? {
        return listener
    }

    fun getMImeOption(): Int {
        return mImeOption

    }

    fun getShowBackButton(): Boolean {
        return showBackButton
    }

    fun getText(): String {
        val editText = findViewById<EditText>(ViewIds.customSearchViewSearch)
        // Kotlin trim() strips whitespace at both ends; a missing view or text gives an empty
        // string.
        return if (editText == null || editText.text == null) "" else editText.text.toString().trim()

    }

    private fun subscribeForQueryChanges() {
        val originalEditText = findViewById<EditText>(ViewIds.customSearchViewSearch)
        RxTextView.textChanges(originalEditText)
            .throttleWithTimeout(100, TimeUnit.MILLISECONDS)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { charSequence ->
                listener?.onAfterTextChanged(charSequence.toString())
            }
    }

    fun requestFocusFromSearch() {
        val editText = findViewById<EditText>(ViewIds.customSearchViewSearch)
        editText?.requestFocus()

    }

    fun setBackBtnInSearchView() {
        if (mShowBAckButton) {
            val backBtnImage = findViewById<ImageView>(ViewIds.customSearchViewBackBtn)
            backBtnImage?.setImageResource(R.drawable.ic_arrow_left_gray)
            val px = AppUtils.convertDpToPixel(16)
            val backBtnIageView = findViewById<ImageView>(ViewIds.customSearchViewBackBtn)
            backBtnIageView?.setPadding(px, px, px, px)
        }
    }

    fun setDebounceTime(debounceTime: Long) {
        this.DEBOUNCE_TIME = debounceTime
    }

    fun setHint(hint: String) {
        val editText = findViewById<EditText>(ViewIds.customSearchViewSearch)
        editText?.hint = hint

    }

    fun setHint(resId: Int) {
        val editText = findViewById<EditText>(ViewIds.customSearchViewSearch)
        editText.hint = this.getContext().getString(resId)

    }

    fun setImeOption(imeOption: Int) {
        mImeOption = imeOption
        val editText = findViewById<EditText>(ViewIds.customSearchViewSearch)
        // Both the stored value and the keyboard's action button change, so the check in
        // onEditorAction matches what the keyboard sends.
        editText?.imeOptions = mImeOption
    }

    fun setLeftSearchIconIsClickable(isToClickAble: Boolean) {
        val leftIcon = findViewById<ImageView>(ViewIds.customSearchViewBackBtn)
        leftIcon?.isClickable = isToClickAble
    }

    fun setListener(listener: SearchListener?) {
        this.listener = listener
        // Every call wires the views again and adds another text subscription and, on the
        // throttled path, another watcher.
        setUpSearchListeners()
    }

    fun setMImeOption(mImeOption: Int) {
        this.mImeOption = mImeOption
    }

    fun setProgress(withProgress: Boolean) {
        setProgressWheelVisibility(withProgress)
        // Close shows only when idle with text: setProgress(false) with "pizza" shows it,
        // setProgress(true) hides it and shows the wheel.
        setSearchCloseVisibility(withProgress.not() && !TextUtils.isEmpty(findViewById<EditText>(ViewIds.customSearchViewSearch).text.toString()))
    }

    fun setShowBackButton(showBackButton: Boolean) {
        this.showBackButton = showBackButton
    }

    fun setText(text: String) {
        val editText = findViewById<EditText>(ViewIds.customSearchViewSearch)
        editText?.setText(text)
        // Re-enables debounced delivery that setText(text, false) may have turned off.
        isSumbimited = true
    }

    fun setText(text: String, isSumbitCallNeeded: Boolean) {
        // Set before the text so the resulting debounced value is filtered by the new flag.
        this.isSumbimited = isSumbitCallNeeded
        val editText = findViewById<EditText>(ViewIds.customSearchViewSearch)
        editText?.setText(text)
    }

    fun showBackButton(showBackButton: Boolean) {
        mShowBAckButton = showBackButton
    }

    interface SearchListener {
        fun onAfterTextChanged(text: String)
        fun onClosePressed()
        fun onFocusChange(hasFocus: Boolean, isEmpty: Boolean)
        fun onProgress()
        fun onSearchBackPressed()
        fun onSearchDone(text: String)
    }

    class SearchTextWatcher(private val searchView: CustomSearchView) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Visibility changes only when it differs from the current state, skipping repeat
            // calls on each keystroke.
            if (TextUtils.isEmpty(s) && searchView.findViewById<ImageView>(ViewIds.customSearchViewCloseBtn)?.visibility == View.VISIBLE) {
                searchView.setSearchCloseVisibility(false)
            } else if (!TextUtils.isEmpty(s) && searchView.findViewById<ImageView>(ViewIds.customSearchViewCloseBtn)?.visibility != View.VISIBLE) {
                searchView.setSearchCloseVisibility(true)
            }
        }
    }


}
