/*
 * Draws a tooltip box from an inflated layout that holds a title and a description. It adds a
 * filled triangle on the top edge in onDraw, positioned three quarters of the way across the
 * width. Each constructor calls init, which inflates the layout and turns drawing on. Callers fill
 * the text with setupWith, or with setupWithDescription, which also hides the title.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.visible

class TooltipView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet?, styleAttr: Int) : super(context, attributeSet, styleAttr) {
        init(context, attributeSet)
    }

    private fun init(context: Context, attributeSet: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_tooltip, this, true)
        // ViewGroups skip onDraw by default, so without this call the triangle would never be
        // drawn.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The triangle is drawn after the view's own content, so it lies on top of any background
        // at the top edge.
        drawTriangle(canvas)
    }

    // drawing the tooltip's triangle
    private fun drawTriangle(canvas: Canvas?) {
        // calculating the triangle's placement at 3/4 of tooltip's width
        val xOffset = width * 3 / 4

        // creating the triangle
        val path = Path()
        // The apex sits 16 dp right of xOffset at the top edge, and the base runs along y = 16 dp
        // from xOffset to xOffset + 24 dp. For example, with width 400 and 16 and 24 dp converting
        // to 32 and 48 px, the apex is at (332, 0) and the base runs from (300, 32) to (348, 32),
        // so the apex is off centre.
        path.moveTo((xOffset + AppUtils.convertDpToPixel(16).toFloat()), 0f)
        path.lineTo(xOffset.toFloat(), AppUtils.convertDpToPixel(16).toFloat())
        path.lineTo((xOffset + AppUtils.convertDpToPixel(24).toFloat()), AppUtils.convertDpToPixel(16).toFloat())
        path.lineTo((xOffset + AppUtils.convertDpToPixel(16).toFloat()), 0f)
        path.close()

        // create a paint object for filling it with color
        val paint = Paint()
        // A new Paint uses the FILL style, so the closed path is drawn as a solid triangle.
        paint.color = ContextCompat.getColor(context, R.color.greyDark)
        // With a null canvas nothing is drawn.
        canvas?.drawPath(path, paint)
    }

    /**
     * The title's visibility is not changed here, so a title hidden earlier by
     * setupWithDescription stays hidden.
     */
    fun setupWith(title: String?, description: String?) {
        findViewById<TextView>(ViewIds.titleTextView).text = title
        findViewById<TextView>(ViewIds.descriptionTextView).text = description
    }

    fun setupWithDescription(description: String?) {
        findViewById<TextView>(ViewIds.titleTextView).visible(false)
        findViewById<TextView>(ViewIds.descriptionTextView).text = description
    }
}
