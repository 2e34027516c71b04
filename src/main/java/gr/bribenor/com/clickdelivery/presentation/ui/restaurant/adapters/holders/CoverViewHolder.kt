/*
 * Binds a cover item's title, description and image, and lets a pull gesture stretch the cover
 * image, which then springs back. bind stores the callbacks and model, then fills the views only
 * when the model is this holder's DataModel. handlePull cancels both springs and adds the pull
 * distance straight onto the image scale. onRelease starts the springs, which settle back to scale
 * 1 without overshoot because the damping ratio is 1. Each frame of the Y spring records its
 * velocity in currentVelocity, and a failed image load hides the image until the next bind shows
 * it again.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.holders

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseViewHolder
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.ComponentClickListener
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.PullHandler
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.ResourceCallback
import gr.bribenor.com.clickdelivery.view.image.loadImageWithListener

class CoverViewHolder(itemView: View) : BaseViewHolder(itemView), PullHandler {

  private val coverImageView = itemView.findViewById<ImageView>(R.id.coverImageView)
  private val titleTextView = itemView.findViewById<TextView>(R.id.titleView)
  private val descriptionTextView = itemView.findViewById<TextView>(R.id.descriptionView)

  /**
   * Written only by the Y spring's update listener, so it keeps its last value after the spring
   * stops and stays 0 until the first release.
   */
  override var currentVelocity = 0f

  init {
    itemView.singleClick { onClick(itemView) }
  }

  /**
   * Critically damped spring toward scale 1, so the image returns after a pull without bouncing
   * past its normal size.
   */
  val scaleX = SpringAnimation(coverImageView, DynamicAnimation.SCALE_X).apply {
    val forceSpring = SpringForce()
    forceSpring.setFinalPosition(1f)
    forceSpring.setDampingRatio(1f)
    forceSpring.setStiffness(200f)
    setSpring(forceSpring)
  }

  /**
   * Same spring settings as scaleX, plus a listener that copies each frame's velocity into
   * currentVelocity.
   */
  override val scaleY = SpringAnimation(coverImageView, DynamicAnimation.SCALE_Y).apply {
    val forceSpring = SpringForce()
    forceSpring.setFinalPosition(1f)
    forceSpring.setDampingRatio(1f)
    forceSpring.setStiffness(200f)
    setSpring(forceSpring)
    addUpdateListener(object : DynamicAnimation.OnAnimationUpdateListener {
      override fun onAnimationUpdate(animation: DynamicAnimation<*>?, value: Float, velocity: Float) {
        currentVelocity = velocity
      }
    })
  }

  /**
   * The callbacks and model are stored even when the model is another type; in that case the views
   * keep whatever the previous bind set.
   */
  override fun bind(dataModel: BaseDataModel, callbacks: ComponentClickListener) {
    this.callbacks = callbacks
    this.dataModel = dataModel
    (this.dataModel as? DataModel)?.let(::bindToView)
  }

  private fun bindToView(model: DataModel) {
    applyTitle(model.title)
    applyDescription(model.description)
    applyImage(model.imageUrl, model.coverUrl)
  }

  /**
   * A null value leaves the text from the previous bind unchanged.
   */
  private fun applyTitle(value: String?) {
    value?.let { titleTextView?.text = value }
  }

  private fun applyDescription(value: String?) {
    value?.let { descriptionTextView?.text = value }
  }

  /**
   * An empty or null coverUrl falls back to imageUrl, which may itself be null.
   */
  private fun applyImage(imageUrl: String?, coverUrl: String?) {
    // The cover image wins over the plain image when it is set
    val imageResource = if (coverUrl?.isNotEmpty() == true) coverUrl else imageUrl
    coverImageView?.let {
      // Shown again in case an earlier failed load hid it.
      it.visible(true)
      it.loadImageWithListener(imageResource, placeholder = R.drawable.ic_placeholder_cover,
          listener = CoverImageListener(it))
    }
  }

  /**
   * Cancelling first stops a running spring from overwriting the manual scale. Calls accumulate:
   * from scale 1, pulls of 0.1 and then 0.1 give 1.2, and negative distances shrink the image.
   */
  override fun handlePull(distanceCentimeters: Float) {
    scaleX.cancel()
    scaleY.cancel()
    coverImageView?.let {
      it.scaleX = it.scaleX + distanceCentimeters
      it.scaleY = it.scaleY + distanceCentimeters
    }
  }

  /**
   * Both springs run from whatever scale the pulls left back to 1.
   */
  override fun onRelease() {
    scaleX.start()
    scaleY.start()
  }

  /**
   * Only failure changes the view; a successful load leaves the image visible as
   * loadImageWithListener set it.
   */
  class CoverImageListener(private val imageView: ImageView) : ResourceCallback {
    override fun onLoadFailed() {
      imageView.visible(false)
    }

    override fun onResourceReady(drawable: Drawable?) { }

  }

  data class DataModel(override val uuid: String, val title: String?, val imageUrl: String?, val coverUrl: String?,
                       val description: String?) : BaseDataModel(uuid)
}
