/*
 * Gives every view holder a spring animation on its item view's vertical translation, using a
 * soft, slightly bouncy spring.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant

import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.RecyclerView

abstract class SpringViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val translationY: SpringAnimation

    init {
        translationY = SpringAnimation(this.itemView, DynamicAnimation.TRANSLATION_Y)
        val upSpringForce = SpringForce()
        // A resting point of 0 means the item returns to its laid-out position whenever this
        // animation runs.
        upSpringForce.finalPosition = 0f
        upSpringForce.dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY
        upSpringForce.stiffness = SpringForce.STIFFNESS_LOW
        translationY.spring = upSpringForce
    }
}
