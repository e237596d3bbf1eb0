/*
 * Loads the driving behavior feed with no request body; its only input is the token taken from
 * DriverCRUD when the method runs, and the result stays wrapped in Response.
 */
package com.rendavan.driverapp.Api.DrivingBehavior

import com.rendavan.driverapp.Api.ApiClient
import com.rendavan.driverapp.Api.ApiInterface
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Models.Api.DrivingBehavior.APIDrivingBehaviorResponse
import io.reactivex.Observable
import retrofit2.Response

class FeedBehaviorModel(private val mDriverCRUD: DriverCRUD){

    fun getDrivingBehavior(): Observable<Response<APIDrivingBehaviorResponse>>{
        val api = ApiClient.getClient().create(ApiInterface::class.java)
        return api.getFeedDrivingBehavior(mDriverCRUD.getToken().toString())
    }

}
