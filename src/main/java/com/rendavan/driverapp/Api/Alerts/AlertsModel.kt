/*
 * Wraps the alert calls of ApiInterface: each method takes the caller's token and returns the
 * Retrofit Rx stream as is, so subscription and threading stay with the caller. Every result comes
 * wrapped in Response, which leaves status checks and null bodies to the subscriber.
 */
package com.rendavan.driverapp.Api.Alerts

import com.rendavan.driverapp.Api.ApiClient
import com.rendavan.driverapp.Api.ApiInterface
import com.rendavan.driverapp.Models.Api.APIPagedDateRequest
import com.rendavan.driverapp.Models.Api.Alerts.AlertLocation
import com.rendavan.driverapp.Models.Api.Alerts.AlertsItem
import com.rendavan.driverapp.Models.Api.Alerts.OccurrencesCounter
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Response

class AlertsModel {

    /**
     * Reuses the paged alerts call with page 1 and a page size of 2, and passes true as the third
     * argument where getDriverAlerts passes false.
     */
    fun getRecentAlerts(token: String): Single<Response<List<AlertsItem>>> {
        val api = ApiClient.getClient().create(ApiInterface::class.java)
        return api.getDriverAlerts(token, APIPagedDateRequest(numPage = 1, pageSize = 2), true)
    }

    fun getAlertsCounter(token: String): Observable<Response<OccurrencesCounter>> {
        val api = ApiClient.getClient().create(ApiInterface::class.java)
        return api.getAlertsCounter(token)
    }

    fun getAlertOccurrence(token: String, id: Long): Single<Response<AlertsItem>> {
        val api = ApiClient.getClient().create(ApiInterface::class.java)
        return api.getAlertOccurrence(token, id)
    }

    fun markAlertAsRead(token: String, id: Long): Observable<Response<Void>> {
        val api = ApiClient.getClient().create(ApiInterface::class.java)
        return api.markAlertAsRead(token, id)
    }

    /**
     * The caller controls paging through alertsBody; only the third argument, false, is fixed
     * here.
     */
    fun getDriverAlerts(token: String, alertsBody: APIPagedDateRequest): Single<Response<List<AlertsItem>>> {
        val api = ApiClient.getClient().create(ApiInterface::class.java)
        return api.getDriverAlerts(token, alertsBody, false)
    }

    fun getAlertLocations(token: String, id: Long): Single<Response<List<AlertLocation>>> {
        val api = ApiClient.getClient().create(ApiInterface::class.java)
        return api.getAlertLocations(token, id)
    }
}
