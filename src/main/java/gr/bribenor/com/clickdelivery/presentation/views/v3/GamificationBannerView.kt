/*
 * Shows a banner with a title, a cover image and a tinted points label, and clips its child views
 * to a rounded rectangle. onSizeChanged rebuilds the clip path whenever the size changes, and
 * dispatchDraw applies it before the children draw, so nothing is clipped before the first size
 * pass. setDataModel passes each field to setTitle, setCoverUrl and setPoints. The points label is
 * shown only when both the points and a parseable tint colour are present.
 */
package gr.bribenor.com.clickdelivery.presentation.views.v3

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.view.extensions.setTintColor
import gr.bribenor.com.clickdelivery.view.image.loadImage

class GamificationBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        initView(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * Holds the rounded clip shape. It stays null until the first onSizeChanged, and while it is
     * null the children draw without clipping.
     */
    private var path : Path? = null

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        LayoutInflater.from(context).inflate(R.layout.view_gamification_banner, this, true)
    }

    override fun dispatchDraw(canvas: Canvas?) {
        if(path != null && canvas != null) {
            // The clip is set before super.dispatchDraw, so it applies only to the child views.
            // The frame's own background is drawn earlier and is not clipped.
            canvas.clipPath(path!!)
        }
        super.dispatchDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        //CORNERS
        super.onSizeChanged(w, h, oldw, oldh)
        val path = Path()
        val left = 0f
        val top = 0f
        val right = w.toFloat()
        val bottom = h.toFloat()
        val rect = RectF(left,top,right,bottom)
        // For a 300x100 view the path covers (0,0)-(300,100) with 15-pixel corner radii. The
        // radius is in raw pixels, so it is not scaled by screen density.
        path.addRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, Path.Direction.CW)
        this.path = path
    }

    fun setCoverUrl(coverUrl: String) {
        // The same grey is used as placeholder and as error image, so a failed load looks the same
        // as one still in progress.
        findViewById<ImageView>(ViewIds.coverImageView)?.loadImage(coverUrl, placeholder = R.color.greyLight, error = R.color.greyLight)
    }

    fun setDataModel(dataModel: DataModel) {
        setTitle(dataModel.title)
        setCoverUrl(dataModel.coverUrl)
        setPoints(dataModel.points, dataModel.pointsTintColor)
    }

    fun setPoints(points: Int?, pointsTintColor: String?) {
        // The label is hidden when points is null or the colour is null or blank. Zero points
        // still counts as present and shows "0".
        if(points != null && pointsTintColor?.isNotBlank() == true) {
            try {
                // parseColor throws for a string it cannot parse. The catch below then hides the
                // label instead of leaving it half updated.
                val tint = Color.parseColor(pointsTintColor)
                val pointsTextView = findViewById<TextView?>(ViewIds.pointsTextView)
                pointsTextView?.text = "$points"
                pointsTextView?.setTextColor(tint)
                // The star icon gets the same tint as the text and is placed at the label's start,
                // sized to its own intrinsic bounds.
                val icon = ContextCompat.getDrawable(context, R.drawable.ic_star_rating_16dp)
                icon?.setTintColor(tint)
                pointsTextView?.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
                pointsTextView?.visibility = View.VISIBLE
            } catch (e: Exception) {
                timber.log.Timber.e(e, "Exception occurred while setting points and tint color")
                findViewById<TextView?>(ViewIds.pointsTextView)?.visibility = View.GONE
            }
        } else {
            findViewById<TextView?>(ViewIds.pointsTextView)?.visibility = View.GONE
        }
    }

    fun setTitle(title: String) {
        findViewById<TextView?>(ViewIds.titleTextView)?.text = title
    }

    /**
     * Every field has a default, so a bare DataModel() gives an empty title, an empty cover URL
     * and a hidden points label.
     */
    data class DataModel(override val uuid: String = "", val title: String = "", val coverUrl: String = "", val points: Int? = null, val pointsTintColor: String? = null) : BaseDataModel(uuid)

    companion object {

        private const val CORNER_RADIUS = 15f

    }

}
