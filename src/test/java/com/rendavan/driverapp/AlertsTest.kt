/*
 * Tests the alerts list, its detail and map screens, and the unread badge, all fed from the
 * backend account's alerts, which each test alters first. Paging is checked through the adapter's
 * current list: 20 alerts arrive in two pages, the first holding 15, newest first, and a refresh
 * reloads from the start. Tapping a row opens the details and marks the alert read at the backend,
 * which the row marker and the toolbar badge then reflect. Map tests read markers and polylines
 * from the GoogleMap that the screen's MapView returns.
 */
package com.rendavan.driverapp

import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.widget.TextView
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.navigation.NavDeepLinkBuilder
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.rendavan.driverapp.AlertDetailsFragment.AlertDetailsFragment
import com.rendavan.driverapp.AlertDetailsFragment.AlertDetailsMapFragment.AlertDetailsMapFragment
import com.rendavan.driverapp.AlertDetailsFragment.AlertDetailsMapFragment.AlertDetailsMapFragmentPresenterImpl
import com.rendavan.driverapp.AlertsFragment.AlertsFragment
import com.rendavan.driverapp.AlertsFragment.adapters.AlertsPagedAdapter
import com.rendavan.driverapp.Api.Alerts.AlertsModel
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.MainActivity.MainActivity
import com.rendavan.driverapp.Models.Api.Alerts.Detail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.ConcurrentLinkedQueue

class AlertsTest : AppTest() {

    /**
     * The counter view inside the toolbar's alert action view.
     */
    private fun badge(main: MainActivity) =
        main.getToolbar().menu.findItem(R.id.action_alert).actionView!!.findViewById<TextView>(R.id.notificationCounter)

    private fun list(main: MainActivity): RecyclerView = main.findViewById(R.id.alertsListRv)

    /**
     * The current list is null until the paged adapter receives its first list, hence the empty
     * fallback.
     */
    private fun ids(main: MainActivity) = (list(main).adapter as AlertsPagedAdapter).currentList.orEmpty().map { it.id }

    private fun unreadMarker(main: MainActivity, position: Int): Boolean {
        val rv = list(main)
        // A row has a view holder only once it is bound, so the list is scrolled there and the
        // looper is run until the holder appears.
        rv.scrollToPosition(position)
        waitUntil("row $position") { rv.findViewHolderForAdapterPosition(position) != null }
        return rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.statusMarker).visibility == View.VISIBLE
    }

    /**
     * The order the list must show: the backend's alerts sorted by start time, latest first.
     */
    private fun newestFirst(user: String) = backend.account(user).alerts.sortedByDescending { it.started }.map { it.id }

    private fun openAlertsFromDrawer(main: MainActivity) {
        main.onNavigationItemSelected(main.getNavigationView().menu.findItem(R.id.alertsFragment))
        waitUntil("alerts screen") { shownFragment(main) is AlertsFragment }
    }

    /** Runs what a finished pull-down gesture runs: the listener the screen set on the layout. */
    private fun pullToRefresh(main: MainActivity) {
        val layout = main.findViewById<SwipeRefreshLayout>(R.id.alertsSwipeRefreshLayout)
        // Calling setRefreshing(true) would not notify the listener, so the private listener field
        // is read by reflection and called directly.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    private fun alert(id: Long) = backend.account("jmartins").alerts.first { it.id == id }

    private fun openDetailsOfNewest(main: MainActivity) {
        openAlertsFromDrawer(main)
        waitUntil("first page") { ids(main).isNotEmpty() && list(main).findViewHolderForAdapterPosition(0) != null }
        list(main).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil("details") { shownFragment(main) is AlertDetailsFragment && main.findViewById<View>(R.id.btnShowOnMap).isShown }
    }

    @Test
    fun alertsListPagesNewestFirstAndRefreshStartsAgain() {
        val main = logIn()
        openAlertsFromDrawer(main)
        // 20 is the whole account, loaded as a first page of 15 followed by a second page.
        waitUntil("both pages") { ids(main).size == 20 }
        assertEquals(newestFirst("jmartins"), ids(main))
        assertEquals(listOf("Harsh braking", "Harsh braking near Belém, Lisboa", "2025-05-24 12:50"), visibleTexts(list(main)).take(3))
        // In the backend data the newest row is unread and the third is already read.
        assertEquals(listOf(true, false), listOf(unreadMarker(main, 0), unreadMarker(main, 2)))

        // Marks the newest alert read and deletes another, so the refreshed list must both shrink
        // to 19 and lose the newest row's marker.
        alert(5020L).isRead = true
        backend.account("jmartins").alerts.removeIf { it.id == 5001L }
        pullToRefresh(main)
        waitUntil("refreshed list") { ids(main).size == 19 }
        // A second refresh must also finish and still hold 19 rows, with none doubled.
        pullToRefresh(main)
        waitUntil("refreshed again") { !main.findViewById<SwipeRefreshLayout>(R.id.alertsSwipeRefreshLayout).isRefreshing && ids(main).size == 19 }
        assertEquals(newestFirst("jmartins"), ids(main))
        assertFalse(unreadMarker(main, 0))
    }

    @Test
    fun aLaterPageAnsweredWithAnErrorShowsTheErrorRowUnderTheFirstPage() {
        // The paged list's loads wait here, so the second page is asked for only once the first is shown.
        val loads = ConcurrentLinkedQueue<Runnable>()
        // Replaces only the disk IO executor; main-thread posts still go through the default one.
        ArchTaskExecutor.getInstance().setDelegate(object : DefaultTaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) { loads.add(runnable) }
        })
        try {
            val main = logIn()
            openAlertsFromDrawer(main)
            // Each pass that still lacks the 15 rows runs one queued load and returns false, so
            // the loads advance one per pass.
            waitUntil("first page") { ids(main).size == 15 || false.also { loads.poll()?.run() } }
            // From here the alerts endpoint answers 500, so the next queued load, the second page,
            // fails.
            backend.refusing["api/v2/alert/alerts"] = 500
            waitUntil("error row") {
                loads.poll()?.run()
                list(main).scrollToPosition(15)
                // Position 15 is just below the first page, where the error row must appear.
                list(main).findViewHolderForAdapterPosition(15)?.let { "Unknown error" in visibleTexts(it.itemView) } == true
            }
            // The failed page leaves the first 15 rows in place and the list still shown.
            assertEquals(newestFirst("jmartins").take(15), ids(main))
            assertTrue(list(main).isShown)
        } finally {
            // Reset so that later tests run loads on the default executor.
            ArchTaskExecutor.getInstance().setDelegate(null)
        }
    }

    @Test
    fun emptyAlertsShowTheNoAlertsText() {
        backend.account("asilva").alerts.clear()
        // A second account, whose alerts were all cleared before login.
        val main = logIn("asilva", "Route2025")
        openAlertsFromDrawer(main)
        waitUntil("no alerts text") { "No alerts" in visibleTexts(main.window.decorView) }
        assertFalse(list(main).isShown)
    }

    @Test
    fun tappedAlertShowsDetailsAndIsMarkedRead() {
        // One DURATION detail on the newest alert, which the row and the details screen must show
        // as "1 d".
        alert(5020L).details = listOf(Detail(format = "DURATION", name = "[driverapp-duration]", order = 1, value = "90900"))
        val main = logIn()
        // Before anything is read, the badge shows 7 for this account.
        waitUntil("badge") { badge(main).text == "7" }
        // Opens the list from the toolbar's alert action rather than from the drawer.
        main.getToolbar().menu.findItem(R.id.action_alert).actionView!!.performClick()
        waitUntil("first page") { shownFragment(main) is AlertsFragment && ids(main).isNotEmpty() && list(main).findViewHolderForAdapterPosition(0) != null }
        assertTrue("Duration: 1 d" in visibleTexts(list(main).findViewHolderForAdapterPosition(0)!!.itemView).map { it.trim() })
        list(main).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil("details") { shownFragment(main) is AlertDetailsFragment && "AA-12-BC" in visibleTexts(main.window.decorView) }
        assertTrue(visibleTexts(main.window.decorView).map { it.trim() }.containsAll(listOf("Harsh braking", "harsh braking near Belém, Lisboa",
            "2025-05-24 12:50", "2025-05-24 12:51", "João Martins", "Belém, Lisboa", "Duration", "1 d")))
        // The details screen reports the read to the backend in the background, so the flag is
        // polled.
        waitUntil("read at the backend") { alert(5020L).isRead }

        main.onBackPressed()
        waitUntil("alerts screen") { shownFragment(main) is AlertsFragment && ids(main).isNotEmpty() }
        assertFalse(unreadMarker(main, 0))
        main.onNavigationItemSelected(main.getNavigationView().menu.findItem(R.id.homeFragment))
        // Reading one alert lowers the badge from 7 to 6 once another screen is shown.
        waitUntil("badge after reading") { badge(main).text == "6" }
    }

    @Test
    fun alertWithDetailsOpenedFromTheListIsKeptWhenTheAppGoesToTheBackground() {
        alert(5020L).details = listOf(Detail(format = "DURATION", name = "[driverapp-duration]", order = 1, value = "90900"))
        val main = logIn()
        openDetailsOfNewest(main)
        // No assertion follows: the test fails only if saving the state or writing it to a parcel
        // throws, so everything the details screen saves must be parcelable.
        val state = Bundle()
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, state)
        // The system writes the saved state to a parcel when the app goes to the background.
        Parcel.obtain().apply { writeBundle(state); recycle() }
    }

    @Test
    fun alertOpenedByIdAloneIsFetched() {
        // Logs in once and finishes the activity, leaving the session stored for the deep-linked
        // launch.
        logIn().finish()
        val app = RuntimeEnvironment.getApplication()
        // A deep link to the details screen carrying only the alert's id under the bundle_alert
        // key, so the screen must fetch the alert itself.
        val intent = NavDeepLinkBuilder(app)
            .setComponentName(MainActivity::class.java)
            .setGraph(R.navigation.nav_graph)
            .setDestination(R.id.alertDetailsFragment)
            .setArguments(Bundle().apply { putSerializable(app.getString(R.string.bundle_alert), 5019L) })
            .createTaskStackBuilder().editIntentAt(0)!!
        val main = launch(MainActivity::class.java, intent)
        waitUntil("details") { shownFragment(main) is AlertDetailsFragment && "speeding near Loures" in visibleTexts(main.window.decorView) }
        assertTrue(visibleTexts(main.window.decorView).containsAll(listOf("Speeding", "2025-05-23 08:32", "Loures")))
        waitUntil("read at the backend") { alert(5019L).isRead }
    }

    @Test
    fun showOnMapDrawsTheAlertsLocations() {
        val locations = backend.account("jmartins").alertLocations
        // Moves odd-indexed points 0.01 south: index 0 keeps its latitude, index 1 loses 0.01,
        // index 2 keeps it, and so on.
        locations[5020L] = locations[5020L]!!.mapIndexed { i, it -> it.copy(latitude = it.latitude!!.toDouble() - i % 2 * 0.01) }
        val main = logIn()
        openDetailsOfNewest(main)
        main.findViewById<View>(R.id.btnShowOnMap).performClick()
        waitUntil("map") { shownFragment(main) is AlertDetailsMapFragment }
        var map: GoogleMap? = null
        // The MapView hands back its GoogleMap on the main looper, which waitUntil runs.
        main.findViewById<MapView>(R.id.alert_details_map_view).getMapAsync { map = it }
        waitUntil("markers") { map?.markers?.isNotEmpty() == true }
        val route = backend.account("jmartins").alertLocations[5020L]!!.map { it.latitude!!.toDouble() to it.longitude!!.toDouble() }
        val start = alert(5020L).startLatitude!! to alert(5020L).startLongitude!!
        val markers = map!!.markers.map { it.position.latitude to it.position.longitude }
        // The markers are one per distinct route point plus the alert's start, which is drawn
        // last; the single polyline follows the route in order.
        assertEquals(route.toSet() + start, markers.toSet())
        assertEquals(start, markers.last())
        assertEquals(route, map!!.polylines.single().points.map { it.latitude to it.longitude })
    }

    @Test
    fun alertWithoutLocationsShowsNoDataOnTheMap() {
        // With no locations for the newest alert, the map screen shows its no-data message instead
        // of the map.
        backend.account("jmartins").alertLocations.remove(5020L)
        val main = logIn()
        openDetailsOfNewest(main)
        main.findViewById<View>(R.id.btnShowOnMap).performClick()
        waitUntil("no data") { shownFragment(main) is AlertDetailsMapFragment && "No data" in visibleTexts(main.window.decorView) }
        assertFalse(main.findViewById<View>(R.id.alert_details_map_view).isShown)
        waitUntil("message laid out") { main.findViewById<View>(R.id.requestErrorAlertMapDetails).width > 0 }
        val message = main.findViewById<TextView>(R.id.tvErrorMessage)
        // The message must fit on one line within its view, and the icon beside it must take up
        // width.
        assertTrue(message.layout.lineCount == 1 && message.layout.getLineWidth(0) <= message.width)
        assertTrue(main.findViewById<View>(R.id.ivErrorIcon).width > 0)
    }

    @Test
    fun markersAreColouredBySpeed() {
        // The presenter is built directly, with no activity, to test the speed-to-icon mapping on
        // its own.
        val presenter = AlertDetailsMapFragmentPresenterImpl(AlertDetailsMapFragment(), AlertsModel(), DriverCRUD())
        // Speed 0 maps to the stop icon, and 30, 60 and 120 map to green, blue and red arrows.
        assertEquals(listOf(R.drawable.ic_stop, R.drawable.ic_direction_green, R.drawable.ic_direction_blue, R.drawable.ic_direction_red),
            listOf(0.0, 30.0, 60.0, 120.0).map { presenter.getDrawableAccordingWithSpeed(it) })
    }
}
