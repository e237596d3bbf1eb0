/*
 * Shows a paged list of trips in a RecyclerView as trip cards, with a loading or retry footer at
 * the end. The backing list is passed in and changed in place by add, addAll, addLoadingFooter and
 * removeLoadingFooter, and each of these notifies the adapter of the exact position it changed.
 * Binding a card fills its text through the ConversionFetcher and starts an async map load; once
 * the map has loaded, the trip is written through TripsCRUD and its polyline is drawn with start
 * and end markers, then the camera is fitted to it. Taps on the footer call reloadPage on the
 * fragment view, and isReloading blocks repeat taps until some row is bound again.
 */
package com.rendavan.driverapp.TripsFragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rendavan.driverapp.Database.Trips.TripsCRUD
import com.rendavan.driverapp.Models.Api.Trips.APITrip
import com.rendavan.driverapp.R
import com.rendavan.driverapp.Utilities.ConversionFetcher.ConversionFetcher
import com.rendavan.driverapp.Utilities.EspressoIdlingResource
import com.rendavan.driverapp.Utilities.NetworkUtils
import com.rendavan.driverapp.Utilities.Utilities
import com.rendavan.driverapp.databinding.ItemProgressBinding
import com.rendavan.driverapp.databinding.TripCardViewBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil
import timber.log.Timber

class PaginationAdapter(
        private val mAPITrips: MutableList<APITrip>,
        private val mContext: Context,
        private val mView: TripsFragmentView,
        private val mTranslations: Map<Int, String>,
        private val mConversionFetcher: ConversionFetcher,
        private val decimalSeparator: String,
        private val groupSeparator: String,
        private val distanceSpeed: String,
        private val time: String,
        private val timeZone: String,
        private val mUtilities: Utilities):
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Used only by setMapThumbnail, which updates the trip in the database each time a card's map
     * finishes loading.
     */
    private val mTripsCRUD = TripsCRUD()

    /**
     * True between addLoadingFooter and removeLoadingFooter; while set, the last position is drawn
     * as a loading row whatever its id.
     */
    private var isLoadingAdded = false
    /**
     * Set by a footer tap and cleared on every onBindViewHolder, so only one reloadPage call goes
     * out until a row is bound again.
     */
    private var isReloading = false

    /**
     * Read only by LoadingVH.bind to choose between the error layout and the progress spinner.
     */
    private var retryPageLoad = false

    private var mOnItemClickListener: View.OnClickListener? = null

    /**
     * Only stores the flag and does not rebind, so the footer shows the new state only after it is
     * bound again, for example after notifyAdapter.
     */
    fun setRetryPageLoad(retryPageLoad: Boolean) {
        this.retryPageLoad = retryPageLoad
    }

    /**
     * The count includes the placeholder footer entry while it is in the list.
     */
    override fun getItemCount(): Int = mAPITrips.size


    // The loading footer is a placeholder trip with id 0 at the end of the list
    override fun getItemViewType(position: Int): Int =
        if ((position == mAPITrips.size - 1 && isLoadingAdded) || (position == mAPITrips.size - 1 && mAPITrips[mAPITrips.size - 1].id == 0))
            LOADING
        else
            ITEM


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val holderTrip: RecyclerView.ViewHolder = when (viewType) {
            ITEM -> TripVH(TripCardViewBinding.inflate(layoutInflater, parent, false))
            else -> LoadingVH(ItemProgressBinding.inflate(layoutInflater, parent, false))
        }
        return holderTrip
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Worked out on every bind from distanceSpeed, even for the loading row, which ignores it.
        val distanceUnit = mConversionFetcher.getMileageUnit(distanceSpeed)

        val result = mAPITrips[position]

        // Any bind, card or footer, re-enables the footer's retry tap.
        isReloading = false
        when (getItemViewType(position)) {
            // The casts hold because onCreateViewHolder used the same getItemViewType result to
            // pick the holder class.
            ITEM ->(holder as TripVH).bind(result, distanceUnit)
            LOADING ->(holder as LoadingVH).bind()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        Timber.d("onViewDetachedFromWindow")

    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        Timber.d("onDetachedFromRecyclerView")
        try {
            // Detaching clears the RecyclerView's adapter; any exception is logged, not thrown.
            recyclerView.adapter = null
        } catch (e: Exception) {
            Timber.e(e)
        }

    }

    /**
     * Decodes the polyline and takes its first and last point; a one-point polyline gives the same
     * point twice. Callers check that the polyline is not empty first.
     */
    private fun getStartEndPoints(mAPITrip: APITrip?): Array<LatLng> {

        val latLng: List<LatLng> = getLatLngArray(mAPITrip)
        return arrayOf(latLng[0], latLng[latLng.size - 1])
    }

    private fun getLatLngArray(mAPITrip: APITrip?): List<LatLng> {
        return PolyUtil.decode(mAPITrip?.tripPolyline)
    }

    fun setOnItemClickListener(itemClickListener: View.OnClickListener?) {
        mOnItemClickListener = itemClickListener
    }

    /**
     * Appends an empty APITrip as the footer placeholder; removeLoadingFooter later finds it by
     * its id of 0.
     */
    fun addLoadingFooter() {
        isLoadingAdded = true
        add(APITrip())
    }

    fun removeLoadingFooter() {
        isLoadingAdded = false

        // Does nothing on an empty list. The last entry is removed only when its id is 0, so a
        // real trip at the end stays.
        if (mAPITrips.size - 1 >= 0) {
            val position = mAPITrips.size - 1
            if (getItem(position).id == 0) {
                mAPITrips.removeAt(position)
                notifyItemRemoved(position)
            }
        }

    }

    fun getItem(position: Int): APITrip {
        return mAPITrips[position]
    }

    /**
     * Notifies the new last index, e.g. after adding to a list of 9 trips the size is 10 and
     * position 9 is inserted.
     */
    fun add(r: APITrip) {
        mAPITrips.add(r)
        notifyItemInserted(mAPITrips.size - 1)
    }

    fun notifyAdapter() {
        notifyDataSetChanged()
    }

    /**
     * Each trip is notified on its own, so n trips cause n separate insert notifications.
     */
    fun addAll(trips: List<APITrip>) {
        trips.forEach {
            add(it)
        }
    }

    /**
     * Tags itself on itemView so the shared click listener can reach this holder, and the trip it
     * shows, through view.tag. The listener is read here once, so a later setOnItemClickListener
     * does not reach holders already created.
     */
    inner class TripVH(internal val itemBinding: TripCardViewBinding) : RecyclerView.ViewHolder(itemBinding.root), OnMapReadyCallback {
        var mAPITrip: APITrip? = null
        private var mGoogleMap: GoogleMap? = null
        var distanceUnit: String? = null


        init {
            itemView.tag = this
            itemView.setOnClickListener(mOnItemClickListener)
        }

        fun bind(result: APITrip, distance: String) {
            this.mAPITrip = result
            this.distanceUnit = distance
            // Uses the locality from the start coordinates when both are present; falls back to
            // startPlace when either coordinate is null or getLocality returns null.
            itemBinding.textTitle.text = this.mAPITrip?.let { mAPITrip?.startLatitude?.let { it1 -> mAPITrip?.startLongitude?.let { it2 -> mUtilities.getLocality(it1, it2) } } } ?: mAPITrip?.startPlace
            itemBinding.textDate.text = mConversionFetcher.getTimeDDMMYYYYFromDate(mAPITrip?.started, timeZone)
            itemBinding.textStartLocation.text = mAPITrip?.startPlace
            itemBinding.textStartTime.text = mConversionFetcher.getTimeHHMMFromDate(mAPITrip?.started, timeZone)
            itemBinding.textEndLocation.text = mAPITrip?.endPlace
            // A trip with no end time shows the translation stored under key 1 instead of a time.
            itemBinding.textEndTime.text = when (mAPITrip?.ended) {
                null -> mTranslations[1]
                else -> mConversionFetcher.getTimeHHMMFromDate(mAPITrip?.ended, timeZone)
            }
            val distanceString = mConversionFetcher.getMileage(mAPITrip?.mileage, distanceSpeed, decimalSeparator, groupSeparator)
            itemBinding.textDistance.text = "$distanceString $distanceUnit"
            itemBinding.textDrivingTime.text = mConversionFetcher.getTime(mAPITrip?.tripDurationSec, time)
            // The MapView is created and a map is requested on every bind; onMapReady then waits
            // for the map to load before drawing.
            itemBinding.mapThumbnail.onCreate(null)
            itemBinding.mapThumbnail.getMapAsync(this)
            itemBinding.mapThumbnail.isClickable = false

                // Counts down the Espresso idling resource once a card is bound, but only while it
                // is not already idle.
                if (!EspressoIdlingResource.isIdle()) {
                    EspressoIdlingResource.decrement()
                }

        }

        override fun onMapReady(googleMap: GoogleMap) {
            try {
                MapsInitializer.initialize(mContext)
                googleMap.uiSettings.isMapToolbarEnabled = false
                mGoogleMap = googleMap
                // mAPITrip is read when the map finishes loading, so the trip drawn is the one
                // most recently bound to this holder.
                googleMap.setOnMapLoadedCallback { mAPITrip?.let { setMapThumbnail(mGoogleMap, itemBinding.mapThumbnail, it) } }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }


        fun setMapThumbnail(googleMap: GoogleMap?, mapThumbnail: MapView?, mAPITrip: APITrip) {
            // The database update runs even when googleMap is null and nothing is drawn.
            mTripsCRUD.updateDatabaseTrip(mAPITrip)

            googleMap?.let {
                // When the fragment view has no context, the polyline colour comes from the
                // adapter's context and the markers keep the default icons.
                val context = mView.getContext()
                googleMap.uiSettings.isMyLocationButtonEnabled = true
                googleMap.uiSettings.isZoomControlsEnabled = true
                googleMap.uiSettings.isZoomGesturesEnabled = true

                val polylineString: String? = mAPITrip.tripPolyline
                // A null or empty polyline leaves the map without a line, markers or camera move.
                if (!polylineString.isNullOrEmpty()) {
                    val latLngArray: List<LatLng> = getLatLngArray(mAPITrip)
                    val startEndPoints = getStartEndPoints(mAPITrip)

                    val startMarkerOptions: MarkerOptions = MarkerOptions()
                    val endMarkerOptions: MarkerOptions = MarkerOptions()


                    when (context) {
                        null -> {
                            googleMap.addPolyline(PolylineOptions()
                                    .color(ContextCompat.getColor(mContext, R.color.blue_light_60))
                                    .clickable(true)
                                    .addAll(latLngArray))
                            startMarkerOptions.position(startEndPoints[0])
                            endMarkerOptions.position(startEndPoints[1])


                        }
                        else -> {
                            googleMap.addPolyline(PolylineOptions()
                                    .color(ContextCompat.getColor(context, R.color.blue_light_60))
                                    .clickable(true)
                                    .addAll(latLngArray))
                            startMarkerOptions.position(startEndPoints[0])
                                    .icon(mUtilities.bitmapDescriptorFromVector(
                                            context, R.drawable.ic_source))
                            endMarkerOptions.position(startEndPoints[1])
                                    .icon(mUtilities.bitmapDescriptorFromVector(
                                            context, R.drawable.ic_place))

                        }
                    }

                    googleMap.addMarker(startMarkerOptions)
                    googleMap.addMarker(endMarkerOptions)

                    centerCameraInMap(googleMap, latLngArray, mapThumbnail)


                }
            }
        }

        /**
         * The bounds include every decoded point. Camera movement is put off to the next global
         * layout pass, and the listener removes itself on its first call, so the camera animates
         * once with 100 px padding over 1500 ms.
         */
        private fun centerCameraInMap(googleMap: GoogleMap, points: List<LatLng>, mapView: MapView?) {
            val latLngBounds = LatLngBounds.Builder()

            points.forEach {
                latLngBounds.include(it)
            }

            // With a null MapView or a dead view tree observer, the camera is left where it is.
            if (mapView != null) {
                val v = mapView.viewTreeObserver
                if (v != null && v.isAlive) {
                    mapView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            if (itemBinding.mapThumbnail.viewTreeObserver != null) {
                                mapView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds.build(), 100), 1500, null)
                            }
                        }
                    })
                    // Forces a layout pass so the global layout listener above is called.
                    mapView.requestLayout()
                }
            }
        }
    }

    /**
     * The error and tap texts come from translation keys 3 and 4 and are set once when the holder
     * is created.
     */
    inner class LoadingVH(private val itemBinding: ItemProgressBinding) : RecyclerView.ViewHolder(itemBinding.root), View.OnClickListener {

        init {
            itemBinding.loadmoreErrortxt.text = mTranslations[3]
            itemBinding.loadmoreTaptxt.text = mTranslations[4]
            itemBinding.loadmoreRetry.setOnClickListener(this)
            itemBinding.loadmoreErrorlayout.setOnClickListener(this)
        }

        /**
         * Both the retry button and the whole error layout start the reload, and only while no
         * reload is already pending.
         */
        override fun onClick(view: View) {
            if (!isReloading) {
                when (view.id) {
                    R.id.loadmore_retry, R.id.loadmore_errorlayout -> {
                        isReloading = true
                        mView.reloadPage()
                    }
                }
            }
        }


        fun bind() {
            // The error layout with key 2 text shows only when a retry was flagged and the network
            // is connected; e.g. a flagged retry while offline still shows the spinner.
            if (retryPageLoad && NetworkUtils.isConnected(mContext)) {

                itemBinding.loadmoreErrorlayout.visibility = View.VISIBLE
                itemBinding.loadmoreProgress.visibility = View.GONE
                itemBinding.loadmoreErrortxt.text = mTranslations[2]
            } else {
                itemBinding.loadmoreErrorlayout.visibility = View.GONE
                itemBinding.loadmoreProgress.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * View type codes returned by getItemViewType and matched in onCreateViewHolder and
         * onBindViewHolder.
         */
        private const val ITEM = 0
        private const val LOADING = 1
    }

}
