/*
 * Extension functions that play one-shot animations on a View: bounces, fades, a shake and
 * vertical slides. Some use ObjectAnimator, which changes real properties such as alpha, scale and
 * translation. Others use view Animations, which only move the drawn image and hold the last frame
 * through fillAfter. The slides read the current height, so before layout they move nothing. The
 * two ObjectAnimator slide builders return their animator without starting it.
 */
@file:JvmName("AnimationsKt")

package gr.bribenor.com.clickdelivery.view.extensions

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation

fun View.bounceIn() {
    // Scale grows from 30% past full size to 1.05, dips to 0.90 and settles at 1.0, with the same
    // values on both axes so the shape is kept.
    val x = ObjectAnimator.ofFloat(this, "scaleX", 0.3f, 1.05f, 0.90f, 1.0f)
    val y = ObjectAnimator.ofFloat(this, "scaleY", 0.3f, 1.05f, 0.90f, 1.0f)

    val scaleDown = AnimatorSet()
    scaleDown.playTogether(x, y)
    scaleDown.start()
}

fun View.fadeInView(durationMil: Long = 700L) {
    val fadeIn = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f)
    // Visibility is set only when the fade starts, so a hidden view can be passed in and appears
    // from alpha 0.
    fadeIn?.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
            visibility = View.VISIBLE
        }
    })
    fadeIn.interpolator = DecelerateInterpolator()
    fadeIn.duration = durationMil
    fadeIn.start()
}

fun View.fadeOutView(durationMil: Long = 700L) {
    val fadeOut = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f)
    fadeOut.interpolator = AccelerateInterpolator()
    fadeOut.duration = durationMil

    fadeOut.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                    visibility = View.VISIBLE
                }
            }
    )
    // Sets GONE at the end so the view stops taking layout space. Alpha stays 0 afterwards, and a
    // cancelled fade leaves the view visible.
    fadeOut.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            }
    )

    fadeOut.start()
}

fun View.heartBeatAnimation() {
    // Grows from 90% to full size around the view's centre in 190 ms, holding the last frame.
    val anim = ScaleAnimation(
            0.9f,
            1.0f,
            0.9f,
            1.0f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
    )
    anim.duration = 190
    anim.fillAfter = true
    startAnimation(anim)
}

fun View?.scaleAnimation(duration: Int = 300) {
    // A null receiver does nothing. Otherwise the view unfolds vertically from height 0, with its
    // pivot on the bottom edge and its width unchanged.
    this?.let { v ->
        v.visibility = View.VISIBLE
        val anim = ScaleAnimation(
                1.0f,
                1.0f,
                0f,
                1f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                1.0f
        )
        anim.duration = duration.toLong()
        anim.fillAfter = true
        v.startAnimation(anim)
    }
}

fun View.shakeAnimation() {
    // Swings sideways in shrinking pixel steps (25, 15, 6) and ends at 0, so the view comes back
    // to its place.
    ObjectAnimator.ofFloat(
            this,
            "translationX",
            0f,
            25f,
            -25f,
            25f,
            -25f,
            15f,
            -15f,
            6f,
            -6f,
            0f
    )
            .start()
}

fun View.slideDown(duration: Int = 500) {
    // Clears any running animation first. The drawn image then moves down by the view's height and
    // stays there, while the view keeps its real place.
    clearAnimation()
    val anim = TranslateAnimation(0f, 0f, 0f, height.toFloat())
    anim.duration = duration.toLong()
    anim.fillAfter = true
    startAnimation(anim)
}

/**
 * Changes the real translationY, so the offset remains after the animator ends.
 */
fun View.slideDownObjectAnimator(duration: Long = 200): ObjectAnimator {
    val slideDown = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, height.toFloat())
    slideDown.duration = duration
    return slideDown
}

fun View.slideDownTop(duration: Int = 500) {
    this.visibility = View.VISIBLE
    // Starts one height above the view's place and ends in place, so it slides in from the top.
    val anim = TranslateAnimation(0f, 0f, -height.toFloat(), 0f)
    anim.duration = duration.toLong()
    anim.fillAfter = true
    startAnimation(anim)
}

fun View.slideUp(duration: Int = 500) {
    clearAnimation()
    // Undoes slideDown by moving from the height offset back to 0.
    val anim = TranslateAnimation(0f, 0f, height.toFloat(), 0f)
    anim.duration = duration.toLong()
    anim.fillAfter = true
    startAnimation(anim)
}

fun View.slideUpObjectAnimator(duration: Long = 200): ObjectAnimator {
    val slideUp = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, height.toFloat(), 0f)
    slideUp.duration = duration
    return slideUp
}
