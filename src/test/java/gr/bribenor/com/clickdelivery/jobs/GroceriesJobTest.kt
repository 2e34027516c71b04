package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** J28: a grocery shop's category, its sub-category tabs and product grid; quick add puts a product in the cart. */
class GroceriesJobTest : JobTest() {

    @Test
    fun aCategoryShowsItsProductsAndQuickAddFillsTheCart() {
        logIn()
        tap(R.id.home_order_category)
        tap("Maxi Market")
        scrollTo(R.id.menuList, "Fruit & vegetables")
        tap("Fruit & vegetables")
        shown("Apples")
        tap(R.id.groceriesAddBtnTextView)

        assertTrue(server.requests().any { it.startsWith("POST /v2/order/validate") })
    }
}
