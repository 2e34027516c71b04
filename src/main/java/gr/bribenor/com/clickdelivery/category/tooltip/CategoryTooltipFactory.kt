/*
 * Builds the view for a category tooltip and places its arrow once the tooltip has been
 * positioned. getTooltipView inflates the layout and shows only the non-blank image, title and
 * description of the model. Tapping the tooltip runs the close callback and then dismisses it.
 * onTooltipPositioned uses the final tooltip and anchor rects to choose between the up arrow and
 * the down arrow and to set the arrow's x.
 */
package gr.bribenor.com.clickdelivery.category.tooltip

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.view.image.loadImage
import tooltip.TooltipData
import tooltip.TooltipViewProvider
import tooltip.TooltipManager

/**
 * onTooltipCloseClicked defaults to a no-op, so the tooltip can be created without a close
 * callback.
 */
class CategoryTooltipFactory(private val onTooltipCloseClicked: () -> Unit = {}) : TooltipViewProvider<CategoryTooltipFactory.TooltipDataModel>() {

    data class TooltipDataModel(
        val title: String = "",
        val description: String = "",
        val image: String = ""
    )

    override fun getTooltipView(
        anchorView: View,
        parentView: ViewGroup,
        tooltipData: TooltipData<TooltipDataModel>
    ): View {
        val model = tooltipData.data
        val rootView = LayoutInflater.from(anchorView.context).inflate(R.layout.view_tooltip_custom, parentView, false)

        rootView?.findViewById<AppCompatImageView>(R.id.tooltipImage)?.let {
            // A blank image URL hides the image with GONE, so it takes no space; the title and
            // description below follow the same rule.
            if (model.image.isNotBlank()) {
                it.loadImage(model.image)
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }

        rootView?.findViewById<AppCompatTextView>(R.id.tooltipTitleText)?.let {
            if (model.title.isNotBlank()) {
                it.text = model.title
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }

        rootView?.findViewById<AppCompatTextView>(R.id.tooltipDescriptionText)?.let {
            if (model.description.isNotBlank()) {
                it.text = model.description
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }

        /**
         * The callback runs before TooltipManager dismisses this tooltip.
         */
        rootView?.findViewById<View>(R.id.tooltipRoot)?.setOnClickListener {
            onTooltipCloseClicked.invoke()
            TooltipManager.dismissTooltip(tooltipData) }

        return rootView
    }

    override fun onTooltipPositioned(
        tooltipView: View,
        tooltipViewRect: Rect,
        anchorViewRect: Rect,
        tooltipData: TooltipData<TooltipDataModel>
    ) {
        super.onTooltipPositioned(tooltipView, tooltipViewRect, anchorViewRect, tooltipData)

        // Position the custom arrow image horizontally and choose whether it points up or down
        tooltipView.apply {

            val arrUpImg = findViewById<AppCompatImageView>(R.id.arrowUpImage)
            val arrDownImg = findViewById<AppCompatImageView>(R.id.arrowDownImage)

            val arrowWidth = context.resources.getDimensionPixelSize(R.dimen.tooltip_arrow_width)
            val offset = context.resources.getDimensionPixelSize(R.dimen.generic_small_horizontal_spacing)

            if (arrUpImg != null && arrDownImg != null) {
                // Puts the arrow's centre under the anchor's centre. For example, anchor centre
                // 200, tooltip x 50 and arrow width 20 give 200 - 50 - 10 = 140. arrowWidth / 2 is
                // integer division.
                var xPadding = anchorViewRect.exactCenterX() - tooltipView.x - arrowWidth / 2

                // The arrow counts as fitting only if both points, at arrowWidth + offset on each
                // side of the anchor centre, lie inside the tooltip rect at its vertical centre.
                val isArrowVisible =
                    (tooltipViewRect.contains(anchorViewRect.centerX() + (arrowWidth + offset), tooltipViewRect.centerY())
                        && tooltipViewRect.contains(anchorViewRect.centerX() - (arrowWidth + offset), tooltipViewRect.centerY()))
                // If the arrow does not fit, it is pinned near an edge. With the tooltip centre at
                // or left of the anchor, it goes to the right edge: width 300, arrow 20 and offset
                // 8 give 272. Otherwise it sits at offset 8 from the left.
                if (!isArrowVisible) {
                    // Arrow is not within the bounds of tooltipRect, which is defined within the parent
                    xPadding = if (tooltipViewRect.centerX() <= anchorViewRect.centerX()) {
                        (tooltipViewRect.width() - arrowWidth - offset).toFloat()
                    } else {
                        offset.toFloat()
                    }
                }

                // Tooltip is above the anchor, arrow should be displayed below the tooltipView
                if (tooltipViewRect.centerY() < anchorViewRect.centerY()) {
                    // The tooltip's centre is above the anchor's here, so the down arrow is shown.
                    // Equal centres fall to the else branch and show the up arrow. INVISIBLE keeps
                    // the hidden arrow's space in the layout.
                    arrUpImg.visibility = View.INVISIBLE
                    arrDownImg.visibility = View.VISIBLE
                    arrDownImg.x = xPadding
                }
                // Tooltip is below the anchor, arrow should be displayed above the tooltipView
                else {
                    arrUpImg.visibility = View.VISIBLE
                    arrDownImg.visibility = View.INVISIBLE
                    arrUpImg.x = xPadding
                }
            }
        }
    }
}
