/*
 * Exposes DiscoveryApi calls for categories, cuisines, notifications, provisioning, rating answers
 * and deep-link parsing as Singles that subscribe on io() and emit on ui(), implementing MiscApi.
 * Each method except getNotifications forwards its result unchanged. getNotifications reshapes its
 * response through NotificationsMapper before it reaches subscribers.
 */
package gr.bribenor.com.clickdelivery.data.repository

import gr.bribenor.com.clickdelivery.data.api.command.CategoriesResponse
import gr.bribenor.com.clickdelivery.data.api.command.CategoryResponse
import gr.bribenor.com.clickdelivery.data.model.request.ScreenEvent
import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse
import gr.bribenor.com.clickdelivery.data.model.response.DeepLinkResponse
import gr.bribenor.com.clickdelivery.data.model.response.RatingCategoriesResponse
import gr.bribenor.com.clickdelivery.data.model.response.notification.NotificationApiResponse
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi
import gr.bribenor.com.clickdelivery.api.service.DiscoveryApi
import gr.bribenor.com.clickdelivery.remote.scheduler.SchedulerProvider

import io.reactivex.Single

class DataRepositoryImpl(private val service: DiscoveryApi, private val schedulerProvider: SchedulerProvider) : MiscApi {

    override fun getCategories(): Single<CategoriesResponse> =
            service.getCategories()
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())

    /**
     * The cuisine string goes to service.getCategory, so the result is a single CategoryResponse
     * rather than the list from getCategories.
     */
    override fun getCuisine(cuisine: String): Single<CategoryResponse> =
            service.getCategory(cuisine)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())

    /**
     * map sits after subscribeOn and before observeOn, so NotificationsMapper runs before the
     * switch to ui(). An unsuccessful response reaches subscribers as an empty list, not as an
     * error.
     */
    override fun getNotifications(requestBody: ScreenEvent): Single<List<NotificationApiResponse>> =
        service.getNotificationsRx2(requestBody)
            .subscribeOn(schedulerProvider.io())
            .map(NotificationsMapper)
            .observeOn(schedulerProvider.ui())

    override fun getProvisioning(): Single<ApiResponse> =
            service.getProvisioningRx2()
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())

    /**
     * This has no override, so callers need the concrete DataRepositoryImpl type to reach it.
     */
    fun getRatingAnswers(id: Int): Single<RatingCategoriesResponse> =
            service.getRatingAnswersRx2(id)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())

    override fun parseUDL(path: String): Single<DeepLinkResponse> =
            service.parseUDLRx2(path)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
}
