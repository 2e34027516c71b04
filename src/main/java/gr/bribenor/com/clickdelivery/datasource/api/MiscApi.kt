/*
 * Declares assorted calls as RxJava Singles: deep-link parsing, cuisine and category lookup,
 * provisioning, and notifications for a screen event.
 */
package gr.bribenor.com.clickdelivery.datasource.api

import gr.bribenor.com.clickdelivery.data.api.command.CategoriesResponse
import gr.bribenor.com.clickdelivery.data.api.command.CategoryResponse
import gr.bribenor.com.clickdelivery.data.model.request.ScreenEvent
import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse
import gr.bribenor.com.clickdelivery.data.model.response.DeepLinkResponse
import gr.bribenor.com.clickdelivery.data.model.response.notification.NotificationApiResponse
import io.reactivex.Single

interface MiscApi {
    fun parseUDL(udl: String): Single<DeepLinkResponse>

    fun getCuisine(cuisine: String): Single<CategoryResponse>

    /**
     * Unlike the other calls here, this result is a plain list of notification responses with no
     * wrapping response type.
     */
    fun getNotifications(screenEvent: ScreenEvent): Single<List<NotificationApiResponse>>

    fun getProvisioning(): Single<ApiResponse>

    fun getCategories(): Single<CategoriesResponse>
}
