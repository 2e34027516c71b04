/*
 * Runs server-described commands in list order, dispatching each by its runtime type. Cart-related
 * commands change the shared CartManager singleton directly, then run their nested success or
 * failure lists through the same entry point, so chains recurse depth-first. Trigger,
 * invoke-component, navigate and dismiss commands are emitted on publish processors exposed as
 * Flowables, so screens must subscribe before execution to receive them. URL fetch commands call
 * the interactor asynchronously and continue their chain on the main thread once it answers.
 */
package gr.bribenor.com.clickdelivery.components.helper

import app.domain.interactor.UrlFetchInteractor
import com.bribenor.domain.model.command.CartSetCouponCommand
import com.bribenor.domain.model.command.CartUnsetCouponCommand
import com.bribenor.domain.model.command.CartValidateCommand
import com.bribenor.domain.model.command.CartClearOffersCommand as ClearCartOffersCommand
import com.bribenor.domain.model.command.Command
import com.bribenor.domain.model.command.DismissCommand
import com.bribenor.domain.model.command.InvokeComponentCommand
import com.bribenor.domain.model.command.NavigateCommand
import com.bribenor.domain.model.command.SessionAction
import com.bribenor.domain.model.command.SetCommand
import com.bribenor.domain.model.command.TrackCommand
import com.bribenor.domain.model.command.TriggerCommand
import com.bribenor.domain.model.command.UpdateOffersVisibilityCommand
import com.bribenor.domain.model.command.UrlFetchCommand
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.cart2.CartActions
import gr.bribenor.com.clickdelivery.events.BaseTrackerEvent
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.BaseRestaurantFragment.ShopOffersVisibilityEvent
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor

class CommandInvoker(private val componentsUseCase: UrlFetchInteractor, private val cartUseCase: CartActions) {

    /**
     * PublishProcessor keeps no history, so a command emitted while nothing subscribes is lost.
     */
    private val triggerProcessor = PublishProcessor.create<TriggerCommand>()
    private val invokeComponentProcessor = PublishProcessor.create<InvokeComponentCommand>()
    private val navigateProcessor = PublishProcessor.create<NavigateCommand>()
    private val dismissProcessor = PublishProcessor.create<DismissCommand>()

    /**
     * Holds only the URL fetch subscriptions.
     */
    private val disposables = CompositeDisposable()

    /**
     * Exposed as Flowable so callers can subscribe but cannot emit.
     */
    val triggerObservable: Flowable<TriggerCommand>
        get() = triggerProcessor

    val invokeObservable: Flowable<InvokeComponentCommand>
        get() = invokeComponentProcessor

    val navigateObservable: Flowable<NavigateCommand>
        get() = navigateProcessor

    val dismissObservable: Flowable<DismissCommand>
        get() = dismissProcessor

    /**
     * A null list does nothing, and a type matched by no branch is skipped silently. Nested
     * success lists run inside this loop, so [A(success=[B]), C] executes A, B, then C. A URL
     * fetch breaks that order because its continuation comes later.
     */
    fun executeCommands(commands: List<Command>?) {
        commands?.forEach { command ->
            when (command) {
                is TriggerCommand -> executeTriggerCommand(command)
                is InvokeComponentCommand -> executeInvokeComponentCommand(command)
                is UrlFetchCommand -> executeUrlFetchCommand(command)
                is SetCommand -> executeSetCommand(command)
                is TrackCommand -> executeTrackCommand(command)
                is NavigateCommand -> executeNavigateCommand(command)
                is ClearCartOffersCommand -> executeClearOffersCommand(command)
                is CartUnsetCouponCommand -> executeUnsetCouponCommand(command)
                is CartSetCouponCommand -> executeSetCouponCommand(command)
                is CartValidateCommand -> executeCartValidateCommand(command)
                is UpdateOffersVisibilityCommand -> executeUpdateOffersVisibilityCommand(command)
                is DismissCommand -> executeDismissCommand(command)
            }
        }
    }

    /**
     * These only pass the class name to timber.log.Timber.d; they subscribe to nothing.
     */
    fun startObserving(className: String) {
        // Only logged, at error level; no subscription is made.
        timber.log.Timber.e("[INVOKER] $className -> observing [STARTED]...")
    }

    fun stopObserving(className: String) {
        timber.log.Timber.e("[INVOKER] $className -> observing [STOPPED]...")
    }

    private fun executeCartValidateCommand(command: CartValidateCommand) {
        // The success list runs as soon as this call returns; this command has no failure path.
        cartUseCase.validateCart(0L, true)
        executeCommands(command.success)
    }

    private fun executeClearOffersCommand(command: ClearCartOffersCommand) {
        // With no offers list nothing is cleared, but success still runs.
        CartManager.getInstance().offers?.clear()
        executeCommands(command.success)
    }

    private fun executeDismissCommand(command: DismissCommand) {
        timber.log.Timber.d("[INVOKER] executing dismiss command: $command")
        // Emitted commands run no success list here; that is left to subscribers.
        dismissProcessor.onNext(command)
    }

    private fun executeInvokeComponentCommand(command: InvokeComponentCommand) {
        timber.log.Timber.d("[INVOKER] executing invoke component command: $command")
        invokeComponentProcessor.onNext(command)
    }

    private fun executeNavigateCommand(command: NavigateCommand) {
        timber.log.Timber.d("[INVOKER] executing navigate command: $command")
        navigateProcessor.onNext(command)
    }

    /**
     * No state changes; only the name is passed to timber.log.Timber.a.
     */
    private fun executeSetCommand(command: SetCommand) {
        // Only the name is logged; no state changes.
        timber.log.Timber.d("[INVOKER] executing set command: ${command.name}")
    }

    private fun executeSetCouponCommand(command: CartSetCouponCommand) {
        CartManager.getInstance().setCoupon(command.code)
        executeCommands(command.success)
    }

    private fun executeTrackCommand(command: TrackCommand) {
        timber.log.Timber.d("[INVOKER] executing track command: ${command.eventName}")
        // Posted to the default EventBus, so it reaches only whatever is registered there.
        org.greenrobot.eventbus.EventBus.getDefault().post(BaseTrackerEvent(command.eventName, command.parameters))
    }

    private fun executeTriggerCommand(command: TriggerCommand) {
        // A command with a null action is ignored entirely, including its success list.
        command.action?.let { action ->
            timber.log.Timber.d("[INVOKER] executing trigger command: $action")
            when (action) {
                // Only RESET_ADDRESS is handled locally, by clearing the selected address and
                // running success. Every other action goes to triggerProcessor without running
                // success.
                SessionAction.RESET_ADDRESS -> {
                    CartManager.getInstance().setSelectedAddress(null)
                    executeCommands(command.success)
                }
                else -> triggerProcessor.onNext(command)
            }
        }
    }

    private fun executeUnsetCouponCommand(command: CartUnsetCouponCommand) {
        // The coupon is cleared only when the code matches the current one. With current "A" and
        // command "B", the coupon stays and the failure list runs.
        val exists = CartManager.getInstance().couponCode == command.code

        if (exists) {
            CartManager.getInstance().setCoupon(null)
            executeCommands(command.success)
        } else {
            executeCommands(command.failure)
        }
    }

    private fun executeUpdateOffersVisibilityCommand(command: UpdateOffersVisibilityCommand) {
        val currentValue = CartManager.getInstance().viewingShop?.info?.shouldHideOffers
        // With no viewing shop, currentValue is null and differs from a non-null shouldHide. The
        // safe-call write then does nothing, yet the event is still posted.
        if (currentValue != command.shouldHide) {
            CartManager.getInstance().viewingShop?.info?.shouldHideOffers = command.shouldHide
            org.greenrobot.eventbus.EventBus.getDefault().post(ShopOffersVisibilityEvent())
        }

        // Success runs whether or not the value changed.
        executeCommands(command.success)
    }

    private fun executeUrlFetchCommand(command: UrlFetchCommand) {
        // A null url skips the command and both its lists.
        command.url?.let {
            timber.log.Timber.d("[INVOKER] executing url fetch component command: $it")

            val disposable = componentsUseCase.urlFetch(it)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                                   when (response.data) {
                                       // Only data equal to true counts as success. False, null,
                                       // or an error from the fetch runs the failure list.
                                       true -> executeCommands(command.success)
                                       else -> executeCommands(command.failure)
                                   }
                               },
                               { executeCommands(command.failure) })

            disposables.add(disposable)
        }
    }

}
