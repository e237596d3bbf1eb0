/*
 * Shows the driver's driving-time figures and forwards all decisions to a presenter. The presenter
 * is built in onCreateView and calls back through the DriveTimeFragmentView methods to fill
 * labels, values, seek bars, icons and section visibility. A connectivity observer asks the
 * presenter for fresh details on every CONNECTED emission, and pull-to-refresh asks it directly. A
 * day-change receiver, registered only between onResume and onPause, and a lifecycle observer both
 * push the last stored update time back to the presenter. The chosen visualization position is
 * kept in SharedPreferences and used as the default on the next view creation.
 */
package com.rendavan.driverapp.DrivingTime

import android.content.Context
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.rendavan.driverapp.Api.DriveTime.DriveTimeModel
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Database.Preferences.PreferencesCRUD
import com.rendavan.driverapp.Database.Translations.TranslationsCRUD
import com.rendavan.driverapp.MainActivity.MainActivity
import com.rendavan.driverapp.R
import com.rendavan.driverapp.Utilities.EspressoIdlingResource
import com.rendavan.driverapp.Utilities.Translations
import com.rendavan.driverapp.Utilities.Utilities
import com.rendavan.driverapp.databinding.DrivingTimeFragmentBinding
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import timber.log.Timber
import java.util.Locale

class DriveTimeFragment : Fragment(), DriveTimeFragmentView {

    /**
     * On a day change, re-sends the last update time stored by getUpdateDateTime; before one is
     * stored it does nothing. It also needs mPresenter, which exists only after onCreateView.
     */
    var dayChangedBroadcastReceiver: DayChangedBroadcastReceiver = object : DayChangedBroadcastReceiver() {
        override fun onDayChanged() {
            updateDateTime?.let { mPresenter.setUpdateDateTime(it) }
        }
    }
    private var isFirstTimeApiLoad = false
    /**
     * Mirrors the last value given to setViewsVisibilityOff; checkNetwork reads it so the loading
     * indicator appears only while the main layout is hidden.
     */
    private var mainLayoutVisible = false
    private var isTimerEnable = false

    /**
     * Null until the presenter calls getUpdateDateTime; the receiver and the resume observer skip
     * their call while it is null.
     */
    var updateDateTime: DateTime? = null

    private var _binding: DrivingTimeFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws a
     * NullPointerException from the !! operator.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in onCreateView; any use before that throws UninitializedPropertyAccessException,
     * so all callers here run after view creation.
     */
    private lateinit var mPresenter: DriveTimeFragmentPresenter
    private lateinit var mTranslations: Translations
    private val mUtilities = Utilities()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so the observer receives every later ON_RESUME of this fragment's
        // lifecycle.
        lifecycle.addObserver(MyObserver())
    }

    private inner class MyObserver : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun connectListener() {
            // Gives the presenter the stored update time again each time the fragment resumes.
            updateDateTime?.let { mPresenter.setUpdateDateTime(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause; unregistering a receiver that is not registered
        // throws IllegalArgumentException, so the two calls must stay in matching lifecycle
        // callbacks.
        requireContext().registerReceiver(
            dayChangedBroadcastReceiver,
            DayChangedBroadcastReceiver.intentFilter
        )
        mUtilities.logEventAnalytics(this.javaClass.simpleName, activity)
    }

    override fun onPause() {
        super.onPause()
        requireContext().unregisterReceiver(dayChangedBroadcastReceiver)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = DrivingTimeFragmentBinding.inflate(inflater, container, false)
        val activity = requireActivity()

        // Keeps the soft keyboard hidden when this screen opens and lets the window resize if it
        // appears.
        activity.window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        mTranslations = Translations(requireContext(), TranslationsCRUD())

        // Increments only when the counter is zero, so this fragment raises it by at most one;
        // onStart, which follows onCreateView, and decrementIdlingResource lower it again only
        // when it is non-zero.
        if (EspressoIdlingResource.isIdle()) {
            EspressoIdlingResource.increment()
        }

        // Locale.ENGLISH makes the uppercase result independent of the device locale.
        activity.title = mTranslations.getTranslation(resources.getString(R.string.driverapp_driving_times_tag)).uppercase(
            Locale.ENGLISH)

        binding.textNoData.text = mTranslations.getTranslation(resources.getString(R.string.driverapp_no_driving_time_found_tag))
        binding.textLoading.text = mTranslations.getTranslation(resources.getString(R.string.driverapp_loading_tag))
        // The presenter receives the saved visualization position at construction, along with the
        // data sources and helpers it uses.
        mPresenter = DriveTimeFragmentPresenterImpl(
            this,
            mTranslations,
            DriveTimeModel(DriverCRUD()),
            getDefaultVisualizationOption(),
            PreferencesCRUD(),
            mUtilities
        )
        // These three presenter calls run in this order on every view creation, after the no-data
        // and loading texts are set.
        mPresenter.setFourStaticLabel()
        mPresenter.checkNetworkAndLoadApi()
        mPresenter.setDriveVisualizationSpinner()

        handleDefaultVisibilityForCompleteDriveTime()

        // Pull-to-refresh only delegates; the spinning indicator stays on until the presenter
        // calls hideSwipeProgressBar.
        binding.swipeToRefresh.setOnRefreshListener {
            mPresenter.onRefreshApiData()
        }

        // The arrow opens the visualization dropdown
        binding.ivArrow.setOnClickListener {
            // Posting defers performClick until after the current click event is handled, so the
            // dropdown opens from a settled state.
            binding.spDrivingVisualization.post {
                binding.spDrivingVisualization.performClick()
            }
        }
        binding.tvUpdateTime.setOnClickListener {
          onInfoClick()
        }

        binding.imInfoTime.setOnClickListener {
            onInfoClick()
        }

        return binding.root
    }

    /**
     * Thin wrapper so the default visibility of the complete-detail section is set by the
     * presenter once per view creation.
     */
    private fun handleDefaultVisibilityForCompleteDriveTime() {
        mPresenter.setDefaultCompleteDriveTimeVisibility()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is detached before the binding is cleared.
        mPresenter.onViewDetached()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        if (!EspressoIdlingResource.isIdle()) {
            EspressoIdlingResource.decrement()
        }
    }

    override fun setProgressBarVisibility(progressBarVisibility: Boolean) {
        // INVISIBLE keeps the space of the progress bar and its text in the layout, unlike the
        // GONE used by the other visibility setters.
        binding.pbDrivingTime.visibility = if (progressBarVisibility) View.VISIBLE else View.INVISIBLE
        binding.textLoading.visibility = if (progressBarVisibility) View.VISIBLE else View.INVISIBLE
    }

    override fun showToast(message: String, messageDisplayDuration: Int) {
        Toast.makeText(context, message, messageDisplayDuration).show()
    }

    /**
     * Builds the adapter with one layout for the closed spinner and another for dropdown rows,
     * then selects the saved position.
     */
    override fun setSpinnerList(mVisualizationList: ArrayList<String>) {

        val mSpinnerAdapter = ArrayAdapter(
            requireContext(),
            R.layout.raw_drive_time_spinner_normal,
            mVisualizationList
        )

        mSpinnerAdapter.setDropDownViewResource(R.layout.raw_driving_time_spinner)
        binding.spDrivingVisualization.adapter = mSpinnerAdapter

        binding.spDrivingVisualization.setSelection(getDefaultVisualizationOption())
        // The presenter is told about the initial position explicitly, because the listeners are
        // attached only afterwards.
        mPresenter.onSpinnerItemSelected(getDefaultVisualizationOption())

        // One object serves as both listeners; its onTouch returns false, so touches still reach
        // the spinner's own handling and open the dropdown.
        val spinnerInteractionListener = SpinnerInteractionListener()
        binding.spDrivingVisualization.setOnTouchListener(spinnerInteractionListener)
        binding.spDrivingVisualization.onItemSelectedListener = spinnerInteractionListener
    }

    override fun decrementIdlingResource() {
        if (!EspressoIdlingResource.isIdle()) {
            EspressoIdlingResource.decrement()
        }
    }

    /**
     * The same four period labels are repeated as row labels under the beginning,
     * duration-of-break and amplitude sections. Amplitude has only daily and weekly rows, while
     * the other two sections have all four.
     */
    override fun setLabel(
        continuesLabel: String,
        dailyLabel: String,
        weeklyLabel: String,
        biWeeklyLabel: String,
        beginningPeriod: String,
        durationOfBreak: String,
        amplitudeLabel: String
    ) {
        binding.tvContinue.text = continuesLabel
        binding.tvDaily.text = dailyLabel
        binding.tvWeekly.text = weeklyLabel
        binding.tvBiweekly.text = biWeeklyLabel
        binding.tvBegLabelContinue.text = continuesLabel
        binding.tvBegLabelDaily.text = dailyLabel
        binding.tvBegLabelWeekly.text = weeklyLabel
        binding.tvBegLabelBiWeekly.text = biWeeklyLabel
        binding.tvDobLabelContinue.text = continuesLabel
        binding.tvDobLabelWeekly.text = weeklyLabel
        binding.tvDobLabelBiWeekly.text = biWeeklyLabel
        binding.tvDobLabelDaily.text = dailyLabel
        binding.tvAmpLabelDaily.text = dailyLabel
        binding.tvAmpLabelWeekly.text = weeklyLabel

        binding.tvBeginning.text = beginningPeriod
        binding.tvDob.text = durationOfBreak
        binding.tvAmp.text = amplitudeLabel
    }

    override fun setPeriodOfTime(periodTimeLabel: String, periodTimeValue: String) {
        binding.tvPeriodTime.text = periodTimeLabel
        binding.tvPeriodTimeValue.text = periodTimeValue
    }
    override fun setExtraHours(
        extraHours: String
    ) {
        binding.tvExtraHours.text = extraHours
    }

    override fun setNoData(visibility: Boolean) {
        binding.noDataLayout.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun setDailyExtraPeriod(
        dailyExtraPeriod: String
    ) {
        binding.tvDailyRestPeriod.text = dailyExtraPeriod
    }

    /**
     * The number of available icons equals the enum count: ZERO shows both icons as used, ONE
     * leaves the second available, and TWO leaves both available. Any other value clears both
     * images.
     */
    override fun setExtraHoursImage(extraHours: ExtraHoursEnum) {
        when (extraHours) {
            ExtraHoursEnum.ZERO -> {
                binding.imExtraHours2.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_extra_hour_used))
                binding.imExtraHours1.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_extra_hour_used))
            }
            ExtraHoursEnum.ONE -> {
                binding.imExtraHours1.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_extra_hour_used))
                binding.imExtraHours2.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_extra_hour))

            }
            ExtraHoursEnum.TWO -> {
                binding.imExtraHours2.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_extra_hour))
                binding.imExtraHours1.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_extra_hour))

            }

            else -> {
                binding.imExtraHours2.setImageDrawable(null)
                binding.imExtraHours1.setImageDrawable(null)
            }
        }
    }

    /**
     * Same scheme across three icons, filled from the third backwards. For example, TWO shows the
     * first icon as used and the second and third as available, while THREE leaves all three
     * available. Any other value clears them.
     */
    override fun setDailyExtraPeriodImage(reducedDailyRestPeriodsDays: ReducedDailyExtraHours) {
        when (reducedDailyRestPeriodsDays) {
            ReducedDailyExtraHours.ZERO -> {
                binding.imDaily1.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_reduced_used))
                binding.imDaily2.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_reduced_used))
                binding.imDaily3.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_reduced_used))
            }
            ReducedDailyExtraHours.ONE -> {
                binding.imDaily1.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_reduced_used))
                binding.imDaily2.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_reduced_used))
                binding.imDaily3.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_reduced))

            }
            ReducedDailyExtraHours.TWO -> {
                binding.imDaily1.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_reduced_used))
                binding.imDaily2.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_reduced))
                binding.imDaily3.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_reduced))

            }
            ReducedDailyExtraHours.THREE -> {
                binding.imDaily1.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_reduced))
                binding.imDaily2.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_reduced))
                binding.imDaily3.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_reduced))

            }
            else -> {
                binding.imDaily1.setImageDrawable(null)
                binding.imDaily2.setImageDrawable(null)
                binding.imDaily3.setImageDrawable(null)
            }
        }
    }

    /**
     * Only GPS and TCO are handled. Any other value clears the label text and then throws
     * IllegalStateException, so callers must pass one of those two.
     */
    override fun setDataSourceImage(dataSource: Source) {
        when (dataSource) {
            Source.GPS -> {
                binding.tvSource.text = dataSource.value
                binding.tvSource.background = ContextCompat.getDrawable(requireContext(), R.drawable.button_gps)
            }
            Source.TCO -> {
                binding.tvSource.text = dataSource.value
                binding.tvSource.background = ContextCompat.getDrawable(requireContext(), R.drawable.button_tco)
            }
            else -> {
                binding.tvSource.text = ""
                throw IllegalStateException("Unexpected value: $dataSource")
            }
        }
    }

    /**
     * Each value setter below shows its view or removes it with GONE, and always writes the text,
     * even when the view is hidden.
     */
    override fun setContinueValue(visibility: Boolean, value: String) {
        binding.tvContinueValue.visibility = if (visibility) View.VISIBLE else View.GONE
        binding.tvContinueValue.text = value
    }

    override fun setContinueMaxValue(visibility: Boolean, value: String) {
        binding.tvMaxContinue.visibility = if (visibility) View.VISIBLE else View.GONE
        binding.tvMaxContinue.text = value
    }

    override fun setContinueRemainValue(visibility: Boolean, value: String) {
        binding.tvContinueRemainValue.visibility = if (visibility) View.VISIBLE else View.GONE
        binding.tvContinueRemainValue.text = value
    }

    override fun setDailyValue(visibility: Boolean, value: String) {
        binding.tvDailyValue.visibility = if (visibility) View.VISIBLE else View.GONE
        binding.tvDailyValue.text = value
    }

    override fun setDailyMaxValue(visibility: Boolean, value: String) {
        binding.tvMaxDaily.visibility = if (visibility) View.VISIBLE else View.GONE
        binding.tvMaxDaily.text = value
    }

    override fun setDailyRemainValue(visibility: Boolean, value: String) {
        binding.tvDailyRemainValue.visibility = if (visibility) View.VISIBLE else View.GONE
        binding.tvDailyRemainValue.text = value
    }

    override fun setWeekValue(visibility: Boolean, value: String) {
        binding.tvWeeklyValue.visibility = if (visibility) View.VISIBLE else View.GONE
        binding.tvWeeklyValue.text = value
    }

    override fun setWeekMaxValue(visibility: Boolean, value: String) {
        binding.tvMaxWeekly.visibility = if (visibility) View.VISIBLE else View.GONE
        binding.tvMaxWeekly.text = value
    }

    override fun setWeekRemainValue(visibility: Boolean, value: String) {
        binding.tvWeeklyRemainValue.visibility = if (visibility) View.VISIBLE else View.GONE
        binding.tvWeeklyRemainValue.text = value
    }

    override fun setBiWeekValue(visibility: Boolean, value: String) {
        binding.tvBiweeklyValue.visibility = if (visibility) View.VISIBLE else View.GONE
        binding.tvBiweeklyValue.text = value
    }

    override fun setBiWeekMaxValue(visibility: Boolean, value: String) {
        binding.tvMaxBiweekly.visibility = if (visibility) View.VISIBLE else View.GONE
        binding.tvMaxBiweekly.text = value
    }

    override fun setBiWeekRemainValue(visibility: Boolean, value: String) {
        binding.tvBiweeklyRemainValue.visibility = if (visibility) View.VISIBLE else View.GONE
        binding.tvBiweeklyRemainValue.text = value
    }

    /**
     * max is set before progress because ProgressBar clamps progress to the current max. With an
     * old max of 100, a new max of 600 and a value of 450, setting progress first would leave it
     * at 100. toInt keeps only the low 32 bits, so Long values outside the Int range wrap.
     */
    override fun setContinueSeekBar(continuousMaxValue: Long, continuousValue: Long) {
        binding.seekContinue.max = continuousMaxValue.toInt()
        binding.seekContinue.progress = continuousValue.toInt()
    }

    override fun setDailySeekBar(dailyMaxValue: Long, dailyValue: Long) {
        binding.seekDaily.max = dailyMaxValue.toInt()
        binding.seekDaily.progress = dailyValue.toInt()
    }

    override fun setWeekSeekBar(weeklyMaxValue: Long, weeklyValue: Long) {
        binding.seekWeekly.max = weeklyMaxValue.toInt()
        binding.seekWeekly.progress = weeklyValue.toInt()
    }

    override fun setBiWeeklySeekBar(biWeeklyMaxValue: Long, biWeeklyValue: Long) {
        binding.seekBiweekly.max = biWeeklyMaxValue.toInt()
        binding.seekBiweekly.progress = biWeeklyValue.toInt()
    }

    /**
     * Each of the following setters shows or removes a whole section or row with GONE.
     */
    override fun setCompleteLayoutVisibility(visibility: Boolean) {
        binding.linCompleteDetail.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun setBeginningPeriodVisible(visibility: Boolean) {
        binding.linBeginning.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /**
     * The row is shown and filled only when isValidString accepts the value. It is never hidden
     * here, so hiding must go through setBeginningContinuesVisible(false). The same pattern holds
     * for the other beginning, duration and amplitude setters below.
     */
    override fun setBeginningContinuesDriveRoad(value: String) {
        if (mUtilities.isValidString(value)) {
            binding.tvBegContinue.text = value
            setBeginningContinuesVisible(true)
        }
    }

    override fun setBeginningDailyDriveRoad(value: String) {
        if (mUtilities.isValidString(value)) {
            setBeginningDailyVisible(true)
            binding.tvBegDaily.text = value
        }
    }

    override fun setBeginningWeeklyDriveRoad(value: String) {
        if (mUtilities.isValidString(value)) {
            setBeginningWeeklyVisible(true)
            binding.tvBegWeekly.text = value
        }
    }

    override fun setBeginningBiDailyDriveRoad(value: String) {
        if (mUtilities.isValidString(value)) {
            setBeginningBiWeeklyVisible(true)
            binding.tvBegBiWeekly.text = value
        }
    }

    override fun setBeginningContinuesVisible(visibility: Boolean) {
        binding.relBegContinue.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun setBeginningDailyVisible(visibility: Boolean) {
        binding.relBegDaily.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun setBeginningWeeklyVisible(visibility: Boolean) {
        binding.relBegWeekly.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun setBeginningBiWeeklyVisible(visibility: Boolean) {
        binding.relBegBiWeekly.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun setDurationOfBreak(visibility: Boolean) {
        binding.linDurationOfBreak.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun setDurationContinuesDriveRoad(value: String) {
        if (mUtilities.isValidString(value)) {
            setDurationContinuesVisible(true)
            binding.tvDobContinue.text = value
        }
    }

    override fun setDurationDailyDriveRoad(value: String) {
        if (mUtilities.isValidString(value)) {
            setDurationDailyVisible(true)
            binding.tvDobDaily.text = value
        }
    }

    /**
     * textColor is passed straight to setTextColor, so it must be a resolved color value, not a
     * resource id.
     */
    override fun setDurationWeeklyDriveRoad(value: String, textColor: Int) {
        if (mUtilities.isValidString(value)) {
            setDurationWeeklyVisible(true)
            binding.tvDobWeekly.text = value
            binding.tvDobWeekly.setTextColor(textColor)
        }
    }

    override fun setDurationBiWeekDailyDriveRoad(value: String, textColor: Int) {
        if (mUtilities.isValidString(value)) {
            setDurationBiWeeklyVisible(true)
            binding.tvDobBiWeekly.text = value
            binding.tvDobBiWeekly.setTextColor(textColor)
        }
    }

    override fun setDurationContinuesVisible(visibility: Boolean) {
        binding.relDobContinue.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun setDurationDailyVisible(visibility: Boolean) {
        binding.relDobDaily.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun setDurationWeeklyVisible(visibility: Boolean) {
        binding.relDobWeekly.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun setDurationBiWeeklyVisible(visibility: Boolean) {
        binding.relDobBiWeekly.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun setAmplitudeVisible(visibility: Boolean) {
        binding.linAmplitude.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun setAmplitudeDaily(value: String) {
        if (mUtilities.isValidString(value)) {
            setAmplitudeDailyVisible(true)
            binding.tvAmpbDaily.text = value
        }
    }

    override fun setAmplitudeWeek(value: String) {
        if (mUtilities.isValidString(value)) {
            setAmplitudeWeekVisible(true)
            binding.tvAmpWeekly.text = value
        }
    }


    override fun setAmplitudeDailyVisible(visibility: Boolean) {
        binding.relAmpDaily.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun setAmplitudeWeekVisible(visibility: Boolean) {
        binding.relAmpWeekly.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /**
     * apply writes the position asynchronously; getDefaultVisualizationOption reads the same file
     * and key.
     */
    override fun setDefaultVisualizationOption(position: Int) {
        val sharedPreferences = requireContext().getSharedPreferences(
            resources.getString(R.string.preferences_name_tag),
            Context.MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        editor.putInt(resources.getString(R.string.visualization_option_preference_key_tag), position)
        editor.apply()
    }

    override fun getDefaultVisualizationOption(): Int {
        val sharedPreferences = requireContext().getSharedPreferences(
            resources.getString(R.string.preferences_name_tag),
            Context.MODE_PRIVATE
        )

        // Returns 0, the first spinner entry, when no position has been saved yet.
        return sharedPreferences.getInt(
            resources.getString(R.string.visualization_option_preference_key_tag),
            0
        )
    }

    /**
     * true shows the inner layout and false removes it; the value is also kept in
     * mainLayoutVisible for checkNetwork.
     */
    override fun setViewsVisibilityOff(isVisible: Boolean) {
        mainLayoutVisible = isVisible
        binding.innerlayout.visibility = if (isVisible) View.VISIBLE else View.GONE

    }


    /**
     * Sets both flags to true.
     */
    override fun startTimer() {
        isTimerEnable = true
        isFirstTimeApiLoad = true
    }

    override fun hideSwipeProgressBar() {
        binding.swipeToRefresh.isRefreshing = false
    }


    override fun setCurrentDateTime(currentDate: String) {

        binding.tvUpdateTime.text = currentDate
    }

    /**
     * Acts as a setter: it stores the date so the day-change receiver and the resume observer can
     * pass it back to the presenter.
     */
    override fun getUpdateDateTime(date: DateTime) {
        updateDateTime = date
    }

    override fun setTextForErrorOrEmpty(message: String) {
        binding.textNoData.text = message
    }

    /**
     * Each CONNECTED emission, delivered on the main thread, triggers a new getDriveTimeDetails
     * call, so regaining a connection reloads the data. Other states are ignored, and stream
     * errors are only logged.
     */
    override fun checkNetwork() {

        val disposable = ReactiveNetwork
            .observeNetworkConnectivity(requireContext())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ connectivity ->
                if (connectivity.state() == NetworkInfo.State.CONNECTED) {
                    if (!mainLayoutVisible) {
                        setProgressBarVisibility(true)
                    }
                    mPresenter.getDriveTimeDetails()
                }
            }, { t -> Timber.e(t) })
        // The subscription is handed to the presenter, which holds it from here on.
        mPresenter.addDisposable(disposable)
    }
    /**
     * Both the update-time text and the info icon open the same tooltip anchored to the icon. The
     * cast throws ClassCastException if the hosting activity is not a MainActivity.
     */
    private fun onInfoClick() {
        ToolTipHelper().showTooltip(
            requireContext(),
            binding.imInfoTime,
            mTranslations.getTranslation(resources.getString(R.string.driverapp_driving_time_refresh_hour_info_tag)),
            requireActivity() as MainActivity,
            mUtilities
        )
    }

    private inner class SpinnerInteractionListener : AdapterView.OnItemSelectedListener,
        View.OnTouchListener {

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            return false
        }

        /**
         * Notifies the presenter first and then saves the position, so the next view creation
         * starts on the same visualization.
         */
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            pos: Int,
            id: Long
        ) {
            mPresenter.onSpinnerItemSelected(pos)
            setDefaultVisualizationOption(pos)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            /*Not require*/
        }
    }

}
