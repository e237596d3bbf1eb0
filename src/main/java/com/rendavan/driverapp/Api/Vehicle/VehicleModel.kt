/*
 * Fetches vehicle information for the given token as an Observable of a Retrofit Response,
 * creating an ApiInterface from ApiClient on each call.
 */
package com.rendavan.driverapp.Api.Vehicle

import com.rendavan.driverapp.Api.ApiClient
import com.rendavan.driverapp.Api.ApiInterface
import com.rendavan.driverapp.Models.Api.Vehicle.Vehicle

import io.reactivex.Observable

import retrofit2.Response

class VehicleModel {
    fun getVehicleInformation(token: String): Observable<Response<Vehicle>> {
        return ApiClient.getClient().create(ApiInterface::class.java).getVehicleInformation(token)
    }
}
