/*
 * Shows the driver's alerts as a paged, swipe-to-refresh list and opens an alert's details when
 * one is tapped. The fragment is the passive view: it builds the helpers, the paged adapter, the
 * presenter and the view model in onCreate, then asks the presenter to check permissions, and the
 * presenter calls back through the view interface to start the feature, toggle visibility, set
 * messages and feed paging callbacks. The view model's paged list goes to the adapter, and its
 * state stream goes back to the presenter. The binding is valid only between onCreateView and
 * onDestroyView.
 */
package com.rendavan.driverapp.AlertsFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList

import com.rendavan.driverapp.AlertsFragment.adapters.AlertsPagedAdapter
import com.rendavan.driverapp.AlertsFragment.viewmodels.AlertsViewModel
import com.rendavan.driverapp.AlertsFragment.viewmodels.AlertsViewModelFactory
import com.rendavan.driverapp.Api.Alerts.AlertsModel
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Database.Permissions.PermissionsCRUD
import com.rendavan.driverapp.Database.Preferences.PreferencesCRUD
import com.rendavan.driverapp.Database.Translations.TranslationsCRUD
import com.rendavan.driverapp.Models.Api.Alerts.AlertsItem
import com.rendavan.driverapp.R
import com.rendavan.driverapp.Utilities.ConversionFetcher.ConversionFetcher
import com.rendavan.driverapp.Utilities.EspressoIdlingResource
import com.rendavan.driverapp.Utilities.LiveDataState
import com.rendavan.driverapp.Utilities.RxNetwork
import com.rendavan.driverapp.Utilities.TranslationFetcher
import com.rendavan.driverapp.Utilities.Translations
import com.rendavan.driverapp.Utilities.Utilities
import com.rendavan.driverapp.Utilities.navigateSafe
import com.rendavan.driverapp.Utilities.toVisibilityGone
import com.rendavan.driverapp.databinding.AlertsFragmentBinding

import java.util.Locale

import timber.log.Timber

/**
 * Implements the presenter's view contract so the presenter can drive the UI, and the adapter's
 * click listener so taps on rows come back here.
 */
class AlertsFragment : Fragment(), AlertsFragmentView, AlertsPagedAdapter.OnAlertListener {

    private var _binding: AlertsFragmentBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView clears the backing field.
     */
    private val binding get() = _binding!!

    /**
     * A single instance is handed to both the adapter and the presenter.
     */
    private val mUtilities = Utilities()

    //click lock
    private var recyclerClickEnable: Boolean = true

    //adapters
    private lateinit var mAlertsAdapter: AlertsPagedAdapter

    //view model
    private lateinit var mViewModel: AlertsViewModel

    //presenter
    private lateinit var mPresenter: AlertsFragmentPresenter

    //utilities
    private lateinit var mConversionFetcher: ConversionFetcher
    private lateinit var mTranslations: Translations
    private lateinit var mTranslationFetcher: TranslationFetcher
    private lateinit var mPermissionsCRUD: PermissionsCRUD

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /**
        utilities declaration
         **/
        mPermissionsCRUD = PermissionsCRUD()

        // Both the fetcher and the translations read through this one CRUD, and the conversion
        // fetcher gets its own second TranslationFetcher over the same CRUD.
        val mTranslationCRUD = TranslationsCRUD()
        mTranslationFetcher = TranslationFetcher(requireContext(), mTranslationCRUD)
        mTranslations = Translations(requireContext(), mTranslationCRUD)
        mConversionFetcher =
            ConversionFetcher(PreferencesCRUD(), TranslationFetcher(requireContext(),
                mTranslationCRUD), requireContext())

        /**
        adapter declaration
         **/
        mAlertsAdapter = AlertsPagedAdapter(
            requireContext(),
            mConversionFetcher,
            mTranslations,
            mTranslationFetcher,
            layoutInflater,
            this,
            mUtilities
        )

        /**
        presenter && view model declaration
         **/
        mPresenter = AlertsFragmentPresenterImpl(
            this,
            RxNetwork(requireContext()),
            AlertsModel(),
            DriverCRUD(),
            requireContext(),
            mPermissionsCRUD,
            mUtilities
        )

        // The factory is used only when this fragment's ViewModelStore holds no AlertsViewModel
        // yet; otherwise the stored one is returned.
        mViewModel = ViewModelProvider(
            this,
            AlertsViewModelFactory(mPresenter)
        ).get(AlertsViewModel::class.java)


    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = AlertsFragmentBinding.inflate(inflater, container, false)

        // Marks the Espresso idling resource busy while the permission check starts. The decrement
        // below runs after the call returns.
        if (EspressoIdlingResource.isIdle()) {
            EspressoIdlingResource.increment()
        }

        // Upper-casing with Locale.ENGLISH keeps the title from depending on the device locale,
        // for example Turkish dotted and dotless i.
        requireActivity().title = mTranslations.getTranslation(resources.getString(R.string.driverapp_alerts_tag)).uppercase(Locale.ENGLISH)

        /**
        check permissions to initialize the feature
         **/
        mPresenter.checkAlertsPermissions()

        EspressoIdlingResource.decrement()

        return binding.root
    }

    /**
     * Runs only when the presenter calls it. It clears a leftover refresh spinner, attaches the
     * adapter and starts observing before the refresh listener can trigger a reset.
     */
    override fun initAlertsFeature() {

        // hide refresh
        binding.alertsSwipeRefreshLayout.isRefreshing = false

        // set up of recycler
        binding.alertsListRv.adapter = mAlertsAdapter

        // observe view model live data and state
        observeLiveData()

        // on refresh callback
        binding.alertsSwipeRefreshLayout.setOnRefreshListener {
            // The spinner is turned off again by the paged-list observer when the next PagedList
            // arrives.
            binding.alertsSwipeRefreshLayout.isRefreshing = true
            mPresenter.resetAlertsList()


        }
    }

    override fun onStart() {
        super.onStart()

        // Releases a pending busy count once the fragment is visible again, for example the one
        // taken when an alert was opened.
        if (!EspressoIdlingResource.isIdle()) {
            EspressoIdlingResource.decrement()
        }

    }

    override fun onResume() {
        super.onResume()

        // Unlocks the click lock set in onAlertClick, so after returning from the details another
        // alert can be opened.
        recyclerClickEnable = true
        binding.alertsSwipeRefreshLayout.isEnabled = true
        binding.alertsListRv.isEnabled = true

    }

    override fun onPause() {
        super.onPause()

        // Disabled while paused so no tap or pull-to-refresh starts during a screen transition.
        // onResume enables them again.
        binding.alertsListRv.isEnabled = false
        binding.alertsSwipeRefreshLayout.isEnabled = false

    }

    override fun onDestroyView() {
        super.onDestroyView()

        if (!EspressoIdlingResource.isIdle()) {
            EspressoIdlingResource.decrement()
        }

        // Observers are removed and the presenter detached before the adapter and binding are
        // dropped. A NullPointerException, such as from the binding getter, is only logged.
        try {
            // destroy the view components
            binding.alertsListRv.isEnabled = false
            binding.alertsSwipeRefreshLayout.isEnabled = false

            // remove observers
            removeLiveDataObservers()

            // detach presenter
            mPresenter.onViewDetached()

            // detach the adapter
            binding.alertsListRv.adapter = null
            // After this, any binding access throws until onCreateView inflates a new one.
            _binding = null

        } catch (e: NullPointerException) {
            Timber.e(e.message!!)
        }

    }

    /****************************************** Presenter View Interface ********************************************************************************/

    override fun listIsInvalidated(): Boolean {
        return mViewModel.listIsInvalid()
    }

    override fun listIsEmpty(): Boolean {
        return mViewModel.listIsEmpty()
    }

    override fun setErrorVisibility(show: Boolean) {
        binding.noDataView.noDataLayout.visibility = show.toVisibilityGone()
    }

    override fun setErrorInformation() {
        binding.noDataView.textNoDataAlert.text =
            mTranslations.getTranslation(resources.getString(R.string.driverapp_unknown_error_tag))
    }

    override fun setNoDataInformation() {
        binding.noDataView.textNoDataAlert.text =
            mTranslations.getTranslation(resources.getString(R.string.driverapp_no_alerts_tag))
    }

    /**
     * Hands the first page to the paging library with its neighbour keys. A null callback is
     * ignored.
     */
    override fun addInitResultsAndRequestMore(callback: PageKeyedDataSource.LoadInitialCallback<Int, AlertsItem>?, response: List<AlertsItem>, previousPageKey: Int?,
                                              nextPageKey: Int) {
        callback?.onResult(response, previousPageKey, nextPageKey)
    }

    override fun addAfterResultsAndRequestMore(
        callback: PageKeyedDataSource.LoadCallback<Int, AlertsItem>?,
        alertsList: List<AlertsItem>,
        adjacentPageKey: Int
    ) {
        // Same for later pages, where adjacentPageKey is the next or previous key depending on the
        // load direction.
        callback?.onResult(alertsList, adjacentPageKey)
    }

    override fun invalidateDataSource() {
        // Invalidating makes the paging library build a new data source and reload from the
        // initial page. Nothing happens if no list has been produced yet.
        mViewModel.alertsLiveData.value?.dataSource?.invalidate()
    }

    override fun setAdapterState(state: LiveDataState) {
        mAlertsAdapter.setState(state)
    }

    override fun setAlertsListVisibility(show: Boolean) {
        binding.alertsListRv.visibility = show.toVisibilityGone()
    }

    override fun setItemVisibility(item: MenuItem?, visibility: Boolean) {
        // A null menu item is skipped.
        item?.isVisible = visibility
    }

    override fun showToast(text: String, duration: Int) {
        Toast.makeText(context, text, duration).show()
        // Showing a toast also releases a busy idling count if one is held.
        if (!EspressoIdlingResource.isIdle()) EspressoIdlingResource.decrement()
    }

    override fun logReactiveNetworkError(message: String) {
        Timber.e(message)
    }

    override fun setProgressBarVisibility(show: Boolean) {
        binding.pbAlerts.visibility = show.toVisibilityGone()
    }

    /****************************************** Live Data && Observe States ********************************************************************************/

    override fun observeLiveData() {

        /**
         * Set observer for paged list
         */
        mViewModel.getAlerts().observe(viewLifecycleOwner, object : Observer<PagedList<AlertsItem>> {
            // Each new PagedList stops the refresh spinner, and the adapter diffs it against the
            // current one.
            override fun onChanged(list: PagedList<AlertsItem>) {
                binding.alertsSwipeRefreshLayout.isRefreshing = false
                mAlertsAdapter.submitList(list)
            }
        })

        /**
         * Observe state of data source
         */
        mViewModel.state.observe(viewLifecycleOwner, object : Observer<LiveDataState> {
            override fun onChanged(state: LiveDataState) {
                // The fragment does not interpret states itself. The presenter decides the
                // visibility and messages for each one.
                mPresenter.stateObserver(state)
            }

        })
    }

    override fun removeLiveDataObservers() {
        // Detaches this view's observers from the list and state LiveData so they do not outlive
        // the view.
        mViewModel.alertsLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.state.removeObservers(viewLifecycleOwner)
    }

    /****************************************** Recycler On Click ********************************************************************************/
    //Description: ignore clicks while an alert is being opened, mark the alert as read and open its details
    override fun onAlertClick(position: Int) {

        // Negative positions, such as RecyclerView's NO_POSITION of -1, and taps while another
        // alert is opening are ignored. The lock stays set until onResume.
        if (recyclerClickEnable && position >= 0) {
            var readRequest = false
            //lock clicking on other alert
            recyclerClickEnable = false
            // This is the same object that is marked read below, so the serialized alert already
            // carries isRead = true.
            val item: AlertsItem? = mAlertsAdapter.currentList?.get(position)

            // The busy count covers navigation and is released by the not-idle decrements in
            // onStart, onDestroyView or showToast.
            EspressoIdlingResource.increment()
            mAlertsAdapter.currentList?.get(position)?.let {
                // readRequest is true only for an alert that was unread. An unread alert gives
                // true, and an already-read one gives false, so the details screen can send a read
                // request only when needed.
                readRequest = !it.isRead
                it.isRead = true
            }
            // Redraws the row so it shows as read right away, without reloading the page.
            mAlertsAdapter.notifyItemChanged(position)
            val bundle = Bundle().apply {
                putBoolean(requireContext().getString(R.string.bundle_read_request), readRequest)
                putSerializable(requireContext().getString(R.string.bundle_alert), item)
            }
            // Both bundle keys come from string resources, so the details screen must read the
            // same keys.
            Navigation.findNavController(requireView()).navigateSafe(R.id.action_alertsFragment_to_alertDetailsFragment, bundle)
        }
    }
}
