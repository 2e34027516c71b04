/*
 * Shows the user's favourite shops in a list and forwards user actions to the presenter, which
 * answers through the FavoriteView callbacks. On view creation it wires the adapter and toolbar,
 * then asks for the favourites. The presenter toggles the skeleton while loading, then either
 * hands over adapter items or switches to the empty state. A tap on a shop goes through the
 * presenter before ShopActivity starts, and a removal changes the list only after the presenter
 * reports success, using the adapter position given at the tap.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.favourite

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.di.shopprofile.UserFavoriteShopListComponent as DaggerUserFavoriteShopListComponent
import gr.bribenor.com.clickdelivery.di.restaurant.factories.FavouritePresenterModule
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.restaurantlist.ShopListAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.options.ShopOptions
import gr.bribenor.com.clickdelivery.presentation.ui.shop.ShopActivity
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar
import gr.bribenor.com.clickdelivery.presentation.views.ShopItemView
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter2.AdapterData as AdapterItem
import kotlinx.android.synthetic.main.fragment_favorite_restaurant.*

class FavoriteFragment : BaseMvpFragment<FavoriteView, FavoritePresenter>(),
        FavoriteView, CustomSimpleToolbar.ToolbarBackListener, ShopListAdapter.ShopActionListener {

    companion object {

        /**
         * Tag passed along with the load-failure error dialog.
         */
        private const val BOTTOM_SHEET_TAG_RESTAURANTS_LOAD_FAILED = "restaurants_load_failed_dialog"

        fun newInstance(): FavoriteFragment = FavoriteFragment()
    }

    // The fragment is its own ShopActionListener, so adapter clicks and removals come back to
    // onShopClicked and onRemoveFavoriteShop.
    private val adapterFavorite: ShopListAdapter by lazy { ShopListAdapter(this) }
    // Lazy, so it is first created in setAdapter, after the fragment has an activity.
    private val layoutManager: RecyclerView.LayoutManager by lazy { LinearLayoutManager(activity) }

    override fun injectDependencies() {
        DaggerUserFavoriteShopListComponent
                .builder()
                .applicationComponent(app?.component)
                .userFavoriteShopListModule(FavouritePresenterModule())
                .build()
                .inject(this)
    }

    private fun setAdapter() {
        list?.layoutManager = layoutManager
        list?.adapter = adapterFavorite
    }

    private fun setToolbar() {
        context?.let {
            userFavoritesToolbar?.setToolBarTitle(it.getString(R.string.drawer_favorites))
        }
        userFavoritesToolbar?.setListener(this)
        // Copied into locals so both can be null-checked together and passed as non-null.
        val scrollView = userFavoriteScrollView
        val header = favoritesHeader
        if (scrollView != null && header != null) {
            userFavoritesToolbar?.setScrollView(scrollView, header)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are wired before the request, so any callback from the presenter finds the adapter
        // and toolbar ready.
        setAdapter()
        setToolbar()
        presenter?.requestFavoriteShops()
    }

    override fun onError() {
        showErrorDialog(R.string.failure, R.string.user_favorite_restaurants_load_failed, BOTTOM_SHEET_TAG_RESTAURANTS_LOAD_FAILED)
    }

    // true shows the list and description and hides the no-result view; false does the reverse.
    override fun onHandleVisibilities(show: Boolean) {
        if (show) {
            noResultContainer?.enableNoResultView(false)
            list?.visible(true)
            favoritesDescription?.visible(true)
        } else {
            noResultContainer?.enableNoResultView(true)
            list?.visible(false)
            favoritesDescription?.visible(false)
        }
    }

    override fun onFavoriteShopLoaded(shopSwipeAdapterDataList: List<AdapterItem<ShopItemView.ShopModel>>) {
        // The adapter gets its title resource before the items, which may contain one HEADER entry
        // with no model.
        adapterFavorite.setTitle(R.string.restaurant_closed, 0)
        adapterFavorite.setNotOptional(shopSwipeAdapterDataList)
    }

    override fun onToolbarBackPressed() {
        activity?.onBackPressed()
    }

    override fun onRemoveFavoriteShop(shopId: Long, position: Int) {
        presenter?.removeFavoriteShop(shopId, position)
    }

    override fun onShopFavoriteRemovedSuccessfully(position: Int) {
        adapterFavorite.removeItem(position)
        // The header check runs before the count is read, so the count reflects any header the
        // adapter drops.
        adapterFavorite.checkIfHeaderSectionNeedsToBeRemoved(adapterFavorite.headerItem as? AdapterItem<ShopItemView.ShopModel>)
        if (adapterFavorite.itemCount == 0) {
            onHandleVisibilities(false)
        }
    }

    override fun getLayout(): Int = R.layout.fragment_favorite_restaurant

    override fun getScreenType(): String = "user_favorites"

    override fun onShopClicked(restaurantDataModel: ShopItemView.ShopModel,
                               position: Int) {
        // The position is not used; the presenter calls back onShopSelected with the same id.
        presenter?.requestViewingShop(restaurantDataModel.restaurantId)
    }

    override fun onShopSelected(shopId: Long) {
        // Does nothing if the fragment has no context.
        context?.let {
            val intent = Intent(it, ShopActivity::class.java)
            val options = ShopOptions(shopId)

            with(options) {
                isLoadedFromRestaurantsListing = false
            }

            // The receiving screen reads the options under this "options" key.
            intent.putExtra("options", options)

            startActivity(intent)
        }
    }

    override fun onShopsLoading(isLoading: Boolean) {
        skeletonView?.visible(isLoading)
    }
}
