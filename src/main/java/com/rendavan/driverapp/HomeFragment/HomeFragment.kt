/*
 * Builds the home screen's three cards (last trip with a map thumbnail, a recent driving-behavior
 * bar graph, and a recent-alerts list) and acts as the passive view for HomeFragmentPresenterImpl.
 * onCreateView wires the repositories into the presenter, sets translated labels, reads the
 * formatting preferences and starts the trip, behavior, alerts and card-visibility requests. The
 * presenter answers through the HomeFragmentView methods, filling each card, switching it to a
 * no-data layout or hiding it. The fragment's lifecycle callbacks are forwarded to the map view,
 * and onMapReady hands the map and the stored trip back to the presenter. Rx subscriptions are
 * given to the presenter through addDisposable, and onDestroyView detaches the presenter before
 * the binding is cleared.
 */
package com.rendavan.driverapp.HomeFragment

import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DefaultItemAnimator
import com.rendavan.driverapp.AlertsFragment.adapters.AlertsAdapter
import com.rendavan.driverapp.Api.Alerts.AlertsModel
import com.rendavan.driverapp.Api.DrivingBehavior.FeedBehaviorModel
import com.rendavan.driverapp.Api.Trips.LastTripModel
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Database.DrivingBehavior.BehaviorCRUD
import com.rendavan.driverapp.Database.Permissions.PermissionsCRUD
import com.rendavan.driverapp.Database.Preferences.PreferencesCRUD
import com.rendavan.driverapp.Database.Settings.SettingsCRUD
import com.rendavan.driverapp.Database.Translations.TranslationsCRUD
import com.rendavan.driverapp.Database.Trips.TripsCRUD
import com.rendavan.driverapp.MainActivity.MainActivity
import com.rendavan.driverapp.Models.Api.Alerts.AlertsItem
import com.rendavan.driverapp.Models.Api.Settings.APISettings
import com.rendavan.driverapp.Models.Api.Trips.APITrip
import com.rendavan.driverapp.R
import com.rendavan.driverapp.Utilities.ConversionFetcher.ConversionFetcher
import com.rendavan.driverapp.Utilities.DrivingGraphHelper
import com.rendavan.driverapp.Utilities.EspressoIdlingResource
import com.rendavan.driverapp.Utilities.TranslationFetcher
import com.rendavan.driverapp.Utilities.Translations
import com.rendavan.driverapp.Utilities.Utilities
import com.rendavan.driverapp.databinding.HomeFragmentBinding
import com.github.mikephil.charting.data.BarEntry
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import timber.log.Timber

class HomeFragment : Fragment(), HomeFragmentView, OnMapReadyCallback, AlertsAdapter.OnAlertListener {

    private val mUtilities = Utilities()
    /**
     * Trip most recently delivered through setLastTrip, null until then; read later by onMapReady,
     * the card click listener and navigateFromHomeToTripDetails.
     */
    private var lastTrip: APITrip? = null
    /**
     * Read once from the presenter in onCreateView and passed to both the last-trip and the
     * driving-behavior requests.
     */
    private var timeZone: String? = null
    private var _binding: HomeFragmentBinding? = null
    private lateinit var mConversionFetcher: ConversionFetcher

    private var mAlertsAdapter: AlertsAdapter? = null
    /**
     * Set in onMapReady and nulled in onDestroyView, so getGoogleMap returns null both before the
     * map is ready and after the view is gone.
     */
    private var googleMap: GoogleMap? = null
    private lateinit var mTranslations: Translations

    /**
     * Created in onCreateView; every later lifecycle callback and view method that uses it assumes
     * onCreateView has already run.
     */
    private lateinit var mPresenter: HomeFragmentPresenterImpl

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root view
        // itself.
        _binding = HomeFragmentBinding.inflate(inflater, container, false)

        //INJECTIONS
        val translationsRepository = TranslationsCRUD()
        val preferencesRepository = PreferencesCRUD()

        mTranslations = Translations(requireContext(), translationsRepository)
        mConversionFetcher = ConversionFetcher(preferencesRepository, TranslationFetcher(requireContext(), translationsRepository), requireContext())

        mPresenter = HomeFragmentPresenterImpl(
            this,
            LastTripModel(DriverCRUD()),
            TripsCRUD(),
            FeedBehaviorModel(DriverCRUD()),
            BehaviorCRUD(),
            mTranslations,
            mConversionFetcher,
            preferencesRepository,
            PermissionsCRUD(),
            AlertsModel(),
            DriverCRUD(),
            SettingsCRUD(),
            mUtilities
        )

        //Init click listeners
        initClickListeners()

        //Clear graph no data text
        binding.recentDrivingBehavior.graphBehavior.setNoDataText("")

        //Set translations
        binding.lastTrip.textTitle.text = mTranslations.getTranslation(resources.getString(R.string.driverapp_last_trip_tag))
        binding.recentDrivingBehavior.textDrivingTitle.text = mTranslations.getTranslation(resources.getString(R.string.driverapp_recent_driving_behavior_tag))
        binding.recentDrivingBehavior.graphLabel.text = mTranslations.getTranslation(resources.getString(R.string.driverapp_last_30_days_tag))
        binding.recentAlerts.textTitleAlert.text = mTranslations.getTranslation(resources.getString(R.string.driverapp_recent_alerts_tag))

        //Set title translation
        requireActivity().title = mTranslations.getTranslation(resources.getString(R.string.driverapp_home_tag)).uppercase(Locale.ENGLISH)

        //Get data from preferences
        val decimalFormat = mPresenter.getDecimalSeparator()
        val thousandsSeparator = mPresenter.getGroupSeparator()
        val isMetric = mPresenter.getDistanceSpeed()
        val time = mPresenter.getTime()
        //Request data from Api
        timeZone = mPresenter.getTimeZone()

        // The request is not sent directly: it runs inside the connectivity subscription each time
        // a CONNECTED state is observed, so it can run again after a reconnect, always with the
        // formatting values captured here.
        checkConnectivity {
            mPresenter.requestLastTrip(isMetric, decimalFormat, thousandsSeparator, time, timeZone)
        }

        // Request Driving Behaviour from API
        mPresenter.hasAPIPermissionDrivingBehavior(requireContext(), timeZone)
        // Check and Update Alerts Data.
        mPresenter.hasAPIPermissionRecentAlerts()

        // Card visibility is resolved separately from the data requests, which only fill or empty
        // the cards.
        mPresenter.checkGadgetsVisibility()

        //Initialize Map
        binding.lastTrip.mapThumbnail.onCreate(null)
        // A MapView must receive onCreate before getMapAsync; passing null means no saved map
        // state is restored, and onMapReady arrives later.
        binding.lastTrip.mapThumbnail.getMapAsync(this)
        // Taps on the last-trip card are handled by the root listener set in initClickListeners.
        binding.lastTrip.mapThumbnail.isClickable = false

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Only decrements while the idling resource is busy, so a second onStart, such as after
        // returning from another screen, does not push the counter below idle.
        if (!EspressoIdlingResource.isIdle()) EspressoIdlingResource.decrement()
        //BIND MAP VIEW
        binding.lastTrip.mapThumbnail.onStart()
        (activity as? MainActivity)?.getAlertsCounterUpdated()
    }

    override fun onResume() {
        super.onResume()
        binding.lastTrip.mapThumbnail.onResume()
        // Logs a screen event under this class's simple name on every resume, not only on the
        // first display.
        mUtilities.logEventAnalytics(javaClass.simpleName, activity)
    }

    override fun onPause() {
        super.onPause()
        binding.lastTrip.mapThumbnail.onPause()
    }

    override fun onStop() {
        super.onStop()
        binding.lastTrip.mapThumbnail.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is detached first, then the alerts adapter is dropped, the map is cleared
        // and destroyed, and the binding is released.
        mPresenter.onViewDetached()
        try {
            //FREE UP ALERTS RESOURCES
            binding.recentAlerts.recyclerAlerts.adapter = null
            googleMap?.clear()
            binding.lastTrip.mapThumbnail.onDestroy()

            _binding = null
        } catch (ex: NullPointerException) {
            Timber.e(ex)
        }
        googleMap = null

    }

    /**
     * Fits the camera to every given point. points must not be empty, because
     * LatLngBounds.Builder.build throws when nothing was included. The move waits for the next
     * global layout, since bounds with padding need a measured map view. It uses the googleMap
     * argument, not the field.
     */
    override fun centerCameraInMap(googleMap: GoogleMap?, points: List<LatLng>) {
        val builder = LatLngBounds.Builder()
        points.forEach {
            builder.include(it)
        }
        val vto = binding.lastTrip.mapThumbnail.viewTreeObserver
        // If the observer is no longer alive, no listener is added and the camera stays where it
        // is.
        if (vto != null && vto.isAlive) {
            binding.lastTrip.mapThumbnail.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The observer is fetched again because the one captured above may have died
                    // by the time layout happens.
                    val vtoAlive = binding.lastTrip.mapThumbnail.viewTreeObserver
                    if (vtoAlive != null) {
                        // Removing itself makes the listener fire once; the animation then uses
                        // 100 px of padding and lasts 1500 ms.
                        vtoAlive.removeOnGlobalLayoutListener(this)
                        googleMap?.animateCamera(
                            CameraUpdateFactory.newLatLngBounds(builder.build(), 100), 1500, null
                        )
                    }
                }
            })
        }
    }

    override fun getGoogleMap(): GoogleMap? {
        return googleMap
    }

    override fun setTextStartLocation(startPlace: String?) {
        binding.lastTrip.textStartLocation.text = startPlace
    }

    override fun setTextEndLocation(endPlace: String?) {
        binding.lastTrip.textEndLocation.text = endPlace
    }

    override fun setTextDrivingTime(driveTime: String) {
        binding.lastTrip.textDrivingTime.text = driveTime
    }

    override fun setTextDistance(distance: String) {
        binding.lastTrip.textDistance.text = distance
    }

    override fun setTextStartTime(startTime: String) {
        binding.lastTrip.textStartTime.text = startTime
    }

    override fun setTextEndTime(endTime: String) {
        binding.lastTrip.textEndTime.text = endTime
    }

    /**
     * Start and end dates go into the driving-behavior card, whereas setDate writes the last-trip
     * card's date.
     */
    override fun setTextEndDate(endDate: String) {
        binding.recentDrivingBehavior.textEndDate.text = endDate
    }

    override fun setTextStartDate(startDate: String) {
        binding.recentDrivingBehavior.textStartDate.text = startDate
    }

    override fun setDate(date: String) {
        binding.lastTrip.textDate.text = date
    }

    /**
     * Map drawing takes two routes: this call draws once the trip arrives, and onMapReady calls
     * setupMap again with the stored lastTrip, so whichever of trip or map arrives last gets
     * drawn.
     */
    override fun drawMapThumbnail(trip: APITrip?) {
        mPresenter.setupMap(trip)
    }

    /**
     * Draws into the behavior card's chart, whose no-data text was blanked in onCreateView.
     */
    override fun drawGraph(values: List<BarEntry>, score: Double, labels: Array<String>) {
        DrivingGraphHelper.drawGraph(
            values,
            score,
            binding.recentDrivingBehavior.graphBehavior,
            requireContext(),
            labels
        )
    }

    override fun showToast(text: String, duration: Int) {
        Toast.makeText(context, text, duration).show()
    }

    /**
     * Stores the trip for later map drawing and navigation, then switches the card from its empty
     * layout to its details layout; setEmptyLastTripLayout does the reverse.
     */
    override fun setLastTrip(lastTrip: APITrip?) {
        this.lastTrip = lastTrip
        binding.lastTrip.emptyTripLayout.visibility = View.GONE
        binding.lastTrip.tripDetailsLayout.visibility = View.VISIBLE
    }


    /**
     * Hides the whole card, unlike setEmptyRecentBehaviorLayout, which keeps the card visible with
     * a no-data message.
     */
    override fun removeDrivingBehaviorView() {
        binding.recentDrivingBehavior.root.visibility = View.GONE
    }

    override fun removeRecentAlertsView() {
        binding.recentAlerts.root.visibility = View.GONE
    }

    override fun navigateFromHome(idDestination: Int) {
        try {
            // findNavController throws when no controller is found, and navigate throws when the
            // id is not valid from the current destination; both cases are only logged.
            Navigation.findNavController(requireView()).navigate(idDestination)
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    override fun navigateFromHomeToTripDetails() {
        val args = Bundle()
        // The trip is passed under a key read from a string resource and may be null if no trip
        // has been delivered yet; this navigation has no try/catch.
        args.putSerializable(requireContext().getString(R.string.apiTrip_tag), lastTrip)
        Navigation.findNavController(requireView())
            .navigate(R.id.action_homeFragment_to_tripDetailsFragment, args)
    }

    override fun checkConnectivity(call: Runnable) {
        val disposable = ReactiveNetwork.observeNetworkConnectivity(
            requireContext()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ connectivity ->
                if (connectivity.state() == NetworkInfo.State.CONNECTED) call.run()
            }) { throwable ->
                if (throwable.message != null) {
                    Timber.e(throwable)
                }
            }
        // The presenter holds the disposable, so ending the subscription is left to it.
        mPresenter.addDisposable(disposable)
    }

    override fun setEmptyLastTripLayout() {
        binding.lastTrip.emptyTripLayout.visibility = View.VISIBLE
        binding.lastTrip.tripDetailsLayout.visibility = View.GONE
        binding.lastTrip.includeNoData.textNoDataTrip.text =
            mTranslations.getTranslation(resources.getString(R.string.driverapp_no_trips_found_tag))
    }

    override fun setEmptyRecentBehaviorLayout() {
        binding.recentDrivingBehavior.emptyBehaviorLayout.visibility = View.VISIBLE
        binding.recentDrivingBehavior.behaviorLayout.visibility = View.GONE
        binding.recentDrivingBehavior.includeNoData.textNoDataBehavior.text =
            mTranslations.getTranslation(resources.getString(R.string.driverapp_no_driving_behavior_tag))
    }

    override fun setEmptyRecentAlertsLayout() {
        binding.recentAlerts.emptyAlertLayout.visibility = View.VISIBLE
        binding.recentAlerts.alertDetailsLayout.visibility = View.GONE
        binding.recentAlerts.noDataAlert.textNoDataAlert.text =
            mTranslations.getTranslation(resources.getString(R.string.driverapp_no_alerts_tag))
    }

    /**
     * Reuses the empty-alerts layout, replacing the no-alerts text with a generic error text.
     */
    override fun setErrorRecentAlertsLayout() {
        binding.recentAlerts.emptyAlertLayout.visibility = View.VISIBLE
        binding.recentAlerts.alertDetailsLayout.visibility = View.GONE
        binding.recentAlerts.noDataAlert.textNoDataAlert.text =
            mTranslations.getTranslation(resources.getString(R.string.driverapp_unknown_error_tag))
    }

    override fun setRecentBehaviorLayout() {
        binding.recentDrivingBehavior.emptyBehaviorLayout.visibility = View.GONE
        binding.recentDrivingBehavior.behaviorLayout.visibility = View.VISIBLE
    }

    /**
     * Resolves the color resource against the current context for the trip polyline drawn by the
     * presenter.
     */
    override fun getPolyLineColor(): Int {
        var color = R.color.blue_light_60
        try {
            color = ContextCompat.getColor(requireContext(), R.color.blue_light_60)
        } catch (ignored: Exception) {}
        return color
    }

    /**
     * A new adapter is built for each list received, replacing any earlier one instead of updating
     * it.
     */
    override fun updateAlertsAdapter(body: List<AlertsItem>) {

        binding.recentAlerts.recyclerAlerts.itemAnimator = DefaultItemAnimator()
        binding.recentAlerts.recyclerAlerts.setHasFixedSize(true)
        binding.recentAlerts.recyclerAlerts.setItemViewCacheSize(2)

        mAlertsAdapter = AlertsAdapter(
            body,
            mConversionFetcher,
            mTranslations,
            layoutInflater,
            this,
            requireContext(),
            mUtilities
        )

        // Stable ids are enabled before the adapter is attached, because RecyclerView rejects
        // changing this once observers are registered.
        mAlertsAdapter?.setHasStableIds(true)
        binding.recentAlerts.recyclerAlerts.visibility = View.VISIBLE
        binding.recentAlerts.recyclerAlerts.adapter = mAlertsAdapter
        mAlertsAdapter?.notifyDataSetChanged()
    }

    override fun updateAlertsCounter(counter: Int) {
        (activity as? MainActivity)?.updateAlertsCounter(counter)
    }

    /**
     * Card visibility rules, traced case by case: with null settings only the last-trip card is
     * shown. Otherwise each card is shown only when its flag is true, and the behavior and alerts
     * cards also need their permission. Example: lastTrip=false with both other flags null forces
     * the last-trip card visible; lastTrip=null, recentDrivingBehavior=true, recentAlerts=false
     * with permission shows only the behavior card.
     */
    override fun setGadgetsVisibility(settings: APISettings?) {
        if (settings == null) {
            binding.lastTrip.root.visibility = View.VISIBLE
            binding.recentDrivingBehavior.root.visibility = View.GONE
            binding.recentAlerts.root.visibility = View.GONE
            return
        }

        if (settings.lastTrip != null) {
            binding.lastTrip.root.visibility =
                if (settings.lastTrip == true) View.VISIBLE else View.GONE
        } else {
            binding.lastTrip.root.visibility = View.GONE
        }

        // This override runs after the lastTrip flag is applied, so it wins even when lastTrip is
        // false.
        if (settings.recentDrivingBehavior == null && settings.recentAlerts == null) {
            binding.lastTrip.root.visibility = View.VISIBLE
        }

        // Because of short-circuiting, the permission is checked only when the flag is non-null.
        if (settings.recentDrivingBehavior != null && checkPermissionRecentDrivingBehaviour()) {
            binding.recentDrivingBehavior.root.visibility =
                if (settings.recentDrivingBehavior == true) View.VISIBLE else View.GONE
        } else {
            binding.recentDrivingBehavior.root.visibility = View.GONE
        }

        if (settings.recentAlerts != null && checkPermissionRecentAlerts()) {
            binding.recentAlerts.root.visibility =
                if (settings.recentAlerts == true) View.VISIBLE else View.GONE
        } else {
            binding.recentAlerts.root.visibility = View.GONE
        }
    }

    override fun checkPermissionRecentDrivingBehaviour(): Boolean {
        // Reads the permission through a new PermissionsCRUD on each call, using a key taken from
        // a string resource.
        return mUtilities.hasPermission(getString(R.string.driving_behavior_key_tag), PermissionsCRUD())
    }

    override fun checkPermissionRecentAlerts(): Boolean {
        return mUtilities.hasPermission(
            getString(R.string.driver_alerts_permission_key),
            PermissionsCRUD()
        )
    }

    /**
     * Stores the map before drawing so that presenter calls to getGoogleMap see it. lastTrip may
     * still be null here, in which case drawing is left to drawMapThumbnail once the trip arrives.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        try {
            MapsInitializer.initialize(requireContext())
            googleMap.uiSettings.isMapToolbarEnabled = false
            this.googleMap = googleMap
            mPresenter.setupMap(lastTrip)
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    override fun onAlertClick(position: Int) {
        // The position is ignored: tapping any alert leads to the same action as tapping the
        // alerts card.
        mPresenter.recentAlertsClick()
    }

    /**
     * Initialize click listeners
     * */
    private fun initClickListeners() {
        binding.lastTrip.root.setOnClickListener {
            // lastTrip is read when the card is tapped, not when the listener is set, so the card
            // always uses the latest delivered trip.
            mPresenter.lastTripClick(lastTrip)
        }

        binding.recentAlerts.root.setOnClickListener {
            mPresenter.recentAlertsClick()
        }

        binding.recentDrivingBehavior.root.setOnClickListener {
            mPresenter.recentDrivingBehaviorClick()
        }

        // The chart gets its own listener with the same action, so taps on the graph also open
        // driving behavior.
        binding.recentDrivingBehavior.graphBehavior.setOnClickListener {
            mPresenter.recentDrivingBehaviorClick()
        }
    }
}
