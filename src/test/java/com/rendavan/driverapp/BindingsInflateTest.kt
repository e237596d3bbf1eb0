/*
 * Inflates the layout of each listed view binding class in a themed activity and collects every
 * failure, so that one assertion names all the layouts that do not inflate.
 */
package com.rendavan.driverapp

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import com.rendavan.driverapp.databinding.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.InvocationTargetException

@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {

    private val bindings = listOf(
        ActivityLoginBinding::class.java, ActivityMainBinding::class.java, ActivityRegisterBinding::class.java,
        ActivitySplashScreenBinding::class.java, AddPlaceFragmentBinding::class.java, AlertCardViewBinding::class.java,
        AlertItemSectionBinding::class.java, AlertsFragmentBinding::class.java, BehaviorCardViewBinding::class.java,
        BehaviorFragmentBinding::class.java, CustomSnakbarBinding::class.java, CustomSpinnerRowBinding::class.java,
        DrivingTimeFragmentBinding::class.java, ErrorMessageBinding::class.java, FragmentAlertDetailsBinding::class.java,
        FragmentAlertDetailsMapBinding::class.java, HomeFragmentBinding::class.java, ItemProgressBinding::class.java,
        NavHeaderMenuBinding::class.java, NoDataAlertCardViewBinding::class.java, NoDataBehaviorCardViewBinding::class.java,
        NoDataTripCardViewBinding::class.java, NotificationIconBinding::class.java, PrivacyModeFragmentBinding::class.java,
        RawDriveTimeSpinnerNormalBinding::class.java, RawDrivingTimeSpinnerBinding::class.java, RawPopuWindowBinding::class.java,
        RecommendationCardViewBinding::class.java, SectionLabelCellBinding::class.java, SectionLabelCellFmBinding::class.java,
        SettingsFragmentBinding::class.java, TripCardViewBinding::class.java, TripDetailsFragmentBinding::class.java,
        TripsFragmentBinding::class.java,
    )

    @Test
    fun everyBindingInflatesItsLayout() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        val activity = controller.get()
        // The theme is set before create so that theme attributes used in the layouts resolve.
        activity.setTheme(R.style.AppTheme)
        controller.create()

        // Reflection wraps inflation errors in InvocationTargetException, and their cause is
        // recorded with the binding's name; any other exception, such as a missing inflate method,
        // ends the test at once.
        val failures = bindings.mapNotNull { binding ->
            try {
                // Calls each binding's static inflate(LayoutInflater) with the activity's
                // inflater, which carries the theme.
                binding.getMethod("inflate", LayoutInflater::class.java).invoke(null, activity.layoutInflater)
                null
            } catch (e: InvocationTargetException) {
                "${binding.simpleName}: ${e.cause}"
            }
        }
        // Comparing with an empty list makes a failure print every failing binding at once.
        assertEquals(emptyList<String>(), failures)
    }
}
