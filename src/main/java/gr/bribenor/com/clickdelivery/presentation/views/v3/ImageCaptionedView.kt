/*
 * Shows one image with a caption beneath or over it, as laid out in the inflated layout.
 * setDataModel takes the shared base model type. It fills the view only when it gets its own
 * DataModel and ignores every other model.
 */
package gr.bribenor.com.clickdelivery.presentation.views.v3

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.view.extensions.updateText
import gr.bribenor.com.clickdelivery.view.image.loadImage
import kotlinx.android.parcel.Parcelize

class ImageCaptionedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        inflate(context, R.layout.view_image_captioned, this)
    }

    fun setDataModel(dataModel: BaseDataModel) {
        // When another model type arrives, the method returns early and the view keeps whatever
        // content it showed before.
        if(dataModel !is DataModel) return
        // A placeholder drawable is given here but no error image.
        findViewById<ImageView>(ViewIds.imageView)?.loadImage(dataModel.imageUrl, placeholder = R.drawable.ic_item_placeholder)
        findViewById<TextView>(ViewIds.captionTextView)?.updateText(dataModel.text)
    }

    @Parcelize
    data class DataModel(override val uuid: String, val text: String = "", val imageUrl: String = ""): BaseDataModel(uuid),
        Parcelable
}
