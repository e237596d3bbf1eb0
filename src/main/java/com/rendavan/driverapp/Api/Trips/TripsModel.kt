/*
 * Requests trips with the given paged date request, using the token read from the injected
 * DriverCRUD each time getTrips is called.
 */
package com.rendavan.driverapp.Api.Trips

import com.rendavan.driverapp.Api.ApiClient
import com.rendavan.driverapp.Api.ApiInterface
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Models.Api.APIPagedDateRequest
import com.rendavan.driverapp.Models.Api.Trips.APITrip

import io.reactivex.Observable

import retrofit2.Response

class TripsModel constructor(private val mDriverCRUD: DriverCRUD) {
    fun getTrips(apiPagedDateRequest: APIPagedDateRequest): Observable<Response<List<APITrip>>>? {
        val ai = ApiClient.getClient().create(ApiInterface::class.java)
        // If DriverCRUD returns no token, the let block is skipped, so the method returns null and
        // sends no request.
        return mDriverCRUD.getToken()?.let {
            ai.getTrips(
                    it, apiPagedDateRequest)
        }
    }
}
