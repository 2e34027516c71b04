/*
 * Self-inflating view that shows one shop coupon. setDataModel accepts only the nested DataModel
 * and fills the logo, title, subtitle, description and checkbox from it. It also dims the view
 * when the coupon is disabled. Each child is looked up on every call and skipped if the layout
 * lacks it.
 */
package gr.bribenor.com.clickdelivery.presentation.views.v3

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.view.extensions.updateText
import gr.bribenor.com.clickdelivery.view.image.loadCircleImage
import kotlinx.android.parcel.Parcelize

class ShopCouponSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        // Attaches the layout's children directly under this FrameLayout, so later findViewById
        // calls on this view find them.
        inflate(context, R.layout.view_shop_coupon_selection, this)
    }

    fun setDataModel(dataModel: BaseDataModel) {
        // Any other BaseDataModel subtype leaves the current content unchanged.
        if (dataModel !is DataModel) {
            return
        }

        findViewById<AppCompatImageView>(ViewIds.logoImageView)?.let { logoImageView ->
            logoImageView.loadCircleImage(dataModel.logoUrl)
        }
        findViewById<AppCompatTextView>(ViewIds.titleTextView)?.let { titleTextView ->
            titleTextView.updateText(dataModel.title)
        }
        findViewById<AppCompatTextView>(ViewIds.subtitleTextView)?.let { subtitleTextView ->
            subtitleTextView.updateText(dataModel.subtitle)
        }
        findViewById<AppCompatTextView>(ViewIds.descriptionTextView)?.let { descriptionTextView ->
            descriptionTextView.updateText(dataModel.description)
        }
        findViewById<AppCompatCheckBox>(ViewIds.addCheckBox)?.let {
            it.isChecked = dataModel.isSelected
        }

        // A disabled coupon is drawn at half opacity, so isEnabled false gives alpha 0.5; the
        // fields above are still updated.
        alpha = if (dataModel.isEnabled) 1f else 0.5f
    }

    /**
     * Parcelable, so the model can be put into a Bundle or Intent; uuid is passed on to
     * BaseDataModel.
     */
    @Parcelize
    data class DataModel(
        override val uuid: String,
        val title: String,
        val subtitle: String,
        val description: String,
        val couponCode: String,
        val logoUrl: String,
        val isSelected: Boolean,
        val isEnabled: Boolean
    ) : BaseDataModel(uuid), Parcelable
}
