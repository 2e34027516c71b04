/*
 * Shows one banner image in a restaurant-screen list and describes how to preload it. bind stores
 * the listener and model in the base holder, then bindToView loads the image at the context's
 * bannerImageSize, and DataModel builds the matching preload request for the same view id.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.holders

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseViewHolder
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.ComponentClickListener
import gr.bribenor.com.clickdelivery.presentation.views.recycler_view.preload.PreloadItem
import gr.bribenor.com.clickdelivery.view.extensions.bannerImageSize
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.getImageRequestWithSize
import gr.bribenor.com.clickdelivery.view.image.loadImageWithSize

class BannerViewHolder(itemView: View) : BaseViewHolder(itemView) {



    /**
     * Nullable because the layout may lack this id; every later use goes through ?. so a missing
     * view only skips the image work.
     */
    private val bannerImageView: ImageView? = itemView.findViewById(R.id.image_view_banner)



    init {
        // Registered once in init, so rebinding a reused holder never stacks click listeners.
        itemView.singleClick {
            onClick(itemView)
        }
    }



    private fun bindToView(bannerData: DataModel) {
        itemView.context.apply {

            val bannerImageSize = this.bannerImageSize

            bannerImageView?.run {
                // Visibility is set in both branches because holders are reused; without
                // visible(true) a row that once had an empty URL would stay hidden.
                if (bannerData.imageUrl.isEmpty()) {
                    visible(false)
                } else {
                    visible(true)
                    loadImageWithSize(bannerData.imageUrl, bannerImageSize[0], bannerImageSize[1], false)
                }
            }
        }
    }



    override fun bind(dataModel: BaseDataModel, callbacks: ComponentClickListener) {
        setCallbacks(callbacks)
        setDataModel(dataModel)

        (getDataModel() as? DataModel)?.let {
            bindToView(it)
        }
    }



    data class DataModel(
        override val uuid: String,
        val imageUrl: String

    ) : BaseDataModel(uuid) {

        /**
         * Uses the same URL, size pair (index 0 width, index 1 height), flag and target id as
         * bindToView.
         */
        override fun toPrefetchItemRequestList(context: Context): List<PreloadItem> {
            return context.bannerImageSize.let {
                listOf(
                    PreloadItem(
                        imageWidth = it[0],
                        imageHeight = it[1],
                        glideRequestBuilder = context.getImageRequestWithSize(imageUrl, it[0], it[1], false),
                        targetViewResIdRes = R.id.image_view_banner
                    )
                )
            }
        }

    }

}
