/*
 * Routes the address screen by a launch action read from its intent. handleIntentAction stores
 * that action and, only on a fresh creation, picks the first fragment. Later address callbacks
 * branch on the stored action to set the activity result, update the shared cart, post a session
 * event, open the shop list, refresh the list or finish. handleIntentAction must run first; until
 * it does, addressAction stays 0, so selection only sets the result and the cart, completion falls
 * to the login check, and saving refreshes the list.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.address.activity

import android.content.Intent
import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.cart.UserSession as UserManager
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.shopmenu.SessionInfo
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressActivity.Companion.ACTION
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressActivity.Companion.ACTION_ADD
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressActivity.Companion.ACTION_ADDRESS_LIST
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressActivity.Companion.ACTION_ADD_FROM_SHOP_LIST
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressActivity.Companion.ACTION_EDIT_DETAILS
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressActivity.Companion.ACTION_SELECT_SERVED
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressActivity.Companion.EXTRA_ADDRESS
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressActivity.Companion.EXTRA_ADDRESSES
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressActivity.Companion.EXTRA_RESTAURANT_ID
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import org.greenrobot.eventbus.EventBus

class AddressPresenterImpl : BasePresenter<AddressView, Detachable>(),
    AddressPresenter {

    //region Private Member Variables

    /**
     * Shopping cart manager
     */
    private val cartManager = CartManager.getInstance()

    // Indicates the current action being performed by the activity
    // Initially 0 for no explicitly defined action requested
    private var addressAction = 0

    /**
     * Yields the viewed shop's id only when a shop is being viewed and its info reports it is not
     * a chain model; because of the "== false" check, a null info or null flag also gives -1, as
     * does a null id.
     */
    private fun getDefaultShopId(): Long {
        if (cartManager.hasViewingShop() && cartManager.viewingShop?.info?.isChainModel() == false) {
            return cartManager.viewingShop?.info?.id ?: -1L
        }
        return -1L
    }

    /**
     * True only when a shop is being viewed and the activity was not launched with a restaurant
     * id.
     */
    private fun isShopServing(isFromShop: Boolean): Boolean {
        return cartManager.hasViewingShop() && !isFromShop
    }

    /**
     * @see AddressEvents.onAddressSelected
     */
    override fun handleAddressSelected(intent: Intent, address: Address) {
        // The result is set before any branch, so the caller receives the address even on branches
        // that only finish.
        view?.onSetResultData(address)
        // Clear cart every time we select a new Address from AddressActivity
        cartManager.clearCart()

        // CartManager comes from getInstance(), so the chosen address outlives this presenter.
        cartManager.selectedAddress = address

        // ACTION_EDIT_DETAILS and the initial 0 match no branch, so only the result and cart
        // changes above apply.
        when (addressAction) {
            ACTION_SELECT_SERVED -> {
                // -1 marks the extra as absent; a launch carrying, say, id 42 counts as coming
                // from the shop list, so isServing is left unchanged.
                val isFromShopList = intent.getLongExtra(EXTRA_RESTAURANT_ID, -1L) != -1L
                if (isShopServing(isFromShopList)) {
                    cartManager.viewingShop?.info?.isServing = true
                }
                EventBus.getDefault().post(SessionInfo(true))
                view?.onActivityFinish()
            }
            ACTION_ADD_FROM_SHOP_LIST -> {
                view?.onActivityFinish()
            }
            ACTION_ADDRESS_LIST -> {
                view?.onStartRestaurantActivity()
            }
            // ACTION_ADD opens the shop list and also finishes, while ACTION_ADDRESS_LIST opens it
            // and keeps this screen on the stack.
            ACTION_ADD -> {
                view?.onStartRestaurantActivity()
                view?.onActivityFinish()
            }
        }
    }

    override fun handleIntentAction(intent: Intent, openFragment: Boolean) {
        // A missing ACTION extra means ACTION_ADD; the action is stored even on recreation so
        // later callbacks still branch correctly.
        addressAction = intent.getIntExtra(ACTION, ACTION_ADD)
        if (!openFragment) return

        when (addressAction) {
            ACTION_ADDRESS_LIST -> {
                // Called with no arguments, so the list fragment gets a null restaurant id and
                // null addresses.
                view?.onOpenAddressListFragment()
            }
            ACTION_ADD, ACTION_ADD_FROM_SHOP_LIST -> {
                // clearStack true makes the input fragment the root, with no back stack entry.
                view?.onOpenAddressInputFragment(true)
            }
            ACTION_SELECT_SERVED -> {
                // Logged-out users get the input form instead of a list of saved addresses.
                if (UserManager.getInstance().isLoggedIn()) {
                    // Without the extra, the id falls back to the viewed non-chain shop, or -1.
                    val restaurantId = intent.getLongExtra(
                        EXTRA_RESTAURANT_ID,
                        getDefaultShopId()
                    )

                    // A missing extra leaves list null, which is passed on as null.
                    val list = intent.getParcelableArrayListExtra<Address>(EXTRA_ADDRESSES)
                    view?.onOpenAddressListFragment(restaurantId, list?.toList())
                } else {
                    view?.onOpenAddressInputFragment(true)
                }
            }
            ACTION_EDIT_DETAILS -> {
                // Extract the intent argument
                val address = intent.extras?.getParcelable<Address>(
                    EXTRA_ADDRESS
                )

                if (address != null) {
                    view?.onOpenAddressDetailsFragment(address, true)
                } else {
                    // No address was provided
                    view?.onActivityFinish()
                }
            }
        }
    }

    /**
     * @see AddressEvents.onAddressCompleted
     */
    override fun requestAddressCompleted(intent: Intent, address: Address) {
        // Completing an address under ACTION_SELECT_SERVED, ACTION_ADD or
        // ACTION_ADD_FROM_SHOP_LIST takes the same path as selecting one from the list.
        when (addressAction) {
            ACTION_SELECT_SERVED, ACTION_ADD -> {
                handleAddressSelected(intent, address)
            }
            ACTION_ADD_FROM_SHOP_LIST -> {
                handleAddressSelected(intent,address)
            }
            ACTION_ADDRESS_LIST -> {
                view?.onRefreshAddressList()
            }
            else -> {
                // Reached for ACTION_EDIT_DETAILS or an unset action; a logged-out user stays on
                // the screen.
                if (UserManager.getInstance().isLoggedIn()) {
                    view?.onActivityFinish()
                }
            }
        }
    }

    /**
     * @see AddressEvents.onAddressSaved
     */
    override fun requestAddressSave(address: Address) {
        // The edit flow returns the saved address as the result and closes; every other action
        // goes back to the refreshed list.
        if (addressAction == ACTION_EDIT_DETAILS) {
            view?.onSetResultData(address)
            view?.onActivityFinish()
        } else {
            view?.onRefreshAddressList()
        }
    }
    //endregion
}
