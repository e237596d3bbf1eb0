/*
 * Fetches one trip by its string id and reads the token from DriverCRUD on each call; the
 * Observable emits the trip body directly, not a Response.
 */
package com.rendavan.driverapp.Api.IDTrip

import com.rendavan.driverapp.Api.ApiClient
import com.rendavan.driverapp.Api.ApiInterface
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Models.Api.Trips.APITrip
import io.reactivex.Observable

class IDTripModel(private val mDriverCRUD: DriverCRUD) {

    fun getIDTrip(id: String): Observable<APITrip>{
        val ai = ApiClient.getClient().create(ApiInterface::class.java)
        return ai.getIDTrip(mDriverCRUD.getToken().toString(), id)
    }
}
