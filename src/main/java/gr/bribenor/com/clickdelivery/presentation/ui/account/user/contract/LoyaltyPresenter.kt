/*
 * Presenter for the user account screen that loads loyalty banners, handles taps on them and
 * refreshes provisioning data. Each request subscribes with RxJava, hands its result to the view
 * if one is attached, and adds the subscription to the compositeDisposable inherited from
 * BasePresenter. Errors are only logged through Timber, so the view never gets an error callback.
 * The session, API client and settings default to their getInstance singletons but can be passed
 * in.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.contract

import app.domain.interactor.LoyaltyInteractor
import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.categorylanding.CategoryLandingContract
import gr.bribenor.com.clickdelivery.cart.UserSession
import gr.bribenor.com.clickdelivery.components.helper.ComponentsHelper
import gr.bribenor.com.clickdelivery.network.ApiClient
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi
import gr.bribenor.com.clickdelivery.view.extensions.flatMapToComponentsDataModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class LoyaltyPresenter(private val miscRepository: MiscApi,
                       private val categoriesUseCase: CategoryLandingContract,
                       private val loyaltyUseCase: LoyaltyInteractor,
                       private val componentsHelper: ComponentsHelper,
                       private val userManager: UserSession = gr.bribenor.com.clickdelivery.cart.UserSession.getInstance(),
                       private val apiClient: ApiClient = gr.bribenor.com.clickdelivery.network.ApiClient.getInstance(),
                       private val appState: AppSettings = gr.bribenor.com.clickdelivery.presentation.global.AppSettings.getInstance()) : BasePresenter<UserAccountView, Detachable>(), UserAccountPresenter {

    override fun getLoyalty() {
        // When no user is logged in, nothing is requested and the view is not called, so it keeps
        // whatever it already shows.
        if(userManager.isLoggedIn) {
            loyaltyUseCase.getLoyaltyBanners()
                    .flatMapToComponentsDataModel(componentsHelper)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onSuccess = {
                        view?.showLoyalty(it)
                    }, onError = {
                        timber.log.Timber.e(it)
                    }).addTo(compositeDisposable)
        }
    }

    /**
     * componentsHelper resolves the commands tied to the tapped component's uuid, and the view
     * runs them on the main thread.
     */
    override fun onLoyaltyClicked(uuid: String) {
        componentsHelper.didClickComponentWith(uuid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onSuccess = {
                    view?.executeCommands(it)
                }, onError = {
                    timber.log.Timber.e(it, "Could not execute component commands")
                }).addTo(compositeDisposable)
    }

    override fun refreshProvision() {
        // Network services are reset and the cached provisioning is cleared before the fetch
        // below, so the fetch does not start from the old provisioning.
        apiClient.resetAllNetworkServices()
        appState.provisioning = null

        // There is no observeOn here, unlike the loyalty calls, so refreshDrawer runs on whatever
        // thread delivers the result. The drawer is refreshed on success, on an unsuccessful
        // response and on error alike.
        miscRepository.getProvisioning()
                .subscribeBy(onSuccess = { response ->
                    if (response.isSuccess) {
                        timber.log.Timber.d("Provisioning successfully updated")
                    } else {
                        timber.log.Timber.d("Provisioning update failed")
                    }
                    view?.refreshDrawer()
                }, onError = {
                    timber.log.Timber.d("Provisioning update failed, msg : " + it.message)
                    view?.refreshDrawer()
                })
                .addTo(compositeDisposable)

        // Categories reload right away, without waiting for the provisioning response.
        categoriesUseCase.loadCategories()
    }
}
