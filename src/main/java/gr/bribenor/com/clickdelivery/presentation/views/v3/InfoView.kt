/*
 * Shows a title, a description and an optional badge from the layout inflated at construction.
 * setDataModel ignores any model that is not its own DataModel. The badge view is configured and
 * made visible only when the model carries a Badge, and it is hidden otherwise. Each call looks
 * the child views up again by id.
 */
package gr.bribenor.com.clickdelivery.presentation.views.v3

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.Badge
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.views.TextBadgeView
import gr.bribenor.com.clickdelivery.view.extensions.updateText
import kotlinx.android.parcel.Parcelize

class InfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        inflate(context, R.layout.view_info, this)
    }

    fun setDataModel(dataModel: BaseDataModel) {
        // When another model type arrives, the method returns before anything is touched, so the
        // previous title, description and badge stay on screen.
        if(dataModel !is DataModel) return
        findViewById<AppCompatTextView>(ViewIds.titleTextView)?.updateText(dataModel.title)
        findViewById<AppCompatTextView>(ViewIds.descriptionTextView)?.updateText(dataModel.description)
        // If the badge is non-null, the let block builds the badge from its title, colours and
        // icon and then shows it. If the badge is null, the elvis branch hides the badge view
        // instead.
        dataModel.badge?.let { badge ->
            findViewById<TextBadgeView?>(ViewIds.badgeTextView)?.createCustomBadge(badge.title, badge.fontColor, badge.backgroundColor, badge.icon)
            findViewById<TextBadgeView?>(ViewIds.badgeTextView)?.visibility = View.VISIBLE
        } ?: findViewById<TextBadgeView?>(ViewIds.badgeTextView)?.setVisibility(View.GONE)
    }

    /**
     * Parcelable, so the model can travel inside a Bundle. A Badge inside it must also be
     * parcelable for that to work.
     */
    @Parcelize
    data class DataModel(override val uuid: String, val title: String = "", val description: String = "", val badge: Badge? = null): BaseDataModel(uuid),
        Parcelable
}
