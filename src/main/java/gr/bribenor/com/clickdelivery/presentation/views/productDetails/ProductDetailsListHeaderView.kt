/*
 * Renders the header of a product details list from a DataModel: the title, a cover image, a
 * description, a price and a badge. setDataModel ignores any other BaseDataModel subtype. It then
 * runs one setter per section, and each setter hides its view when its field is empty. The cover
 * image loads asynchronously, and the resulting bitmap is passed to the callback stored by
 * setOnBitmapLoaded. That field is read only when the load finishes, so a listener set after
 * binding still receives the bitmap if it is set before then. DataModel is Parcelable:
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package gr.bribenor.com.clickdelivery.presentation.views.productDetails

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Priority
import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.Badge
import com.pnikosis.materialishprogress.ProgressWheel
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.views.DescriptionView
import gr.bribenor.com.clickdelivery.presentation.views.TextBadgeView
import gr.bribenor.com.clickdelivery.view.extensions.bounceIn
import gr.bribenor.com.clickdelivery.view.extensions.setProductPrice
import gr.bribenor.com.clickdelivery.view.image.ResourceCallback
import gr.bribenor.com.clickdelivery.view.image.loadImage
import java.util.UUID

class ProductDetailsListHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Nullable listener that receives the cover bitmap. It is looked up when the image finishes
     * loading, not when the load starts.
     */
    private var onBitmapLoaded: ((Bitmap?) -> Unit)? = null

    init {
        initView(context, attrs, defStyleAttr, defStyleRes)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        // attachToRoot is true, so the inflated children become direct children of this
        // ConstraintLayout, which lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_product_details_list_header, this, true)
    }

    private fun setBadge(model: DataModel) {
        // The badge is shown only when a badge exists and its title is non-empty; a badge with
        // colours or an icon but an empty title stays hidden.
        if (model.badge != null && model.badge.title.isNullOrEmpty().not()) {
            findViewById<TextBadgeView>(R.id.productTextBadgeView)?.createCustomBadge(
                model.badge.title,
                model.badge.fontColor,
                model.badge.backgroundColor,
                model.badge.icon
            )
            findViewById<TextBadgeView>(R.id.productTextBadgeView)?.visibility = View.VISIBLE
        } else {
            findViewById<TextBadgeView>(R.id.productTextBadgeView)?.visibility = View.GONE
        }
    }

    private fun setCoverImage(model: DataModel) {
        // A null, empty or whitespace-only URL hides the image. If the image view is missing from
        // the layout, the early return also skips the visibility change.
        if (model.coverUrl.isNullOrBlank().not()) {
            (findViewById<ImageView>(R.id.productImageView) ?: return).loadImage(
                url = model.coverUrl,
                isGrayscale = model.isCoverImageGrayScale,
                placeholder = R.drawable.ic_item_placeholder,
                error = R.drawable.ic_item_placeholder,
                priority = Priority.IMMEDIATE,
                listener = object : ResourceCallback {
                    override fun onResourceReady(resource: Drawable?) {
                        // Any drawable that is not a BitmapDrawable gives the listener a null
                        // bitmap rather than being converted.
                        val bitmap = (resource as? BitmapDrawable)?.bitmap
                        onBitmapLoaded?.invoke(bitmap)
                    }

                    override fun onLoadFailed() {

                    }
                })
            findViewById<ImageView>(R.id.productImageView)?.visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.productImageView)?.visibility = View.GONE
        }
    }

    private fun setDescription(model: DataModel) {
        if (model.subTitle.isNullOrBlank().not()) {
            findViewById<DescriptionView>(R.id.productDescriptionTextView)?.setDescriptionText(model.subTitle)
            findViewById<DescriptionView>(R.id.productDescriptionTextView)?.visibility = View.VISIBLE
        } else {
            findViewById<DescriptionView>(R.id.productDescriptionTextView)?.visibility = View.GONE
        }
    }

    private fun setPrice(model: DataModel) {
        // The order matters: updatePriceView sets the price text visibility from hidePrice, then
        // updatePriceProgress overrides it, so the progress state decides the final visibility.
        updatePriceView(model)
        updatePriceProgress(model.hidePrice, model.showPriceProgress)
    }

    private fun updatePriceProgress(hidePrice: Boolean, showPriceProgress: Boolean) {
        // showPriceProgress takes precedence over hidePrice. For example, with hidePrice=true and
        // showPriceProgress=true the spinner and spacer are shown. The spacer is visible whenever
        // either the spinner or the price occupies the slot.
        when {
            showPriceProgress -> {
                findViewById<TextView>(R.id.productPriceTextView)?.visibility = View.GONE
                findViewById<ProgressWheel>(R.id.progress)?.visibility = View.VISIBLE
                findViewById<Space>(R.id.space_price)?.visibility = View.VISIBLE
            }
            !hidePrice -> {
                findViewById<ProgressWheel>(R.id.progress)?.visibility = View.GONE
                findViewById<TextView>(R.id.productPriceTextView)?.visibility = View.VISIBLE
                findViewById<Space>(R.id.space_price)?.visibility = View.VISIBLE
            }
            else -> {
                findViewById<ProgressWheel>(R.id.progress)?.visibility = View.GONE
                findViewById<TextView>(R.id.productPriceTextView)?.visibility = View.GONE
                findViewById<Space>(R.id.space_price)?.visibility = View.GONE
            }
        }
    }

    private fun updatePriceView(model: DataModel) {
        findViewById<TextView>(R.id.productPriceTextView)?.let {
            // The previous text is captured before formatting so the new price can be compared
            // with it.
            val startPrice = it.text?.toString()

            it.setProductPrice(model.price)

            val toPrice = it.text?.toString()
            // The view bounces only when a non-empty old text differs from the new one. The first
            // bind (empty text) and a rebind to the same price do not animate, while a change from
            // one shown price to another does.
            if (startPrice != null && toPrice != null && startPrice.isNotEmpty() && toPrice != startPrice) {
                it.bounceIn()
            }

            it.visibility = if (model.hidePrice) View.GONE else View.VISIBLE
        }
    }

    fun setDataModel(dataModel: BaseDataModel) {
        // Models of any other type are silently ignored and leave the views unchanged.
        if (dataModel !is DataModel) return

        setCoverImage(dataModel)
        // The title has no empty check, so an empty title leaves a blank but visible text view.
        findViewById<TextView>(R.id.productTitleTextView)?.text = dataModel.title
        setDescription(dataModel)
        setPrice(dataModel)
        setBadge(dataModel)
    }

    fun setOnBitmapLoaded(onBitmapLoaded: ((Bitmap?) -> Unit)?) {
        this.onBitmapLoaded = onBitmapLoaded
    }

    /**
     * uuid defaults to a random value and is part of data-class equality, so two models with
     * identical content but default uuids are not equal. price and hidePrice are mutable, while
     * the other fields are fixed at construction.
     */
    data class DataModel(
        override val uuid: String = UUID.randomUUID().toString(),
        val coverUrl: String? = null,
        val title: String = "",
        val subTitle: String? = null,
        var price: Double = 0.0,
        val badge: Badge? = null,
        var hidePrice: Boolean = false,
        val isCoverImageGrayScale: Boolean = false,
        val showPriceProgress: Boolean = false
    ) : BaseDataModel(uuid), Parcelable {
        /**
         * Reads the fields in exactly the order writeToParcel writes them. The !! on uuid and
         * title holds because both are non-null properties and are always written. The booleans
         * come back from 1/0 ints.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readDouble(),
            parcel.readParcelable<Badge>(DataModel::class.java.classLoader),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(uuid)
            parcel.writeString(coverUrl)
            parcel.writeString(title)
            parcel.writeString(subTitle)
            parcel.writeDouble(price)
            // Badge must itself be Parcelable; it is read back using DataModel's class loader.
            parcel.writeParcelable(badge, flags)
            parcel.writeInt(if (hidePrice) 1 else 0)
            parcel.writeInt(if (isCoverImageGrayScale) 1 else 0)
            parcel.writeInt(if (showPriceProgress) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion object is named CREATOR so that it is exposed as the static CREATOR field
         * that the Android Parcelable contract looks up.
         */
        companion object CREATOR : Parcelable.Creator<DataModel> {
            override fun createFromParcel(parcel: Parcel): DataModel {
                return DataModel(parcel)
            }

            override fun newArray(size: Int): Array<DataModel?> {
                return arrayOfNulls(size)
            }
        }

    }

}
