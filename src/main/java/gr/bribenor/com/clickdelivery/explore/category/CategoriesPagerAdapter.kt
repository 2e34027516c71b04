/*
 * Feeds a pager with one CategoryProductListFragment for each entry in a shared static list. The
 * page count and the page titles are read from that list, and each fragment is given only its
 * index.
 */
package gr.bribenor.com.clickdelivery.explore.category

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.bribenor.domain.model.component.LabelTextComponent
import gr.bribenor.com.clickdelivery.groceries.categoryitems.CategoryProductListFragment

class CategoriesPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, 1) {

  companion object {
    /**
     * Every adapter instance shares this list, so it must be filled before the pager asks for
     * getCount. An index past its end makes getPageTitle throw.
     */
    var fragmentsDataList: MutableList<CategoryPageData> = ArrayList()
  }

  data class CategoryPageData(
      var categorySlug: String,
      var categoryTitle: String,
      var consentModel: LabelTextComponent?,
      var tags: List<String>
  )

  @Override
  override fun getCount(): Int {
    return fragmentsDataList.size
  }

  @Override
  override fun getItem(position: Int): Fragment {
    return CategoryProductListFragment.newInstance(position)
  }

  @Override
  override fun getItemPosition(fragment: Any): Int {
    // Returns the superclass answer so existing pages are kept, but each live fragment is told to
    // refresh its view whenever notifyDataSetChanged runs.
    val position = super.getItemPosition(fragment)
    if (fragment is CategoryProductListFragment) {
      fragment.updateView()
    }
    return position
  }

  @Override
  override fun getPageTitle(position: Int): CharSequence {
    return fragmentsDataList[position].categoryTitle
  }

  /**
   * Returning null means no fragment states are saved with the pager.
   */
  override fun saveState(): Parcelable? {
    return null
  }
}
