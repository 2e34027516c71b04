/*
 * Declares reading the privacy profile and setting it from a consent request; both yield the same
 * UserPrivacyResponse type.
 */
package gr.bribenor.com.clickdelivery.datasource.api

import gr.bribenor.com.clickdelivery.data.model.request.ConsentRequest
import gr.bribenor.com.clickdelivery.data.model.response.UserPrivacyResponse
import io.reactivex.Single

interface PrivacyApi {

    fun getPrivacyProfile(): Single<UserPrivacyResponse>

    fun setPrivacyProfile(request: ConsentRequest): Single<UserPrivacyResponse>
}
