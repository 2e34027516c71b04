/*
 * Binds a section header whose trailing area shows a tab strip, a tappable action, or neither.
 * bindToView picks one mode, and handleTabs and handleAction each hide the other mode's views so a
 * recycled holder does not show both. Tapping the action icon and selecting a tab both report the
 * section's uuid through callbacks.onClick. The current tab listener is remembered so a rebind can
 * detach it before attaching a new one, which keeps this holder's listener count at one.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.donesi.smart.R
import com.google.android.material.tabs.TabLayout
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseViewHolder
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.ComponentClickListener
import gr.bribenor.com.clickdelivery.view.extensions.visible

class SectionViewHolder(itemView: View) : BaseViewHolder(itemView) {

  private val titleTextView = itemView.findViewById<TextView>(R.id.section_text_view_title)
  private val actionGroup = itemView.findViewById<Group>(R.id.section_group_action)
  private val actionTextView = itemView.findViewById<TextView>(R.id.section_text_view_action)
  private val actionImageView = itemView.findViewById<ImageView>(R.id.section_image_view_action)
  private val tabLayout = itemView.findViewById<TabLayout>(R.id.section_tab_layout)
  /**
   * Without this reference each rebind would add another listener, and old ones would keep
   * reporting the uuids of earlier sections.
   */
  private var tabListener: TabLayout.OnTabSelectedListener? = null

  /**
   * If the model is not a DataModel, the views keep the previous bind's content.
   */
  override fun bind(dataModel: BaseDataModel, callbacks: ComponentClickListener) {
    this.callbacks = callbacks
    this.dataModel = dataModel
    (this.dataModel as? DataModel)?.let { bindToView(it) }
  }

  private fun bindToView(model: DataModel) {
    titleTextView?.text = model.title

    // hasTabs takes priority: a model with both tabs and an actionTitle shows only the tabs.
    if (model.hasTabs) {
      handleTabs(model.uuid)
    } else if (model.actionTitle != null) {
      handleAction(model.uuid, model.actionTitle)
    } else {
      actionGroup?.visible(false)
      tabLayout?.visible(false)
    }
  }

  /**
   * Only the icon gets a click listener, not the action text. The lambda reads callbacks when
   * tapped, so it uses the callbacks from the latest bind.
   */
  private fun handleAction(uuid: String, actionTitle: String?) {
    actionTitle?.let {
      actionTextView?.text = actionTitle
      actionImageView?.setOnClickListener { callbacks?.onClick(uuid) }
      actionGroup?.visible(true)
    } ?: actionGroup?.visible(false)

    tabLayout?.visible(false)
  }

  private fun handleTabs(uuid: String) {
    actionGroup?.visible(false)

    tabLayout?.visible(true)
    tabListener?.let { tabLayout?.removeOnTabSelectedListener(it) }
    // Only a change of selection reports the uuid; reselecting the current tab does nothing, and
    // the chosen tab is not passed on.
    tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab?) {
        callbacks?.onClick(uuid)
      }

      override fun onTabReselected(tab: TabLayout.Tab?) { }

      override fun onTabUnselected(tab: TabLayout.Tab?) { }
    }.also { tabListener = it })
  }

  /**
   * With the defaults, the header shows only its title.
   */
  data class DataModel(override val uuid: String, val title: String?, val actionTitle: String? = null,
                       val hasTabs: Boolean = false) : BaseDataModel(uuid)
}
