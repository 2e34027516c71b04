/*
 * Shows the signed-in user's orders as a paged list, with a mode that lists only orders that can
 * be tracked. onCreate reads the open mode and registers for EventBus events, and onViewCreated
 * sets up the toolbar, the adapter and an endless-scroll listener. Scrolling calls fetchOrders,
 * and the presenter answers through the UserOrdersView callbacks, which append rows, stop paging
 * or switch to the empty state. A click remembers the order, so that a later sticky rating event
 * can update that row through the presenter.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.orders

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.category.model.CategoryTitleItem
import gr.bribenor.com.clickdelivery.data.model.UserOrder
import gr.bribenor.com.clickdelivery.di.account.user.AccountPresenterModule
import gr.bribenor.com.clickdelivery.di.order.UserOrdersListComponent
import gr.bribenor.com.clickdelivery.events.RestaurantRatingData
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.orderdetail.UserOrderDetailFragment
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.orders.adapter.UserOrdersAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment
import gr.bribenor.com.clickdelivery.presentation.ui.order.completed.OrderCompletedActivity
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar
import gr.bribenor.com.clickdelivery.ui.scroll.EndlessScrollListener
import gr.bribenor.com.clickdelivery.view.extensions.visible
import kotlinx.android.synthetic.main.fragment_user_order_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class UserOrdersFragment :
    BaseMvpFragment<UserOrdersView, UserOrdersPresenter>(),
    UserOrdersView, UserOrdersAdapter.OnOrderClickListener, CustomSimpleToolbar.ToolbarBackListener {

    /**
     * Kept on the fragment rather than the view, so initAdapter reuses it when the view is
     * recreated and rows already loaded are attached again.
     */
    private var adapter: UserOrdersAdapter? = null
    private var endlessRecyclerOnScrollListener: EndlessScrollListener? = null
    /**
     * Set once in onCreate, then passed to the adapter and to every page request.
     */
    private var isOnTrackingMode: Boolean = false

    /**
     * Last clicked order, held until a matching rating event updates it; cleared only after a
     * successful update.
     */
    private var order: UserOrder? = null

    companion object {
        private const val ARG_OPEN_MODE = "arg_open_mode"
        private const val OFFSET_INITIAL = 0
        private const val PAGE_LIMIT = 10
        /**
         * A null openMode gives the normal list, and "tracking" gives tracking mode.
         */
        fun newInstance(openMode: String? = null): UserOrdersFragment {
            val fragment = UserOrdersFragment()
            val args = Bundle()
            args.putString(ARG_OPEN_MODE, openMode)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayout() = R.layout.fragment_user_order_list

    override fun injectDependencies() {
        UserOrdersListComponent.builder()
            .applicationComponent(app?.component)
            .userOrdersListModule(AccountPresenterModule())
            .build().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with unregisterEventBus in onDestroy, so events arrive for the whole life of the
        // fragment, not only while its view exists.
        registerEventBus()

        arguments?.apply {
            val openMode = getString(ARG_OPEN_MODE)
            // The comparison is case-sensitive, so a missing argument or any other string leaves
            // normal mode.
            isOnTrackingMode = openMode != null && openMode.equals("tracking")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbarView()
        initAdapter()
        initEndlessScrollListener()
    }

    override fun onDestroy() {
        unregisterEventBus()
        super.onDestroy()
    }

    private fun initToolbarView() {
        userOrdersToolbar.setToolBarTitle(getString(R.string.user_orders))
        userOrdersToolbar?.setListener(this)
        userOrdersToolbar?.setScrollView(list, headerGuideline)
        userOrderTitle.setText(R.string.user_orders)
    }

    private fun initAdapter() {
        // New adapters start with enableSkeleton; a reused adapter keeps its current state.
        adapter = adapter ?: UserOrdersAdapter(this, isOnTrackingMode).apply { enableSkeleton() }
        list?.layoutManager = LinearLayoutManager(context)
        list?.itemAnimator?.changeDuration = 0 // Disable item change animations.
        list?.adapter = adapter
    }

    private fun initEndlessScrollListener() {
        // The cast needs the LinearLayoutManager that initAdapter sets, which is why onViewCreated
        // calls initAdapter first.
        endlessRecyclerOnScrollListener = object : EndlessScrollListener(list.layoutManager as LinearLayoutManager) {
            override fun onLoadMore(page: Int) {
                // Requests stop once onNoMoreOrders has called disableLoading. For example, a
                // title row plus 10 orders gives offset 10.
                if (adapter?.isLoading == true) {
                    // The next offset is the number of orders the adapter already holds; its
                    // title rows are not counted.
                    val offset = adapter?.data?.count { it is UserOrder } ?: 0
                    fetchOrders(offset)
                }
            }
        }.also {
            list?.addOnScrollListener(it)
        }
    }

    private fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    private fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Turns off the loading state that onLoadMore checks, so further scrolling asks for no more
     * pages, then redraws every row.
     */
    override fun onNoMoreOrders() {
        adapter?.disableLoading()
        adapter?.notifyDataSetChanged()
    }

    override fun onOrderClicked(order: UserOrder) {
        // Stored so that onReviewUpdatedEvent knows which order a returning rating belongs to.
        this.order = order
        if (isOnTrackingMode || order.hasOrderTracking()) {
            // In tracking mode or for a tracked order, open the tracking screen.
            val intent = Intent(context, OrderCompletedActivity::class.java)
            intent.putExtra("extra_order_id", order.id)
            // getScreenType supplies "user_orders" as the origin for the tracking screen.
            intent.putExtra("extra_order_screen_origin", getScreenType())
            startActivity(intent)
        } else {
            // Open order information.
            (activity as? BaseActivity)?.openFragment(UserOrderDetailFragment.newInstance(order.id), true)
        }
    }

    /**
     * Because the subscription is sticky, the last posted rating is also delivered at
     * registration, when no order is stored yet, so nothing happens then. updateRating changes the
     * stored order in place, so indexOf finds that same object in the adapter data.
     */
    @Subscribe(sticky = true)
    fun onReviewUpdatedEvent(rating: RestaurantRatingData?) {
        order?.let { order ->
            presenter?.updateRating(order, rating)?.let { updatedOrder ->
                adapter?.let { it.notifyItemChanged(it.data.indexOf(updatedOrder)) }
                // The order is kept when updateRating returns null, so a later matching event can
                // still apply.
                this.order = null
            }
        }
    }

    override fun onToolbarBackPressed() {
        activity?.onBackPressed()
    }

    override fun showError() {
        // The error dialog is followed by the empty state, so a failed load never leaves skeleton
        // rows on screen.
        showErrorDialog(R.string.failure, R.string.user_order_list_loading_failed)
        showEmptyState()
    }

    override fun showEmptyState() {
        list?.visible(false)
        userOrderTitle?.visible(true)
        noResultContainer?.enableNoResultView(true)
    }

    override fun showOrders(orders: List<CategoryTitleItem>) {
        // Appends to the existing rows, so each page extends the list instead of replacing it.
        adapter?.appendData(orders)
        showDataState()
    }

    override fun getScreenType() = "user_orders"

    private fun showDataState() {
        list?.visible(true)
        userOrderTitle?.visible(false)
        noResultContainer?.enableNoResultView(false)
    }

    /**
     * Each request asks for PAGE_LIMIT (10) orders starting at offset, in the current mode.
     */
    fun fetchOrders(offset: Int) {
        presenter?.fetchOrders(PAGE_LIMIT, offset, isOnTrackingMode)
    }
}
