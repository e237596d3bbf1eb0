/*
 * Declares the REST endpoints as Retrofit methods returning RxJava streams that send nothing until
 * subscribed. Every call except authorize, registerDriver and getTranslations carries the driver
 * token in the Auth-Token header. Methods typed with Response<...> emit for any HTTP status and
 * leave the status check to the caller. Bare result types signal non-2xx replies as an
 * HttpException error.
 */
package com.rendavan.driverapp.Api

import com.rendavan.driverapp.Models.Api.APIPagedDateRequest
import com.rendavan.driverapp.Models.Api.AddPlace.ApiAddPlaceRequest
import com.rendavan.driverapp.Models.Api.Alerts.AlertLocation
import com.rendavan.driverapp.Models.Api.Alerts.AlertsItem
import com.rendavan.driverapp.Models.Api.Alerts.OccurrencesCounter
import com.rendavan.driverapp.Models.Api.Authorize.APIAuthorizeRequest
import com.rendavan.driverapp.Models.Api.Authorize.APIAuthorizeResponse
import com.rendavan.driverapp.Models.Api.Driver.APIDriverResponse
import com.rendavan.driverapp.Models.Api.DrivingBehavior.APIDrivingBehaviorRequest
import com.rendavan.driverapp.Models.Api.DrivingBehavior.APIDrivingBehaviorResponse
import com.rendavan.driverapp.Models.Api.DrivingBehavior.APIScore
import com.rendavan.driverapp.Models.Api.DrivingTime.DrivingTimeResponse
import com.rendavan.driverapp.Models.Api.Notifications.APINotificationRegisterRequest
import com.rendavan.driverapp.Models.Api.PrivacyMode.APIPrivacyMode
import com.rendavan.driverapp.Models.Api.Register.APIRegisterRequest
import com.rendavan.driverapp.Models.Api.Settings.APISettings
import com.rendavan.driverapp.Models.Api.Translations.Translation
import com.rendavan.driverapp.Models.Api.Trips.APILastTrip
import com.rendavan.driverapp.Models.Api.Trips.APITrip
import com.rendavan.driverapp.Models.Api.Vehicle.Vehicle
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiInterface {

    @POST("api/authorize")
    fun authorize(@Body authorizeRequest: APIAuthorizeRequest): Observable<APIAuthorizeResponse>

    @POST("api/authorize/register")
    fun registerDriver(@Body apiRegisterRequest: APIRegisterRequest): Observable<Boolean>

    /**
     * A null token makes Retrofit omit the Auth-Token header rather than send an empty one; this
     * holds for every nullable token parameter.
     */
    @GET("api/driver")
    fun getDriver(@Header("Auth-Token") token: String?): Observable<APIDriverResponse>

    /**
     * The date range and paging travel in a JSON body, so a POST serves as a read; Retrofit
     * rejects a null body with IllegalArgumentException before sending.
     */
    @POST("api/driver/trips")
    fun getTrips(@Header("Auth-Token") token: String?, @Body tripsRequest: APIPagedDateRequest?): Observable<Response<List<APITrip>>>

    /**
     * The id is URL-encoded into the path; a null id makes Retrofit throw.
     */
    @GET("api/driver/trip/{id}")
    fun getIDTrip(@Header("Auth-Token") token: String?, @Path("id") id: String?): Observable<APITrip>

    @POST("api/v2/driver/drivingbehavior")
    fun getDrivingBehavior(@Header("Auth-Token") token: String?, @Body behaviorRequest: APIDrivingBehaviorRequest?): Observable<Response<APIScore>>

    @GET("api/v2/driver/feed/2")
    fun getFeedDrivingBehavior(@Header("Auth-Token") token: String?): Observable<Response<APIDrivingBehaviorResponse>>

    @GET("api/driver/privacyMode")
    fun checkPrivacyMode(@Header("Auth-Token") token: String?): Observable<Boolean>

    /**
     * onlyUnread is sent as the query onlyUnread=true or onlyUnread=false; the Single emits one
     * Response or one error.
     */
    @POST("api/v2/alert/alerts")
    fun getDriverAlerts(@Header("Auth-Token") token: String?, @Body alertsRequest: APIPagedDateRequest?, @Query("onlyUnread") onlyUnread: Boolean): Single<Response<List<AlertsItem>>>

    /**
     * Long ids are written in decimal into the path, so 42 gives api/v2/alert/42/locations.
     */
    @GET("api/v2/alert/{id}/locations")
    fun getAlertLocations(@Header("Auth-Token") token: String, @Path("id") id: Long): Single<Response<List<AlertLocation>>>

    @GET("api/v2/alert/{id}")
    fun getAlertOccurrence(@Header("Auth-Token") token: String, @Path("id") id: Long): Single<Response<AlertsItem>>

    @GET("api/v2/alert/occurrences/counter")
    fun getAlertsCounter(@Header("Auth-Token") token: String?): Observable<Response<OccurrencesCounter>>

    /**
     * Response<Void> discards any body, so only the status code tells whether the mark succeeded.
     */
    @POST("api/v2/alert/{id}/read")
    fun markAlertAsRead(@Header("Auth-Token") token: String, @Path("id") id: Long): Observable<Response<Void>>

    @GET("api/v2/settings/gadgets")
    fun getSettingsGadgets(@Header("Auth-Token") token: String?): Observable<Response<APISettings>>

    /**
     * Same path as getSettingsGadgets; the HTTP method alone selects reading or writing.
     */
    @POST("api/v2/settings/gadgets")
    fun setSettingsGadgets(@Header("Auth-Token") token: String, @Body settingsRequest: APISettings?): Observable<Response<Void>>

    /**
     * With a bare Boolean result, a non-2xx status arrives as an error rather than as false.
     */
    @PUT("api/notification/unregister")
    fun unregisterFirebaseToken(@Header("Auth-Token") token: String, @Body notificationRegisterRequest: APINotificationRegisterRequest?): Observable<Boolean>

    /**
     * Returns Single, so the subscriber gets exactly one success or one error.
     */
    @POST("api/notification/register")
    fun updateFirebaseToken(@Header("Auth-Token") token: String, @Body notificationRegisterRequest: APINotificationRegisterRequest?): Single<Boolean>

    /**
     * Called by AddPlaceModel; the body is declared nullable, but Retrofit still rejects a null
     * one at call time.
     */
    @POST("api/v1/areas/place")
    fun addPlaces(@Header("Auth-Token") token: String?, @Body apiAddPlaceRequest: ApiAddPlaceRequest?): Observable<Response<Void>>

    /**
     * The Boolean becomes the last path segment, so true gives api/driver/privacyMode/true.
     */
    @POST("api/driver/privacyMode/{activate}")
    fun activatePrivacyMode(@Header("Auth-Token") token: String?, @Path("activate") activate: Boolean): Observable<APIPrivacyMode>

    @GET("api/v1/driver/drivingtimes")
    fun getDriveTimeData(@Header("Auth-Token") token: String?): Observable<Response<List<DrivingTimeResponse>>>

    /**
     * culture is URL-encoded into the path, so a slash inside it is escaped rather than adding a
     * segment.
     */
    @GET("api/localization/translations/{culture}")
    fun getTranslations(@Path("culture") culture: String): Observable<List<Translation>>

    @GET("api/driver/feed/1")
    fun getLastTrip(@Header("Auth-Token") token: String?): Observable<Response<APILastTrip>>

    @GET("api/v2/user/vehicle/details")
    fun getVehicleInformation(@Header("Auth-Token") token: String?): Observable<Response<Vehicle>>
}
