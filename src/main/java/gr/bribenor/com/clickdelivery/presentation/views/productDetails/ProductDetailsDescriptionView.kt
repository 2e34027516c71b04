/*
 * Compound view that inflates the groceries product-description layout and reports any tap on
 * itself to a `DescriptionTapListener`. The single-click subscription made in `init` reads the
 * listener only when a tap arrives. `setDataModel` stores that listener and toggles the divider,
 * so taps before it runs, or with a null listener, do nothing.
 */
package gr.bribenor.com.clickdelivery.presentation.views.productDetails

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import java.util.UUID

class ProductDetailsDescriptionView : ConstraintLayout {

    /**
     * Delegates to the two-argument constructor so `init` still runs exactly once.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    /**
     * Set only by `setDataModel` and stays null until then.
     */
    private var listener: DescriptionTapListener? = null

    private fun init(context: Context, attributeSet: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_groceries_product_details_description, this, true)
        // Subscribes to single clicks on the whole view; the lambda looks up `listener` at tap
        // time.
        singleClick().subscribe {
            listener?.didTapOnDescriptionView()
        }
    }

    fun setDataModel(
        dataModel: DescriptionDataModel,
        listener: DescriptionTapListener?,
        hideDivider: Boolean
    ) {
        this.listener = listener
        // GONE removes the divider from the layout instead of leaving an empty gap.
        findViewById<View>(ViewIds.view_divider)?.visibility = if (hideDivider) GONE else VISIBLE
    }

    /**
     * Each instance gets a fresh random uuid, so two models with the same text still have
     * different uuids.
     */
    class DescriptionDataModel(
        val text: String
    ) : BaseDataModel(UUID.randomUUID().toString())

    interface DescriptionTapListener {
        fun didTapOnDescriptionView()
    }
}
