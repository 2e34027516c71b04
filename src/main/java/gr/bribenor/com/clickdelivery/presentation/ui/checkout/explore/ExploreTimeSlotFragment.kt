/*
 * Shows delivery time slots full-screen as tabs over a ViewPager, one page per DeliveryMethodSlots
 * entry. onViewCreated passes the newInstance arguments to the presenter. The onAdapterSetUp
 * callback then fills a TimeSlotPagerAdapter, links the tabs to the pager, gives each tab a custom
 * title view and selects the requested tab. updateTabFont restyles those title views on each
 * selection, and an empty slot list or onError closes the screen via back press.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.explore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.donesi.smart.R
import com.google.android.material.tabs.TabLayout
import com.bribenor.domain.model.models_from_main_project.SelectedTransportMethod
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.model.response.DeliveryMethodSlots
import gr.bribenor.com.clickdelivery.di.component.ExploreTimeSlotComponent
import gr.bribenor.com.clickdelivery.di.factory.ExploreTimeSlotPresenterModule
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.timeslot.TimeSlotContract
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.timeslot.TimeSlotView
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar
import kotlinx.android.synthetic.main.fragment_explore_time_slot.*

class ExploreTimeSlotFragment : BaseMvpFragment<TimeSlotView, TimeSlotContract>(), TimeSlotView,
    CustomSimpleToolbar.ToolbarBackListener, TabLayout.OnTabSelectedListener {

    // Replaced by the slot count in setPagerAdapter; while it is 0, updateTabFont changes nothing.
    private var tabSize: Int = exploreTimeSlotTabLayout?.tabCount ?: 0
    // Tab to select: set by the presenter through onAdapterSetUp and by user taps in
    // onTabSelected, and reset to 0 by setSelectedTab if it is negative.
    private var selectedTabPosition: Int = 0
    private var selectedSlot: SelectedTransportMethod? = null
    private var exploreTimeSlotPagerAdapter: TimeSlotPagerAdapter? = null
    // Holds the most recently inflated tab view, so after setUpTabCustomView it is the last tab's
    // view; updateTabFont does nothing until it is non-null.
    private var customTabLayout: View? = null

    companion object {
        private const val ARG_TIME_SLOT = "arg_time_slot"
        private const val ARG_SLOT_TITLE = "arg_slot_title"
        private const val ARG_SELECTED_SLOT = "arg_selected_slot"

        fun newInstance(
            timeSlotList: List<DeliveryMethodSlots>,
            selectedSlot: SelectedTransportMethod?,
            slotTitle: String?
        ): ExploreTimeSlotFragment =
            ExploreTimeSlotFragment().apply {
                arguments = Bundle().apply {
                    // The list is copied into an ArrayList because Bundle.putParcelableArrayList
                    // accepts only that type.
                    putParcelableArrayList(ARG_TIME_SLOT, ArrayList(timeSlotList))
                    putParcelable(ARG_SELECTED_SLOT, selectedSlot)
                    putString(ARG_SLOT_TITLE, slotTitle)
                }
            }
    }

    override fun getScreenType(): String = "other"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setViewFullScreen(true)
        setDefaultStatusBarTextColor()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.window?.statusBarColor = ContextCompat.getColor(view.context, R.color.white)
        // Kept in a field because setPagerAdapter later copies it into the adapter, which hands it
        // to every page.
        selectedSlot = arguments?.getParcelable(ARG_SELECTED_SLOT)
        presenter?.setUpView(
            arguments?.getParcelableArrayList(ARG_TIME_SLOT) ?: arrayListOf(),
            selectedSlot
        )
        setUpToolbar(arguments?.getString(ARG_SLOT_TITLE))
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onAdapterSetUp(timeSlotList: List<DeliveryMethodSlots>, selectedTabPosition: Int) {
        // The adapter must exist before setPagerAdapter, which fills it through a safe call; it
        // uses childFragmentManager because the pages are fragments nested in this one.
        exploreTimeSlotPagerAdapter = TimeSlotPagerAdapter(childFragmentManager)
        setPagerAdapter(timeSlotList)
        // setPagerAdapter already ran setSelectedTab with the previous position, so the new
        // position is stored and applied again afterwards.
        this.selectedTabPosition = selectedTabPosition
        exploreTimeSlotViewPager?.setCurrentItem(this.selectedTabPosition, true)
        setSelectedTab()
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    private fun setSelectedTab() {
        // A negative position falls back to the first tab; a position past the last tab gives a
        // null tab, so nothing is selected.
        if (selectedTabPosition < 0) selectedTabPosition = 0
        val tab = exploreTimeSlotTabLayout?.getTabAt(selectedTabPosition)
        tab?.select()
        updateTabFont(tab)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        selectedTabPosition = tab?.position ?: 0
        updateTabFont(tab)
    }

    private fun setUpToolbar(fragmentToolbarTitle: String?) {
        exploreTimeSlotToolbarView?.apply {
            setToolBarTitleVisibility(true)
            setToolBarTitle(fragmentToolbarTitle ?: "")
            setListener(this@ExploreTimeSlotFragment)
        }
    }

    /**
     * Inflates the custom tab view showing the page title at the given position.
     */
    private fun getTabView(position: Int): View? {
        customTabLayout = LayoutInflater.from(context)
            .inflate(R.layout.tab_item_view, exploreTimeSlotTabLayout, false)
        (customTabLayout?.findViewById<View>(R.id.tabLayoutItemView) as TextView)
            .text = exploreTimeSlotViewPager?.adapter?.getPageTitle(position)
        return customTabLayout
    }

    override fun onToolbarBackPressed() {
        activity?.onBackPressed()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_explore_time_slot
    }

    override fun injectDependencies() {
        ExploreTimeSlotComponent.builder()
            .applicationComponent(app?.component)
            .exploreSlotFragmentModule(ExploreTimeSlotPresenterModule())
            .build()
            .inject(this)
    }

    /**
     * Fills the pager adapter with the given slots and sets up one tab per slot;
     * an empty list closes the screen.
     */
    private fun setPagerAdapter(dataList: List<DeliveryMethodSlots>) {

        // With no slots the screen closes itself and skips all tab setup; any exception thrown by
        // onBackPressed is ignored.
        if (dataList.isEmpty() && activity != null) {
            activity?.run {
                try {
                    onBackPressed()
                } catch (e: Exception) {
                }
            }
            return
        }
        exploreTimeSlotPagerAdapter?.run {

            fragmentsDataList.clear()
            this.selectedSlot = this@ExploreTimeSlotFragment.selectedSlot
            for (modalDataList in dataList) {
                fragmentsDataList.add(modalDataList)
            }

        }
        tabSize = dataList.size
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the custom views
        // can only be attached after it runs.
        setupTabWithViewPagerAdapter(tabSize)
        setUpTabCustomView(tabSize)
        view?.findViewById<ViewPager>(ViewIds.exploreCategoryViewPager)
            ?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {}
            })
        exploreTimeSlotTabLayout?.addOnTabSelectedListener(this)
        setSelectedTab()
    }

    private fun setUpTabCustomView(tabSize: Int) {
        // With 3 slots the loop visits 0 to 3; getTabAt(3) is null, so the safe-call assignment is
        // skipped and getTabView is not evaluated for that index.
        for (tabIndex in 0..tabSize) {
            exploreTimeSlotTabLayout?.getTabAt(tabIndex)?.customView = getTabView(tabIndex)
        }
    }

    private fun setupTabWithViewPagerAdapter(listSize: Int) {
        exploreTimeSlotViewPager?.apply {
            // ViewPager raises any limit below 1 to 1, so the neighbouring pages are still
            // created.
            offscreenPageLimit = 0
            adapter = exploreTimeSlotPagerAdapter
        }
        exploreTimeSlotTabLayout?.setupWithViewPager(exploreTimeSlotViewPager)
    }

    private fun updateTabFont(tab: TabLayout.Tab?) {
        // All three must hold: the tab strip exists, at least one custom view was inflated and the
        // slot count is non-zero.
        if (exploreTimeSlotTabLayout !== null && customTabLayout !== null && tabSize != 0) {
            for (tabIndex in 0 until (exploreTimeSlotTabLayout?.tabCount ?: 0)) {
                val viewGroup: View? = exploreTimeSlotTabLayout.getTabAt(tabIndex)?.customView
                if (viewGroup is FrameLayout) {
                    viewGroup.getChildAt(0).apply {
                        if (this is TextView) {
                            // Tabs are matched by comparing title text rather than position, so
                            // two slots with the same title would both match the selected tab.
                            if (this.text == tab?.text) {
                                this.setTextAppearance(this@ExploreTimeSlotFragment.context, R.style.Text_Medium_Bold)
                                this@ExploreTimeSlotFragment.context?.resources?.getColor(R.color.white)
                                    ?.let { this.setTextColor(it) }
                            } else {
                                this.setTextAppearance(
                                    this@ExploreTimeSlotFragment.context,
                                    R.style.Text_Medium_Secondary
                                )
                            }
                        }
                    }
                }
            }
            customTabLayout?.invalidate()
        }
    }

    // An error reported to the view closes the screen, just as an empty slot list does.
    override fun onError() {
        activity?.onBackPressed()
    }
}
