/*
 * Shows one trip's details and its route on a map. onCreateView builds the translation and
 * unit-conversion helpers and a presenter that receives this fragment as its view. It then labels
 * the headers, hides the detail sections, starts the map view and reads the trip from the
 * arguments. The trip id goes through getIDTrip, which waits for a CONNECTED network state before
 * asking the presenter to fetch; the presenter then reports back through the setText, setUnit and
 * loading callbacks. The map arrives later through onMapReady, which hands the trip to the
 * presenter's setupMap. Every lifecycle step is forwarded to the MapView, and onDestroyView clears
 * the binding, so binding access after it throws.
 */
package com.rendavan.driverapp.TripDetailsFragment

import android.content.Context
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.rendavan.driverapp.Api.IDTrip.IDTripModel
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Database.Permissions.PermissionsCRUD
import com.rendavan.driverapp.Database.Preferences.PreferencesCRUD
import com.rendavan.driverapp.Database.Translations.TranslationsCRUD
import com.rendavan.driverapp.Database.Trips.TripsCRUD
import com.rendavan.driverapp.Models.Api.Trips.APITrip
import com.rendavan.driverapp.R
import com.rendavan.driverapp.Utilities.ConversionFetcher.ConversionFetcher
import com.rendavan.driverapp.Utilities.EspressoIdlingResource
import com.rendavan.driverapp.Utilities.TranslationFetcher
import com.rendavan.driverapp.Utilities.Translations
import com.rendavan.driverapp.Utilities.Utilities
import com.rendavan.driverapp.Utilities.toVisibilityInvisible
import com.rendavan.driverapp.databinding.TripDetailsFragmentBinding
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import timber.log.Timber

// --------------------------------------------------------------------------------------
/**
 * Trip details screen with the trip route on a map.
 */
// --------------------------------------------------------------------------------------
class TripDetailsFragment : Fragment(), TripDetailsFragmentView, OnMapReadyCallback {

    // -------------------------------------
    // Data-binding
    // -------------------------------------
    private var _binding: TripDetailsFragmentBinding? = null

    // retrieve binding variables
    private val binding get() = _binding!!

// -------------------------------------------------------------
// Utilities
// -------------------------------------------------------------

    // utilities methods for the fragment
    private val mUtilities = Utilities()

    // -------------------------------------------------------------
    // MVP
    // -------------------------------------------------------------

    // Trip details fragment presenter
    private lateinit var mPresenter : TripDetailsFragmentPresenter

    // String id translator
    private lateinit var mTranslations : Translations

    // unit conversions for the displayed values
    private lateinit var mConversionFetcher: ConversionFetcher

// -------------------------------------------------------------
// ArgTrip set
// -------------------------------------------------------------
    // trip passed in the arguments
    private var argTrip: APITrip? = null

// -------------------------------------------------------------
// Google map
// -------------------------------------------------------------
    // google map variable
    private var googleMap: GoogleMap? = null

// ---------------------------------------------------------------------------------------------
// Fragment lifecycle
// ---------------------------------------------------------------------------------------------

    // --------------------------------------------
    // Create view
    // --------------------------------------------
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

// ----------------------------------------------------------------------------------
// Initialize fragment
// ----------------------------------------------------------------------------------
        EspressoIdlingResource.increment()
        // The binding must be inflated first, because the `binding` getter uses `!!` and throws
        // NullPointerException while `_binding` is null.
        _binding = TripDetailsFragmentBinding.inflate(inflater, container, false)

        // Both helpers have to exist before the header labels below are translated and before the
        // presenter is built, since the presenter takes them as constructor arguments.
        mTranslations = Translations(
            requireContext(),
            TranslationsCRUD()
        )
        mConversionFetcher = ConversionFetcher(
            PreferencesCRUD(),
            TranslationFetcher(requireContext(), TranslationsCRUD()),
            requireContext()
        )

        // The presenter must be assigned before `getIDTrip` runs further down, because that method
        // calls `mPresenter` directly.
        mPresenter = TripDetailsFragmentPresenterImpl(this,
            IDTripModel(DriverCRUD()),
            mTranslations,
            mConversionFetcher,
            TripsCRUD(),
            PreferencesCRUD(),
            PermissionsCRUD(),
            mUtilities
        )

// ----------------------------------------------------------
// UI; label headers in respective language
// ----------------------------------------------------------
        binding.labelStart.text = mTranslations.getTranslation(resources.getString(R.string.driverapp_start_tag))
        // Each header takes a tag string from resources and replaces it with the text that
        // `Translations.getTranslation` returns for that tag.
        binding.labelEnd.text = mTranslations.getTranslation(resources.getString(R.string.driverapp_end_tag))
        binding.labelDuration.text = mTranslations.getTranslation(resources.getString(R.string.driverapp_duration_tag))
        binding.labelDrivingTime.text = mTranslations.getTranslation(resources.getString(R.string.driverapp_driving_time_tag))
        binding.labelStopTime.text = mTranslations.getTranslation(resources.getString(R.string.driverapp_stop_duration_tag))
        binding.labelIdleTime.text = mTranslations.getTranslation(resources.getString(R.string.driverapp_idle_time_tag))
        binding.labelDistance.text = mTranslations.getTranslation(resources.getString(R.string.driverapp_distance_tag))
        binding.labelAvrSpeed.text = mTranslations.getTranslation(resources.getString(R.string.driverapp_average_speed_tag))
        binding.labelTopSpeed.text = mTranslations.getTranslation(resources.getString(R.string.driverapp_max_speed_tag))
        binding.labelTopRpm.text = mTranslations.getTranslation(resources.getString(R.string.driverapp_maximum_rpm_tag))
        binding.labelAvrFuel.text = mTranslations.getTranslation(resources.getString(R.string.driverapp_average_consumption_tag))
        binding.labelSpentFuel.text = mTranslations.getTranslation(resources.getString(R.string.driverapp_fuel_consumption_tag))

        // set title of the activity
        activity?.title = mTranslations.getTranslation(resources.getString(R.string.driverapp_trips_details_tag)).uppercase(
            Locale.ENGLISH)

// ----------------------------------------------------------
// Set visibility of layouts
// ----------------------------------------------------------
        setLoadingTripDetails(true)
        // This runs after `setLoadingTripDetails(true)`, which had just shown the bar. The bar
        // therefore ends up hidden, while the six detail sections keep their loading-state
        // visibility.
        setProgressBar(false)

// ----------------------------------------------------------
// Map view config
// ----------------------------------------------------------
        binding.mapView.onCreate(savedInstanceState)
        // The map arrives asynchronously through `onMapReady` on this fragment, so `googleMap`
        // stays null until then and map work has to wait for that callback.
        binding.mapView.getMapAsync(this)

// ------------------------------------------------------------------------------------------
// API call
// ------------------------------------------------------------------------------------------

        // initialize trip item from arguments
        argTrip = this.arguments?.getSerializable(context?.getString(R.string.apiTrip_tag)) as APITrip?

        argTrip?.let { getIDTrip(it.id) }
        // When the arguments hold no trip, no fetch is started and this logs a null id.
        Timber.d("id: %s", argTrip?.id)

        // release idling resource
        EspressoIdlingResource.decrement()

        // The inflated root is what the fragment shows; every later `binding` access depends on
        // `_binding` staying set until `onDestroyView`.
        return binding.root
    }

    // Lifecycle spec, call on start
    override fun onStart() {
        // MapView does not follow the fragment lifecycle by itself, so each callback here passes
        // the matching event on to it.
        super.onStart()
        binding.mapView.onStart()
    }

    // Lifecycle spec, call on resume
    override fun onResume() {
        super.onResume()
        // The map is resumed before analytics are logged, and one analytics event with the class's
        // simple name is sent on every resume.
        binding.mapView.onResume()

        // The activity may be null here and is passed through as it is.
        mUtilities.logEventAnalytics(this::class.java.simpleName, activity)

    }

    // Lifecycle spec, call on pause
    override fun onPause() {
        super.onPause()
        // The map view is paused together with the fragment.
        binding.mapView.onPause()
    }

    // Lifecycle spec, call on stop
    override fun onStop() {
        super.onStop()
        // The map view is stopped together with the fragment.
        binding.mapView.onStop()
    }

    // Lifecycle spec, call on destroy view
    override fun onDestroyView() {
        // The order matters: the map is cleared and destroyed, and the presenter detached, before
        // `_binding` is nulled, because all of these steps go through `binding`.
        super.onDestroyView()
        // If `_binding` is already null, the `!!` in the getter throws NullPointerException. The
        // catch below logs it, and the remaining steps in the block are skipped.
        try{

            // clear map data
            googleMap?.clear()

            // destroy the map view
            binding.mapView.onDestroy()

            // detach the presenter
            mPresenter.onViewDetached()

            // release the map reference
            googleMap = null

            // release the binding
            _binding = null

        }catch (ex: NullPointerException){
            // Only NullPointerException is caught; any other exception still propagates out of
            // `onDestroyView`.
            Timber.e(ex)
        }
    }

// ---------------------------------------------------------------------------------------------
// Google map view
// ---------------------------------------------------------------------------------------------

    override fun getGoogleMap(): GoogleMap? = googleMap

    /**
     * Returns the trip read from the arguments in `onCreateView`, or null when none was passed.
     */
    override fun getArgTrip(): APITrip? = argTrip

    // callback method, g-map API call after it has been initialized
    override fun onMapReady(googleMap: GoogleMap) {
        // From here on `getGoogleMap()` returns this instance instead of null.
        this.googleMap = googleMap

        // The trip passes through this fragment's `setupMap`, which hands it to the presenter; it
        // may be null.
        setupMap(getArgTrip())

        // `onCreateView` has already balanced its own increment, so the counter is decremented
        // only when it is non-zero and never goes below idle.
        if (!EspressoIdlingResource.isIdle()) EspressoIdlingResource.decrement()
    }

// ---------------------------------------------------------------------------------------------
// MVP callbacks
// ---------------------------------------------------------------------------------------------

    // Id trip model call
    override fun getIDTrip(id: Int) {

        // Connectivity observable
        val disposable = ReactiveNetwork.observeNetworkConnectivity(requireContext())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ connectivity ->
                if (connectivity.state() == NetworkInfo.State.CONNECTED) {

                    // The subscription stays open after the first result, so every emission with
                    // state CONNECTED, including a later reconnect, calls the fetch again for the
                    // same id.
                    mPresenter.getIDTrip(id) // call trips by id

                }
            }, ErrorLogger)

        // Add new disposable connectivity
        mPresenter.addDisposable(disposable)
    }

    // Start time result
    override fun setTextStartTime(text: String) {
        // The setText callbacks write strings the presenter has already formatted; no conversion
        // happens in the fragment.
        binding.textStartTime.text = text
    }

    // End time result
    override fun setTextEndTime(text: String) {
        binding.textEndTime.text = text
    }

    // Top speed result
    override fun setTextTopSpeed(text: String) {
        binding.textTopSpeed.text = text
    }

    // Top rpm result
    override fun setTextTopRPM(text: String) {
        binding.textTopRpm.text = text
    }

    // Trip duration result
    override fun setTextTime(text: String) {
        binding.textDurationTime.text = text
    }

    // Total distance run
    override fun setTextDistance(text: String) {
        binding.textDistance.text = text
    }

    // Avr speed
    override fun setTextAverageSpeed(text: String) {
        binding.textAvrSpeed.text = text
    }

    // geo location start
    override fun setTextStartLocation(text: String) {
        binding.textStartLocation.text = text
    }

    // geo location end
    override fun setTextEndLocation(text: String) {
        binding.textEndLocation.text = text
    }

    // driving time
    override fun setTextDrivingTime(text: String) {
        binding.textDrivingTime.text = text
    }

    // stop time
    override fun setTextStopTime(text: String) {
        binding.textStopTime.text = text
    }

    // idle time
    override fun setTextIdleTime(text: String) {
        binding.textIdleTime.text = text
    }

    // spent fuel
    override fun setTextSpentFuel(text: String) {
        binding.textSpentFuel.text = text
    }

    // avr fuel
    override fun setTextAverageConsumption(text: String) {
        binding.textAvrFuel.text = text
    }

    // set metric values for the labels in the trips section
    override fun setUnitAverageConsumption(text: String) { binding.textAvrFuelUnits.text = text }
    /**
     * The unit labels are set separately from their values, so the presenter can change units
     * without touching the numbers.
     */
    override fun setUnitAverageSpeed(text: String) { binding.textAvrSpeedUnits.text = text }
    override fun setUnitSpentFuel(text: String) { binding.textSpentFuelUnits.text = text }
    override fun setUnitTopRPM(text: String) { binding.textTopRpmUnits.text = text }
    override fun setUnitTopSpeed(text: String) { binding.textTopSpeedUnits.text = text }
    override fun setUnitDistance(text: String) { binding.textDistanceUnits.text = text }

    /**
     * A resolved ARGB color int is returned when a context is available.
     */
    override fun getPolyLineColor(): Int {
        return try {
            // `requireContext()` throws IllegalStateException when the fragment is not attached,
            // and that case lands in the catch.
            ContextCompat.getColor(requireContext(), R.color.blue_light_60)
        }
        catch (ex: Exception) {
            // fall back to the color resource id
            R.color.blue_light_60
        }
    }

    /**
     * Returns null when the fragment is not attached, so callers have to handle null.
     */
    override fun getContextFD(): Context? {
        return context
    }

    /**
     * One flag drives both the progress bar and the six detail sections: the sections get the
     * negated flag, so they and the bar are always set in opposite states.
     */
    override fun setLoadingTripDetails (loading: Boolean) {

        setProgressBar(loading)

        // `toVisibilityInvisible` turns the negated flag into a View visibility value for each
        // section.
        binding.constraintStart.visibility = (!loading).toVisibilityInvisible()
        binding.constraintEnd.visibility = (!loading).toVisibilityInvisible()
        binding.constraintTime.visibility = (!loading).toVisibilityInvisible()
        binding.constraintDistance.visibility = (!loading).toVisibilityInvisible()
        binding.constraintSpeed.visibility = (!loading).toVisibilityInvisible()
        binding.constraintFuel.visibility = (!loading).toVisibilityInvisible()

    }

    /**
     * Only the progress bar is changed here; the detail sections are left as they are.
     */
    override fun setProgressBar (loading: Boolean) {
        binding.pbTripDetails.visibility = loading.toVisibilityInvisible()
    }

    /**
     * Takes a View visibility constant and applies it unchanged to the end-time header.
     */
    override fun setEndTimeLabelVisible(visible: Int) {
        binding.labelEnd.visibility = visible
    }

    /**
     * The fragment does no map drawing itself; the presenter's `setupMap` receives the trip.
     */
    override fun setupMap(trip: APITrip?) {
        mPresenter.setupMap(trip)
    }


    /**
     * Every route point widens the bounds. With an empty list, `LatLngBounds.Builder.build()`
     * throws IllegalStateException, but only later, when the layout listener runs.
     */
    override fun centerCameraInMap(googleMap: GoogleMap?, points: List<LatLng>) {
// ------------------------------------------------------------------------------------
// Google maps center map
// ------------------------------------------------------------------------------------

        // Bounds builder for the route points
        val builder = LatLngBounds.Builder()

        //the include method will calculate the min and max bound.
        points.forEach { p -> builder.include(p) }

        // Registering on an observer that is no longer alive throws, so the listener is added only
        // while it is alive.
        if (binding.mapView.viewTreeObserver != null &&
                    binding.mapView.viewTreeObserver.isAlive) {
            binding.mapView.viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        // Camera bounds with padding need the map view to be laid out first, which
                        // is why the camera move waits for a global layout pass.
                        override fun onGlobalLayout() {
                            // The listener is removed before anything else, so the camera animates
                            // only once and not on every later layout pass.
                            if (binding.mapView.viewTreeObserver != null) {
                                binding.mapView.viewTreeObserver
                                        .removeOnGlobalLayoutListener(this)
                                // Inside this listener `googleMap` is the method's parameter, not
                                // the field. The camera fits the bounds with 100 px padding over a
                                // 1500 ms animation, with no completion callback.
                                googleMap?.animateCamera(
                                        CameraUpdateFactory.newLatLngBounds(builder.build(), 100),
                                        1500,
                                        null)
                            }
                        }
                    })
        }

    }

    /**
     * Uses `context`, which is null once the fragment is detached.
     */
    override fun showToast(text: String, duration: Int) {
        Toast.makeText(context, text, duration).show()
    }

}
