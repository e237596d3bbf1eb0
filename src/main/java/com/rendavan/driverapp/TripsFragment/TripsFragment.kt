/*
 * Shows the driver's trips as a paged list in a RecyclerView. The fragment also acts as the view
 * for a presenter, which calls back through the interface methods below to add results, toggle
 * loading flags and footers, and move currentPage. onCreateView builds the collaborators and a
 * scroll listener, then asks the presenter for the list. getAPITripList waits for connectivity,
 * then observes the ViewModel's LiveData, builds a PaginationAdapter from the presenter's
 * formatting values and hands it back to the presenter. Later pages come from loadNextPage, which
 * is fired by the scroll listener or by reloadPage. Both subscriptions are registered with the
 * presenter, so onViewDetached disposes them.
 */
package com.rendavan.driverapp.TripsFragment

import android.net.NetworkInfo
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rendavan.driverapp.Api.Trips.TripsModel
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Database.Permissions.PermissionsCRUD
import com.rendavan.driverapp.Database.Preferences.PreferencesCRUD
import com.rendavan.driverapp.Database.Translations.TranslationsCRUD
import com.rendavan.driverapp.Database.Trips.TripsCRUD
import com.rendavan.driverapp.Models.Api.APIPagedDateRequest
import com.rendavan.driverapp.Models.Api.Trips.APITrip
import com.rendavan.driverapp.R
import com.rendavan.driverapp.Utilities.ConversionFetcher.ConversionFetcher
import com.rendavan.driverapp.Utilities.EspressoIdlingResource
import com.rendavan.driverapp.Utilities.TranslationFetcher
import com.rendavan.driverapp.Utilities.Translations
import com.rendavan.driverapp.Utilities.Utilities
import com.rendavan.driverapp.Utilities.navigateSafe
import com.rendavan.driverapp.databinding.TripsFragmentBinding
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import timber.log.Timber

/**
 * A simple [Fragment] subclass.
 */
class TripsFragment : Fragment(), TripsFragmentView {


    //View Binding
    private var _binding: TripsFragmentBinding? = null
    /**
     * Works only between onCreateView and onDestroyView; outside that window _binding is null and
     * this getter throws a NullPointerException.
     */
    private val binding get() = _binding!!

    //No Data Layout
    private var noDataLayoutVisible: Boolean = false

    //ViewModel
    private lateinit var mViewModel: TripsViewModel

    /**
     * Set in onCreateView, and also used by the click listener and onDestroyView, so those paths
     * rely on onCreateView having run first.
     */
    private lateinit var mPresenter: TripsFragmentPresenter
    private lateinit var mPermissionsCRUD: PermissionsCRUD
    private lateinit var mConversionFetcher: ConversionFetcher
    private lateinit var mTranslations: Translations

    //Implement Pagination
    private var currentPage = 1

    //Adapter
    var mAdapter: PaginationAdapter? = null

    //Utils
    val mUtilities = Utilities()

    /**
     * Assigned only inside onClickTrips.
     */
    private lateinit var navController: NavController


    //LayoutManager
    private lateinit var mLinearLayoutManager: LinearLayoutManager
    /**
     * Returned to the scroll listener through isLoading. It is set to true in loadMoreItems and
     * changed afterwards only through setLoading.
     */
    private var isCurrentlyLoading = false

    //Save the scroll position when device is rotated
    companion object {
        /**
         * Bundle key under which the layout manager's scroll state is saved and restored across
         * recreation.
         */
        private const val KEY_LAYOUT = "Recycler"
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = TripsFragmentBinding.inflate(inflater, container, false)

        //Get current context
        val currentContext = requireContext()

        //Prepare ViewModel
        mViewModel = ViewModelProviders.of(this).get(TripsViewModel::class.java)

        //Prepare Translations
        mTranslations = Translations(currentContext, TranslationsCRUD())

        //Prepare PermissionsManager
        mPermissionsCRUD = PermissionsCRUD()

        //Prepare Date and Time Fetchers(TimeZone, DateFormat, Decimal Separators and time format)
        mConversionFetcher = ConversionFetcher(
            PreferencesCRUD(),
            TranslationFetcher(currentContext, TranslationsCRUD()),
            currentContext
        )

        //Data Binding
        mViewModel.setView(this)
        // mAdapter is still null at this point, because its first assignment happens in the
        // LiveData observer in getAPITripList. The presenter therefore starts with no adapter and
        // receives the real one later through setPaginationAdapter.
        mPresenter = TripsFragmentPresenterImpl(
            this, TripsModel(
                DriverCRUD()
            ),
            TripsCRUD(),
            mAdapter,
            mTranslations,
            PreferencesCRUD(),
            PermissionsCRUD(),
            mUtilities
        )

        //No Data Layout
        binding.noDataView.textNoDataTrip.text =
            mTranslations.getTranslation(resources.getString(R.string.driverapp_no_trips_found_tag))

        //No Data Layout Icon
        binding.noDataView.iconTrip.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_place
            )
        )

        //No Data Layout Background
        binding.noDataView.noDataLayout.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.blue_dark_100
            )
        )

        //Hide the No Data Layout
        binding.noDataView.noDataLayout.visibility = View.GONE


        //Navigation Controller
        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)

        //Update activity title
        requireActivity().title =
            mTranslations.getTranslation(resources.getString(R.string.driverapp_trips_tag)).uppercase(
                Locale.ENGLISH
            )

        mLinearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        binding.mainRecycler.layoutManager = mLinearLayoutManager
        binding.mainRecycler.itemAnimator = DefaultItemAnimator()
        // The listener reads the page number and loading state from this fragment, so it sees
        // changes the presenter makes through setCurrentPage and setLoading.
        binding.mainRecycler.addOnScrollListener(object : PaginationScrollListener(
            mLinearLayoutManager
        ) {
            override fun loadMoreItems() {
                // The flag is raised before the permission check, so it becomes true even when no
                // page is requested.
                isCurrentlyLoading = true
                if (mUtilities.hasPermission(
                        context?.getString(R.string.trips_key_tag),
                        mPermissionsCRUD
                    )
                ) {
                    // Runs only when the trips permission key is granted according to
                    // PermissionsCRUD.
                    loadNextPage()
                }
            }

            override fun getTotalPageCount(): Int {
                // Reports the current page number in place of a separate total.
                return currentPage
            }

            override fun isLoading(): Boolean {
                return isCurrentlyLoading
            }

        })

        //Load the trip list
        mPresenter.getAPITripList()

        return binding.root
    }

    //Workaround for recyclerview scroll to previous position when device is rotated
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A null bundle means a first creation with no saved scroll state. This method runs after
        // onCreateView, so the binding and layout manager already exist here.
        if (savedInstanceState != null) {
            val savedRecyclerLayoutState =
                savedInstanceState.getParcelable<Parcelable>(KEY_LAYOUT)
            // getParcelable returns null if KEY_LAYOUT was never saved, and that null is passed on
            // to the layout manager.
            binding.mainRecycler.layoutManager!!.onRestoreInstanceState(
                savedRecyclerLayoutState
            )
        }
    }

    //Workaround for recyclerview scroll to previous position when device is rotated
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Checks _binding rather than binding, because state can be saved after onDestroyView has
        // cleared it, and binding would then throw.
        if (_binding?.mainRecycler?.layoutManager != null) {
            outState.putParcelable(
                KEY_LAYOUT,
                binding.mainRecycler.layoutManager!!.onSaveInstanceState()
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs the simple class name as the analytics screen name on every resume.
        mUtilities.logEventAnalytics(this.javaClass.simpleName, activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // If onCreateView never completed, the lateinit presenter or the binding throws here. The
        // exception is logged instead of crashing the teardown.
        try {
            //Ensure that all disposables are disposed of
            mPresenter.onViewDetached()

            // Detaching the presenter comes first, so that disposed subscriptions cannot call back
            // into views after the binding is cleared.
            binding.mainRecycler.layoutManager = null
            binding.mainRecycler.adapter = null

            // From here on, every mAdapter?. call in this class does nothing.
            mAdapter = null

            _binding = null
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun addResultsToAdapter(apiTrips: List<APITrip>) {
        // Results that arrive while no adapter exists are dropped.
        mAdapter?.addAll(apiTrips)
    }

    override fun setLoading(isLoading: Boolean) {
        isCurrentlyLoading = isLoading
    }

    override fun setLoadingTripsProgressBar(isLoading: Boolean) {
        // INVISIBLE keeps the bar's layout space, unlike GONE.
        binding.pbTrips.visibility =
            if (isLoading) View.VISIBLE else View.INVISIBLE
    }

    override fun addLoadingFooter() {
        mAdapter?.addLoadingFooter()
    }

    override fun removeLoadingFooter() {
        // Exceptions from the adapter's footer removal are logged and swallowed.
        try {
            mAdapter?.removeLoadingFooter()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun showToast(text: String, length: Int) {
        Toast.makeText(context, text, length).show()
    }

    override fun notifyAdapter() {
        mAdapter?.notifyAdapter()
    }

    override fun getCurrentPage(): Int {
        return currentPage
    }

    override fun setCurrentPage(newPage: Int) {
        currentPage = newPage
    }

    override fun reloadPage() {
        // Requests the current value of currentPage again; the page number is not changed here.
        loadNextPage()
    }

    override fun getAPITripList() {
        // takeUntil passes through the first CONNECTED emission and then completes, so the body
        // below runs at most once per call. Before that, any disconnected states are ignored.
        mPresenter.addDisposable(
            ReactiveNetwork.observeNetworkConnectivity(
                requireContext()
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil { it.state() == NetworkInfo.State.CONNECTED }
                .subscribe(Consumer { connectivity ->
                    if (connectivity.state() == NetworkInfo.State.CONNECTED) {
                        //Show progress bar
                        if (!noDataLayoutVisible) {
                            // The spinner is not shown on top of a visible no-data layout.
                            setLoadingTripsProgressBar(true)
                        }

                        // The view is the lifecycle owner here, and the observer is added on the
                        // first CONNECTED emission only.
                        mViewModel.apiTripList.observe(viewLifecycleOwner, Observer { apiTripList ->
                            setLoadingTripsProgressBar(false)

                            // The formatting values are read from the presenter each time the
                            // LiveData emits, so a new emission picks up their current values.
                            val decimalSeparator =
                                mPresenter.decimalSeparator

                            val groupSeparator =
                                mPresenter.groupSeparator

                            val distanceSpeedFormat =
                                mPresenter.distanceSpeed

                            val dateFormat =
                                mPresenter.time

                            val timeZone =
                                mPresenter.timeZone

                            // When timeZone is null no adapter is built, the recycler gets no
                            // adapter, and the mAdapter?. calls do nothing.
                            mAdapter = timeZone?.let {
                                    // A new adapter is built on every emission and replaces the
                                    // previous one in the recycler and in the presenter.
                                    PaginationAdapter(
                                        apiTripList as MutableList<APITrip>,
                                        requireContext(),
                                        this,
                                        mPresenter.translations,
                                        mConversionFetcher,
                                        decimalSeparator,
                                        groupSeparator,
                                        distanceSpeedFormat,
                                        dateFormat,
                                        timeZone,
                                        mUtilities
                                    )
                            }

                            // The presenter receives the same adapter, or null, that the recycler
                            // gets below.
                            mPresenter.setPaginationAdapter(mAdapter)

                            mAdapter?.setOnItemClickListener(onItemClickListener)
                            // With a null adapter, the recycler is left showing nothing.
                            binding.mainRecycler.adapter = mAdapter
                        })
                    }

                }, Consumer { e ->
                    setLoadingTripsProgressBar(false)
                })
        )
    }

    //Click listeners
    private val onItemClickListener: View.OnClickListener =
        View.OnClickListener { v: View -> mPresenter.onClickTrips(v) }

    /**
     * The idling counter is incremented before the early-return checks. The view's tag is cast to
     * a ViewHolder and then to TripVH, and either cast throws if the tag is something else.
     */
    override fun onClickTrips(v: View) {
        //Increment the Espresso Idling Machine Count to wait for the new fragment to load
        EspressoIdlingResource.increment()

        //Check if the user is clicking on the actual loadingFooter of the Adapter
        //If so, return void
        val adapterPosition = (v.tag as RecyclerView.ViewHolder).adapterPosition

        val vh = v.tag as PaginationAdapter.TripVH

        // Returns only when the position is negative and the holder's trip has id 0. For example,
        // a footer holder with position -1 and id 0 returns here, while an id-0 trip at position 3
        // continues and is then skipped at the next check.
        if (adapterPosition < 0 && (vh.mAPITrip != null && vh.mAPITrip!!.id == 0)
        )
            return

        //Launch detailed information only if the item is not the loading footer
        val apiTrip = vh.mAPITrip
        // A trip with id 0 is never opened. A null trip is still passed on, so the detail screen
        // receives a null extra.
        if (apiTrip == null || apiTrip.id != 0) {
            val bundle = Bundle()
            // The trip is put in the bundle as a Serializable under the apiTrip_tag key.
            bundle.putSerializable(requireContext().getString(R.string.apiTrip_tag), apiTrip)
            navController =
                Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)

            // The !! throws if the nav graph has no current destination.
            val currentDestination = navController.currentDestination!!

            // Navigation happens only while this fragment is the current destination, so a second
            // quick click after navigation has started does nothing.
            if (currentDestination.id == R.id.tripsFragment) {
                // Disposes this fragment's subscriptions before leaving it.
                mPresenter.onViewDetached()
                Navigation.findNavController(v).saveState()
                Navigation.findNavController(v).navigateSafe(
                    R.id.action_tripsFragment_to_tripDetailsFragment,
                    bundle
                )
            }
        }
    }

    /**
     * Hiding here uses INVISIBLE, while onCreateView starts the layout as GONE. The flag also
     * stops getAPITripList from showing the spinner over this layout.
     */
    override fun setNoDataLayout(isVisible: Boolean) {
        noDataLayoutVisible = isVisible

        //Show or hide the No Data Layout
        binding.noDataView.noDataLayout.visibility =
            if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun decrementIdlingResource() {
        // The counter is decremented only when it is not already idle, so repeated calls cannot
        // push it below zero.
        if (!EspressoIdlingResource.isIdle()) {
            EspressoIdlingResource.decrement()
        }
    }

    override fun getNoDataLayoutVisible(): Boolean {
        return noDataLayoutVisible
    }

    /**
     * Waits for the first CONNECTED state and then requests a page of 10 trips with no date
     * bounds. currentPage is read when the connection arrives, not when this method is called. For
     * example, if the presenter sets page 3 before the device connects, page 3 is requested.
     */
    private fun loadNextPage() {
        mPresenter.addDisposable(
            ReactiveNetwork.observeNetworkConnectivity(
                requireContext()
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil { it.state() == NetworkInfo.State.CONNECTED }
                .subscribe({ connectivity ->
                    if (connectivity.state() == NetworkInfo.State.CONNECTED) {
                        mPresenter.getTrips(
                            APIPagedDateRequest(
                                startDate = null,
                                endDate = null,
                                currentPage,
                                10
                            )
                        )
                    }
                }, { throwable ->
                    if (throwable.message != null) {
                        // Errors are logged only when they carry a message; errors without one are
                        // dropped silently.
                        Timber.e(throwable)
                    }
                })
        )
    }
}
