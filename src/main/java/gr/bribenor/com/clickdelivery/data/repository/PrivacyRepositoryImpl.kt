/*
 * Reads and updates the user's privacy profile through the injected service, subscribing on io and
 * delivering on ui. Both calls return a UserPrivacyResponse.
 */
package gr.bribenor.com.clickdelivery.data.repository

import gr.bribenor.com.clickdelivery.data.model.request.ConsentRequest
import gr.bribenor.com.clickdelivery.data.model.response.UserPrivacyResponse
import gr.bribenor.com.clickdelivery.api.service.PrivacyApi
import gr.bribenor.com.clickdelivery.remote.scheduler.SchedulerProvider
import io.reactivex.Single

class PrivacyRepositoryImpl(
    private val service: PrivacyApi,
    private val schedulerProvider: SchedulerProvider
) : gr.bribenor.com.clickdelivery.datasource.api.PrivacyApi {
    override fun getPrivacyProfile(): Single<UserPrivacyResponse> =
        service.getPrivacyProfileRx2()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

    /**
     * Sends the ConsentRequest unchanged and emits the profile response the service returns.
     */
    override fun setPrivacyProfile(dataRequest: ConsentRequest): Single<UserPrivacyResponse> =
        service.setPrivacyProfileRx2(dataRequest)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
}
