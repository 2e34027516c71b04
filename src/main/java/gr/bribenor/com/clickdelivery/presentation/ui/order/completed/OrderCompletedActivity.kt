/*
 * Opens after an order and reads the order id, screen origin, cart model and user statistics from
 * the intent extras to show ThankYouFragment. Any missing or invalid input sends the user home
 * instead. The back key is swallowed while a cart model was passed. goBackToHome and
 * goBackToRestaurantList are public exits, and both clear the cart.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.order.completed

import android.content.Intent
import android.os.Bundle
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.auth.TransitionDirection
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.data.mapper.cart.CartMapModel
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.data.model.UserStatistics
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.ui.exploreShops.ExploreShopsActivity
import gr.bribenor.com.clickdelivery.presentation.ui.home.HomeActivity

class OrderCompletedActivity : BaseActivity() {

    override fun getLayout() = R.layout.activity_order_completed

    /**
     * Starts true but is reassigned from the extras on first creation; a missing cart model makes
     * back presses behave normally.
     */
    private var shouldOverrideBackPress = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment is opened only on first creation. When savedInstanceState is non-null, or
        // there are no extras, the activity goes home.
        intent.extras?.let { bundle ->
            if (savedInstanceState == null) {
                // A missing id reads as -1, so it fails the orderId > 0 check below. An id of 0
                // goes home as well.
                val orderId = bundle.getLong(EXTRA_ORDER_ID, -1)
                val screenOrigin = bundle.getString(EXTRA_ORDER_SCREEN_ORIGIN)
                val cartMapModel = bundle.getParcelable<CartMapModel>(EXTRA_ORDER_CART_MODEL)
                val userStatistics = bundle.getParcelable<UserStatistics>(EXTRA_USER_STATISTICS)
                shouldOverrideBackPress = cartMapModel != null

                if (orderId > 0) {
                    openFragment(
                        ThankYouFragment.newInstance(
                            orderId = orderId,
                            orderScreenOrigin = screenOrigin,
                            cartMapModel = cartMapModel,
                            userStatistics = userStatistics
                        ),
                        addToBackStack = false
                    )
                } else {
                    goBackToHome()
                }
            } else {
                goBackToHome()
            }
        } ?: goBackToHome()
    }

    override fun getTransitionType() = TransitionDirection.RIGHT_TO_LEFT

    /**
     * Clears the cart, starts HomeActivity over the cleared task stack, and finishes this screen.
     */
    fun goBackToHome() {
        CartManager.getInstance().clearCart()

        val intent = Intent(this, HomeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("action", 0)
        startActivity(intent)
        finish()
    }

    /**
     * Needs an EXTRA_ADDRESS parcelable in the extras; without one it falls back to goBackToHome.
     */
    fun goBackToRestaurantList() {
        val bundle = intent?.extras
        if (bundle != null) {
            val address = bundle.getParcelable<Address>(EXTRA_ADDRESS)
            if (address != null) {
                val intent = Intent(this, ExploreShopsActivity::class.java)
                // The cart is cleared before the address is set, so the selected address survives
                // into ExploreShopsActivity.
                CartManager.getInstance().clearCart()
                CartManager.getInstance().selectedAddress = address
                ExploreShopsActivity.shouldGoToHome = true
                startActivity(intent)
                finish()
            } else {
                goBackToHome()
            }
        } else {
            goBackToHome()
        }
    }

    override fun onBackPressed() {
        // While shouldOverrideBackPress is true, back is ignored entirely.
        if (!shouldOverrideBackPress) {
            super.onBackPressed()
        }
    }

    /**
     * Keys under which the caller places extras in the intent.
     */
    companion object {
        private const val EXPIRATION_MINUTES = 45L
        const val EXTRA_ADDRESS = "extra_address"
        const val EXTRA_ORDER_ID = "extra_order_id"
        const val EXTRA_ORDER_SCREEN_ORIGIN = "extra_order_screen_origin"
        const val EXTRA_ORDER_CART_MODEL = "extra_order_cart_model"
        const val EXTRA_USER_STATISTICS = "extra_user_statistics"
    }
}
