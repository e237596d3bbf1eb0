package com.rendavan.driverapp

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: `mvn -q test -Dtest=StartApp` runs the app as a user opens it, against the backend
 * stand-in. It launches the manifest's launcher activity, follows each screen it opens, then prints
 * the texts of the screen it reaches and saves a screenshot of it in target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity = open(launcher)
        while (true) {
            val shadow = shadowOf(activity)
            val end = System.currentTimeMillis() + 3000
            while (shadow.peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                waitUntil { true }
                Thread.sleep(50)
            }
            val next = shadow.nextStartedActivity ?: break
            activity = open(next)
        }
        val screen = activity.window.decorView
        println("Screen: ${activity.javaClass.simpleName}")
        visibleTexts(screen).forEach { println("  $it") }
        val shot = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(shot))
        val file = File("target/start-screen.png")
        file.parentFile.mkdirs()
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): Activity =
        launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)
}
