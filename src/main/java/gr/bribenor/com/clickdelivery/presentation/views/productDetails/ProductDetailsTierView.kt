/*
 * Renders one selectable tier row on a product details screen, showing a title, an optional
 * description with extras, a badge, a divider and an availability state. setDataModel accepts only
 * TierDataModel; it fills the row and then binds a click that reports the model's uuid. The badge
 * and the description share the row: the badge is shown only when there is neither a description
 * nor any extras. Availability styling runs from setupBadge, which is called from
 * setupDescription, so it applies only when both the description view and the badge view exist in
 * the layout.
 */
package gr.bribenor.com.clickdelivery.presentation.views.productDetails

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.views.TextBadgeView
import gr.bribenor.com.clickdelivery.presentation.views.TextBadgeView.BadgeType
import gr.bribenor.com.clickdelivery.presentation.views.TextBadgeView.BadgeType.NONE
import gr.bribenor.com.clickdelivery.presentation.views.TextBadgeView.BadgeType.REQUIRED
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import java.util.UUID

class ProductDetailsTierView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_product_details_tier, this)
    }

    /**
     * TierDataModel is a plain class, not a data class, so equality is by identity. Its uuid,
     * random by default, is the value passed to TierClickListener.onClick.
     */
    class TierDataModel(
        override val uuid: String = UUID.randomUUID().toString(),
        val title: String,
        val description: String? = null,
        val badgeType: BadgeType = NONE,
        val descriptionExtras: List<String> = listOf(),
        val isAvailable: Boolean
    ) :
        BaseDataModel(uuid)

    private fun setupBadge(badgeType: BadgeType, isAvailable: Boolean) {
        findViewById<TextBadgeView>(R.id.badge_view_tier)?.apply {
            visibility = if (badgeType == NONE) View.GONE else View.VISIBLE
            // Availability is applied here, so an unavailable tier is dimmed even when the badge
            // itself is set to GONE.
            updateAvailability(!isAvailable)

            // Translate the REQUIRED to REQUIRED_UNAVAILABLE if it is necessary
            if (badgeType == REQUIRED && isAvailable.not()) {
                setBudgeType(BadgeType.REQUIRED_UNAVAILABLE)
            } else {
                setBudgeType(badgeType)
            }
        }
    }

    private fun setupDescription(
        badgeType: BadgeType,
        description: String?,
        descriptionExtras: List<String>,
        isAvailable: Boolean
    ) {
        findViewById<TextView>(R.id.text_view_tier_description)?.apply {
            // TextUtils.isEmpty treats both null and "" as empty; a description of only spaces
            // counts as present.
            if (TextUtils.isEmpty(description) && descriptionExtras.isEmpty()) {
                visibility = View.GONE
                setupBadge(badgeType, isAvailable)
            } else {
                // Passing NONE hides the badge whenever description text is shown, while
                // availability is still applied.
                setupBadge(BadgeType.NONE, isAvailable)
                visibility = View.VISIBLE
                var descriptionList = ""

                // If we have description and we do not have extras
                if (!TextUtils.isEmpty(description) && descriptionExtras.isEmpty()) {
                    descriptionList = String.format("<b>%s</b>", description)
                } else if (TextUtils.isEmpty(description) && descriptionExtras.isNotEmpty()) {
                    descriptionList = descriptionExtras.joinToString(", ")
                } else {
                    // Both parts are present here. For example, description "Size" with extras
                    // ["Small", "Large"] gives "<b>Size:</b> Small, Large", while extras alone
                    // give "Small, Large" without bold.
                    descriptionList =
                        String.format(
                            "<b>%s:</b> %s",
                            description,
                            descriptionExtras.joinToString(", ")
                        )
                }
                text = AppUtils.fromHtml(descriptionList)
            }
        }
    }

    private fun setupDivider(isHidden: Boolean) {
        findViewById<View>(R.id.view_divider)?.visibility =
            if (isHidden)
                View.GONE
            else
                View.VISIBLE
    }

    private fun setupOnClickListener(uuid: String, callbacks: TierClickListener?) {
        // callbacks may be null, in which case a tap does nothing. The uuid is captured at bind
        // time.
        findViewById<LinearLayout>(R.id.view_root)?.singleClick {
            callbacks?.onClick(uuid)
        }
    }

    private fun setupTitle(title: String) {
        findViewById<TextView>(R.id.text_view_tier_title)?.apply {
            this.text =
                if (title.isEmpty())
                    // An empty title falls back to a string resource read through the outer view's
                    // context.
                    this@ProductDetailsTierView.context.resources.getString(R.string.offer_tier_choose)
                else
                    title
        }
    }

    /**
     * Unavailable rows drop to half alpha. The arrow becomes INVISIBLE rather than GONE, so it
     * keeps its space and the row layout does not shift.
     */
    private fun updateAvailability(isUnavailable: Boolean) {
        if (isUnavailable) {
            findViewById<TextView>(R.id.text_view_tier_title)?.alpha = .5f
            findViewById<TextView>(R.id.text_view_tier_description)?.alpha = .5f
            findViewById<TextBadgeView>(R.id.badge_view_tier)?.alpha = .5f
            findViewById<ImageView>(R.id.image_view_arrow)?.visibility =
                View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.text_view_tier_title)?.alpha = 1f
            findViewById<TextView>(R.id.text_view_tier_description)?.alpha = 1f
            findViewById<TextBadgeView>(R.id.badge_view_tier)?.alpha = 1f
            findViewById<ImageView>(R.id.image_view_arrow)?.visibility = View.VISIBLE
        }
    }

    private fun updateView(dataModel: TierDataModel, isDividerHidden: Boolean) {
        setupTitle(dataModel.title)
        setupDescription(
            dataModel.badgeType,
            dataModel.description,
            dataModel.descriptionExtras,
            dataModel.isAvailable
        )
        setupDivider(isDividerHidden)
    }

    /**
     * Any other BaseDataModel subtype returns without touching the views or the click listener.
     * The caller decides whether this row's divider is hidden.
     */
    fun setDataModel(dataModel: BaseDataModel, callbacks: TierClickListener? = null, isDividerHidden: Boolean) {
        if (dataModel !is TierDataModel) {
            return
        }

        updateView(dataModel, isDividerHidden)
        setupOnClickListener(dataModel.uuid, callbacks)
    }

    interface TierClickListener {
        fun onClick(uuid: String)
    }
}
