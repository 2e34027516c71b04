package gr.bribenor.com.clickdelivery.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the shop list, the restaurant menu lists its products; a product added from it fills the cart panel. */
class ShopMenuJobTest : JobTest() {

    @Test
    fun aProductAddedFromTheMenuFillsTheCartPanel() {
        allowLocation()
        logIn()
        tap(R.id.start_order_button)
        tap("Pizzeria Roma")
        shown("Pizzeria Roma")
        tap(menuRow("Cola 0.5 l"))
        tap(R.id.quantityViewAddToCart)

        assertTrue(find(R.id.restaurantPanelButtonCartInfoView).isShown)
        frames() // the panel grows in
        shownIn(R.id.restaurantPanelButtonCartInfoView, "View cart")
        val count = find(R.id.cartInfoItemCount) as TextView
        assertTrue(count.isShown && count.width > 0 && count.text.toString() == "1")
        assertTrue(shownIn(R.id.restaurantPanelButtonCartInfoView, "RSD").width > 0)
        assertTrue(server.requests().any { it.startsWith("POST /v2/order/validate") })
    }

    /** The menu's row titled [title] (the previous orders' cards name it too, as "2x title"), swiped up to. */
    private fun menuRow(title: String): View {
        val list = find(R.id.menuList) as RecyclerView
        repeat(12) {
            titled(list, title)?.let { return it }
            list.scrollBy(0, list.height / 2)
            settle()
        }
        throw AssertionError("no row \"$title\" in the menu")
    }

    private fun titled(view: View, title: String): View? = if (view.isShown && (view as? TextView)?.text?.toString() == title) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { titled(g.getChildAt(it), title) } }
}
