/*
 * Shows the account menu as one list that mixes category headers and menu items. The view type
 * depends on whether an entry is UserAccountCategoryData, and each holder binds its own kind. Item
 * taps go to a weakly held UserMenuListener, and an item shows as selected when its tag equals
 * selectedTag.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.model.user.UserAccountCategoryData
import gr.bribenor.com.clickdelivery.data.model.user.UserAccountMenuItemData
import gr.bribenor.com.clickdelivery.category.model.CategoryTitleItem
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible
import java.lang.ref.WeakReference

class UserMenuAdapter(listener: UserMenuListener) : BaseListAdapter<CategoryTitleItem>() {

    companion object {
        private const val MENU_CATEGORY_TYPE = 1
        private const val MENU_ITEM_TYPE = 2
    }

    /**
     * Held weakly so the adapter does not keep the listener alive; once the listener is gone, taps
     * do nothing.
     */
    private val listenerWeakRef = WeakReference(listener)

    /**
     * Compared with each item's tag on bind; while it is -1, only an item tagged -1 shows as
     * selected.
     */
    private var selectedTag = -1

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == MENU_CATEGORY_TYPE) {
            CategoryViewHolder(inflate(R.layout.list_item_menu_category_header, parent))
        }  else {
            ItemViewHolder2(inflate(R.layout.list_user_account_item, parent))

        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any entry that is not UserAccountCategoryData counts as a menu item and gets the item
        // layout in createItemViewHolder.
        return when(data[position]) {
            is UserAccountCategoryData -> MENU_CATEGORY_TYPE
            else -> MENU_ITEM_TYPE
        }
    }

    inner class CategoryViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        override fun onBindData(item: CategoryTitleItem?) {
            // getItemViewType only routes category data here; a null item leaves the title null.
            val categoryData = item as UserAccountCategoryData?

            containerView.findViewById<TextView>(ViewIds.restaurant_menu_category_name)?.run {
                this.text = categoryData?.title
            }
        }
    }



    inner class ItemViewHolder2(override val containerView: View) : BaseViewHolder(containerView) {

        override fun onBindData(item: CategoryTitleItem?) {
            val menuItem = item as UserAccountMenuItemData?
            menuItem?.run {
                containerView.findViewById<ImageView>(ViewIds.itemIcon)?.run {
                    setImageResource(icon)
                    visible(true)
                }

                // A color of 0 skips the call and leaves whatever text color the view already has.
                if (menuItem.textColor != 0) {
                    containerView.findViewById<TextView>(ViewIds.itemText)?.run {
                        this.setTextColor(menuItem.textColor)
                    }
                }
                containerView.findViewById<TextView>(ViewIds.itemText)?.run {
                    this.text = label
                }

                // Both the row and its text carry the selected state, so either one can style it.
                containerView.isSelected = menuItem.tag == selectedTag
                containerView.findViewById<TextView>(ViewIds.itemText).isSelected = selectedTag == menuItem.tag

                // Taps pass through singleClick, and the listener is fetched through the weak
                // reference at tap time.
                containerView.singleClick().subscribe {
                    listenerWeakRef.get()?.onAccountMenuItemClicked(menuItem)
                }

            }
        }
    }

    interface UserMenuListener {
        fun onAccountMenuItemClicked(menu: UserAccountMenuItemData)
    }

}
