/*
 * Fetches the driver's last trip from the server. The token is read from the injected DriverCRUD
 * each time getLastTrip is called, not passed in by the caller.
 */
package com.rendavan.driverapp.Api.Trips

import com.rendavan.driverapp.Api.ApiClient
import com.rendavan.driverapp.Api.ApiInterface
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Models.Api.Trips.APILastTrip

import io.reactivex.Observable

import retrofit2.Response

class LastTripModel constructor(private val mDriverCRUD: DriverCRUD) {
    fun getLastTrip(): Observable<Response<APILastTrip>> {
        return ApiClient.getClient().create(ApiInterface::class.java).getLastTrip(mDriverCRUD.getToken().toString())
    }
}
