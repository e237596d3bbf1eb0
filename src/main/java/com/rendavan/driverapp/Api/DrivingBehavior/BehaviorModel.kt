/*
 * Sends a driving-behavior request with the token read from DriverCRUD on each call, and returns
 * the score wrapped in Response so the caller checks the status.
 */
package com.rendavan.driverapp.Api.DrivingBehavior

import com.rendavan.driverapp.Api.ApiClient
import com.rendavan.driverapp.Api.ApiInterface
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Models.Api.DrivingBehavior.APIDrivingBehaviorRequest
import com.rendavan.driverapp.Models.Api.DrivingBehavior.APIScore
import io.reactivex.Observable
import retrofit2.Response

class BehaviorModel(private val mDriverCRUD: DriverCRUD) {

    fun getDrivingBehavior(request: APIDrivingBehaviorRequest): Observable<Response<APIScore>> {
        val api = ApiClient.getClient().create(ApiInterface::class.java)
        // If getToken returns null, toString() sends the text "null" as the token.
        return api.getDrivingBehavior(mDriverCRUD.getToken().toString(), request)
    }

}
