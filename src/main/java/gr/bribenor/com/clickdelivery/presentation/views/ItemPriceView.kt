/*
 * Shows an item's price and, when the original price is higher, also shows that original price
 * struck through as the amount before the discount.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.util.ViewUtils
import gr.bribenor.com.clickdelivery.view.extensions.setProductPrice
import gr.bribenor.com.clickdelivery.view.extensions.visible

class ItemPriceView : BaseFrameLayoutView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    @LayoutRes
    override fun getLayout() = R.layout.view_item_price

    override fun initView(attrs: AttributeSet?) {}

    /**
     * A price of exactly 0.00 is hidden only when hideSalesEnabled is true. For example, price 8.5
     * with originalPrice 10 shows 8.5 plus a struck-through 10, while price 10 with originalPrice
     * 10 leaves the second text hidden.
     */
    fun setUpView(price: Double, originalPrice: Double, hideSalesEnabled: Boolean = false) {
        // item's price
        if (price == 0.00 && hideSalesEnabled) {
            findViewById<TextView?>(ViewIds.itemPriceTextView)?.visible(false)
        } else {
            findViewById<TextView?>(ViewIds.itemPriceTextView)?.visible(true)
            findViewById<TextView?>(ViewIds.itemPriceTextView)?.setProductPrice(price)
        }

        findViewById<TextView?>(ViewIds.discountPriceTextView)?.visible(false)
        // Compared with price even when the price text is hidden, so price 0 with originalPrice 5
        // and hideSalesEnabled shows only the struck-through 5.
        if (originalPrice > price) {
            // discount price
            findViewById<TextView?>(ViewIds.discountPriceTextView)?.setProductPrice(originalPrice)
            findViewById<TextView?>(ViewIds.discountPriceTextView)?.let { ViewUtils.addStrikeThrough(it) }
            findViewById<TextView?>(ViewIds.discountPriceTextView)?.visible(true)
        } else {
            findViewById<TextView?>(ViewIds.discountPriceTextView)?.visible(false)
        }
    }
}
