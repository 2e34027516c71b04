/*
 * Shows the delivery time slots for one delivery method and returns the chosen option to the
 * caller. onCreate reads the method and any earlier selected slot from the intent extras. The
 * presenter then picks a screen: a pager fragment for several slot groups, or a simple list for
 * one. A pick from the list comes back through onSlotSelected and finishes with the option
 * attached, while errors and back presses finish with RESULT_OK but no data.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.slots.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.DeliveryMethodOption
import com.bribenor.domain.model.models_from_main_project.SelectedTransportMethod

import gr.bribenor.com.clickdelivery.App
import gr.bribenor.com.clickdelivery.data.model.response.DeliveryMethod
import gr.bribenor.com.clickdelivery.data.model.response.DeliveryMethodSlots
import gr.bribenor.com.clickdelivery.di.component.DaggerSlotActivityComponent
import gr.bribenor.com.clickdelivery.di.factory.SlotActivityPresenterModule
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpActivity
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.explore.ExploreTimeSlotFragment
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.timeslot.TimeSlotFragment

import timber.log.Timber

class SlotActivity : BaseMvpActivity<SlotActivityView, SlotActivityPresenter>(), SlotActivityView, TimeSlotFragment.TimeSlotListener {

    companion object {
        const val RESULT_DATA_SELECTED_DELIVERY_OPTION = "result_data_selected_delivery_option"
    }

    /**
     * Slot chosen earlier, passed to either fragment so it can be shown; stays null when the extra
     * is absent.
     */
    private var selectedSlot: SelectedTransportMethod? = null

    private var deliveryMethod: DeliveryMethod? = null

    override fun getLayout(): Int = R.layout.activity_slot

    override fun injectDependencies() {
        DaggerSlotActivityComponent.builder()
            .applicationComponent((application as App).component)
            .slotActivityModule(SlotActivityPresenterModule())
            .build()
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.extras?.let {

            if (it.containsKey("slot_activity_delivery_method_extras")) {
                deliveryMethod = it.getParcelable("slot_activity_delivery_method_extras")
            }
            if (it.containsKey("slot_activity_selected_slot_extras")) {
                selectedSlot = it.getParcelable("slot_activity_selected_slot_extras")
            }
        }
        // Without a delivery method there is nothing to show, so the activity closes at once.
        deliveryMethod?.let {
            presenter?.openNextScreen(it)
        } ?: run {
            finish()
            Timber.d("error")
        }
    }

    override fun onError() {
        goBack()
    }

    override fun onOpenSlotPager(slotList: List<DeliveryMethodSlots>) {
        // Gets the whole slot list, so each group can be shown in the pager.
        openFragment(ExploreTimeSlotFragment.newInstance(slotList, selectedSlot, deliveryMethod?.headerTitle))
    }

    override fun onOpenSlotSimpleList(slotList: List<DeliveryMethodOption>) {
        openFragment(TimeSlotFragment.newInstance(slotList, selectedSlot, true, deliveryMethod?.headerTitle))
    }

    override fun onBackPressed() {
        goBack()
    }

    override fun onSlotSelected(selectedSlot: DeliveryMethodOption) {
        sentResultOk(selectedSlot)
    }

    /**
     * The result code matches the one used for a real choice, so callers tell a cancel from a
     * choice only by whether the result intent carries RESULT_DATA_SELECTED_DELIVERY_OPTION.
     */
    private fun goBack() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun sentResultOk(option: DeliveryMethodOption) {
        val intent = Intent()
        // The cast selects the Parcelable overload of putExtra; a DeliveryMethodOption that is not
        // Parcelable throws here.
        intent.putExtra(RESULT_DATA_SELECTED_DELIVERY_OPTION, option as Parcelable)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
