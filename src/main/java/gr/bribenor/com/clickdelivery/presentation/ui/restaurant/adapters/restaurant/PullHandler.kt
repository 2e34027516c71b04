/*
 * Contract for reacting to a pull: per-step deltas, a release, the current velocity and a
 * vertical-scale spring.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant

import androidx.dynamicanimation.animation.SpringAnimation

interface PullHandler {
    fun handlePull(delta: Float)
    fun onRelease()

    val currentVelocity: Float
    val scaleY: SpringAnimation
}
