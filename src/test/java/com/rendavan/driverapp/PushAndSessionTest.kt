/*
 * Tests push messaging, login token handling, the network interceptor and session expiry in
 * Robolectric, with the backend object as the server. Token tests compare the account's registered
 * tokens on the server with the token in FirebaseCRUD, and expect one entry after each
 * replacement. Push tests feed RemoteMessage payloads to MyFirebaseMessagingService and check the
 * stored state, dialogs, badges, notifications and tap intents. Tests edit the account's lists
 * under synchronized(backend). They read the local CRUD stores and the shadow NotificationManager
 * directly.
 */
package com.rendavan.driverapp

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.rendavan.driverapp.AlertDetailsFragment.AlertDetailsFragment
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Database.Firebase.FirebaseCRUD
import com.rendavan.driverapp.Database.PrivacyMode.PrivacyModeCRUD
import com.rendavan.driverapp.HomeFragment.HomeFragment
import com.rendavan.driverapp.LoginActivity.LoginActivity
import com.rendavan.driverapp.MainActivity.MainActivity
import com.rendavan.driverapp.Models.Api.Notifications.APINotificationRegisterRequest
import com.rendavan.driverapp.Models.Database.Firebase
import com.rendavan.driverapp.Services.MyFirebaseMessagingService
import com.rendavan.driverapp.Utilities.NetworkInterceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import timber.log.Timber
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.CopyOnWriteArrayList

class PushAndSessionTest : AppTest() {

    /**
     * Read through a getter, so each use asks Robolectric for the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Builds and creates a new service on each call, so onNewToken and onMessageReceived run on a
     * service that has been through onCreate.
     */
    private fun service() = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

    /**
     * Title and text feed the notification; notificationSpecificData carries a JSON string whose
     * NotificationType and fields the tests below vary.
     */
    private fun message(title: String, text: String, data: String) =
        RemoteMessage(mapOf("title" to title, "text" to text, "notificationSpecificData" to data))

    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * Reads the registered tokens under the backend's monitor, the same lock the tests take when
     * they edit the account's lists; whole lists are compared, so a leftover entry makes the check
     * fail.
     */
    private fun tokens() = synchronized(backend) { backend.account("jmartins").notificationTokens.map { it.registrationToken } }

    @Test
    fun loginReplacesAStoredTokenAndANewTokenIsRegisteredAndStored() {
        // Read before login, so the later check can tell that login registered this device's
        // current token in place of the seeded old one.
        val current = FirebaseMessaging.getInstance().token.result
        val login = launch(LoginActivity::class.java)
        // Seeds the old token both locally and on the server; the wait below passes only once both
        // sides hold the current token, so a stale entry on either side keeps it waiting.
        FirebaseCRUD().updateDatabaseSync(Firebase("old-token"))
        synchronized(backend) { backend.account("jmartins").notificationTokens.add(APINotificationRegisterRequest("old-device", "old-token")) }
        typeInto(login, R.id.edtEmail, "jmartins")
        typeInto(login, R.id.edtPassword, "Drive2025")
        click(login, R.id.btnLogin)
        startedBy(login)
        waitUntil("current token registered") { tokens() == listOf(current) && FirebaseCRUD().getFirebaseToken() == current }

        // A refreshed token must replace the registered one rather than join it: the expected list
        // has exactly one element.
        service().onNewToken("refreshed-token")
        waitUntil("new token registered") { tokens() == listOf("refreshed-token") && FirebaseCRUD().getFirebaseToken() == "refreshed-token" }
    }

    @Test
    fun aFailedTokenRegistrationIsLogged() {
        val logged = CopyOnWriteArrayList<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged.add(message) }
        }
        Timber.plant(tree)
        // Makes the registration endpoint fail, so onNewToken takes its error path.
        backend.failing.add("api/notification/register")
        try {
            service().onNewToken("refreshed-token")
            // Only the start of the logged message is fixed by the check.
            waitUntil("failure logged") { logged.any { it.startsWith("Problem registering token") } }
        } finally {
            // Uprooted in finally, so the tree stops collecting logs even if the wait fails.
            Timber.uproot(tree)
        }
        // A failed registration leaves no token in the local store.
        assertNull(FirebaseCRUD().getFirebaseToken())
    }

    @Test
    fun aRequestThatTimesOutIsNotSentAgain() {
        var sent = 0
        val client = OkHttpClient.Builder().addInterceptor(NetworkInterceptor(app))
            .addInterceptor { sent++; throw SocketTimeoutException("timeout") }.build()
        val place = Request.Builder().url(backend.url + "api/v1/areas/place")
            .post(RequestBody.create(MediaType.get("application/json"), """{"name":"Depot"}""")).build()
        // The timeout must reach the caller as an IOException, which SocketTimeoutException is,
        // rather than being swallowed.
        assertThrows(IOException::class.java) { client.newCall(place).execute() }
        // Exactly one attempt; a second proceed would make this 2.
        assertEquals(1, sent)
    }

    @Test
    fun privacyMessageStoresTheStateTellsMainAndNotifies() {
        val main = logIn()
        // NotificationType 1 with IsPrivacyMode true selects the privacy case; the dialog shows up
        // only later, hence the wait.
        service().onMessageReceived(message("Privacy mode", "Privacy mode is now on",
            """{"NotificationType":1,"IsPrivacyMode":true}"""))
        waitUntil("privacy dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }

        // Once the dialog shows, the stored state, the dialog text, the tab label and the
        // notification are all expected to be in place.
        assertEquals(true, PrivacyModeCRUD().getPrivacyModeState())
        assertEquals("Privacy mode has been turned on.",
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.textViewPrivacyModeTab).visibility)
        // single() also fails if the message posted more than one notification.
        val notification = notifications().allNotifications.single()
        assertEquals("Privacy mode", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(MainActivity::class.java.name,
            shadowOf(notification.contentIntent).savedIntent.component?.className)
    }

    @Test
    fun alertMessageNotifiesOpensTheAlertAndRefreshesTheBadge() {
        val main = logIn()
        val alerts = backend.account("jmartins").alerts
        val badge = { main.findViewById<TextView>(R.id.notificationCounter)?.text?.toString() }
        // Waits for the first badge value, so the later comparison starts from a settled count
        // rather than an empty view.
        waitUntil("badge") { badge() == alerts.count { !it.isRead }.toString() }
        // Copies an existing alert as unread with id 6001, added under the lock. That id matches
        // the AlertId in the push below, and the unread count rises by one.
        val alert = synchronized(backend) {
            alerts.first().copy(id = 6001, isRead = false, description = "harsh braking on Avenida da Liberdade").also { alerts.add(it) }
        }

        service().onMessageReceived(message("New alert", "Harsh braking",
            """{"AlertId":6001,"NotificationType":2}"""))
        // Checked straight after the call with no wait, so the counters broadcast must be sent
        // during onMessageReceived itself.
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == app.getString(R.string.action_update_counters) })
        // Recounted under the lock, so the expected value includes the added alert.
        waitUntil("badge refreshed") { badge() == synchronized(backend) { alerts.count { !it.isRead } }.toString() }

        val notification = notifications().allNotifications.single()
        assertEquals("New alert", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("driverapp_channel", notification.channelId)
        assertEquals("Alerts", notifications().notificationChannels.single().name.toString())
        // A pending intent can hold several intents; the last is the activity a tap lands on.
        val tap = shadowOf(notification.contentIntent).savedIntents.last()
        assertEquals(MainActivity::class.java.name, tap.component?.className)

        // A new MainActivity launched with the tap intent must open the alert details and show the
        // added alert's description.
        val opened = launch(MainActivity::class.java, tap)
        waitUntil("alert details") {
            shownFragment(opened) is AlertDetailsFragment && alert.description!! in visibleTexts(shownFragment(opened)!!.requireView()).joinToString()
        }
    }

    @Test
    fun expiredSessionShowsItsMessageWipesDataAndReturnsToLogin() {
        val main = logIn()
        // Home's calls are answered first, so the expiry meets only the alerts screen's call.
        val home = shownView(main, HomeFragment::class.java)
        waitUntil("home loaded") {
            home.findViewById<TextView>(R.id.textEndTime).text.isNotEmpty() && home.findViewById<BarChart>(R.id.graphBehavior).data != null &&
                home.findViewById<RecyclerView>(R.id.recyclerAlerts).adapter?.itemCount == 2 &&
                main.findViewById<TextView>(R.id.notificationCounter)?.text?.isNotEmpty() == true
        }
        backend.expireSessions()
        // Selecting the alerts item directly starts that screen's request, which now meets the
        // expired session.
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.alertsFragment))
        waitUntil("login") { shadowOf(app).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        // A call refused after the first one's wipe finds no translations, so the first toast is the one read.
        assertTrue(ShadowToast.showedToast("Unknown error 401"))
        // The stored session token is wiped as well.
        assertNull(DriverCRUD().getToken())
    }
}
