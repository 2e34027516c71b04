/*
 * Extends RecyclerView's default item animator so that a product-details header row crossfades
 * between its price text and a progress wheel instead of running the stock change animation. For
 * list and grid header holders, both layout passes record a PriceStateInfo holding the two
 * visibilities. animateChange reads the post-layout one and, when exactly one of the two views is
 * shown, fades that view in while the other fades out. Reporting updated holders as reusable makes
 * old and new the same holder, so the fades run on the views on screen; all other cases fall back
 * to DefaultItemAnimator.
 */
package gr.bribenor.com.clickdelivery.presentation.views.v3

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo
import com.donesi.smart.R
import com.pnikosis.materialishprogress.ProgressWheel
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductDetailsGridHeaderViewHolder
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductDetailsListHeaderViewHolder

class PriceItemAnimator(context: Context) : DefaultItemAnimator() {

    /**
     * These animators are loaded once and serve as templates. Each animation clones and
     * retargets them before it starts.
     */
    private val showPriceAnimator: Animator = AnimatorInflater.loadAnimator(context, R.animator.animator_header_price)
    private val fadeOutAnimator: Animator = AnimatorInflater.loadAnimator(context, R.animator.animator_fade_out)
    private val fadeInAnimator: Animator = AnimatorInflater.loadAnimator(context, R.animator.animator_fade_in)

    private fun animateShowPrice(view: TextView, wheel: ProgressWheel, viewHolder: RecyclerView.ViewHolder): Boolean {
        // Cloning leaves the shared template untouched, so several rows can animate at once with
        // separate targets.
        val fadeOut = fadeOutAnimator.clone().apply { setTarget(wheel) }
        val showPrice = showPriceAnimator.clone().apply { setTarget(view) }
        val set = AnimatorSet()
        set.playTogether(fadeOut, showPrice)
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // RecyclerView waits for this call before treating the holder's change as
                // finished.
                dispatchAnimationFinished(viewHolder)
            }
        })
        set.start()
        return true
    }

    /**
     * Reverse of animateShowPrice: the price text fades out while the wheel fades in, and
     * completion is reported the same way.
     */
    private fun animateShowProgress(wheel: ProgressWheel, view: TextView, viewHolder: RecyclerView.ViewHolder): Boolean {
        val fadeOut = fadeOutAnimator.clone().apply { setTarget(view) }
        val fadeIn = fadeInAnimator.clone().apply { setTarget(wheel) }
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(fadeOut, fadeIn)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                dispatchAnimationFinished(viewHolder)
            }
        })
        animatorSet.start()
        return true
    }

    // For product header holders, records the price and progress visibility instead of the default info
    private fun getItemHolderInfo(holder: RecyclerView.ViewHolder, holderInfo: ItemHolderInfo): ItemHolderInfo {
        // Only header holders carry the price and progress pair; every other holder keeps the
        // default info.
        if (holder is ProductDetailsListHeaderViewHolder || holder is ProductDetailsGridHeaderViewHolder) {
            val priceTextView = holder.itemView.findViewById<TextView>(R.id.productPriceTextView)
            val progressWheel = holder.itemView.findViewById<ProgressWheel>(R.id.progress)
            // If either child is missing, the default info is returned and animateChange later
            // uses the default animation.
            priceTextView?.let { priceNotNull ->
                progressWheel?.let { progressNotNull ->
                    return PriceStateInfo(priceNotNull.visibility, progressNotNull.visibility)
                }
            }
        }
        return holderInfo
    }

    override fun animateChange(oldHolder: RecyclerView.ViewHolder, newHolder: RecyclerView.ViewHolder, preInfo: ItemHolderInfo, postInfo: ItemHolderInfo): Boolean {
        if (newHolder is ProductDetailsListHeaderViewHolder || newHolder is ProductDetailsGridHeaderViewHolder) {
            // postInfo comes from recordPostLayoutInformation, so it is a PriceStateInfo only when
            // both children were found.
            if (postInfo is PriceStateInfo) {
                val priceTextView = newHolder.itemView.findViewById<TextView>(ViewIds.productPriceTextView)
                val progressWheel = newHolder.itemView.findViewById<ProgressWheel>(ViewIds.progress)
                if (priceTextView != null && progressWheel != null) {
                    return when {
                        // Example: after an update the price is GONE and the wheel is VISIBLE, so
                        // the price fades out and the wheel fades in; the opposite pair shows the
                        // price. If both are GONE or both are VISIBLE, the default change
                        // animation runs.
                        postInfo.priceVisibility == View.GONE && postInfo.progressVisibility == View.VISIBLE -> animateShowProgress(progressWheel, priceTextView, newHolder )
                        postInfo.priceVisibility == View.VISIBLE && postInfo .progressVisibility == View.GONE -> animateShowPrice(priceTextView, progressWheel, newHolder)
                        else -> super.animateChange(oldHolder, newHolder, preInfo, postInfo)
                    }
                }
            }
        }
        return super.animateChange(oldHolder, newHolder, preInfo, postInfo)
    }

    override fun recordPostLayoutInformation(state: RecyclerView.State, viewHolder: RecyclerView.ViewHolder): ItemHolderInfo {
        return getItemHolderInfo(viewHolder, super.recordPostLayoutInformation(state, viewHolder))
    }

    override fun recordPreLayoutInformation(state: RecyclerView.State, viewHolder: RecyclerView.ViewHolder, changeFlags: Int, payloads: List<Any?>): ItemHolderInfo {
        return getItemHolderInfo(viewHolder, super.recordPreLayoutInformation(state, viewHolder, changeFlags, payloads))
    }

    /**
     * Returning true makes RecyclerView rebind the existing holder instead of creating a copy, so
     * oldHolder and newHolder in animateChange are the same views.
     */
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
        return true
    }

    /**
     * Same decision for updates that carry payloads.
     */
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: List<Any?>): Boolean {
        return true
    }
}
