// Stands in for the app's own backend (the server behind Api/ApiInterface.kt): an HTTP server on
// 127.0.0.1 that holds its state in memory, loaded from stubs/backend/seed.json, and answers every
// endpoint of ApiInterface from that state and the request.
package com.rendavan.driverapp.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.rendavan.driverapp.Models.Api.APIPagedDateRequest
import com.rendavan.driverapp.Models.Api.AddPlace.ApiAddPlaceRequest
import com.rendavan.driverapp.Models.Api.Alerts.AlertLocation
import com.rendavan.driverapp.Models.Api.Alerts.AlertsItem
import com.rendavan.driverapp.Models.Api.Alerts.OccurrencesCounter
import com.rendavan.driverapp.Models.Api.Authorize.APIAuthorizeResponse
import com.rendavan.driverapp.Models.Api.Driver.APIDriverResponse
import com.rendavan.driverapp.Models.Api.DrivingBehavior.APIDrivingBehaviorResponse
import com.rendavan.driverapp.Models.Api.DrivingBehavior.APIScore
import com.rendavan.driverapp.Models.Api.DrivingTime.DrivingTimeResponse
import com.rendavan.driverapp.Models.Api.Notifications.APINotificationRegisterRequest
import com.rendavan.driverapp.Models.Api.PrivacyMode.APIPrivacyMode
import com.rendavan.driverapp.Models.Api.Settings.APISettings
import com.rendavan.driverapp.Models.Api.Translations.Translation
import com.rendavan.driverapp.Models.Api.Trips.APILastTrip
import com.rendavan.driverapp.Models.Api.Trips.APITrip
import com.rendavan.driverapp.Models.Api.Vehicle.Vehicle
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.lang.reflect.Type
import java.net.InetSocketAddress
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class FakeBackend(private val seedFile: File = File("stubs/backend/seed.json")) {

    class Invitation(val code: String, val driver: APIDriverResponse)
    class Behaviour(val periodType: Int, val periodDuration: Int, val score: APIScore)
    class PrivacyTags(val on: String, val off: String, val alreadyOn: String, val alreadyOff: String)

    /** One driver's account and everything the backend keeps for it; photo is a base64 PNG. */
    class Account(
        val username: String,
        val password: String,
        var driver: APIDriverResponse,
        var photo: String?,
        var vehicle: Vehicle?,
        var settings: APISettings,
        var privacyMode: Boolean,
        val trips: MutableList<APITrip>,
        val alerts: MutableList<AlertsItem>,
        val alertLocations: MutableMap<Long, List<AlertLocation>>,
        val behaviour: MutableList<Behaviour>,
        val drivingTimes: MutableList<DrivingTimeResponse>,
        val places: MutableList<ApiAddPlaceRequest>,
        val notificationTokens: MutableList<APINotificationRegisterRequest>
    )

    class Seed(
        val invitations: MutableList<Invitation>,
        val accounts: MutableList<Account>,
        val translations: Map<String, List<Translation>>,
        val privacyTags: PrivacyTags
    )

    private class Answer(val code: Int, val body: ByteArray? = null, val type: String = "application/json; charset=utf-8")

    /** Dates in the app's API form, "yyyy-MM-dd'T'HH:mm:ss" in UTC, both ways. */
    private object ApiDates : JsonSerializer<Date>, JsonDeserializer<Date> {
        fun format() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }
        override fun serialize(src: Date, t: Type, c: JsonSerializationContext) = JsonPrimitive(format().format(src))
        override fun deserialize(json: JsonElement, t: Type, c: JsonDeserializationContext): Date = format().parse(json.asString)!!
    }

    private val gson = GsonBuilder().registerTypeAdapter(Date::class.java, ApiDates).create()
    private lateinit var server: HttpServer
    private val sessions = HashMap<String, Account>()

    lateinit var seed: Seed
        private set

    /** Base URL with the trailing slash Retrofit needs, for ApiClient.setBaseUrlPreview. */
    lateinit var url: String
        private set

    /** Paths (as "api/driver/trips") whose requests get no answer: the connection is closed. */
    val failing: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Paths (as "api/driver/trips") whose requests are answered with the given status and no body. */
    val refusing: MutableMap<String, Int> = ConcurrentHashMap()

    fun start(): FakeBackend {
        seed = gson.fromJson(seedFile.readText(), Seed::class.java)
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange -> synchronized(this) { handle(exchange) } }
        server.start()
        url = "http://127.0.0.1:${server.address.port}/"
        return this
    }

    fun stop() = server.stop(0)

    @Synchronized
    fun account(username: String): Account = seed.accounts.first { it.username == username }

    /** Logs the user in as api/authorize does and returns the token. */
    @Synchronized
    fun tokenFor(username: String): String = newSession(account(username))

    /** Forgets every token handed out, so the next call with one answers 401. */
    @Synchronized
    fun expireSessions() = sessions.clear()

    private fun newSession(account: Account): String {
        val token = UUID.randomUUID().toString()
        sessions[token] = account
        return token
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/')
        if (path in failing) {
            exchange.close()
            return
        }
        val answer = refusing[path]?.let { Answer(it) } ?: answer(exchange.requestMethod, path, exchange)
        exchange.responseHeaders.add("Content-Type", answer.type)
        if (answer.body == null) {
            exchange.sendResponseHeaders(answer.code, -1)
        } else {
            exchange.sendResponseHeaders(answer.code, answer.body.size.toLong())
            exchange.responseBody.write(answer.body)
        }
        exchange.close()
    }

    private fun json(code: Int, value: Any) = Answer(code, gson.toJson(value).toByteArray())
    private fun ok(value: Any?) = if (value == null) Answer(204) else json(200, value)
    private fun list(items: List<Any>) = if (items.isEmpty()) Answer(204) else json(200, items)

    private fun answer(method: String, path: String, exchange: HttpExchange): Answer {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val parts = path.split('/')
        val route = "$method $path"
        when {
            route == "POST api/authorize" -> {
                val request = gson.fromJson(body, JsonObject::class.java)
                val account = seed.accounts.firstOrNull {
                    it.username == request["username"]?.asString && it.password == request["password"]?.asString
                } ?: return Answer(401)
                return json(200, APIAuthorizeResponse(newSession(account)))
            }
            route == "POST api/authorize/register" -> return register(gson.fromJson(body, JsonObject::class.java))
            method == "GET" && path.startsWith("api/localization/translations/") ->
                return seed.translations[parts.last()]?.let { json(200, it) } ?: Answer(404)
            method == "GET" && path.startsWith("photos/") -> {
                val photo = seed.accounts.firstOrNull { it.driver.driverId.toString() == parts.last() }?.photo ?: return Answer(404)
                return Answer(200, Base64.getDecoder().decode(photo), "image/png")
            }
        }
        val account = sessions[exchange.requestHeaders.getFirst("Auth-Token")] ?: return Answer(401)
        return when {
            route == "GET api/driver" ->
                json(200, account.driver.copy(photoURL = account.photo?.let { "${url}photos/${account.driver.driverId}" }))
            route == "GET api/v2/user/vehicle/details" -> ok(account.vehicle)
            route == "POST api/driver/trips" -> {
                val request = gson.fromJson(body, APIPagedDateRequest::class.java)
                list(page(account.trips.filter { inDates(it.started, request) }.sortedByDescending { it.started }, request))
            }
            method == "GET" && path.startsWith("api/driver/trip/") ->
                account.trips.firstOrNull { it.id.toString() == parts.last() }?.let { json(200, it) } ?: Answer(404)
            route == "GET api/driver/feed/1" ->
                ok(account.trips.filter { it.ended != null }.maxByOrNull { it.started!! }?.let { APILastTrip(it) })
            route == "POST api/v2/driver/drivingbehavior" -> {
                val request = gson.fromJson(body, JsonObject::class.java)
                ok(behaviour(account, request["drivingBehaviorPeriodType"].asInt, request["drivingBehaviorPeriodDuration"].asInt))
            }
            route == "GET api/v2/driver/feed/2" -> ok(behaviour(account, 1, 30)?.let { APIDrivingBehaviorResponse(it) })
            route == "GET api/v1/driver/drivingtimes" -> list(account.drivingTimes)
            route == "GET api/driver/privacyMode" -> json(200, account.privacyMode)
            method == "POST" && path.startsWith("api/driver/privacyMode/") -> {
                val activate = parts.last().toBoolean()
                val tags = seed.privacyTags
                if (account.privacyMode == activate) {
                    json(400, APIPrivacyMode(if (activate) tags.alreadyOn else tags.alreadyOff))
                } else {
                    account.privacyMode = activate
                    json(200, APIPrivacyMode(if (activate) tags.on else tags.off))
                }
            }
            route == "POST api/v2/alert/alerts" -> {
                val request = gson.fromJson(body, APIPagedDateRequest::class.java)
                val onlyUnread = exchange.requestURI.query?.contains("onlyUnread=true") == true
                list(page(account.alerts.filter { inDates(it.started, request) && !(onlyUnread && it.isRead) }
                    .sortedByDescending { it.started }, request))
            }
            route == "GET api/v2/alert/occurrences/counter" -> json(200, OccurrencesCounter(account.alerts.count { !it.isRead }))
            parts.size >= 4 && path.startsWith("api/v2/alert/") -> {
                val alert = account.alerts.firstOrNull { it.id.toString() == parts[3] } ?: return Answer(404)
                when (method + " " + parts.drop(4).joinToString("/")) {
                    "GET " -> json(200, alert)
                    "GET locations" -> list(account.alertLocations[alert.id] ?: emptyList())
                    "POST read" -> {
                        alert.isRead = true
                        alert.readByDriverAt = Date()
                        Answer(200)
                    }
                    else -> Answer(404)
                }
            }
            route == "GET api/v2/settings/gadgets" -> json(200, account.settings)
            route == "POST api/v2/settings/gadgets" -> {
                account.settings = gson.fromJson(body, APISettings::class.java)
                Answer(200)
            }
            route == "POST api/notification/register" -> {
                val request = gson.fromJson(body, APINotificationRegisterRequest::class.java)
                account.notificationTokens.removeAll { it.deviceIdentification == request.deviceIdentification }
                account.notificationTokens.add(request)
                json(200, true)
            }
            route == "PUT api/notification/unregister" -> {
                val request = gson.fromJson(body, APINotificationRegisterRequest::class.java)
                json(200, account.notificationTokens.removeAll { it.registrationToken == request.registrationToken })
            }
            route == "POST api/v1/areas/place" -> {
                account.places.add(gson.fromJson(body, ApiAddPlaceRequest::class.java))
                Answer(200)
            }
            else -> Answer(404)
        }
    }

    /**
     * 404 for an unknown invitation code, 400 for a user name already taken, as the app's
     * NetworkInterceptor reads them; the new driver starts from the invitation's template.
     */
    private fun register(request: JsonObject): Answer {
        val username = request["username"].asString
        val invitation = seed.invitations.firstOrNull { it.code == request["code"]?.asString } ?: return Answer(404)
        if (seed.accounts.any { it.username.equals(username, ignoreCase = true) }) return Answer(400)
        val driverId = seed.accounts.mapNotNull { it.driver.driverId }.maxOrNull()!! + 1
        seed.accounts.add(Account(username, request["password"].asString,
            invitation.driver.copy(driverId = driverId, driverName = username), null, null,
            APISettings(lastTrip = true, recentDrivingBehavior = true, recentAlerts = true), false,
            ArrayList(), ArrayList(), HashMap(), ArrayList(), ArrayList(), ArrayList(), ArrayList()))
        return json(200, true)
    }

    private fun behaviour(account: Account, type: Int, duration: Int) =
        account.behaviour.firstOrNull { it.periodType == type && it.periodDuration == duration }?.score

    /** Request dates are "yyyy-MM-dd'T'HH:mm:ss" or "yyyy-MM-dd"; a missing one leaves that side open. */
    private fun inDates(date: Date?, request: APIPagedDateRequest): Boolean {
        val from = parseDate(request.startDate)
        val to = parseDate(request.endDate)
        return date != null && (from == null || !date.before(from)) && (to == null || !date.after(to))
    }

    private fun parseDate(text: String?): Date? {
        if (text == null) return null
        return try {
            ApiDates.format().parse(text)
        } catch (e: ParseException) {
            SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(text)
        }
    }

    /** numPage counts from 1. */
    private fun <T : Any> page(items: List<T>, request: APIPagedDateRequest): List<T> =
        items.drop((request.numPage - 1) * request.pageSize).take(request.pageSize)
}
