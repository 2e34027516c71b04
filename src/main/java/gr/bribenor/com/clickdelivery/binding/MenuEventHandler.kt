/*
 * Listens on the default EventBus while bound to an activity and turns menu selection events into
 * screens: product details, a quick-add dialog, offer details or the shop explorer. Registration
 * happens in bind and is undone in unbind, so events arrive only between those two calls. Product
 * selections go through openMenuItem, which picks a screen from the viewing shop's layout and the
 * product's flags.
 */
package gr.bribenor.com.clickdelivery.binding

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bribenor.domain.model.shop.product.Product
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.shopmenu.BaseModel
import gr.bribenor.com.clickdelivery.shopmenu.CartProductModel
import gr.bribenor.com.clickdelivery.shopmenu.OfferModel
import gr.bribenor.com.clickdelivery.shopmenu.ProductItemModel
import gr.bribenor.com.clickdelivery.groceries.productdetails.GroceriesProductDetailsFragment
import gr.bribenor.com.clickdelivery.menuitem.tieroptions.QuickAddMenuItemFragment
import gr.bribenor.com.clickdelivery.offerdetails.OfferDetailsFragment
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.ui.exploreShops.ExploreShopsActivity
import gr.bribenor.com.clickdelivery.view.extensions.isEqual
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MenuEventHandler : ActivityComponent() {

  /**
   * Grid-layout shops always get the details fragment. It opens in edit mode when a product
   * without variations is already in the cart. Otherwise, quick-add items without a menu image get
   * a dialog, and all other items get plain details.
   */
  private fun openMenuItem(menuItem: Product?, menuItemIsInCart: Boolean) {
    // open menu item details
    if (menuItem == null) {
      return
    }

    if (CartManager.getInstance().viewingShop?.info?.view == ShopListLayout.GRID) {
      // only if item has no variations
      val cartProduct = if (menuItem.hasVariations) null else CartManager.getInstance().getCartProductForItemCode(menuItem.code)
      // position of the matching product in the cart, if it is there
      val productPosition = cartProduct?.let { product ->
        CartManager.getInstance().products.indexOfFirst { it.isEqual(product) }.takeIf { it >= 0 }
      }

      // open single grid list item details
      ((activity as? BaseActivity))?.openFragment(
        GroceriesProductDetailsFragment.newInstance(menuItem.code, cartProduct,
          cartPosition = productPosition, isInEditMode = cartProduct != null), true)
      return
    }

    // Reached only for shops not using the grid layout. A quick-add item that has a menu image
    // still falls through to the details fragment.
    if (menuItem.isQuickAddItem && menuItem.menuImageUrl.isNullOrEmpty()) {
      val quickAddMenuItemFragment = QuickAddMenuItemFragment().apply {
        mItem = menuItem
      }

      quickAddMenuItemFragment.show(supportFragmentManager, quickAddMenuItemFragment.tag)

      return
    }

    (activity as? BaseActivity)?.openFragment(
      GroceriesProductDetailsFragment.newInstance(menuItem.code, popularUrl = menuItem.popularImageUrl),
      true
    )
  }

  override fun bind(activity: AppCompatActivity) {
    super.bind(activity)
    EventBus.getDefault().register(this)
  }

  override fun unbind(activity: AppCompatActivity) {
    super.unbind(activity)
    EventBus.getDefault().unregister(this)
  }

  @Subscribe
  fun onFeaturedMenuItemSelectedEvent(event: ProductItemModel) {
    openMenuItem(event.item, false)
  }

  @Subscribe
  fun onMenuItemSelectedEvent(event: CartProductModel) {
    // Skips the event when no activity is bound.
    activity ?: return
    openMenuItem(event.item, true)
  }

  @Subscribe
  fun onOfferSelectedEvent(event: OfferModel) {
    val fragment = OfferDetailsFragment.newInstance(event.offer.id)
    (activity as? BaseActivity)?.openFragment(fragment, true)
  }

  @Subscribe
  fun onViewRestaurantsRequestedEvent(event: BaseModel) {
    // The bundle is sent empty. FLAG_ACTIVITY_CLEAR_TOP brings an existing ExploreShopsActivity in
    // the task forward and closes the activities above it.
    val bundle = Bundle(1)

    val intent = Intent(activity, ExploreShopsActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    intent.putExtras(bundle)
    activity!!.startActivity(intent)
  }
}
