/*
 * Shows a driver's driving-behaviour screen. It inflates a view binding, builds a presenter with
 * translation, unit-conversion, preference and permission helpers, and then acts as the passive
 * view that the presenter writes values, graph data and recommendations into. Choosing a period in
 * the spinner wipes what is shown and subscribes to network connectivity. Each CONNECTED emission
 * asks the presenter to load and draw data for that position. The subscription is handed to the
 * presenter, so onViewDetached can dispose of it. The binding only exists between onCreateView and
 * onDestroyView, so every view setter must be called inside that window.
 */
package com.rendavan.driverapp.BehaviorFragment

import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListAdapter
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.rendavan.driverapp.Api.DrivingBehavior.BehaviorModel
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Database.Permissions.PermissionsCRUD
import com.rendavan.driverapp.Database.Preferences.PreferencesCRUD
import com.rendavan.driverapp.Database.Translations.TranslationsCRUD
import com.rendavan.driverapp.Models.Api.DrivingBehavior.Recommendation
import com.rendavan.driverapp.R
import com.rendavan.driverapp.Utilities.ConversionFetcher.ConversionFetcher
import com.rendavan.driverapp.Utilities.DrivingGraphHelper
import com.rendavan.driverapp.Utilities.EspressoIdlingResource
import com.rendavan.driverapp.Utilities.TranslationFetcher
import com.rendavan.driverapp.Utilities.Translations
import com.rendavan.driverapp.Utilities.Utilities
import com.rendavan.driverapp.databinding.BehaviorFragmentBinding
import com.github.mikephil.charting.data.BarEntry
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import timber.log.Timber

class BehaviorFragment : Fragment(),
    BehaviorFragmentView {

    /**
     * Nullable backing field that is set to null in onDestroyView, so the fragment does not keep
     * the view hierarchy after it is destroyed; reading binding while it is null throws.
     */
    private var _binding: BehaviorFragmentBinding? = null
    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    private lateinit var mConversionFetcher: ConversionFetcher
    private lateinit var mTranslations: Translations
    private lateinit var mPresenter: BehaviorFragmentPresenter
    private val mUtilities = Utilities()

    /**
     * Kept so cleanAllData can empty the previous recommendations; it stays null until the
     * presenter first supplies a list.
     */
    private var recommendationListAdapter: ListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        _binding = BehaviorFragmentBinding.inflate(inflater, container, false)

        mTranslations = Translations(requireContext(), TranslationsCRUD())
        mConversionFetcher = ConversionFetcher(PreferencesCRUD(), TranslationFetcher(requireContext(), TranslationsCRUD()), requireContext())
        // The presenter gets this fragment as its view and is rebuilt every time the view is
        // created, so it never points at a destroyed binding.
        mPresenter = BehaviorFragmentPresenterImpl(this, BehaviorModel(DriverCRUD()), mConversionFetcher, mTranslations, PreferencesCRUD(), PermissionsCRUD(), mUtilities)

        // An empty no-data text keeps the chart blank instead of showing a placeholder message
        // while data loads.
        binding.graphBehavior.setNoDataText("")

        //Labels Translation
        binding.labelDrivingTime.text = mTranslations.getTranslation(resources.getString(R.string.driverapp_driving_time_tag))
        binding.labelMileage.text = mTranslations.getTranslation(resources.getString(R.string.driverapp_mileage_tag))
        binding.labelConsumption.text = mTranslations.getTranslation(resources.getString(R.string.driverapp_fuel_consumption_tag))
        binding.labelAvgConsumption.text = mTranslations.getTranslation(resources.getString(R.string.driverapp_average_consumption_tag))
        binding.labelRecommendations.text = mTranslations.getTranslation(resources.getString(R.string.driverapp_recommendations_tag))

        // Upper-casing with Locale.ENGLISH makes the case mapping independent of the device
        // locale.
        requireActivity().title = mTranslations.getTranslation(resources.getString(R.string.driverapp_driving_behavior_tag)).uppercase(Locale.ENGLISH)

        setSpinnerAdapter()

        val itemSelectedListener = SpinnerInteractionListener(this)
        binding.spinnerView.onItemSelectedListener = itemSelectedListener

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        mUtilities.logEventAnalytics(this::class.java.simpleName, activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is detached first, so its subscriptions stop before the binding goes away.
        // Any exception here is logged instead of crashing the teardown.
        try {
            mPresenter.onViewDetached()
            binding.recommendationListView.adapter = null
            recommendationListAdapter = null
            _binding = null
        }
        catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun setTextDrivingTime(text: String?) {
        binding.textDrivingTime.text = text
    }

    override fun setTextMileage(text: String?) {
        binding.textMileage.text = text
    }

    override fun setTextMileageUnits(text: String?) {
        binding.textMileageUnits.text = text
    }

    override fun setTextConsumption(text: String?) {
        binding.textConsumption.text = text
    }

    override fun setTextConsumptionUnits(text: String?) {
        binding.textConsumptionUnits.text = text
    }

    override fun setTextAvgConsumption(text: String?) {
        binding.textAvgConsumption.text = text
    }

    override fun setTextAvgConsumptionUnits(text: String?) {
        binding.textAvgConsumptionUnits.text = text
    }

    /**
     * The score and the optional labels are passed through unchanged to the shared graph helper,
     * which draws into this fragment's chart.
     */
    override fun drawGraph(values: List<BarEntry>, score: Double, labels: Array<String>?) {
        DrivingGraphHelper.drawGraph(values, score, binding.graphBehavior, requireContext(), labels)

    }

    override fun setTextEndDate(endDate: String) {
        binding.textEndDate.text = endDate
    }

    override fun setTextStartDate(startDate: String) {
        binding.textStartDate.text = startDate
    }

    override fun showToast(text: String, duration: Int) {
        Toast.makeText(context, text, duration)
            .show()
    }

    /**
     * Each call replaces the adapter with a new one. The reference is kept so a later period
     * change can clear it.
     */
    override fun setRecommendationAdapter(recommendationsList: List<Recommendation>?) {
        recommendationListAdapter =
            RecommendationAdapter(
                requireContext(),
                R.layout.recommendation_card_view,
                recommendationsList
            )
        binding.recommendationListView.adapter = recommendationListAdapter
    }

    override fun showLog(message: String) {
        Timber.e(message)
    }

    /**
     * The guard keeps the Espresso idling counter from going below idle, so an extra call from the
     * presenter does no harm.
     */
    override fun decrementIdlingResource() {
        if (!EspressoIdlingResource.isIdle())
            EspressoIdlingResource.decrement()
    }

    override fun setProgressBarVisibility(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the progress bar's space in the layout, so the content
        // does not shift when it toggles.
        binding.progressBarBehavior.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The two layouts are toggled together, so only the empty-state view shows, with a translated
     * no-data message.
     */
    override fun setEmptyBehaviorLayout() {
        binding.behaviorLayout.visibility = View.GONE
        binding.emptyBehaviorLayout.visibility = View.VISIBLE
        binding.noDataInclude.textNoDataBehavior.text = mTranslations.getTranslation(resources.getString(R.string.driverapp_no_driving_behavior_tag))
    }

    /**
     * The reverse of setEmptyBehaviorLayout: the data layout is shown and the empty-state view is
     * hidden.
     */
    override fun setBehaviorLayout() {
        binding.emptyBehaviorLayout.visibility = View.GONE
        binding.behaviorLayout.visibility = View.VISIBLE
    }

    /*
     Block: Spinner methods
    */

    private fun setSpinnerAdapter() {
        // Index 0 is the 30-day period and index 1 is the 3-month period; the presenter receives
        // that index as the position.
        val spinnerArray = arrayOfNulls<String>(2)
        spinnerArray[0] = mTranslations.getTranslation(resources.getString(R.string.driverapp_last_30_days_tag))
        spinnerArray[1] = mTranslations.getTranslation(resources.getString(R.string.driverapp_last3months_tag))
        val spinnerAdapter = ArrayAdapter(requireContext(), R.layout.custom_spinner_row, spinnerArray)
        //position 0 is last 30 days, position 1 is last 3 months
        spinnerAdapter.setDropDownViewResource(R.layout.custom_spinner_row)
        binding.spinnerView.adapter = spinnerAdapter
    }

    /**
     * This function is called from spinner interaction listener class when an item is selected
     * @param pos-> This is the position of the spinner selected
     * **/
    override fun onItemSelected(pos: Int) {
        // cleanAllData calls onViewDetached, which disposes of the connectivity subscription from
        // the previous selection, so an old period cannot redraw over the new one.
        cleanAllData()
        val connectivityDisposable =
            ReactiveNetwork.observeNetworkConnectivity(requireContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                               connectivity: Connectivity ->
                                   if (connectivity.state() == NetworkInfo.State.CONNECTED){
                                       // Nothing is loaded while offline; a later emission with
                                       // state CONNECTED triggers the draw for this position then.
                                       mPresenter.drawGraph(pos)
                                   }
                           }) {
                                // Errors whose message is null are ignored without logging.
                                throwable ->
                                    if (throwable.message != null)
                                        Timber.e(throwable)
                           }

        // The presenter owns this disposable and releases it in onViewDetached.
        mPresenter.addDisposable(connectivityDisposable)

    }

    private fun cleanAllData() {
        mPresenter.onViewDetached()
        binding.graphBehavior.clear()
        binding.textStartDate.text = ""
        binding.textEndDate.text = ""
        binding.textConsumption.text = ""
        binding.textAvgConsumption.text = ""
        binding.textDrivingTime.text = ""
        binding.textMileage.text = ""

        // The cast holds because setRecommendationAdapter is the only place that assigns this
        // field, and it always stores a RecommendationAdapter; clear empties its rows.
        if (recommendationListAdapter != null) {
            (recommendationListAdapter as RecommendationAdapter).clear()
        }
    }

}
