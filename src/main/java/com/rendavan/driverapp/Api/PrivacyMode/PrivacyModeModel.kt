/*
 * Turns privacy mode on or off and reads its current state. It uses the token of a DriverCRUD that
 * defaults to a new instance and can be replaced through the public var.
 */
package com.rendavan.driverapp.Api.PrivacyMode

import com.rendavan.driverapp.Api.ApiClient
import com.rendavan.driverapp.Api.ApiInterface
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Models.Api.PrivacyMode.APIPrivacyMode
import io.reactivex.Observable

class PrivacyModeModel(var mDriverCRUD: DriverCRUD? = DriverCRUD()){

    fun activatePrivacyMode(activate: Boolean): Observable<APIPrivacyMode>{
        val ai = ApiClient.getClient().create(ApiInterface::class.java)
        // A null mDriverCRUD sends the text "null" as the token.
        return ai.activatePrivacyMode(mDriverCRUD?.getToken().toString(), activate)
    }

    fun checkPrivacyMode(): Observable<Boolean>{
        val ai = ApiClient.getClient().create(ApiInterface::class.java)
        return ai.checkPrivacyMode(mDriverCRUD?.getToken().toString())
    }
}
