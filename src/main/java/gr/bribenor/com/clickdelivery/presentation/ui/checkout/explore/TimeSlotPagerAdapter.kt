/*
 * Serves one TimeSlotFragment page per DeliveryMethodSlots entry, titled with that entry's title.
 * The fragment fills fragmentsDataList and selectedSlot before attaching the adapter. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.explore

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.bribenor.domain.model.models_from_main_project.SelectedTransportMethod
import gr.bribenor.com.clickdelivery.data.model.response.DeliveryMethodSlots
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.timeslot.TimeSlotFragment

class TimeSlotPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    // one page per slot
    var fragmentsDataList: MutableList<DeliveryMethodSlots> = arrayListOf()
    var selectedSlot: SelectedTransportMethod? = null

    override fun getItem(position: Int): Fragment {
        val slot = fragmentsDataList[position]
        // Each page gets its slot's options, or an empty list when they are null, plus the shared
        // selectedSlot and no listener.
        return TimeSlotFragment.newInstance(slot.options ?: arrayListOf(), selectedSlot, listener = null)
    }

    override fun getCount(): Int {
        return fragmentsDataList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return fragmentsDataList[position].title.toString()
    }
}
