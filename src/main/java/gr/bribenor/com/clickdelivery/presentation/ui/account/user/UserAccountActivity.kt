/*
 * Hosts the user account screens in one activity. On first creation it places the account menu and
 * then opens the screen chosen by the int ACTION extra. Card and password events arriving from
 * EventBus swap fragments or show a dialog, and order screens report back through
 * UserOrderRatingListener. Some actions start another activity instead. When the activity came
 * from a deep link, Back with an empty back stack goes to HomeActivity rather than only closing.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user

import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView
import android.content.Intent
import android.os.Bundle
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.App
import gr.bribenor.com.clickdelivery.auth.TransitionDirection
import gr.bribenor.com.clickdelivery.cart.UserSession as UserManager
import gr.bribenor.com.clickdelivery.data.model.UserOrder
import gr.bribenor.com.clickdelivery.di.component.DaggerUserAccountActivityComponent
import gr.bribenor.com.clickdelivery.di.factory.AccountPresenterModule as UserAccountActivityModule
import gr.bribenor.com.clickdelivery.privacy.UserPrivacyDataFragment
import gr.bribenor.com.clickdelivery.presentation.ui.account.login.LoginFragment
import gr.bribenor.com.clickdelivery.presentation.ui.account.password.change.PasswordChangeFragment
import gr.bribenor.com.clickdelivery.presentation.ui.account.password.reset.PasswordResetFragment
import gr.bribenor.com.clickdelivery.presentation.ui.account.password.reset.PasswordResetSuccessFragment
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.contract.UserAccountFragment
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.favourite.FavoriteFragment
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.orders2.UserOrderRatingListener
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.orderdetail.UserOrderDetailFragment
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.orders.UserOrdersFragment
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.profile.UserProfileFragment
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.ratings.UserOrderRatingFragment
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.ratings.UserRatingListFragment
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.GenericErrorDialog
import gr.bribenor.com.clickdelivery.presentation.ui.home.HomeActivity
import gr.bribenor.com.clickdelivery.presentation.ui.order.completed.OrderCompletedActivity
import gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard2.CardAddedEvent
import gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard2.CardListEmptyEvent
import gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard2.CardSelectedEvent
import gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard2.CardUpdatedEvent
import gr.bribenor.com.clickdelivery.presentation.ui.payment.status.AddCardFragment
import gr.bribenor.com.clickdelivery.view.extensions.newTaskOrClearTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

class UserAccountActivity : BaseMvpActivity<MvpView, UserAccountContract>(), UserOrderRatingListener {

    companion object {
        /**
         * Intent extra key for the int that openFragmentByAction maps to a screen; a missing extra
         * reads as -1, which matches no branch.
         */
        const val ACTION = "user_account_action"
    }

    /**
     * Read from the extra_is_deep_link extra on every onCreate, including after recreation, so
     * onBackPressed keeps its deep-link behaviour.
     */
    private var isDeepLinkIntent = false

    override fun getLayout(): Int {
        return R.layout.activity_frame_place_holder
    }

    override fun getTransitionType(): TransitionDirection {
        return TransitionDirection.LEFT_TO_RIGHT
    }

    /**
     * Builds the Dagger component from the App's component; if the application is not an App, null
     * is passed as the application component.
     */
    override fun injectDependencies() {
        DaggerUserAccountActivityComponent
            .builder()
            .applicationComponent((application as? App)?.component)
            .userAccountActivityModule(UserAccountActivityModule())
            .build()
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before openFragmentByAction runs, so action 15 sends user_account as the order
        // screen origin.
        mScreenName = "user_account"

        // The menu is opened before any action screen, without animation and off the back stack,
        // so the action screen lands on top of it and Back from the menu leaves the activity.
        if (savedInstanceState == null) {
            openFragment(UserAccountFragment.newInstance(), addToBackStack = false, transition = TransitionDirection.NONE)
        }

        val bundle = intent.extras
        if (bundle != null) {
            val action = bundle.getInt(ACTION, -1)
            isDeepLinkIntent = bundle.getBoolean("extra_is_deep_link", false)
            // Runs only on first creation, because after recreation the fragment manager restores
            // the screens and opening again would add a duplicate.
            if (savedInstanceState == null) {
                openFragmentByAction(action)
            }
        }
    }


    override fun onStart() {
        super.onStart()
        // Registered only while started, so card and password events posted while the activity is
        // stopped do not reach it; unregistering in onStop pairs with each onStart.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe
    fun onNewCreditCardRequestedEvent(event: CardListEmptyEvent?) {
        // An empty card list opens AddCardFragment on top of the current screen.
        openFragment(AddCardFragment.newInstance())
    }

    @Subscribe
    fun onCreditCardAddedEvent(event: CardAddedEvent) {
        // The pop finishes synchronously before CardSelectedEvent is posted, so the entry beneath
        // is already back on top when the selected card is passed on.
        supportFragmentManager.popBackStackImmediate()
        EventBus.getDefault().post(CardSelectedEvent(event.card))
    }

    @Subscribe
    fun onCreditCardBackRequested(event: CardUpdatedEvent?) {
        // Only pops the top entry; the event's contents are not read.
        supportFragmentManager.popBackStackImmediate()
    }

    @Subscribe
    fun onPasswordChangedEvent(event: PasswordChangeFragment.PasswordChangeSuccessEvent?) {
        // The top entry is popped first, so the success dialog appears over the screen beneath it.
        supportFragmentManager.popBackStackImmediate()

        //show generic success
        val genericDialog = GenericErrorDialog().newInstance(
            R.string.password_change_success_title,
            R.string.password_change_success,
            GenericErrorDialog.State.SUCCESS
        )
        genericDialog.show(supportFragmentManager, genericDialog.tag)
    }

    @Subscribe
    fun onPasswordChangedEvent(event: PasswordResetFragment.PasswordResetSuccessEvent?) {
        // Order matters here: the login screen opens, the stored user is cleared, and then the
        // reset success screen opens above login.
        openFragment(LoginFragment.newInstance())
        UserManager.getInstance().user = null
        openFragment(PasswordResetSuccessFragment())

    }
    /**
     * Maps the ACTION extra to a screen. Any other value, including the -1 default, opens nothing
     * and leaves the menu showing. Actions 13 and 15 start another activity instead of opening a
     * fragment.
     */
    private fun openFragmentByAction(action: Int?) {
        when (action) {
            11 -> {
                openFragment(UserProfileFragment.newInstance(), addToBackStack = true)
            }
            2 -> {
                openFragment(UserOrdersFragment.newInstance(), addToBackStack = true)
            }
            3 -> {
                openFragment(UserRatingListFragment.newInstance(), addToBackStack = true)
            }
            13 -> {
                openAddressActivity()
            }
            12 -> {
                openFragment(FavoriteFragment.newInstance(), addToBackStack = true)
            }
            15 -> {
                //go to track status screen
                openThankYouForOrderTracking()
            }
            // Both actions open the order detail for extra_order_id and pass whether the action
            // was 8; without a positive id nothing opens. For example, action 8 with id 42 opens
            // UserOrderDetailFragment(42, true) with addToBackStack false.
            7, 8 -> {
                val orderId = intent.extras?.getLong("extra_order_id", 0L)?:0L
                if (orderId > 0) {
                    openFragment(UserOrderDetailFragment.newInstance(orderId, action == 8), addToBackStack = false)
                }
            }
            9 -> openFragment(UserPrivacyDataFragment.newInstance(), addToBackStack = true)
        }
    }

    /**
     * With a positive extra_order_id, starts OrderCompletedActivity for that order and keeps this
     * activity. With a missing or zero id, goes home and finishes this one.
     */
    private fun openThankYouForOrderTracking() {
        val orderId = intent.extras?.getLong("extra_order_id", 0L)?:0L
        if(orderId > 0) {
            val intent = Intent(this, OrderCompletedActivity::class.java)
            intent.putExtra("extra_order_id", orderId)
            intent.putExtra("extra_order_screen_origin", mScreenName)
            startActivity(intent)
        } else {
            //home activity
            openHomeActivityAndClearAllTasks()
        }
    }

    /**
     * Starts HomeActivity with action 0 and the task flags set by newTaskOrClearTask, then
     * finishes this activity so it is not left behind.
     */
    fun openHomeActivityAndClearAllTasks() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.putExtra("action", 0)
        intent.newTaskOrClearTask()
        startActivity(intent)
        finish()
    }

    /**
     * Starts AddressActivity with action 4 on top of this activity, which stays open.
     */
    private fun openAddressActivity() {
        val intent = Intent(this, AddressActivity::class.java)
        intent.putExtra("action", 4)
        startActivity(intent)
    }

    override fun onUserOrderRatingEdit(order: UserOrder) {
        // Opens the rating screen for the order so it can be edited.
        openFragment(UserOrderRatingFragment.newInstance(order))
    }

    fun onUserOrderRatingRefresh(userOrder: UserOrder) {
        // Does the same as onUserOrderRatingEdit and opens the rating screen for the given order.
        openFragment(UserOrderRatingFragment.newInstance(userOrder))
    }

    override fun onUserOrderRatingClick(orderId: Long) {
        // Opens the order detail from the id alone and adds it to the back stack.
        openFragment(UserOrderDetailFragment.newInstance(orderId), addToBackStack = true)
    }

    /**
     * For a deep link with no back-stack entries, Back goes to HomeActivity instead of closing;
     * otherwise the default handling runs. For example, a deep link with action 7 opens the detail
     * with addToBackStack false, so the first Back goes home.
     */
    override fun onBackPressed() {
        Timber.d("backStackEntryCount ${supportFragmentManager.backStackEntryCount}")
        if (isDeepLinkIntent) {
            if (supportFragmentManager.backStackEntryCount == 0) {
                openHomeActivityAndClearAllTasks()
                return
            }
        }
        super.onBackPressed()
    }
}
