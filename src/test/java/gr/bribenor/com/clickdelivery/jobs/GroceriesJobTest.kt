/*
 * Takes a logged-in user from home into a grocery shop, opens a category and its "Fruit"
 * sub-category, and quick-adds a product. It checks that the order is validated and that the
 * quantity stepper still responds. It then builds a two-level CategoryModel tree directly to check
 * that allItems collects the nested products while the parent's own items stay empty.
 */
package gr.bribenor.com.clickdelivery.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bribenor.domain.model.shop.product.Product
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.data.domain.CategoryModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A grocery shop's category, its sub-category tabs and product grid; quick add puts a product in the cart. */
class GroceriesJobTest : JobTest() {

    @Test
    fun aCategoryShowsItsProductsAndQuickAddFillsTheCart() {
        allowLocation()
        logIn()
        tap(R.id.start_order_button)
        scrollTo(R.id.recyclerView, "Maxi Market")
        tap("Maxi Market")
        scrollTo(R.id.menuList, "Categories")
        assertTrue(listOf("List", "Grid").none { runCatching { shown(it) }.isSuccess }) // the title shows no layout tabs
        scrollTo(R.id.menuList, "Fruit & vegetables")
        tap("Fruit & vegetables")
        // titled returns null when no visible TextView carries the text, so the elvis fails with a
        // readable message instead of tapping null.
        tap(titled(find(R.id.groceriesCategoriesView), "Fruit") ?: throw AssertionError("no sub-category \"Fruit\""))
        shown("Apples")
        tap(R.id.groceriesAddBtnTextView)

        assertTrue(server.requests().any { it.startsWith("POST /v2/order/validate") })
        tap(R.id.groceriesPlusIconView)
        assertEquals("2", (find(R.id.groceriesProductQuantity) as TextView).text.toString()) // plus still answers after the add
        val fruit = CategoryModel("Fruit", "fruit").apply { items = mutableListOf(Product(code = "G1", name = "Apples")) }
        val fruitAndVegetables = CategoryModel("Fruit & vegetables", "fruit-veg").apply { categories = listOf(fruit) }
        // Asking twice would catch an allItems that appends the nested products again on each call
        // and so gives two "Apples" the second time.
        repeat(2) { assertEquals(listOf("Apples"), fruitAndVegetables.allItems.map { it.name }) } // the nested products, once each, however often asked
        assertTrue(fruitAndVegetables.items.isEmpty())
    }

    /**
     * Searches depth first: a view matches only if it is shown and its text equals title,
     * otherwise a ViewGroup's children are searched in order and the first match wins; a leaf that
     * does not match gives null.
     */
    private fun titled(view: View, title: String): View? = if (view.isShown && (view as? TextView)?.text?.toString() == title) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { titled(g.getChildAt(it), title) } }
}
