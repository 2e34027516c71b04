/*
 * Inflates a product-details header layout and fills it from a GroceriesProductDetailsModel when
 * configureLayout is called. configureLayout first stores the image-load listener, then binds the
 * title, prices, cover image, badge, metric line, optional description and diet tags in that
 * order. setItemCover reads the listener stored at the start of that call. The nested model turns
 * nullable constructor arguments into non-null defaults, so the binding code tests plain values. A
 * shortage drives both a grayscale image and the UNAVAILABLE badge.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.menuItem.groceries.headerView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.Badge
import gr.bribenor.com.clickdelivery.presentation.views.TextBadgeView
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.ResourceCallback
import gr.bribenor.com.clickdelivery.view.image.loadGroceriesProductImage
import kotlinx.android.synthetic.main.view_groceries_product_details_header.view.*
import java.lang.ref.WeakReference

class GroceriesProductDetailsHeaderView : ConstraintLayout {

    /**
     * Held weakly so this view does not keep the listener alive; if it has been collected, get()
     * yields null and the image is requested with a null listener.
     */
    private var listenerWeakRef: WeakReference<ResourceCallback>? = null

    /**
     * Delegates to the two-argument constructor, so init runs once for this path too.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // attachToRoot is true, so the inflated children become direct children of this view, and
        // the synthetic accessors such as badgeView resolve against them.
        LayoutInflater.from(context).inflate(R.layout.view_groceries_product_details_header, this, true)
    }

    /**
     * A shortage always wins. With hasShortage true and a non-null badge, the UNAVAILABLE badge is
     * shown and the custom badge is ignored.
     */
    private fun setItemBadges(model: GroceriesProductDetailsModel) {
        val hasShortage = model.hasShortage

        if (hasShortage) {
            badgeView?.visible(true)
            badgeView?.setBudgeType(TextBadgeView.BadgeType.UNAVAILABLE)
        } else {
            val badge = model.badge

            // Without a shortage, a present badge is drawn from its title, colours and icon; a
            // null badge hides the badge view.
            badge?.let {
                badgeView?.visible(true)
                badgeView?.createCustomBadge(
                    it.title,
                    it.fontColor,
                    it.backgroundColor,
                    it.icon
                )
            }
                ?: run { badgeView?.visible(false) }
        }
    }

    private fun setItemCover(model: GroceriesProductDetailsModel) {
        // With a null imageUrl nothing is requested and the image view keeps whatever it showed
        // before.
        model.imageUrl?.let { url ->
            val target = productImageView ?: return

            target.loadGroceriesProductImage(
                url = url,
                isGrayscale = model.hasShortage,
                placeholder = R.drawable.ic_item_placeholder,
                listener = listenerWeakRef?.get()
            )
        }
    }

    /**
     * Visibility and values are set separately, so the price view is still filled even when
     * shouldHidePrice hides it.
     */
    private fun setItemPrices(model: GroceriesProductDetailsModel) {
        itemPriceView?.visible(!model.shouldHidePrice)
        itemPriceView?.setUpView(
            price = model.price,
            originalPrice = model.priceWithoutDiscount
        )
    }

    /**
     * sizeInfo is added before metricDescription. applyTexts runs only when at least one of them
     * is non-empty; if both are empty the view is just hidden.
     */
    private fun setMetricDescription(model: GroceriesProductDetailsModel) {
        if (model.sizeInfo.isNotEmpty()) {
            metricsDescriptionTextView?.addTextString(model.sizeInfo)
        }
        if (model.metricDescription.isNotEmpty()) {
            metricsDescriptionTextView?.addTextString(model.metricDescription)
        }
        if (model.sizeInfo.isEmpty() && model.metricDescription.isEmpty()){
            metricsDescriptionTextView?.visible(false)
        } else {
            metricsDescriptionTextView?.applyTexts()
            metricsDescriptionTextView?.visible(true)
        }
    }

    /**
     * Binding order matters only for the listener, which must be stored before setItemCover runs.
     */
    fun configureLayout(model: GroceriesProductDetailsModel, loadImageListener: ResourceCallback) {
        listenerWeakRef = WeakReference(loadImageListener)

        val titleTextView = titleTextView
        titleTextView?.text = model.title

        setItemPrices(model = model)
        setItemCover(model = model)
        setItemBadges(model = model)
        setMetricDescription(model = model)

        // The weighing view is only ever shown here; an empty description leaves its visibility as
        // it was.
        if (model.description.isNotEmpty()) {
            weighingTextView?.text = model.description
            weighingTextView?.visible(true)
        }

        val tagView = tagView
        // The tag view receives only the bio and gluten-free flags, via transform.
        tagView?.addTag(model.transform())
    }

    /**
     * An omitted priceWithoutDiscount defaults to 0.00, and an explicit null also ends up as 0.0.
     */
    class GroceriesProductDetailsModel(
        val title: String,
        description: String?,
        subtitle: String?,
        val imageUrl: String?,
        var price: Double,
        priceWithoutDiscount: Double? = 0.00,

        val badge: Badge?,
        isBio: Boolean?,
        isGlutenFree: Boolean?,
        needsWeighing: Boolean?,
        hasShortage: Boolean?,
        metricDescription: String?,
        sizeInfo: String?,
        var shouldHidePrice: Boolean,
    ) {
        /**
         * Nulls become empty strings or false here, so callers can pass partial data without null
         * checks later.
         */
        val description: String = description.orEmpty()
        val priceWithoutDiscount: Double = priceWithoutDiscount ?: 0.0
        val isBio: Boolean = isBio ?: false
        val isGlutenFree: Boolean = isGlutenFree ?: false
        val needsWeighing: Boolean = needsWeighing ?: false
        val hasShortage: Boolean = hasShortage ?: false
        val metricDescription = metricDescription.orEmpty()
        val sizeInfo = sizeInfo.orEmpty()
    }
}
