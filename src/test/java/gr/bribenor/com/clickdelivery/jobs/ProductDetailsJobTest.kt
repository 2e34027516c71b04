package gr.bribenor.com.clickdelivery.jobs

import android.os.Parcel
import com.bribenor.domain.model.shop.product.Product
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A product's tier options, a chosen option's price from the server, and the product added with it; a tier's free option priced alike in details and checkout. */
class ProductDetailsJobTest : JobTest() {

    @Test
    fun choosingAnOptionRepricesAndAddsTheProductWithIt() {
        allowLocation()
        logIn()
        tap(R.id.start_order_button)
        tap("Pizzeria Roma")
        val margherita = CartManager.getInstance().viewingShop.catalog.categories.flatMap { it.items }.first { it.code == "P1" }
        val parcel = Parcel.obtain().apply { writeParcelable(margherita, 0); setDataPosition(0) }
        assertEquals(margherita.tiers, parcel.readParcelable<Product>(Product::class.java.classLoader)!!.tiers) // a product with tiers goes into a bundle whole
        scrollTo(R.id.menuList, "Tomato, mozzarella, basil")
        tap("Tomato, mozzarella, basil")
        tap("Size")
        tap("Large (40 cm)")
        assertTrue(server.requests().any { it.startsWith("POST /cart/product/price/101") })
        (find(R.id.recycler_view) as androidx.recyclerview.widget.RecyclerView).apply { scrollToPosition(adapter!!.itemCount - 1) }
        settle()
        assertEquals(1, find(R.id.productCommentsView).getFocusables(android.view.View.FOCUS_DOWN).count { it is android.widget.EditText }) // one comment field
        tap(R.id.quantityViewAddToCart)

        assertTrue(server.requests().any { it.startsWith("POST /v2/order/validate") })
        back()
        tap(shownIn(R.id.button_center_full_width, "Leave")) // the piñata's offer, taken with Pizzeria Roma
        tap(scrollTo(R.id.recyclerView, "Burger House"))
        tap(scrollTo(R.id.menuList, "Beef, cheddar, pickles"))
        tap("Sauce")
        tap("Ketchup")
        tap("BBQ")
        tap(R.id.apply_options_button)
        shownIn(R.id.endTitleToolbarSimpleView, "7.5 RSD") // the tier's one free option (Ketchup) costs nothing
        tap(R.id.quantityViewAddToCart)
        tap(R.id.restaurantPanelButtonCartInfoView)
        shownIn(R.id.productPrice, "7.5 RSD") // and checkout's price, the stand-in's, is the same
    }
}
