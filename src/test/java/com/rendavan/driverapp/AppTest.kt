package com.rendavan.driverapp

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.rendavan.driverapp.Api.ApiClient
import com.rendavan.driverapp.Database.RealmService
import com.rendavan.driverapp.LoginActivity.LoginActivity
import com.rendavan.driverapp.MainActivity.MainActivity
import com.rendavan.driverapp.backend.FakeBackend
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs the app under Robolectric against the backend stand-in, with an empty local database.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    lateinit var backend: FakeBackend

    @Before
    fun startBackend() {
        installProviders()
        backend = FakeBackend().start()
        ApiClient.setBaseUrlPreview(backend.url)
        RealmService().logout()
    }

    @After
    fun stopBackend() = backend.stop()

    /** Creates the manifest's content providers, as Android does when the app's process starts. */
    @Suppress("UNCHECKED_CAST")
    private fun installProviders() {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it.authority)
        }
    }

    /** Runs the main looper until the condition holds, while the app's calls go on in the background. */
    fun waitUntil(what: String = "condition", timeoutMillis: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** Waits for the activity to start another one, and returns the intent it started. */
    fun startedBy(activity: Activity): Intent {
        waitUntil("an activity started by ${activity.javaClass.simpleName}") {
            shadowOf(activity).peekNextStartedActivity() != null
        }
        return shadowOf(activity).nextStartedActivity
    }

    fun typeInto(activity: Activity, id: Int, text: String) =
        activity.findViewById<EditText>(id).setText(text)

    fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    /** Logs the user in through the Login screen and returns the intent it starts MainActivity with. */
    fun mainIntent(username: String = "jmartins", password: String = "Drive2025"): Intent {
        val login = launch(LoginActivity::class.java)
        typeInto(login, R.id.edtEmail, username)
        typeInto(login, R.id.edtPassword, password)
        click(login, R.id.btnLogin)
        val main = startedBy(login)
        check(main.component?.className == MainActivity::class.java.name)
        return main
    }

    /** Logs the user in through the Login screen and opens the MainActivity it starts. */
    fun logIn(username: String = "jmartins", password: String = "Drive2025"): MainActivity =
        launch(MainActivity::class.java, mainIntent(username, password))

    /** The screen that MainActivity's nav host shows. */
    fun shownFragment(main: MainActivity): Fragment? =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    /** Waits until the nav host shows a screen of the class, and returns its view. */
    fun shownView(main: MainActivity, cls: Class<*>): View {
        waitUntil(cls.simpleName) { cls.isInstance(shownFragment(main)) && shownFragment(main)?.view != null }
        return shownFragment(main)!!.requireView()
    }

    /** Picks the drawer item as the user does, and returns the view of the screen it opens. */
    fun openFromDrawer(main: MainActivity, item: Int, cls: Class<*>): View {
        main.onNavigationItemSelected(main.getNavigationView().menu.findItem(item))
        return shownView(main, cls)
    }

    /** The texts of the visible views under root, in layout order. */
    fun visibleTexts(root: View): List<String> {
        if (!root.isShown) return emptyList()
        return when (root) {
            is TextView -> listOf(root.text.toString()).filter { it.isNotBlank() }
            is ViewGroup -> (0 until root.childCount).flatMap { visibleTexts(root.getChildAt(it)) }
            else -> emptyList()
        }
    }

    /** The network drops and comes back, as each connectivity callback reports it. */
    fun dropAndRestoreNetwork() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val (info, network) = manager.activeNetworkInfo to manager.activeNetwork!!
        shadowOf(manager).setActiveNetworkInfo(null)
        shadowOf(manager).networkCallbacks.toList().forEach { it.onLost(network) }
        waitUntil { true }
        shadowOf(manager).setActiveNetworkInfo(info)
        shadowOf(manager).networkCallbacks.toList().forEach { it.onAvailable(network) }
    }
}
