/*
 * Requests the driver for a given token; the Observable carries the body itself, not a Response,
 * so HTTP failures arrive as stream errors.
 */
package com.rendavan.driverapp.Api.Driver

import com.rendavan.driverapp.Api.ApiClient
import com.rendavan.driverapp.Api.ApiInterface
import com.rendavan.driverapp.Models.Api.Driver.APIDriverResponse
import io.reactivex.Observable

class DriverModel {

    fun getDriver(token: String): Observable<APIDriverResponse> {
        val ai = ApiClient.getClient().create(ApiInterface::class.java)
        return ai.getDriver(token)
    }

}
