/*
 * Reads and writes gadget settings on the server, passing the caller's token with each request and
 * wrapping results in Retrofit Response objects. Each method creates its own ApiInterface from
 * ApiClient, so the two methods share no state.
 */
package com.rendavan.driverapp.Api.Settings

import com.rendavan.driverapp.Api.ApiClient
import com.rendavan.driverapp.Api.ApiInterface
import com.rendavan.driverapp.Models.Api.Settings.APISettings

import io.reactivex.Observable

import retrofit2.Response

class SettingsModel {
    fun getSettingsGadgets(token: String): Observable<Response<APISettings>> {
        return ApiClient.getClient().create(ApiInterface::class.java).getSettingsGadgets(token)
    }

    fun setSettingsGadgets(token: String,
                           settingsRequest: APISettings): Observable<Response<Void>> {
        return ApiClient.getClient().create(ApiInterface::class.java).setSettingsGadgets(token,
            settingsRequest)
    }
}
