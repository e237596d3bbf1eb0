/*
 * Sends a driver registration request through ApiInterface and returns an Observable of the
 * Boolean result for callers to subscribe to.
 */
package com.rendavan.driverapp.Api.Register

import com.rendavan.driverapp.Api.ApiClient
import com.rendavan.driverapp.Api.ApiInterface
import com.rendavan.driverapp.Models.Api.Register.APIRegisterRequest

import io.reactivex.Observable

class RegisterModel {
    fun registerDriver(apiRegisterRequest: APIRegisterRequest): Observable<Boolean> {
        return ApiClient.getClient().create(ApiInterface::class.java).registerDriver(apiRegisterRequest)
    }
}
