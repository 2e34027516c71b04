/*
 * Carries a header row's price and progress-wheel visibility for PriceItemAnimator's change
 * checks.
 */
package gr.bribenor.com.clickdelivery.presentation.views.v3

import androidx.recyclerview.widget.RecyclerView

data class PriceStateInfo(
    val priceVisibility: Int,
    val progressVisibility: Int
) : RecyclerView.ItemAnimator.ItemHolderInfo()
