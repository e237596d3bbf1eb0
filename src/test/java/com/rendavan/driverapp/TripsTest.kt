/*
 * Exercises the trips list and trip details inside MainActivity. Tests cover paged loading as the
 * list scrolls, retry footers after failed or refused pages, and map thumbnails and routes. They
 * also cover unit and separator preferences in the details, and the list after a network drop.
 * Helpers open the screen from the navigation menu, scroll to a row and wait for its view holder,
 * open a row's details and reload a failed page. Failures are steered through the backend's
 * failing set and refusing map, which reloadFailedPage empties.
 */
package com.rendavan.driverapp

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.rendavan.driverapp.MainActivity.MainActivity
import com.rendavan.driverapp.Models.Api.Driver.Preferences
import com.rendavan.driverapp.TripsFragment.TripsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class TripsTest : AppTest() {

    private fun openTrips(main: MainActivity): RecyclerView {
        main.onNavigationItemSelected(main.getNavigationView().menu.findItem(R.id.tripsFragment))
        // A missing list or adapter counts as zero items, so the wait lasts until the first page
        // has rows.
        waitUntil("the first page") { main.findViewById<RecyclerView?>(R.id.main_recycler)?.adapter?.itemCount ?: 0 > 0 }
        return main.findViewById(R.id.main_recycler)
    }

    private fun row(list: RecyclerView, position: Int): View {
        // The row is bound only after the scroll, so the holder is waited for before use.
        list.scrollToPosition(position)
        waitUntil("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun openDetails(list: RecyclerView, position: Int): View {
        row(list, position).performClick()
        val main = list.context as MainActivity
        waitUntil("Trip details") { shownFragment(main)?.javaClass?.simpleName == "TripDetailsFragment" }
        return shownFragment(main)!!.requireView()
    }

    /** Scrolls to the footer of a page the server fails, then reloads it once the server answers again. */
    private fun reloadFailedPage(list: RecyclerView, footer: Int, rows: Int) {
        row(list, footer)
        waitUntil("the retry footer") { visibleTexts(row(list, footer)) == listOf("Unknown error", "Tap to reload") }
        // Both kinds of server failure are cleared before the retry, so the reload can succeed.
        backend.failing.clear()
        backend.refusing.clear()
        row(list, footer).findViewById<View>(R.id.loadmore_retry).performClick()
        // rows counts every adapter item, footer included.
        waitUntil("$rows rows") { list.adapter!!.itemCount == rows }
    }

    /** Lets the app's requests and their answers run out. */
    private fun settle() = repeat(20) { waitUntil { true }; Thread.sleep(50) }

    @Test
    fun tripsPageAsTheListScrollsAndRetryAFailedPage() {
        val list = openTrips(logIn())
        // 24 trips, 10 a page, newest first, each page followed by the loading footer.
        assertEquals(11, list.adapter!!.itemCount)
        // Row 0 is the trip still in progress, so its end fields show placeholders.
        assertEquals(listOf("28/05/2025", "Marquês de Pombal, Lisboa", "17:01", "--", "-- KM", "In progress"),
            visibleTexts(row(list, 0)))
        val second = row(list, 1)
        assertEquals(listOf("27/05/2025", "Amadora", "12:44", "00:24", "7,8 KM", "Marquês de Pombal, Lisboa", "13:08"),
            visibleTexts(second))
        val map = googleMapOf(second.findViewById(R.id.mapThumbnail))
        // Row 1 is trip 1023. runCatching turns a failed route check into another round of the
        // wait, until the map has drawn the route.
        waitUntil("the thumbnail") { runCatching { assertRouteOnMap(map, backend.account("jmartins").trips.first { it.id == 1023 }.tripPolyline) }.isSuccess }

        // Reaching the footer at position 10 loads the second page: 20 rows plus the footer make
        // 21.
        row(list, 10)
        waitUntil("the second page") { list.adapter!!.itemCount == 21 }

        backend.failing.add("api/driver/trips")
        // The third page fails once; after the retry, 24 trips plus the trailing item give 25.
        reloadFailedPage(list, 20, 25)
        // Row 23 is the last of 24 newest-first rows, so it holds the oldest trip.
        assertEquals("02/05/2025", visibleTexts(row(list, 23))[0])
    }

    @Test
    fun tripDetailsFetchedByIdInTheDriversUnits() {
        val account = backend.account("jmartins")
        val units = mapOf("mileage-speed-units" to "I", "fuel-units" to "2", "fuel-consumption-units" to "3",
            "decimal-separator" to ".", "group-separator" to ",")
        // Only keys present in units are replaced; every other preference keeps its value.
        account.driver = account.driver.copy(preferences = account.driver.preferences!!.map { Preferences(it.key, units[it.key] ?: it.value) })
        val list = openTrips(logIn())
        val trip = account.trips.first { it.id == 1023 }
        // Set after the list loaded but before opening details, so 3,120 on screen shows the
        // details fetched the trip again by id. The comma comes from the group-separator
        // preference.
        trip.maxRPM = 3120.0
        row(list, 1).performClick()

        val main = list.context as MainActivity
        waitUntil("Trip details") { shownFragment(main)?.javaClass?.simpleName == "TripDetailsFragment" }
        val details = shownFragment(main)!!.requireView()
        waitUntil("the fetched trip") { "3,120" in visibleTexts(details) }
        // 7.79 km, 42 and 83 km/h, 7.95 L/100 km as US mpg, 0.62 L as US gallons.
        assertEquals(listOf("Start", "Amadora", "May, 27   12:44", "End", "Marquês de Pombal, Lisboa", "13:08",
            "Duration", "00:24", "Driving time", "00:11", "Stop duration", "00:02", "Idle time", "00:11",
            "Distance", "4.8", "MI", "Average speed", "26.1", "MPH", "Maximum speed", "51.6", "MPH", "Maximum RPM", "3,120", "RPM",
            "Average consumption", "29.6", "MPG", "Fuel consumption", "0.2", "GAL"), visibleTexts(details))
        val map = googleMapOf(details.findViewById(R.id.mapView))
        waitUntil("the route") { runCatching { assertRouteOnMap(map, trip.tripPolyline) }.isSuccess }
    }

    @Test
    fun aTripWithoutARouteShowsNoLineInTheListOrItsDetails() {
        backend.account("jmartins").trips.first { it.id == 1023 }.tripPolyline = ""
        val list = openTrips(logIn())
        val thumbnail = googleMapOf(row(list, 1).findViewById(R.id.mapThumbnail))
        // A line that never appears cannot be waited for, so pending work is let finish before
        // checking that the map is empty.
        settle()
        assertTrue(thumbnail.polylines.isEmpty() && thumbnail.markers.isEmpty())
        val details = openDetails(list, 1)
        waitUntil("the fetched trip") { "Amadora" in visibleTexts(details) }
        val map = googleMapOf(details.findViewById(R.id.mapView))
        settle()
        assertTrue(map.polylines.isEmpty() && map.markers.isEmpty())
    }

    @Test
    fun theTripsScreenBehindDetailsSavesItsState() {
        val list = openTrips(logIn())
        val main = list.context as MainActivity
        openDetails(list, 1)
        // Passes as long as saving state with the details in front throws nothing.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, Bundle())
    }

    @Test
    fun aRefusedFirstPageStopsTheSpinner() {
        // Every trips page is refused with status 500, starting with the first.
        backend.refusing["api/driver/trips"] = 500
        val root = openFromDrawer(logIn(), R.id.tripsFragment, TripsFragment::class.java)
        // The spinner must end up INVISIBLE.
        waitUntil("the spinner to stop") { root.findViewById<View>(R.id.pbTrips).visibility == View.INVISIBLE }
    }

    @Test
    fun aRefusedPageOffersARetry() {
        val list = openTrips(logIn())
        // Set after the first page loaded, so the second page is the one refused: footer at 10,
        // then 21 items.
        backend.refusing["api/driver/trips"] = 500
        reloadFailedPage(list, 10, 21)
    }

    @Test
    fun aNetworkDropAndReturnLeavesTheListAsItWas() {
        val list = openTrips(logIn())
        backend.failing.add("api/driver/trips")
        reloadFailedPage(list, 10, 21)
        val adapter = list.adapter
        dropAndRestoreNetwork()
        settle()
        assertEquals(21, list.adapter!!.itemCount)
        // The same adapter instance remains, so the network's return did not rebuild the list.
        assertSame(adapter, list.adapter)
    }
}
