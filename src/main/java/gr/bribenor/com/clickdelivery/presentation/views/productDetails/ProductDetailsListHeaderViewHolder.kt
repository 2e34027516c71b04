/*
 * Binds the product list header and implements PullHandler so that a pull gesture stretches the
 * header image. While the user drags, handlePull cancels the springs and adds each delta to the
 * image's scale. onRelease then starts both springs, which ease the scale back to 1. The Y
 * spring's update listener stores its velocity in currentVelocity for use through PullHandler.
 */
package gr.bribenor.com.clickdelivery.presentation.views.productDetails

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseViewHolder
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.ComponentClickListener
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.PullHandler

class ProductDetailsListHeaderViewHolder(itemView: View) : BaseViewHolder(itemView), PullHandler {

    private val productDetailsListHeaderView: ProductDetailsListHeaderView? = itemView.findViewById(R.id.productDetailsListHeaderView)

    /**
     * The image is looked up inside the header view, not the row root, so it is null whenever the
     * header view is missing.
     */
    private val productImageView: ImageView? = productDetailsListHeaderView?.findViewById(R.id.productImageView)

    /**
     * The spring targets scale 1 with no bounce and low stiffness, so a stretched image settles
     * slowly back to its normal size without overshooting.
     */
    val scaleX: SpringAnimation = SpringAnimation(productImageView, DynamicAnimation.SCALE_X).apply {
        spring = SpringForce().apply {
            finalPosition = 1f
            dampingRatio = SpringForce.DAMPING_RATIO_NO_BOUNCY
            stiffness = SpringForce.STIFFNESS_LOW
        }
    }

    /**
     * This spring is configured like the X spring and is also exposed through PullHandler.
     */
    override val scaleY: SpringAnimation = SpringAnimation(productImageView, DynamicAnimation.SCALE_Y).apply {
        spring = SpringForce().apply {
            finalPosition = 1f
            dampingRatio = SpringForce.DAMPING_RATIO_NO_BOUNCY
            stiffness = SpringForce.STIFFNESS_LOW
        }
        // Only the velocity is kept; the animated value itself is not stored.
        addUpdateListener { _, value, velocity -> currentVelocity = velocity }
    }
    /**
     * This starts at 0 and is overwritten on every frame while the Y spring runs.
     */
    override var currentVelocity: Float = 0f

    override fun bind(dataModel: BaseDataModel, callbacks: ComponentClickListener) {
        productDetailsListHeaderView?.setDataModel(dataModel)
    }

    /**
     * Cancelling first stops a running spring from fighting the manual scale change. Inside apply,
     * scaleX and scaleY resolve to the ImageView's own properties, not the spring fields. For
     * example, a scale of 1.0 with a delta of 0.05 becomes 1.05 on both axes.
     */
    override fun handlePull(deltaPercent: Float) {
        scaleX.cancel()
        scaleY.cancel()
        productImageView?.apply {
            scaleX += deltaPercent
            scaleY += deltaPercent
        }
    }

    /**
     * Each spring starts from the image's current scale and animates back to its final position of
     * 1f.
     */
    override fun onRelease() {
        scaleX.start()
        scaleY.start()
    }

    fun setOnBitmapLoaded(listener: ((Bitmap?) -> Unit)?) {
        productDetailsListHeaderView?.setOnBitmapLoaded(listener)
    }

    fun bind(dataModel: ProductDetailsListHeaderView.DataModel) {
        productDetailsListHeaderView?.setDataModel(dataModel)
    }

}
