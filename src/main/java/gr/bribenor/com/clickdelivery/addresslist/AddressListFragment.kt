/*
 * Shows a list of saved addresses, hands loading and deletion to the presenter, and passes the
 * user's choices on to the hosting context through AddressEvents. Arguments from newInstance can
 * carry a shop id and a preloaded address list. onCreate reads the shop id. onViewCreated sets up
 * the toolbar and adapter first, so that presenter callbacks find the list ready, and then gives
 * both arguments to configureView. Presenter callbacks fill or trim the adapter and switch between
 * the list and the no-result view. Edit and select actions also post screen events on the default
 * EventBus before the host is told.
 */
package gr.bribenor.com.clickdelivery.addresslist

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.di.factory.presenter.address.AddressListPresenterModule
import gr.bribenor.com.clickdelivery.di.injector.address.AddressListFragmentComponent
import gr.bribenor.com.clickdelivery.events.AddressScreenArgs
import gr.bribenor.com.clickdelivery.events.AddressScreenInfo
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressEvents
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar.ToolbarBackListener
import gr.bribenor.com.clickdelivery.address.adapter.AddressAdapter
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import kotlinx.android.synthetic.main.fragment_address_list.*
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

class AddressListFragment : BaseMvpFragment<AddressListView, AddressListPresenter>(), AddressListView,
    ToolbarBackListener, AddressAdapter.AddressActionListener {
    private val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(context) }
    private val adapter: AddressAdapter by lazy { AddressAdapter(this) }
    private var shopId: Long? = null
    /**
     * Weak reference to the host context cast to AddressEvents; if the context does not implement
     * it, the reference holds null and add, edit and select clicks reach no one. Being lazy, it
     * captures the context at first use.
     */
    private val userAddressListener by lazy { WeakReference(context as? AddressEvents) }

    companion object {
        private const val BOTTOM_SHEET_TAG_ADDRESS_LOAD_FAILED = "addresses_load_failed_dialog"
        private const val ARG_RESTAURANT_ID = "arg_restaurant_id"
        private const val ARG_ADDRESSES = "arg_addresses"

        /**
         * Each argument is stored only when non-null. Without addresses, the presenter fetches the
         * list itself. Without a shop id, the adapter is not put in serving mode.
         */
        fun newInstance(shopId: Long? = null, addresses: List<Address>? = null): AddressListFragment {
            val args = Bundle()
            if (shopId != null) args.putLong(ARG_RESTAURANT_ID, shopId)
            if (addresses != null) args.putParcelableArrayList(ARG_ADDRESSES, ArrayList(addresses))

            val fragment = AddressListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayout(): Int = R.layout.fragment_address_list

    override fun getScreenType(): String = "user_addresses"

    override fun injectDependencies() {
        AddressListFragmentComponent.builder()
            .applicationComponent(app?.component)
            .addressListFragmentModule(AddressListPresenterModule())
            .build()
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shop id is kept only when the key exists and its value is not -1, so
        // newInstance(-1L) leaves shopId null, the same as passing no id.
        if (arguments?.containsKey(ARG_RESTAURANT_ID) == true &&
                arguments?.getLong(ARG_RESTAURANT_ID) != -1L) {
            shopId = arguments?.getLong(ARG_RESTAURANT_ID)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpToolbar()
        initAdapter()
        // Null when no list was passed, which makes configureView fall back to requesting the list
        // with shopId.
        val addresses = arguments?.getParcelableArrayList<Address>(ARG_ADDRESSES)?.toList()
        presenter?.configureView(addresses, shopId)

        // Each click on the add button asks the host to start adding a new address.
        addButtonView?.singleClick()?.subscribe {
            userAddressListener?.get()?.addAddressClicked()
        }
    }

    // region Private helper functions
    private fun initAdapter() {
        addressRecyclerView?.layoutManager = layoutManager
        addressRecyclerView?.layoutManager = layoutManager
        addressRecyclerView?.adapter = adapter
    }

    private fun setUpToolbar() {
        toolbarView?.setToolBarTitle(getString(R.string.addresses))
        toolbarView?.listener = this
        val scroll = scrollView
        val title = addressListTitleTextView
        if (scroll != null && title != null) {
            toolbarView?.setScrollView(scroll, title)
        }
    }
    // endregion Private helper functions

    // region AddressAction Callbacks
    override fun onAction(address: Address, action: AddressAction) {
        // Delete goes through the presenter, which calls onAddressDeleted only after the
        // repository succeeds. Edit posts the screen event first and then tells the host which
        // address to edit.
        when (action) {
            AddressAction.ACTION_DELETE -> presenter?.requestAddressDelete(address)
            AddressAction.ACTION_EDIT -> {
                EventBus.getDefault().post(AddressScreenArgs(address, getScreenType()))
                userAddressListener?.get()?.editAddress(address)
            }
            else -> {
            }
        }
    }

    override fun onAddressClicked(address: Address, position: Int) {
        // The post carries the address, this screen's type and the fixed label "saved"; after it,
        // the host receives the chosen address.
        EventBus.getDefault().post(AddressScreenInfo(address, getScreenType(), "saved"))
        userAddressListener?.get()?.onAddressSelected(address)
    }
    // endregion AddressAction Callbacks

    // region MVP Callbacks
    override fun onAddressDeleted(address: Address) {
        // After the item is removed, the no-result view appears once the adapter's real size drops
        // below one, for example when the last address is deleted.
        adapter.removeItem(address)
        onEnableNoResultView(adapter.getRealSize() < 1)
    }

    override fun onAddressListLoaded(addressList: List<Address>) {
        // Serving mode follows whether a valid shop id was given in onCreate.
        adapter.closeAllItems()
        adapter.setIsServingMode(shopId != null)
        adapter.setNotOptional(addressList)
    }

    override fun onError() {
        // Error dialog tagged with a fixed key, shown for both load and delete failures.
        showErrorDialog(R.string.failure, R.string.address_error_list_loading_failed, BOTTOM_SHEET_TAG_ADDRESS_LOAD_FAILED)
    }

    override fun onToolbarBackPressed() {
        activity?.onBackPressed()
    }

    override fun showSkeletonLoader(show: Boolean) {
        // While the skeleton placeholder is shown, the title and the add button are hidden, and
        // they return when loading ends.
        if (show) adapter.enableSkeleton() else adapter.disableSkeleton()
        addressListTitleTextView?.visible(!show)
        addButtonView?.visible(!show)
    }

    override fun onEnableNoResultView(enable: Boolean) {
        if (enable) {
            addressRecyclerView?.visible(false)
            noResultContainerView?.enableNoResultView(true)
        } else {
            addressRecyclerView?.visible(true)
            noResultContainerView?.enableNoResultView(false)
        }
    }
    // endregion MVP Callbacks

    fun onRefreshAddressesRequestEvent() {
        // Reloads from the repository with the same shop id this fragment was created with.
        presenter?.requestAddressList(shopId)
    }
}
