/*
 * Draws a row of ruby icons from a RubyDataModel passed to setDataModel, with the active ones
 * first and the inactive ones after. Each update clears the flexbox container and rebuilds it. The
 * whole view is hidden when the counts are invalid or the container is missing.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.donesi.smart.R
import com.google.android.flexbox.FlexboxLayout
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import java.util.UUID

class RubyCounterView : com.google.android.flexbox.FlexboxLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        ViewGroup.inflate(context, R.layout.view_ruby_counter, this)
    }

    /**
     * Adds nothing when rubies is below 1, since 1..rubies is then an empty range.
     */
    private fun addRubies(flexboxView: FlexboxLayout, rubies: Int, isActive: Boolean) {
        (1..rubies).forEach { _ ->
            flexboxView.addView(generateRuby(isActive))
        }
    }

    private fun generateRuby(isActive: Boolean) = ImageView(context).apply {
        id = ViewGroup.generateViewId()
        setImageResource(if (isActive) R.drawable.ic_ruby_active else R.drawable.ic_ruby_inactive)
    }

    private fun updateView(dataModel: BaseDataModel) {

        // Any other model type returns with visibility left unchanged.
        dataModel as? RubyDataModel ?: run {
            visibility
            return
        }

        if (dataModel.totalRubies <= 0 || dataModel.activeRubies > dataModel.totalRubies) {
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE

        findViewById<FlexboxLayout>(ViewIds.flexbox_view_root_ruby)?.let { rootView ->

            rootView.removeAllViews()
            // Clearing first keeps repeated updates from stacking icons; with total 5 and active
            // 2, this adds 2 active icons and then 3 inactive ones.
            addRubies(rootView, dataModel.activeRubies, true)
            addRubies(rootView, dataModel.totalRubies - dataModel.activeRubies, false)

            return
        }
        visibility = View.GONE
    }

    fun setDataModel(dataModel: BaseDataModel) {
        updateView(dataModel)
    }

    /**
     * uuid is a constructor property, so two models with the same counts are equal only when they
     * share it; the default gives each model a fresh random one.
     */
    data class RubyDataModel(
        override val uuid: String = UUID.randomUUID().toString(),
        val totalRubies: Int,
        val activeRubies: Int
    ) : BaseDataModel(uuid)
}
