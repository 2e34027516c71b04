/*
 * Shows a code entry field as five slots, drawing each typed character in its slot and a grey dot
 * in each empty one, in place of the normal text drawing. init sets the dot paint, background and
 * wide padding, and installs an internal click handler that moves the cursor to the end before
 * calling any listener passed to setOnClickListener. setError and clearError switch isError, which
 * onDraw reads to color the characters red or dark grey, and they also change the background tint.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.util.AppUtils

class CustomVerificationCodeEditText : EditText {
    private var mLinesPaint: Paint? = null
    /**
     * Gap between slots in pixels; a negative value makes onDraw give slots and gaps equal width.
     */
    private var mSpace: Float = toPx(8.0f)
    /**
     * Slot count, kept as Float because onDraw uses it in width arithmetic.
     */
    private var mNumChars: Float = 5f
    private var isError = false
    private var mClickListener: View.OnClickListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context, attrs)
    }

    private fun init(context: Context, attributeSet: AttributeSet) {
        // Copies the text paint so the dots start from its settings but can be changed separately.
        mLinesPaint = Paint(paint)
        mLinesPaint?.style = Paint.Style.FILL
        mLinesPaint?.color = ContextCompat.getColor(context, R.color.grey)
        setBackgroundResource(R.drawable.gray_lighter_bg_4dp_corners)

        val paddingVertical = toPx(20.0f).toInt()
        // 100 dp on each side narrows the width that onDraw splits into slots.
        val paddingHorizontal = toPx(100.0f).toInt()
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)

        // Set on super so the public setOnClickListener override cannot replace this handler;
        // outside listeners run from inside it.
        super.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                this@CustomVerificationCodeEditText.setSelection(this@CustomVerificationCodeEditText.text.length)
                this@CustomVerificationCodeEditText.mClickListener?.onClick(view)
                return
            }
        })
    }

    private fun toPx(dp: Float): Float {
        return AppUtils.convertDpToPixel(dp)
    }

    fun clearError() {
        isError = false
        setTextColor(ContextCompat.getColor(context, R.color.greyDark))

        backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.greyLighter))
        refreshDrawableState()
    }

    // Draws each entered character in its slot, or a dot for every empty slot.
    override fun onDraw(canvas: Canvas) {
        val availableWidth = width - paddingRight - paddingLeft
        // Example: 400 px available, an 8 px gap and 5 slots give (400 - 32) / 5 = 73.6 px per
        // slot; with a negative gap it is 400 / 9, and each slot and gap share that width.
        val space =
            if (mSpace < 0.0f) availableWidth / (mNumChars * 2.0f - 1.0f) else (availableWidth - mSpace * (mNumChars - 1.0f)) / mNumChars
        var startX = paddingLeft.toFloat()
        val bottom = height.toFloat()
        val textWidths = FloatArray(this.text.length)
        // Only entered characters are measured, so the array is empty without text and is indexed
        // only in the branch that has text.
        this.paint.getTextWidths(this.text, 0, textWidths.size, textWidths)
        paint.textSize = toPx(16.0f)
        paint.textAlign = Paint.Align.CENTER
        var i = 0
        while (i.toFloat() < this@CustomVerificationCodeEditText.mNumChars) {
            if (mLinesPaint != null) {
                val middleX = startX + space / 2.0f
                if (text.length > i) {
                    paint.color = ContextCompat.getColor(context, if (isError) R.color.red else R.color.greyDark)
                    // Draws the single character at index i, with its baseline 8 dp below the
                    // vertical middle of the view.
                    canvas.drawText(
                        this@CustomVerificationCodeEditText.text, i, i + 1,
                        middleX - textWidths[0] / 2.0f, bottom / 2.0f + toPx(8.0f),
                        paint
                    )
                } else {
                    canvas.drawCircle(
                        middleX, bottom / 2.0f, toPx(4.0f), mLinesPaint!!
                    )
                }
            }

            // The advance is cut to whole pixels, e.g. 8 + 73.6 moves 81 px, so later slots drift
            // slightly left of an even split.
            startX += if (mSpace < 0.0f) {
                (space * 2.0f).toInt()
            } else {
                (mSpace + space).toInt()
            }.toFloat()
            ++i
        }
    }

    fun setCustomSelectionActionModeCallback(actionModeCallback: ActionMode.Callback) {
        // Always throws, so no selection action mode can be attached through this method.
        throw RuntimeException("setCustomSelectionActionModeCallback() not supported.")
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // Stored instead of being passed to super; the handler from init calls it after moving the
        // cursor.
        mClickListener = listener
    }

    fun setError() {
        isError = true
        setTextColor(ContextCompat.getColor(context, R.color.red))

        backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.redLight))
        refreshDrawableState()
    }
}
