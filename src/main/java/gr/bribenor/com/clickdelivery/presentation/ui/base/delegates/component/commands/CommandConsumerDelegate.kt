/*
 * Routes commands from a BaseMvpActivity's command invoker to UI actions, holding the activity
 * weakly and following its lifecycle. On resume it subscribes to the invoker's invoke, trigger,
 * navigate and dismiss streams, and on pause it stops observing and drops those subscriptions.
 * Invoked bottom sheets go onto a stack of weak references, so a dismiss command closes the newest
 * one or falls back to a back press. Triggers that launch other activities feed the result back
 * through startObservingCommandInvoker. That call runs the command's success or failure list once
 * subscriptions are in place again.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.delegates.component.commands

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bribenor.domain.model.component.ComponentListDrawerBottomSheetComponent
import com.bribenor.domain.model.component.ModalInfoComponent
import com.bribenor.domain.model.component.ModalRadioComponent
import com.bribenor.domain.model.component.SnackViewComponent
import com.bribenor.domain.model.command.Command
import com.bribenor.domain.model.command.DismissCommand
import com.bribenor.domain.model.command.InvokeComponentCommand
import com.bribenor.domain.model.command.NavigateCommand
import com.bribenor.domain.model.command.SessionAction
import com.bribenor.domain.model.command.ShopProfileParameters
import com.bribenor.domain.model.command.TriggerCommand
import com.bribenor.domain.model.command.WebPageParameters
import gr.bribenor.com.clickdelivery.components.helper.CommandInvoker
import gr.bribenor.com.clickdelivery.components.helper.ParentCallbacks
import gr.bribenor.com.clickdelivery.components.helper.drawer.ComponentListDrawerBottomSheet
import gr.bribenor.com.clickdelivery.bottomsheet.info.InfoDrawerBottomSheet
import gr.bribenor.com.clickdelivery.bottomsheet.radio.RadioBottomSheet
import gr.bribenor.com.clickdelivery.shopmenu.SessionInfo
import gr.bribenor.com.clickdelivery.webcheckout.WebCheckoutFragment
import gr.bribenor.com.clickdelivery.presentation.ui.account.auth.AuthActivity
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseFragment
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.attachment.WeakAttachment
import gr.bribenor.com.clickdelivery.presentation.ui.base.attachment.activityresult.ActivityResultCallback
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet2
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.options.ShopOptions
import gr.bribenor.com.clickdelivery.presentation.ui.shop.ShopActivity
import gr.bribenor.com.clickdelivery.view.extensions.showSnackBar
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Turns the activity's command invoker streams into bottom sheets, snack bars, activity launches
 * and dismissals while the activity is resumed. Every method does nothing once reference
 * returns null.
 */
class CommandConsumerDelegate(activity: BaseMvpActivity<*, *>) : WeakAttachment<BaseMvpActivity<*, *>>(activity),
        LifecycleObserver {

    /**
     * Non-null only between a start and the next pause or destroy. The null check in
     * startObservingCommandInvoker reads it so that repeated starts never subscribe twice.
     */
    private var commandsCompositeDisposable: CompositeDisposable? = null

    /**
     * Holds at most one subscription at a time, because each start disposes the previous one.
     * Pause leaves it alive; it is disposed only in detach.
     */
    private var fragmentAttachedDisposable: Disposable? = null

    /**
     * Holds shown bottom sheets in the order they were invoked, so the last entry is the newest.
     * The weak references keep the stack from holding dismissed or destroyed sheets in memory.
     */
    private val invokedComponentsStack: MutableList<WeakReference<BaseBottomSheet2>> = ArrayList()

    /**
     * Registering with a lifecycle that is already resumed can also deliver ON_RESUME here. The
     * null guard on commandsCompositeDisposable keeps that second start from doubling the
     * subscriptions.
     */
    init {
        activity.getLifecycle().addObserver(this)
        // Starts right away with no commands when the activity is already resumed, instead of
        // waiting for the next resume.
        if (activity.getLifecycle().currentState.isAtLeast(Lifecycle.State.RESUMED))
            startObservingCommandInvoker(null)
    }

    /* ACTIVITY RESULT */
    private fun startActivityForResult(command: TriggerCommand, intent: Intent, requestCode: Int) {

        // If the activity or its activityResultDelegate is null, nothing is launched and neither
        // success nor failure commands ever run.
        reference?.activityResultDelegate?.startActivityForResult(intent, object : ActivityResultCallback {
            override val requestCode: Int = requestCode

            // RESULT_OK runs command.success; any other code, including a cancel, runs
            // command.failure. Going through startObservingCommandInvoker first rebuilds the
            // subscriptions that the pause dropped while the other activity was in front.
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                if (resultCode == Activity.RESULT_OK) {
                    startObservingCommandInvoker(command.success)
                } else {
                    startObservingCommandInvoker(command.failure)
                }
            }
        })
    }

    /* COMMAND CONSUMER */
    private fun<T : BaseBottomSheet2> addToInvokedComponentsStack(bottomSheet: T): T {

        // The dismiss listener captures this same WeakReference instance, so remove() takes out
        // exactly this entry even if the sheet has since been collected.
        val invokedComponentEntry = WeakReference<BaseBottomSheet2>(bottomSheet)

        invokedComponentsStack.add(invokedComponentEntry)

        bottomSheet.setOnDismissed { invokedComponentsStack.remove(invokedComponentEntry) }

        return bottomSheet
    }

    private fun startListeningForFragmentAttached() {

        reference?.let { activity ->

            clearFragmentAttachedDisposable()

            // Errors are only logged, and the subscription ends after an error, so later
            // attachments are not checked until the next start.
            fragmentAttachedDisposable = activity.fragmentAttachedDelegate.fragmentAttachedObservable
                    .subscribe({ fragment ->

                        checkAttachedFragment(fragment)
                    }, { error ->

                        Timber.d(error, "Error while listening for fragment attached events")
                    })
        }
    }

    /**
     * Hands both drawer sheet types a ParentCallbacks whose commandInvoker is read from the
     * activity on each access. Every other fragment type is left untouched; RadioBottomSheet gets
     * the invoker through its constructor instead.
     */
    private fun checkAttachedFragment(fragment: Fragment) {

        reference?.let { activity ->

            if (fragment is InfoDrawerBottomSheet) {

                fragment.setParentCallbacks(object : ParentCallbacks {
                    override val commandInvoker: CommandInvoker
                        get() = activity.commandInvoker
                })
            } else if (fragment is ComponentListDrawerBottomSheet) {

                fragment.setParentCallbacks(object : ParentCallbacks {
                    override val commandInvoker: CommandInvoker
                        get() = activity.commandInvoker
                })
            }
        }
    }

    /**
     * The commands may be null, as from init and onResume, and are passed to executeCommands as
     * they are. Subscriptions are set up first, so commands routed onto the four streams already
     * have consumers.
     */
    private fun startObservingCommandInvoker(commands: List<Command>?) {

        reference?.let { activity ->

            startListeningForFragmentAttached()

            // When the subscriptions already exist, this call only executes the given commands.
            if (commandsCompositeDisposable == null) {

                commandsCompositeDisposable = CompositeDisposable()

                commandsCompositeDisposable?.let { compositeDisposable ->

                    activity.commandInvoker.startObserving(activity.javaClass.simpleName)

                    // Invoke Component
                    activity.commandInvoker.invokeObservable
                            .subscribeBy(onNext = {
                                this@CommandConsumerDelegate.invokeComponent(it)
                            })
                            .addTo(compositeDisposable)

                    // Trigger
                    activity.commandInvoker.triggerObservable
                            .subscribeBy(onNext = {
                                this@CommandConsumerDelegate.executeTriggerCommand(it)
                            })
                            .addTo(compositeDisposable)

                    // Navigate
                    activity.commandInvoker.navigateObservable
                            .subscribeBy(onNext = {
                                this@CommandConsumerDelegate.executeNavigateCommand(it)
                            })
                            .addTo(compositeDisposable)

                    // Dismiss
                    activity.commandInvoker.dismissObservable
                            .subscribeBy(onNext = {
                                this@CommandConsumerDelegate.executeDismissCommand(it)
                            })
                            .addTo(compositeDisposable)
                }
            }

            // Runs whether or not new subscriptions were just created.
            activity.commandInvoker.executeCommands(commands)
        }
    }

    private fun stopObservingCommandInvoker() {

        reference?.let { activity -> activity.commandInvoker.stopObserving(activity.javaClass.simpleName) }
    }

    private fun clearCommandsCompositeDisposable() {

        // Clearing and disposing the composite ends all four stream subscriptions. Resetting the
        // field to null lets the next start create fresh ones.
        commandsCompositeDisposable?.let { composite ->
            composite.clear()
            composite.dispose()
        }
        commandsCompositeDisposable = null
    }

    private fun clearFragmentAttachedDisposable() {

        fragmentAttachedDisposable?.let { disposable ->
            disposable.dispose()
        }
        fragmentAttachedDisposable = null
    }

    /* COMMANDS */
    internal fun invokeComponent(command: InvokeComponentCommand) {

        // A null component, or any type other than the four handled here, shows nothing.
        // command.success still runs at the end in every case.
        reference?.let { activity ->

            command.component?.let { component ->

                if (component is ModalRadioComponent) {

                    // Each sheet is pushed onto the stack before show(), so a dismiss command that
                    // arrives right after can find it. Every sheet is shown with a null tag.
                    val radioBottomSheet = addToInvokedComponentsStack(
                            RadioBottomSheet(component, activity.commandInvoker)
                    )
                    radioBottomSheet.show(activity.supportFragmentManager, null)

                } else if (component is ModalInfoComponent) {

                    val infoBottomSheet = addToInvokedComponentsStack(
                            InfoDrawerBottomSheet(component)
                    )
                    infoBottomSheet.show(activity.supportFragmentManager, null)

                } else if (component is ComponentListDrawerBottomSheetComponent) {

                    val componentListDrawerBottomSheet = addToInvokedComponentsStack(
                            ComponentListDrawerBottomSheet(component)
                    )
                    componentListDrawerBottomSheet.show(activity.supportFragmentManager, null)
                } else if (component is SnackViewComponent) {
                    // Show the snack bar on the topmost fragment or bottom sheet able to host it
                    activity.supportFragmentManager.fragments.lastOrNull {
                        // lastOrNull takes the most recently added fragment of either type, the
                        // one most likely on top.
                        it is BaseFragment || it is BaseBottomSheet2
                    }?.let { fragment ->
                        if (fragment is BaseFragment) {
                            fragment.showSnackBar(component.title, component.type)
                        } else if (fragment is BaseBottomSheet2) {
                            fragment.showSnackBar(component.title, component.type)
                        } else {
                            activity.showSnackBar(component.title, component.type)
                        }
                    } ?: run {
                        // With no BaseFragment or BaseBottomSheet2 present, the activity hosts the
                        // snack bar itself.
                        activity.showSnackBar(component.title, component.type)
                    }
                }
            }

            // Success runs as soon as show() is called, without waiting for the user to act on the
            // component.
            activity.commandInvoker.executeCommands(command.success)
        }
    }

    internal fun executeTriggerCommand(command: TriggerCommand) {

        // REFRESH posts the shop invalidation only inside ShopActivity; in any other activity it
        // does nothing. REFRESH and any unlisted action run neither success nor failure commands.
        reference?.let { activity ->

            if (activity is ShopActivity && command.action == SessionAction.REFRESH) {

                // Shop Invalidate
                EventBus.getDefault().post(SessionInfo(true))

            // Open Session
            } else if (command.action == SessionAction.AUTHENTICATION) {
                // Authentication results come back through startActivityForResult and route to
                // command.success or command.failure.
                val intent = Intent(activity, AuthActivity::class.java)
                intent.putExtra("auth_action_extra", AuthActivity.ACTION_AUTH)
                startActivityForResult(command, intent, AUTHENTICATION_REQUEST_CODE)
            } else if (command.action == SessionAction.USER_ADDRESSES) {
                // The bundle is created with capacity for its single entry.
                val bundle = Bundle(1)
                bundle.putInt("action", 1)
                val intent = Intent(activity, AddressActivity::class.java)
                intent.putExtras(bundle)
                // Uses a request code distinct from authentication, so each callback matches only
                // its own launch.
                startActivityForResult(command, intent, USER_ADDRESS_REQUEST_CODE)
            }
        }
    }

    internal fun executeNavigateCommand(command: NavigateCommand) {

        // Subclasses other than ShopProfile and WebPage are ignored, and no follow-up commands run
        // for any navigation.
        reference?.let {

            if (command is NavigateCommand.ShopProfile) {
                openShopProfileWith(command.parameters)
            } else if (command is NavigateCommand.WebPage) {
                openWebPageWith(command.parameters)
            }
        }
    }

    /**
     * Example: with sheets A then B on the stack, B is popped; if B is still reachable, its
     * dismissal runs command.success. If B has been collected, its entry is still removed and the
     * activity goes back instead, and success is not run on that path.
     */
    internal fun executeDismissCommand(command: DismissCommand) {

        reference?.let { activity ->

            try {

                // Dismiss the most recently invoked component, or go back when there is none
                invokedComponentsStack.lastOrNull()?.let { invokeComponentEntry ->

                    invokedComponentsStack.remove(invokeComponentEntry)

                    invokeComponentEntry.get()?.let { bottomDrawer ->

                        bottomDrawer.setOnDismissed { activity.commandInvoker.executeCommands(command.success) }

                        bottomDrawer.onSafeDismiss()

                        // The lambdas are inline, so this return leaves executeDismissCommand
                        // itself and skips the back press.
                        return
                    }
                }

                activity.onBackPressed()

            } catch (e: Exception) {

                // Any exception from dismissing or going back is logged and turned into the
                // command's failure commands.
                Timber.e(e, "Error while executing dismiss command")

                activity.commandInvoker.executeCommands(command.failure)
            }
        }
    }

    /* NAVIGATE ACTIONS */
    private fun openShopProfileWith(parameters: ShopProfileParameters?) {

        // Null parameters still open ShopActivity, with a ShopOptions built from nulls.
        reference?.let { activity ->

            val shopOptions = ShopOptions(parameters?.shopId, parameters?.slug)
            shopOptions.menuItemCode = parameters?.itemCode

            val intent = Intent(activity, ShopActivity::class.java)
            intent.putExtra("options", shopOptions)

            activity.startActivity(intent)
        }
    }

    private fun openWebPageWith(parameters: WebPageParameters?) {

        // Nothing opens unless both parameters and url are present; a missing title becomes an
        // empty string.
        reference?.let { activity ->
            parameters?.let { parameters ->
                parameters.url?.let {
                    activity.openFragment(WebCheckoutFragment.newInstance(parameters.title
                            ?: "", it), true)
                }
            }
        }
    }

    /* LIFECYCLE */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {

        startObservingCommandInvoker(null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {

        // Stops the invoker first, then drops the four subscriptions. The weak stack and the
        // fragment-attached subscription survive the pause.
        stopObservingCommandInvoker()
        clearCommandsCompositeDisposable()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {

        // Also covers a destroy that was not preceded by a pause; after a normal pause this is a
        // no-op.
        clearCommandsCompositeDisposable()

        detach()
    }

    override fun detach() {
        super.detach()

        reference?.getLifecycle()?.removeObserver(this)

        // Only here is the fragment-attached subscription disposed, ending checks of attached
        // fragments.
        clearFragmentAttachedDisposable()
    }

    companion object {
        /**
         * The two codes differ so each ActivityResultCallback matches only the launch that
         * registered it.
         */
        private const val AUTHENTICATION_REQUEST_CODE = 345
        private const val USER_ADDRESS_REQUEST_CODE = 346
    }

}
