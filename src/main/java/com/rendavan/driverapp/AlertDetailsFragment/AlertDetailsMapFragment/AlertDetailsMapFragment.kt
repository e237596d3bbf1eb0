/*
 * Shows an alert's recorded locations on a Google map. onCreateView reads the alert from the
 * arguments, builds the presenter and asks it for locations before the MapView is created, so
 * drawing is deferred: waitForMapAndUpdateIt hands the work to AuxMapUtils, which runs it once the
 * map is loaded. The same AuxMapUtils instance is given to AlertDetailsMapListeners, the map-ready
 * callback, and receives the markers, polyline and camera calls. Lifecycle calls are forwarded to
 * the MapView, and onDestroyView releases the presenter, observers and binding in that order.
 */
package com.rendavan.driverapp.AlertDetailsFragment.AlertDetailsMapFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.rendavan.driverapp.Api.Alerts.AlertsModel
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Database.Translations.TranslationsCRUD
import com.rendavan.driverapp.Models.Api.Alerts.AlertLocation
import com.rendavan.driverapp.Models.Api.Alerts.AlertsItem
import com.rendavan.driverapp.R
import com.rendavan.driverapp.Utilities.AuxMapUtils
import com.rendavan.driverapp.Utilities.TranslationFetcher
import com.rendavan.driverapp.Utilities.Utilities
import com.rendavan.driverapp.Utilities.toVisibilityGone
import com.rendavan.driverapp.databinding.FragmentAlertDetailsMapBinding
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import java.util.Locale

import timber.log.Timber

class AlertDetailsMapFragment : Fragment(), AlertDetailsMapFragmentView {

    private var _binding: FragmentAlertDetailsMapBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView has nulled _binding.
     */
    private val binding get() = _binding!!

    private lateinit var mPresenter: AlertDetailsMapFragmentPresenter

    private var mAuxMapUtils: AuxMapUtils? = null
    private val mUtilities: Utilities = Utilities()
    private var mAlertDetailsMapListeners: AlertDetailsMapListeners? = null

    private lateinit var mTranslationFetcher: TranslationFetcher
    private lateinit var mTranslationsCRUD: TranslationsCRUD

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAlertDetailsMapBinding.inflate(inflater, container, false)

        mTranslationsCRUD = TranslationsCRUD()
        mTranslationFetcher = TranslationFetcher(requireContext(), mTranslationsCRUD)

        // The safe cast gives null when the argument is missing or of another type, and the
        // presenter then receives null.
        val alert = arguments?.getSerializable(requireContext().getString(R.string.bundle_alert)) as? AlertsItem

        mPresenter = AlertDetailsMapFragmentPresenterImpl(this, AlertsModel(), DriverCRUD())


        mAuxMapUtils = AuxMapUtils()
        mAlertDetailsMapListeners = AlertDetailsMapListeners(mAuxMapUtils!!)


        // Called before the MapView is created, so marker drawing is deferred through
        // waitForMapAndUpdateIt.
        mPresenter.getLocations(alert)

        // MapView needs its lifecycle forwarded by the host, starting with onCreate here and
        // continuing in the overrides below.
        binding.alertDetailsMapView.onCreate(savedInstanceState)
        binding.alertDetailsMapView.getMapAsync(mAlertDetailsMapListeners!!)


        // Locale.ENGLISH keeps the uppercase result independent of the device language.
        requireActivity().title = mTranslationFetcher.getTranslation(
            resources.getString(R.string.driverapp_alert_details_tag)
        ).uppercase(Locale.ENGLISH)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        binding.alertDetailsMapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        binding.alertDetailsMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.alertDetailsMapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        binding.alertDetailsMapView.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is detached before the map pieces and the binding are released.
        mPresenter.onViewDetached()

        try{
            mAuxMapUtils?.mapState?.removeObservers(viewLifecycleOwner)
            mAuxMapUtils = null
            mAlertDetailsMapListeners = null

            // Must run before _binding is nulled, because binding throws afterwards.
            binding.alertDetailsMapView.onDestroy()
            _binding = null
        }catch (ex:NullPointerException){
            Timber.e("NullPointerException")
        }

    }

    override fun setProgressBarVisibility(show: Boolean) {
        binding.pbAlertMapDetails.visibility = show.toVisibilityGone()
    }


    override fun setErrorVisibility(show: Boolean) {
        // The map and the error panel are mutually exclusive: show true hides the map and reveals
        // the panel.
        binding.alertDetailsMapView.visibility = show.not().toVisibilityGone()
        binding.requestErrorAlertMapDetails.visibility = show.toVisibilityGone()
    }

    override fun waitForMapAndUpdateIt(locations: List<AlertLocation>, startLocation: LatLng?) {
        // The block is queued until AuxMapUtils reports the map loaded, scoped to the view's
        // lifecycle owner.
        mAuxMapUtils?.executeWhenLoaded({
            addMarkersToMap(locations, startLocation)
        }, this.viewLifecycleOwner)
    }

    override fun setErrorInformation() {
        binding.requestErrorAlertMapDetails.setTextError(
            mTranslationFetcher.getTranslation(
                requireContext().resources.getString(
                    R.string.driverapp_unknown_error_tag
                )
            )
        )
        binding.requestErrorAlertMapDetails.setIconError()
    }

    override fun setNoDataInformation() {
        binding.requestErrorAlertMapDetails.setTextError(
            mTranslationFetcher.getTranslation(
                requireContext().resources.getString(
                    R.string.driverapp_no_data_tag
                )
            )
        )
        binding.requestErrorAlertMapDetails.setIconInfo()
    }

    internal fun addMarkersToMap(locations: List<AlertLocation>, startLocation: LatLng?) {
        // Sorting a copy leaves the caller's list in its original order.
        val locationsCopy = locations.toMutableList()

        if(locations.size>1) {
            // Oldest timestamp first, so markers are added in chronological order.
            locationsCopy.sortBy { it.timestamp }
        }

        // Points without valid GPS or without both coordinates are skipped and get no marker.
        locationsCopy.forEach { item ->
            if (item.validGps && item.latitude != null && item.longitude != null) {

                val drawableId =  mPresenter.getDrawableAccordingWithSpeed(
                    item.speed.toDouble()
                )

                // Moving points are flat and rotated to their direction, while stationary ones
                // stay upright at 0 degrees: speed 40 with direction 90 gives a flat marker turned
                // 90, and speed 0 gives rotation 0 whatever the direction.
                val markerOptions = MarkerOptions()
                    .position(
                        LatLng(
                            item.latitude!!.toDouble(),
                            item.longitude!!.toDouble()
                        )
                    )
                    .flat(item.speed.toDouble() > 0.0)
                    .rotation(if (item.speed.toDouble() > 0.0) item.direction.toFloat() else 0F)
                    .icon(
                        mUtilities.bitmapDescriptorFromVector(
                            requireContext(),
                            drawableId
                        )
                    )


                mAuxMapUtils?.addMarkerToMap(markerOptions)

            }
        }

        // The polyline is only built while the fragment still has a context.
        context?.let { mAuxMapUtils?.createPolyLineWithMarkers(it) }

        // The start marker is added after the polyline, with the alarm icon.
        if (startLocation != null) {
            val markerOptions = MarkerOptions()
                .position(startLocation)
                .icon(
                    mUtilities.bitmapDescriptorFromVector(
                        requireContext(),
                        R.drawable.ic_alarm_alert_map
                    )
                )

            mAuxMapUtils?.addMarkerToMap(markerOptions)
        }

        // Centering comes last, after every marker has been added.
        mAuxMapUtils?.centerCameraInMap()
    }

    /**
     * Icon resource ids are exposed through the view interface so the speed-based icon choice can
     * be made outside the fragment.
     */
    override fun getDrawableArrowBlue(): Int {
        return R.drawable.ic_direction_blue
    }

    override fun getDrawableStop(): Int {
        return R.drawable.ic_stop
    }

    override fun getDrawableArrowGreen(): Int {
        return R.drawable.ic_direction_green
    }

    override fun getDrawableArrowRed(): Int {
        return R.drawable.ic_direction_red
    }
}
