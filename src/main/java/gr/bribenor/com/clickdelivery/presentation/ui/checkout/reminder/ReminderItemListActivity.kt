/*
 * Shows a full-screen list of the products attached to one checkout reminder and lets the user add
 * one of them. onCreate reads the Reminder and its product list from the intent extras, pads the
 * views for the status bar, titles the screen and toolbar, posts a checkout_reminder page event,
 * and fills the list only if products were passed. A tap on a product opens either the quick-add
 * bottom sheet or the product details screen, and once a product is added the activity finishes.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.reminder

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.Provisioning.Reminder
import com.bribenor.domain.model.shop.product.Product
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.auth.TransitionDirection
import gr.bribenor.com.clickdelivery.events.PageTypeInfo
import gr.bribenor.com.clickdelivery.groceries.productdetails.GroceriesProductDetailsFragment
import gr.bribenor.com.clickdelivery.menuitem.tieroptions.QuickAddMenuItemFragment
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar
import gr.bribenor.com.clickdelivery.util.UiUtils
import gr.bribenor.com.clickdelivery.util.ViewUtils
import org.greenrobot.eventbus.EventBus

class ReminderItemListActivity : BaseActivity(), MenuReminderAdapter.MenuReminderClickListener,
        CustomSimpleToolbar.ToolbarBackListener, GroceriesProductDetailsFragment.ProductAddedCallback,
        QuickAddMenuItemFragment.ProductAddedListener{

    //region Members
    private var reminderItemAdapter: MenuReminderAdapter? = null
    //endregion

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val extras = intent.extras

        // Either extra may be missing: the header title then stays null, the toolbar gets an empty
        // title, and no list adapter is set.
        val reminder = extras?.getParcelable<Reminder>(EXTRA_REMINDER)
        val reminderItems = extras?.getParcelableArrayList<Product>(EXTRA_REMINDER_ITEMS)
                ?.toList()

        // Pads the scroll view and the toolbar by the status bar height, so their content starts
        // below the status bar.
        adjustWindowInsets()

        findViewById<TextView>(ViewIds.reminderTitle)?.text = reminder?.itemsTitle

        initToolbar(reminder?.itemsTitle ?: "")

        // Posted on every onCreate, including when the activity is recreated.
        val event = PageTypeInfo("checkout_reminder")
        EventBus.getDefault().post(event)

        reminderItems?.let {
            initAdapter(it)
        }
    }
    //endregion

    //region Overrides
    override fun getLayout(): Int = R.layout.layout_bottom_sheet_reminder

    override fun getTransitionType(): TransitionDirection = TransitionDirection.RIGHT_TO_LEFT
    //endregion

    //region Private
    private fun adjustWindowInsets() {
        val statusBarHeight = UiUtils.getStatusBarHeight(this)

        findViewById<NestedScrollView>(ViewIds.reminderListNestedScrollView)?.let {
            ViewUtils.setPaddingTop(it, statusBarHeight)
        }
        findViewById<CustomSimpleToolbar>(ViewIds.reminderListToolbar)?.let {
            ViewUtils.setPaddingTop(it, statusBarHeight)
        }
    }

    private fun initAdapter(items: List<Product>) {
        // The adapter is created once and reused, and this activity serves as its click listener.
        if (reminderItemAdapter == null) {
            reminderItemAdapter = MenuReminderAdapter(this)
        }

        val manager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.reminderRecyclerView)?.layoutManager = manager
        // A change duration of zero makes rows that are updated in place redraw without a change
        // animation.
        findViewById<RecyclerView>(ViewIds.reminderRecyclerView)?.itemAnimator?.changeDuration = 0

        findViewById<RecyclerView>(ViewIds.reminderRecyclerView)?.adapter = reminderItemAdapter
        reminderItemAdapter?.appendData(items)
    }

    private fun initToolbar(itemsTitle: String) {
        findViewById<CustomSimpleToolbar>(ViewIds.reminderListToolbar)?.setToolBarTitle(itemsTitle)
        findViewById<CustomSimpleToolbar>(ViewIds.reminderListToolbar)?.setCloseIconEndVisible(true)
        findViewById<CustomSimpleToolbar>(ViewIds.reminderListToolbar)?.setScrollView(
                findViewById<NestedScrollView>(ViewIds.reminderListNestedScrollView),
                findViewById<LinearLayout>(ViewIds.reminderTitleHeader))
        findViewById<CustomSimpleToolbar>(ViewIds.reminderListToolbar)?.setListener(this)
    }

    override fun onToolbarBackPressed() {
        // The toolbar's back action behaves like the system Back press.
        this.onBackPressed()
    }

    override fun onClickedReminder(product: Product?) {
        // A null product from the row is ignored.
        product ?: return

        // Quick-add items without a menu image open the bottom sheet instead of the details screen
        if (product.isQuickAddItem && product.menuImageUrl.isNullOrEmpty()) {
            val bottomSheet = QuickAddMenuItemFragment().apply {
                this.mItem = product
            }
            bottomSheet.show(supportFragmentManager, bottomSheet.tag)
        } else {
            // All other products open the details fragment by product code and popular image, with
            // addToBackStack set.
            openFragment(GroceriesProductDetailsFragment.newInstance(
                    product.code,
                    null,
                    null,
                    product.popularImageUrl,
                    null
            ), addToBackStack = true)

        }
    }
    //endregion

    //region ProductAddedCallback
    override fun onProductAdded() {
        // Closing after an add returns the user to the screen that started this list.
        finish()
    }
    //endregion

    companion object {
        /**
         * Callers must put a Reminder parcelable under EXTRA_REMINDER and an ArrayList of Product
         * parcelables under EXTRA_REMINDER_ITEMS.
         */
        const val EXTRA_REMINDER = "extra_reminder"
        const val EXTRA_REMINDER_ITEMS = "extra_reminder_items"

        private const val REQUEST_ADD_ITEM = 100
    }
}
