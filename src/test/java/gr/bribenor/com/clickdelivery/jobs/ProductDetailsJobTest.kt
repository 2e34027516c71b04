package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** J29: a product's tier options, a chosen option's price from the server, and the product added with it. */
class ProductDetailsJobTest : JobTest() {

    @Test
    fun choosingAnOptionRepricesAndAddsTheProductWithIt() {
        allowLocation()
        logIn()
        tap(R.id.start_order_button)
        tap("Pizzeria Roma")
        scrollTo(R.id.menuList, "Tomato, mozzarella, basil")
        tap("Tomato, mozzarella, basil")
        tap("Size")
        tap("Large (40 cm)")
        assertTrue(server.requests().any { it.startsWith("POST /cart/product/price/101") })
        tap(R.id.quantityViewAddToCart)

        assertTrue(server.requests().any { it.startsWith("POST /v2/order/validate") })
    }
}
