/*
 * Builds an authorization request from the three credentials and returns the API's Observable of
 * the parsed response, without a Response wrapper.
 */
package com.rendavan.driverapp.Api.Authorize

import com.rendavan.driverapp.Api.ApiClient
import com.rendavan.driverapp.Api.ApiInterface
import com.rendavan.driverapp.Models.Api.Authorize.APIAuthorizeRequest
import com.rendavan.driverapp.Models.Api.Authorize.APIAuthorizeResponse
import io.reactivex.Observable

class AuthorizeModel {

    fun getAuthorize(username: String?, password: String?, identifier: String?): Observable<APIAuthorizeResponse> {
        val ai = ApiClient.getClient().create(ApiInterface::class.java)
        // Each !! throws NullPointerException on a null argument before any request is built.
        return ai.authorize(APIAuthorizeRequest(username!!, password!!, identifier!!))
    }

}
