/*
 * A text block that shows long descriptions shortened behind a bold "show more" marker and opens
 * or closes them when tapped. The full text is kept in one field, and each redraw builds the
 * displayed string from it, with or without shortening, before it is parsed as HTML. A click
 * counter picks the next state, and setting new text resets it so the next tap opens the text.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.Styleables
import kotlinx.android.synthetic.main.view_description_view.view.*

class DescriptionView : FrameLayout {

    // The full description; it may be null, in which case an empty string is shown.
    private var mWholeString :String? = ""
    private var mPartString = ""
    private val ELLIPSIZED_STRING = "...  "
    private val MAX_CHARACTERS = 100
    private var mShowMoreString =  "<b>${resources.getString(R.string.menu_item_show_more)}</b> "
    private var mClickCounter = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun collapseText() {
        descriptionTextView.maxLines = 4
        setDescriptionText(mWholeString,true)
    }

    private fun expandText() {
        descriptionTextView.maxLines = 10
        setDescriptionText(mWholeString,false)
    }

    private fun handleText(string: String?, applyShowMore: Boolean) : String {
        if (string == null) return ""
        // Text of 100 characters or more is cut to its first 100, e.g. a 150-character text shows
        // characters 0–99, then "...  " and the bold marker; 99 characters are shown whole. The
        // cut counts raw characters, HTML tags included.
        return if (applyShowMore && string.length >= MAX_CHARACTERS) {
            string.substring(0, MAX_CHARACTERS) + ELLIPSIZED_STRING + mShowMoreString
        } else {
            string
        }
    }

    fun init(context: Context, attrs: AttributeSet?) {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.view_description_view, this, true)
        val styledAttrs = context.obtainStyledAttributes(attrs, Styleables.DescriptionView)
        mWholeString = styledAttrs.getString(R.styleable.DescriptionView_descriptionText)
        styledAttrs.recycle()
        setDescriptionText(mWholeString, true)
        // Odd clicks expand the text, even clicks collapse it again
        descriptionTextView.setOnClickListener {
            mClickCounter++
            if (mClickCounter % 2 == 0) collapseText()
            else expandText()
        }
    }

    fun setDescriptionText(string: String?) {
        mWholeString = string
        // Resetting to zero means the next tap makes the count odd and opens the text.
        mClickCounter = 0
        setDescriptionText(string,true)
    }

    fun setTextSize(size :Float) {
        descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    private fun setDescriptionText(string: String?, applyShowMore : Boolean) {
        descriptionTextView.text = Html.fromHtml(handleText(string,applyShowMore))
    }
}
