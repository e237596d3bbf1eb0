/*
 * Checks the home screen's three panels, last trip, recent driving behaviour and recent alerts,
 * after a real login, comparing each with the backend's own records. Two top-level helpers read a
 * Google Maps view. googleMapOf waits for the map, which is delivered through a callback.
 * assertRouteOnMap compares the map's line, markers and camera box with the decoded route. Most
 * tests end by tapping a panel and waiting for the screen it opens, and that screen depends on the
 * driver's permissions.
 */
package com.rendavan.driverapp

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.PolyUtil
import com.rendavan.driverapp.MainActivity.MainActivity
import com.rendavan.driverapp.Models.Database.BehaviorThirtyDaysPeriod
import com.rendavan.driverapp.Models.Database.Trip
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Declared on AppTest so it can use waitUntil, since getMapAsync may hand over the map only after
 * it returns.
 */
internal fun AppTest.googleMapOf(view: MapView): GoogleMap {
    var map: GoogleMap? = null
    view.getMapAsync { map = it }
    waitUntil("the map") { map != null }
    return map!!
}

/** Checks the map holds the encoded route as one line with a marker at each end, and the camera fits it. */
internal fun assertRouteOnMap(map: GoogleMap, encoded: String?) {
    // PolyUtil decodes the encoded polyline; points become latitude-longitude pairs so they
    // compare by value.
    val route = PolyUtil.decode(encoded).map { it.latitude to it.longitude }
    assertEquals(route, map.polylines.single().points.map { it.latitude to it.longitude })
    // Exactly two markers are expected, at the first and last point, in that order.
    assertEquals(listOf(route.first(), route.last()), map.markers.map { it.position.latitude to it.position.longitude })
    // The stand-in keeps the camera move package-private; read the box it fits.
    val camera = GoogleMap::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(map)
    val bounds = CameraUpdate::class.java.getDeclaredField("bounds").apply { isAccessible = true }.get(camera) as LatLngBounds
    // The camera box must be the route's bounding box: the smallest latitude and longitude to the
    // southwest, the largest to the northeast.
    assertEquals(route.minOf { it.first } to route.minOf { it.second }, bounds.southwest.latitude to bounds.southwest.longitude)
    assertEquals(route.maxOf { it.first } to route.maxOf { it.second }, bounds.northeast.latitude to bounds.northeast.longitude)
}

class HomeTest : AppTest() {

    private fun shownView(main: MainActivity): View = shownFragment(main)!!.requireView()

    private fun showLastTrip(main: MainActivity): View {
        val card = shownView(main).findViewById<View>(R.id.last_trip)
        // The card counts as loaded once its end time is filled in.
        waitUntil("the last trip") { card.findViewById<TextView>(R.id.textEndTime).text.isNotEmpty() }
        return card
    }

    @Test
    fun lastTripShowsRouteAndOpensTrips() {
        val main = logIn()
        val card = showLastTrip(main)
        // Trip 1023, 11:44-12:08 UTC, in Lisbon summer time; 7.79 km with the driver's comma.
        assertEquals(listOf("Last trip", "27/05/2025", "Amadora", "12:44", "00:24", "7,8 KM", "Marquês de Pombal, Lisboa", "13:08"),
            visibleTexts(card))
        // The expected route comes from the backend's own trip, so the check follows whatever the
        // seed holds.
        val trip = backend.account("jmartins").trips.first { it.id == 1023 }
        val map = googleMapOf(card.findViewById(R.id.mapThumbnail))
        // runCatching turns the whole route check into a condition that is retried until the map
        // has its line and camera.
        waitUntil("the camera") { runCatching { assertRouteOnMap(map, trip.tripPolyline) }.isSuccess }
        // The shown trip must also have been stored in Realm.
        assertNotNull(Realm.getDefaultInstance().where(Trip::class.java).equalTo("id", 1023).findFirst())

        card.performClick()
        waitUntil("Trips") { shownFragment(main)?.javaClass?.simpleName == "TripsFragment" }
    }

    @Test
    fun lastTripWithoutARouteShowsItsFiguresAndNoLine() {
        // An empty encoded route must leave the figures on the card but put nothing on the map.
        backend.account("jmartins").trips.first { it.id == 1023 }.tripPolyline = ""
        val card = showLastTrip(logIn())
        val map = googleMapOf(card.findViewById(R.id.mapThumbnail))
        assertTrue(map.polylines.isEmpty() && map.markers.isEmpty())
    }

    @Test
    fun lastTripOpensDetailsWhereTripsMayNotBeListed() {
        val account = backend.account("asilva")
        // Removes the "trips" tag from the second seeded account's permissions before it logs in.
        account.driver = account.driver.copy(permissions = account.driver.permissions!!.filter { it.tag != "trips" })
        val main = logIn("asilva", "Route2025")
        // Without that permission, tapping the card opens the trip's details instead of the trip
        // list.
        showLastTrip(main).performClick()
        waitUntil("Trip details") { shownFragment(main)?.javaClass?.simpleName == "TripDetailsFragment" }
        waitUntil("the trip's figures") { "Odivelas" in visibleTexts(shownView(main)) }
    }

    @Test
    fun recentBehaviourDrawsScoresAndOpensDrivingBehaviour() {
        val main = logIn()
        val panel = shownView(main).findViewById<View>(R.id.recent_driving_behavior)
        val graph = panel.findViewById<BarChart>(R.id.graphBehavior)
        waitUntil("the graph") { graph.data != null }
        // The panel shows the backend's period whose duration is 30.
        val period = backend.account("jmartins").behaviour.first { it.periodDuration == 30 }.score
        val periods = period.scoreItemPeriods
        val bars = graph.data.dataSets.single()
        // There is one bar per sub-period: x is its index and y its score.
        assertEquals(periods.map { it.scorePeriodIndex.toFloat() to it.score.toFloat() }, bars.values.map { it.x to it.y })
        // Bars below 4 are red, below 7 orange, and green from 7 up; a score of 5, for example, is
        // orange.
        val colour = { id: Int -> ContextCompat.getColor(main, id) }
        assertEquals(periods.map { colour(if (it.score < 4) R.color.red_graph else if (it.score < 7) R.color.orange_graph else R.color.green_graph) },
            bars.colors)
        // A single limit line on the right axis marks the period's overall score.
        assertEquals(period.scoreItem!!.score.toFloat(), graph.axisRight.limitLines.single().limit)
        // The month is written as a literal, so this only matches when both ends of the period
        // fall in May, formatted in Lisbon's zone.
        val day = SimpleDateFormat("dd/'May'", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("Europe/Lisbon") }
        assertEquals(listOf("Recent driving behaviour", "Last 30 days", day.format(period.start!!), day.format(period.end!!)), visibleTexts(panel))
        waitUntil("the stored periods") {
            // Waits until the last sub-period has been stored in Realm with the backend's score.
            Realm.getDefaultInstance().where(BehaviorThirtyDaysPeriod::class.java).equalTo("index", periods.last().scorePeriodIndex).findFirst()?.score == periods.last().score
        }

        panel.performClick()
        waitUntil("Driving behaviour") { shownFragment(main)?.javaClass?.simpleName == "BehaviorFragment" }
    }

    @Test
    fun recentAlertsShowTwoNewestUnreadAndOpenAlerts() {
        val main = logIn()
        val rows = shownView(main).findViewById<RecyclerView>(R.id.recyclerAlerts)
        // Only the two newest unread alerts are listed, so the adapter holds two items.
        waitUntil("the recent alerts") { rows.adapter?.itemCount == 2 }
        // The rows must also be laid out before their texts can be read.
        waitUntil { rows.childCount == 2 }
        val texts = visibleTexts(shownView(main).findViewById(R.id.recentAlerts))
        // The two alert types must appear in this order.
        assertEquals(listOf("Harsh braking", "Speeding"), texts.filter { it == "Harsh braking" || it == "Speeding" })
        // The list is passed as the message so a failure shows what was on screen.
        assertTrue(texts.toString(), texts.any { it.endsWith("12:50") } && texts.any { it.endsWith("08:32") })

        // Tapping a row, here the second, opens the alerts screen.
        rows.getChildAt(1).performClick()
        waitUntil("Alerts") { shownFragment(main)?.javaClass?.simpleName == "AlertsFragment" }
    }

    @Test
    fun recentAlertsShowNoAlertsWhenAllAreRead() {
        // With every alert read, the panel shows its empty text instead of rows.
        backend.account("jmartins").alerts.forEach { it.isRead = true }
        val main = logIn()
        val panel = shownView(main).findViewById<View>(R.id.recentAlerts)
        waitUntil("the no-alerts text") { "No alerts" in visibleTexts(panel) }
    }
}
