/*
 * Shows a product header: it inflates a fixed layout into this ConstraintLayout and fills the
 * child views from a parcelable data model. setDataModel is the only public entry. It ignores
 * models of any other type, then passes the model through private setters in a fixed order: image,
 * tags, badge, title, price, metric line and description. Each setter looks up its child views by
 * id on every call and skips a missing view through a safe call. Price, previous-price and
 * progress-wheel visibility come from setPrice, which ends with updatePriceProgress overriding the
 * price visibility it just set.
 */
package gr.bribenor.com.clickdelivery.presentation.views.productDetails

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.Badge
import com.pnikosis.materialishprogress.ProgressWheel

import app.util.joinWithDot
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.views.DescriptionView
import gr.bribenor.com.clickdelivery.presentation.views.TextBadgeView
import gr.bribenor.com.clickdelivery.view.extensions.addStrikeThrough
import gr.bribenor.com.clickdelivery.view.extensions.setProductPrice
import gr.bribenor.com.clickdelivery.view.image.loadGroceriesProductImage

import kotlinx.android.parcel.Parcelize

import java.util.UUID

class ProductDetailsGridHeaderView @JvmOverloads constructor(context: Context,
                                                             attrs: AttributeSet? = null,
                                                             defStyleAttr: Int = 0,
                                                             defStyleRes: Int = 0):
    ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        initView(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * uuid gets a fresh random value for each instance unless one is passed, and as a constructor
     * property it takes part in data-class equality, so two models with the same content but
     * default uuids are not equal. price and hidePrice are var and can be changed after creation.
     */
    @Parcelize
    data class DataModel(
        override val uuid: String = UUID.randomUUID().toString(),
        val imageUrl: String? = null,
        val title: String = "",
        val subTitle: String? = null,
        val metricDescription: String? = null,
        var price: Double = 0.0,
        val priceWithoutDiscount: Double = 0.0,
        val badge: Badge? = null,
        val showBioIndicatorView: Boolean = false,
        val showGlutenFreeIndicatorView: Boolean = false,
        val hasShortage: Boolean = false,
        val sizeInfo: String? = null,
        var hidePrice: Boolean = false,
        val showPriceProgress: Boolean = false
    ) : BaseDataModel(uuid), Parcelable

    /**
     * attachToRoot is true, so the inflated children are added directly to this layout; this must
     * run before any findViewById call in the setters.
     */
    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        LayoutInflater.from(context)
            .inflate(R.layout.view_product_details_grid_header, this, true)
    }

    private fun setBadge(dataModel: DataModel) {
        // A shortage takes precedence: the UNAVAILABLE badge is shown even when the model also
        // carries a custom badge.
        if (dataModel.hasShortage) {
            findViewById<TextBadgeView>(ViewIds.badgeView)?.setBudgeType(TextBadgeView.BadgeType.UNAVAILABLE)
            findViewById<TextBadgeView>(ViewIds.badgeView)?.visibility = View.VISIBLE
        } else {
            dataModel.badge?.let { badgeModel ->
                findViewById<TextBadgeView>(ViewIds.badgeView)?.let {
                    it.visibility = View.VISIBLE
                    it.createCustomBadge(badgeModel.title,
                        badgeModel.fontColor, badgeModel.backgroundColor, badgeModel.icon)
                }
                // Returning here skips the GONE below, which would otherwise hide the custom badge
                // just shown.
                return
            }
            findViewById<TextBadgeView>(ViewIds.badgeView)?.visibility = View.GONE
        }
    }

    private fun setDescription(dataModel: DataModel) {
        // A null, empty or whitespace-only subtitle hides the description view.
        if (dataModel.subTitle.isNullOrBlank()) {
            findViewById<DescriptionView>(ViewIds.productDescriptionTextView)?.visibility = View.GONE
        } else {
            findViewById<DescriptionView>(ViewIds.productDescriptionTextView)?.let {
                it.setDescriptionText(dataModel.subTitle)
                it.visibility = View.VISIBLE
            }
        }
    }

    private fun setImage(dataModel: DataModel) {
        // With a null url nothing is called, so the image view keeps whatever it showed before.
        dataModel.imageUrl?.let { url ->
            findViewById<ImageView>(ViewIds.productImageView)?.loadGroceriesProductImage(url, dataModel.hasShortage,
                placeholder = R.drawable.ic_item_placeholder)
        }
    }

    private fun setMetricDescription(dataModel: DataModel) {
        val metricDescription = mutableListOf<String>()
        // sizeInfo goes first and metricDescription second; empty strings are skipped but
        // whitespace-only strings are kept.
        dataModel.sizeInfo?.takeIf { it.isNotEmpty() }?.let {
            metricDescription.add(it)
        }

        dataModel.metricDescription?.takeIf { it.isNotEmpty() }?.let {
            metricDescription.add(it)
        }

        // With neither part present the metrics line is hidden rather than left showing old text.
        if (!metricDescription.isEmpty()) {
            findViewById<TextView>(ViewIds.metricsDescriptionTextView)?.let {
                it.text = metricDescription.joinWithDot(false)
                it.visibility = View.VISIBLE
            }
        } else {
            findViewById<TextView>(ViewIds.metricsDescriptionTextView)?.visibility = View.GONE
        }
    }

    private fun setPrice(dataModel: DataModel) {
        findViewById<TextView>(ViewIds.previousPriceTextView)?.setProductPrice(dataModel.priceWithoutDiscount)
        findViewById<TextView>(ViewIds.previousPriceTextView)?.addStrikeThrough()
        findViewById<TextView>(ViewIds.productPriceTextView)?.setProductPrice(dataModel.price)
        findViewById<TextView>(ViewIds.productPriceTextView)?.visibility = if(dataModel.hidePrice) View.GONE else View.VISIBLE
        // The crossed-out price shows only for a strict discount: price 2.0 against 2.5 shows it,
        // while equal prices or the default 0.0 hide it.
        findViewById<TextView>(ViewIds.previousPriceTextView)?.visibility = if (dataModel.price < dataModel.priceWithoutDiscount) View.VISIBLE else View.GONE
        // Must stay last, because it can overwrite the price visibility set two lines above.
        updatePriceProgress(dataModel.hidePrice,dataModel.showPriceProgress)
    }

    private fun setTags(dataModel: DataModel) {
        // Bio tag
        findViewById<ImageView>(ViewIds.bioTagImageView)?.visibility = if (dataModel.showBioIndicatorView) View.VISIBLE else View.GONE

        // Gluten free tag
        findViewById<ImageView>(ViewIds.glutenFreeTagImageView)?.visibility = if (dataModel.showGlutenFreeIndicatorView) View.VISIBLE else View.GONE
    }

    private fun updatePriceProgress(hidePrice : Boolean, showPriceProgress: Boolean){
        // Progress wins over hidePrice: the price is hidden and the wheel shown. With no progress,
        // the price shows only when not hidden; otherwise both are gone.
        if(showPriceProgress){
            findViewById<TextView>(ViewIds.productPriceTextView)?.visibility = View.GONE
            findViewById<ProgressWheel>(ViewIds.progress)?.visibility = View.VISIBLE
        }else if(!showPriceProgress && !hidePrice){
            findViewById<ProgressWheel>(ViewIds.progress)?.visibility = View.GONE
            findViewById<TextView>(ViewIds.productPriceTextView)?.visibility = View.VISIBLE
        }else{
            findViewById<ProgressWheel>(ViewIds.progress)?.visibility = View.GONE
            findViewById<TextView>(ViewIds.productPriceTextView)?.visibility = View.GONE
        }
    }
    /**
     * Accepts the base type so callers can pass generic models; any other subclass returns
     * silently and leaves every view as it was.
     */
    fun setDataModel(dataModel: BaseDataModel) {
        if (dataModel !is DataModel) {
            return
        }

        dataModel.run {
            setImage(this)
            setTags(this)
            setBadge(this)
            // The title is set unconditionally, so the default empty title clears any earlier
            // text.
            findViewById<TextView>(ViewIds.titleTextView)?.text = title
            setPrice(this)
            setMetricDescription(this)
            setDescription(this)

        }
    }
}
