/*
 * Sends a place to the server under the driver token held by DriverCRUD.
 */
package com.rendavan.driverapp.Api.AddPlace

import com.rendavan.driverapp.Api.ApiClient
import com.rendavan.driverapp.Api.ApiInterface
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Models.Api.AddPlace.ApiAddPlaceRequest
import io.reactivex.Observable
import retrofit2.Response

class AddPlaceModel(private val mDriverCRUD: DriverCRUD) {

    fun addPlace(apiAddPlaceRequest: ApiAddPlaceRequest): Observable<Response<Void>> {
        // The cold Observable sends nothing until subscribed, and emits a Response for any HTTP
        // status.
        return ApiClient.getClient()
            .create(ApiInterface::class.java).addPlaces(mDriverCRUD.getToken().toString(),
                apiAddPlaceRequest
            )
    }
}
