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

import l.a.n_2

/**
 * Implements MiscApi while delegating to DiscoveryApi; each call passes the io scheduler to C and
 * the ui scheduler to w.
 */
class DataRepositoryImpl(private val service: DiscoveryApi, private val schedulerProvider: SchedulerProvider) : MiscApi {

    override fun getCategories(): n_2<CategoriesResponse> =
            service.getCategories()
                    .C(schedulerProvider.io())
                    .w(schedulerProvider.ui())

    /**
     * A null cuisine is forwarded to getCategory as is.
     */
    override fun getCuisine(cuisine: String?): n_2<CategoryResponse> =
            service.getCategory(cuisine)
                    .C(schedulerProvider.io())
                    .w(schedulerProvider.ui())

    /**
     * The only chain with an extra step: NotificationsMapper goes to v, between C and w, turning
     * DataNotificationApiListResponse into the returned list.
     */
    override fun getNotifications(requestBody: ScreenEvent): n_2<List<NotificationApiResponse>> =
        service.getNotificationsRx2(requestBody)
            .C(schedulerProvider.io())
            .v(NotificationsMapper)
            .w(schedulerProvider.ui())

    override fun getProvisioning(): n_2<ApiResponse> =
            service.getProvisioningRx2()
                    .C(schedulerProvider.io())
                    .w(schedulerProvider.ui())

    /**
     * No override, so only reachable through DataRepositoryImpl itself.
     */
    fun getRatingAnswers(id: Int): n_2<RatingCategoriesResponse> =
            service.getRatingAnswersRx2(id)
                    .C(schedulerProvider.io())
                    .w(schedulerProvider.ui())

    override fun parseUDL(path: String): n_2<DeepLinkResponse> =
            service.parseUDLRx2(path)
                    .C(schedulerProvider.io())
                    .w(schedulerProvider.ui())
}
