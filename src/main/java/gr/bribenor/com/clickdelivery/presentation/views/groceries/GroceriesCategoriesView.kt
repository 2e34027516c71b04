/*
 * Shows shop categories in a vertical RecyclerView under an optional title. The adapter is created
 * on the first setGroceriesCategories call and reused after that. Until then
 * setGroceriesCategoriesListener does nothing and isEmpty reports true, so data should be set
 * before or together with the listener.
 */
package gr.bribenor.com.clickdelivery.presentation.views.groceries

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.groceries.categories.adapter.ShopCategoriesAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.datamodel.ShopCategoriesDataViewModel
import gr.bribenor.com.clickdelivery.presentation.views.BaseFrameLayoutView
import gr.bribenor.com.clickdelivery.view.extensions.visible

class GroceriesCategoriesView(context: Context, attrs: AttributeSet?) :
    BaseFrameLayoutView(context, attrs) {

    /**
     * Stays null until the first data call; the safe calls drop any adapter use made before then.
     */
    private var adapter: ShopCategoriesAdapter? = null

    override fun getLayout() = R.layout.view_groceries_categories_list

    override fun initView(attrs: AttributeSet?) {
    }

    private fun initAdapter() {
        // The guard means repeat data updates reuse one adapter and layout manager instead of
        // rebuilding the list.
        if (adapter == null) {
            adapter = ShopCategoriesAdapter()
            val layoutManagerList = LinearLayoutManager(context)
            findViewById<RecyclerView>(ViewIds.groceriesCategoriesRecyclerView)?.layoutManager = layoutManagerList
            // A zero change duration makes rebound items update in place rather than animate.
            findViewById<RecyclerView>(ViewIds.groceriesCategoriesRecyclerView)?.itemAnimator?.changeDuration = 0
            findViewById<RecyclerView>(ViewIds.groceriesCategoriesRecyclerView)?.adapter = adapter
        }
    }

    fun enableTitle(show: Boolean, invisibleState: Int = View.GONE) {
        findViewById<TextView>(ViewIds.groceriesCategoriesTitle)?.visible(show, invisibleState)
    }

    /**
     * True when no adapter exists yet, or when its data is null or empty.
     */
    fun isEmpty() = adapter?.data?.isEmpty() ?: true

    fun setGroceriesCategories(
        categoriesList: List<ShopCategoriesDataViewModel>,
        listener: ShopCategoriesAdapter.OnGroceriesCategorySelectedListener?
    ) {
        // Data goes first because that call creates the adapter; the listener set after it then
        // reaches the new adapter.
        setGroceriesCategories(categoriesList)
        setGroceriesCategoriesListener(listener)
    }

    fun setGroceriesCategoriesListener(
        listener: ShopCategoriesAdapter.OnGroceriesCategorySelectedListener?
    ) {
        adapter?.setGroceriesCategoriesListener(listener)
    }

    fun setGroceriesCategories(categoriesList: List<ShopCategoriesDataViewModel>) {
        initAdapter()
        adapter?.setNotOptional(categoriesList)
    }

}
