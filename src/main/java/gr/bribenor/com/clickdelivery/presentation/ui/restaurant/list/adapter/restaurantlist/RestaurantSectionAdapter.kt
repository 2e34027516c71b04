/*
 * Base adapter that puts one section header above its data. Position 0 is always the header, and
 * positions 1 to n show data[0] to data[n-1] through holders from the subclass. The header shows a
 * title, pluralised by count when count is positive, a top spacer, and an optional TabLayout that
 * switches the list layout. A tab choice is saved in PreferenceStore under
 * "pref_shop_list_layout_type" and reported through onLayoutChanged. Each header bind reads that
 * value back, so the choice carries over between binds.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.restaurantlist

import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import com.donesi.smart.R
import com.google.android.material.tabs.TabLayout
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.core.storage.preferences.PreferenceStore
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import gr.bribenor.com.clickdelivery.view.extensions.visible

abstract class RestaurantSectionAdapter<T>(private val listener: RestaurantListAdapter.RestaurantClickListener) : BaseListAdapter<T>() {

    protected val HEADER_VIEW_TYPE = 1
    protected val VIEW_ITEM = 2

    var titleRes: Int? = null
    private var count: Int? = null

    /**
     * Both flags are read only when the header binds, so a change shows only after position 0 is
     * rebound.
     */
    var shouldHideTopSpace: Boolean = false
    var shouldShowLayoutToggle: Boolean = false

    /**
     * Clears every existing listener first, so the header does not gather duplicate listeners when
     * it is bound again.
     */
    private fun getOnTabSelectedListener(tabLayout: TabLayout): TabLayout.OnTabSelectedListener {
        tabLayout.clearOnTabSelectedListeners()
        return object : TabLayout.OnTabSelectedListener {
            // Tapping the active tab flips to the other one: reselecting 1 selects 0, and
            // reselecting any other tab selects 1. That selection then runs onTabSelected.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.let {
                    timber.log.Timber.d("onTabReSelected --> " + it.getPosition())
                    if (it.getPosition() == 1) {
                        tabLayout.getTabAt(0)?.select()
                    } else {
                        tabLayout.getTabAt(1)?.select()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    timber.log.Timber.d("onTabSelected --> " + it.getPosition())
                    // Saves the tab index that the header bind reads back, with 1 as its default.
                    PreferenceStore.getInstance().saveData("pref_shop_list_layout_type", it.getPosition())
                    listener.onLayoutChanged()
                }
            }

        }
    }

    override fun createItemViewHolder(parent: ViewGroup, i: Int): BaseViewHolder {
        return if (i == HEADER_VIEW_TYPE) SectionHeaderViewHolder(inflate(R.layout.list_item_restaurant_section_header, parent)) else getItemViewHolder(parent, i)
    }

    abstract fun getItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder

    // One extra row at position 0 for the section header
    override fun getItemCount(): Int {
        // Data of size 3 gives 4 rows, with the header at 0.
        return data.size + 1
    }

    override fun getItemViewType(i: Int): Int {
        return if (i == 0) HEADER_VIEW_TYPE else VIEW_ITEM
    }

    /**
     * A new count does not redraw the header; only a new title redraws position 0.
     */
    fun setTitle(titleRes: Int?, count: Int?) {
        titleRes?.let {
            this.titleRes = it
            notifyItemChanged(0)
        }

        count?.let {
            this.count = count
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, i: Int) {
        // Shifts by one: position 1 binds data[0], and the header at position 0 gets null.
        holder.onBindData(if (i <= data.size && i > 0) data[i - 1] else null)
    }

    inner class SectionHeaderViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        override fun onBindData(itemModel: T?) {
            containerView.findViewById<TextView>(ViewIds.titleTextView)?.let {
                it.visible(titleRes != null)
            }

            containerView.findViewById<Space>(ViewIds.space)?.let {
                it.visible(!shouldHideTopSpace)
            }

            // Text is set only when both titleRes and count are non-null. A count of 3 uses
            // getQuantityString(res, 3) and formats it with 3; a count of 0 or below uses
            // getString. With a null count, the title stays visible but its text is not changed.
            titleRes?.let { res ->
                count?.let { c ->
                    if (c > 0) {
                        containerView.findViewById<TextView>(ViewIds.titleTextView)?.let {
                            val str = context.resources.getQuantityString(res, c)
                            it.text = String.format(str, c)
                        }
                    } else {
                        containerView.findViewById<TextView>(ViewIds.titleTextView)?.let {
                            val str = context.resources.getString(res, c)
                            it.text = String.format(str, c)
                        }
                    }
                }
            }

            val tabLayout = containerView.findViewById<TabLayout>(ViewIds.sectionTabLayout)

            tabLayout?.let { tabs ->
                if (shouldShowLayoutToggle) {
                    // The saved index defaults to 1. The tab is selected only when it differs, and
                    // before getOnTabSelectedListener clears the old listeners, so a listener from
                    // an earlier bind still receives this selection.
                    val shouldChange = PreferenceStore.getInstance().loadIntData("pref_shop_list_layout_type", 1)
                    if (shouldChange != tabs.selectedTabPosition) {
                        tabs.getTabAt(shouldChange)?.select()
                    }
                    tabs.addOnTabSelectedListener(getOnTabSelectedListener(tabs))
                    tabs.visible(true)
                    // Runs on every header bind that shows the toggle.
                    listener.onShowToggleTooltip(tabs)
                } else {
                    tabs.visible(false)
                }
            }

        }

    }
}
