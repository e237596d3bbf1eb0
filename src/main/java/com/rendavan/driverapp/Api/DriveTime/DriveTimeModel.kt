/*
 * Fetches drive time records with the token that the injected DriverCRUD holds when the method
 * runs, so a token stored later is used on the next call.
 */
package com.rendavan.driverapp.Api.DriveTime

import com.rendavan.driverapp.Api.ApiClient
import com.rendavan.driverapp.Api.ApiInterface
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Models.Api.DrivingTime.DrivingTimeResponse
import io.reactivex.Observable
import retrofit2.Response

class DriveTimeModel(private val mDriverCRUD: DriverCRUD){

    fun getDriveDetails(): Observable<Response<List<DrivingTimeResponse>>>{
        val api = ApiClient.getClient().create(ApiInterface::class.java)
        return api.getDriveTimeData(mDriverCRUD.getToken().toString())
    }

}
