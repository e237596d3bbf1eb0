/*
 * Registers and unregisters a Firebase token with the backend, reading the auth token from an
 * optional DriverCRUD on each call. Registration returns a Single and unregistration an
 * Observable, and both emit the Boolean the API returns.
 */
package com.rendavan.driverapp.Api.Notifications

import com.rendavan.driverapp.Api.ApiClient
import com.rendavan.driverapp.Api.ApiInterface
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Models.Api.Notifications.APINotificationRegisterRequest
import io.reactivex.Observable
import io.reactivex.Single

class NotificationsModel(private val mDriverCRUD: DriverCRUD?) {

    fun registerFirebaseToken(request: APINotificationRegisterRequest): Single<Boolean>{
        val api = ApiClient.getClient().create(ApiInterface::class.java)
        // With a null mDriverCRUD, ?. yields null and toString() turns it into the text "null",
        // which is sent as the token.
        return api.updateFirebaseToken(mDriverCRUD?.getToken().toString(), request)
    }

    fun unregisterFirebaseToken(apiRegisterRequest: APINotificationRegisterRequest): Observable<Boolean> {
        val api = ApiClient.getClient().create(ApiInterface::class.java)
        return api.unregisterFirebaseToken(mDriverCRUD?.getToken().toString(), apiRegisterRequest)
    }
}
