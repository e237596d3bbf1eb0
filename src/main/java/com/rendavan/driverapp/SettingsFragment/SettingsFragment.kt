package com.rendavan.driverapp.SettingsFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.rendavan.driverapp.Api.Settings.SettingsModel
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Database.Permissions.PermissionsCRUD
import com.rendavan.driverapp.Database.Settings.SettingsCRUD
import com.rendavan.driverapp.Database.Translations.TranslationsCRUD
import com.rendavan.driverapp.R
import com.rendavan.driverapp.Utilities.EspressoIdlingResource
import com.rendavan.driverapp.Utilities.RxNetwork
import com.rendavan.driverapp.Utilities.Translations
import com.rendavan.driverapp.Utilities.Utilities
import com.rendavan.driverapp.Utilities.toVisibilityGone
import com.rendavan.driverapp.Utilities.toVisibilityInvisible
import com.rendavan.driverapp.databinding.SettingsFragmentBinding

import java.util.Locale

import timber.log.Timber

/**
 * View side of the settings screen. Presenter callbacks write through binding, so they work only
 * between onCreateView and onDestroyView. Each switch click raises the Espresso idling count, and
 * showToast, onStart or onDestroyView release it while it is not idle.
 */
class SettingsFragment : Fragment(), SettingsFragmentView {

    private lateinit var mPermissionsCRUD: PermissionsCRUD
    private var mUtilities = Utilities()
    private var _binding: SettingsFragmentBinding? = null
    /**
     * Throws NullPointerException outside the view lifecycle, because onDestroyView sets _binding
     * back to null.
     */
    private val binding get() = _binding!!
    private lateinit var mTranslations: Translations

    // Presenter for this MVP (Model-View-Presenter) architecture.
    private lateinit var mPresenter: SettingsFragmentPresenter

    /**
     * The presenter must be built here, before onCreateView, because setViewElements there calls
     * into it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Instantiate utilities and CRUDs.
        mPermissionsCRUD = PermissionsCRUD()
        val translationsCRUD = TranslationsCRUD()
        // requireContext is safe here since onCreate runs after the fragment is attached;
        // Translations is shared by the title, the presenter and every text setter.
        mTranslations = Translations(requireContext(), translationsCRUD)

        // Sets the custom title for the Settings fragment.
        requireActivity().setTitle(mTranslations.getTranslation(resources.getString(R.string.driverapp_settings_tag)).uppercase(Locale.ENGLISH))

        // Initialize all the necessary objects.
        mPresenter =
                SettingsFragmentPresenterImpl(
                        this,
                        requireContext(),
                        RxNetwork(requireContext()),
                        SettingsModel(),
                        DriverCRUD(),
                        SettingsCRUD(),
                        mTranslations
                )
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = SettingsFragmentBinding.inflate(inflater, container, false)

        // For testing purposes.
        if (EspressoIdlingResource.isIdle()) {
            // Raises the count only from idle, so at most one increment comes from creating the
            // view.
            EspressoIdlingResource.increment()
        }

        // Set all the layout elements.
        setViewElements()

        // Set the Switch listeners.
        binding.lastTripSwitch.setOnClickListener { onClickLastTripSwitch() }
        // OnClickListener rather than a checked-change listener, so the isChecked writes made by
        // the presenter or by restore never reach the presenter again.
        binding.recentDrivingBehaviourSwitch.setOnClickListener { onClickRecentDrivingBehaviourSwitch() }
        binding.recentAlertsSwitch.setOnClickListener { onClickRecentAlertsSwitch() }

        // Set the onClickListener for the Restore Default Settings.
        binding.btnRestore.setOnClickListener { onClickRestoreDefaults() }

        // Decrement the Idling Resource.
        EspressoIdlingResource.decrement()

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Releases any count still pending from view creation once the fragment is started.
        if (!EspressoIdlingResource.isIdle()) {
            EspressoIdlingResource.decrement()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // For testing purposes.
        if (!EspressoIdlingResource.isIdle()) {
            // Leaves the count idle so a destroyed view cannot hold an Espresso test waiting.
            EspressoIdlingResource.decrement()
        }

        try {
            // The binding is cleared before detaching the presenter. A view callback made during
            // detach hits binding and throws NullPointerException, which the catch below logs;
            // other exception types propagate.
            _binding = null
            mPresenter.onViewDetached()
        } catch (e: NullPointerException) {
            Timber.e(e)
        }
    }

    /**
     * Set all the View elements of this fragment.
     */
    override fun setViewElements() {
        // Called from onCreateView after _binding is assigned, since the presenter answers through
        // the set*Text setters.
        mPresenter.setViewElements()
    }

    /**
     * Set the title on the top of the fragment.
     *
     * @param tag is the key for the corresponding translation in the database.
     */
    override fun setSettingsTextTop(tag: String) {
        // Locale.ENGLISH keeps the upper-casing independent of the device locale, e.g. a Turkish
        // locale would map i to a dotted capital.
        binding.settingsTextTop.text = getTranslation(tag).uppercase(Locale.ENGLISH)
    }

    /**
     * Set the description on the bottom of the title in the top of the fragment.
     *
     * @param tag is the key for the corresponding translation in the database.
     */
    override fun setSettingsTextBottom(tag: String) {
        binding.settingsTextBottom.text = getTranslation(tag)
    }

    /**
     * Set the text description of the Last Trip.
     *
     * @param tag is the key for the corresponding translation in the database.
     */
    override fun setLastTripText(tag: String) {
        binding.lastTripText.text = getTranslation(tag)
    }

    /**
     * Set the text description of the Recent Driving behaviour.
     *
     * @param tag is the key for the corresponding translation in the database.
     */
    override fun setRecentDrivingBehaviourText(tag: String) {
        binding.recentDrivingBehaviourText.text = getTranslation(tag)
    }

    /**
     * Set the text description of the Recent Alerts.
     *
     * @param tag is the key for the corresponding translation in the database.
     */
    override fun setRecentAlertsText(tag: String) {
        binding.recentAlertsText.text = getTranslation(tag)
    }

    /**
     * Set the text in the Restore Default Settings Button.
     *
     * @param tag is the key for the corresponding translation in the database.
     */
    override fun setRestoreDefaultsButtonText(tag: String) {
        binding.btnRestore.text = getTranslation(tag)
    }

    /**
     * Obtain the corresponding translation.
     *
     * @param tag is the key for the corresponding translation in the database.
     */
    private fun getTranslation(tag: String): String {
        return mTranslations.getTranslation(tag)
    }

    /**
     * Handler for when the Last Trip Switch is checked or unchecked.
     */
    private fun onClickLastTripSwitch() {
        // For testing purposes.
        EspressoIdlingResource.increment()

        // On success the count stays raised until showToast releases it; only a thrown exception
        // releases it here.
        try {
            mPresenter.checkLastTripSwitchInteraction()
        } catch (e: Exception) {
            Timber.e(e)
            EspressoIdlingResource.decrement()
        }
    }

    /**
     * Shows or hides the Progress Bar inside the Last Trip's Switch View.
     *
     * @param show toggle to either show or hide the ProgressBar.
     */
    override fun showLastTripProgressBar(show: Boolean) {
        // The switch and its progress bar always take opposite visibility, so exactly one of the
        // pair shows.
        binding.lastTripSwitch.visibility = show.not().toVisibilityInvisible()
        binding.lastTripProgressBar.visibility = show.toVisibilityInvisible()
    }

    /**
     * Sets the check status on the Last Trip Switch.
     *
     * @param checked toggle to either check or uncheck the Last Trip Switch.
     */
    override fun setLastTripChecked(checked: Boolean, isFirstFetch: Boolean) {
        // isFirstFetch is not used here; setting isChecked does not fire the click listener.
        binding.lastTripSwitch.isChecked = checked
    }

    /**
     * Boolean function that tells if the Last Trip Switch is checked.
     *
     * @return Boolean value representing if the Last Trip Switch is checked.
     */
    override fun isLastTripChecked(): Boolean {
        // During a click the switch has already toggled before the listener runs, so this returns
        // the new state.
        return binding.lastTripSwitch.isChecked
    }

    /**
     * Get the view of the Last Trip.
     */
    private val lastTripView: ConstraintLayout
        get() = binding.clLastTrip

    /**
     * Boolean function that tells if the Last Trip view is visible.
     *
     * @return Boolean value representing if the Last Trip View is visible on screen.
     */
    override fun isLastTripVisible(): Boolean {
        // The other sections report false once set to GONE; this one is compared the same way.
        return lastTripView.visibility == View.VISIBLE
    }

    /**
     * Handler for when the Recent Driving Behavior Switch is checked or unchecked.
     */
    private fun onClickRecentDrivingBehaviourSwitch() {

        // For testing purposes.
        EspressoIdlingResource.increment()

        try {
            mPresenter.checkRecentDrivingBehaviorSwitchInteraction()
        } catch (e: Exception) {
            Timber.e(e)
            EspressoIdlingResource.decrement()
        }
    }

    /**
     * Get the view of the Recent Driving Behavior.
     */
    private val recentDrivingBehaviorView: ConstraintLayout
        get() = binding.clRecentDrivingBehaviour

    /**
     * Shows or hides the Progress Bar inside the Recent Driving Behavior's
     * Switch View.
     *
     * @param show toggle to either show or hide the ProgressBar.
     */
    override fun showRecentDrivingBehaviourProgressBar(show: Boolean) {
        binding.recentDrivingBehaviourSwitch.visibility = show.not().toVisibilityInvisible()
        binding.recentDrivingBehaviourProgressBar.visibility = show.toVisibilityInvisible()
    }

    /**
     * Sets the check status on the Recent Driving Behavior Switch.
     *
     * @param checked toggle to either check or uncheck the Recent Driving Behavior Switch.
     */
    override fun setRecentDrivingBehaviourChecked(checked: Boolean, isFirstFetch: Boolean) {
        binding.recentDrivingBehaviourSwitch.isChecked = checked
    }

    /**
     * Boolean function that tells if the Recent Driving Behavior Switch is checked.
     *
     * @return Boolean value representing if the Recent Driving Behavior Switch is checked.
     */
    override fun isRecentDrivingBehaviourChecked(): Boolean {
        return binding.recentDrivingBehaviourSwitch.isChecked
    }

    /**
     * Boolean function that tells if the Recent Driving Behavior view is visible.
     *
     * @return Boolean value representing if the Recent Driving Behavior View is visible on screen.
     */
    override fun isRecentDrivingBehaviorVisible(): Boolean {
        return recentDrivingBehaviorView.visibility == View.VISIBLE
    }

    /**
     * Handler for when the Recent Alerts Switch is checked or unchecked.
     */
    private fun onClickRecentAlertsSwitch() {

        // For testing purposes.
        EspressoIdlingResource.increment()

        try {
            mPresenter.checkRecentAlertsSwitchInteraction()
        } catch (e: Exception) {
            Timber.e(e)
            EspressoIdlingResource.decrement()
        }
    }

    /**
     * Get the view of the Recent Alerts.
     */
    private val recentAlertsView: ConstraintLayout
        get() = binding.clRecentAlerts

    /**
     * Shows or hides the Progress Bar inside the Recent Alerts' Switch View.
     *
     * @param show toggle to either show or hide the ProgressBar.
     */
    override fun showRecentAlertsProgressBar(show: Boolean) {
        binding.recentAlertsSwitch.visibility = show.not().toVisibilityInvisible()
        binding.recentAlertsProgressBar.visibility = show.toVisibilityInvisible()
    }

    /**
     * Sets the check status on the Recent Alerts Switch.
     *
     * @param checked toggle to either check or uncheck the Recent Alerts Switch.
     */
    override fun setRecentAlertsChecked(checked: Boolean, isFirstFetch: Boolean) {
        binding.recentAlertsSwitch.isChecked = checked
    }

    /**
     * Boolean function that tells if the Recent Alerts Switch is checked.
     *
     * @return Boolean value representing if the Recent Alerts Switch is checked.
     */
    override fun isRecentAlertsChecked(): Boolean {
        return binding.recentAlertsSwitch.isChecked
    }

    /**
     * Boolean function that tells if the Recent Alerts view is visible.
     *
     * @return Boolean value representing if the Recent Alerts View is visible on screen.
     */
    override fun isRecentAlertsVisible(): Boolean {
        return recentAlertsView.visibility == View.VISIBLE
    }

    /**
     * Function that shows a Toast with the text being received as a parameter.
     *
     * @param text the text that appears on the Toast that will be shown.
     * @param duration of the Toast appearing on the screen.
     */
    override fun showToast(text: String, duration: Int) {

        // The count is released after the toast, which ends the flow started by a switch click or
        // by the error path.
        Toast.makeText(context, text, duration).show()

        if (!EspressoIdlingResource.isIdle()) {
            EspressoIdlingResource.decrement()
        }
    }

    /**
     * Handler for when the Restore Default Settings is clicked.
     */
    private fun onClickRestoreDefaults() {

        // For testing purposes.
        EspressoIdlingResource.increment()

        // Progress bars and switches are set before the presenter applies the defaults; the
        // isChecked writes do not trigger the switch handlers.
        try {
            // Start all the Progress Bars.
            showLastTripProgressBar(true)
            showRecentDrivingBehaviourProgressBar(true)
            showRecentAlertsProgressBar(true)

            // Change all the Switches to be checked.
            binding.lastTripSwitch.isChecked = true
            // Defaults mean every section is enabled, so all three switches are forced on before
            // getSettingsConfiguration(true) is sent.
            binding.recentDrivingBehaviourSwitch.isChecked = true
            binding.recentAlertsSwitch.isChecked = true

            // Apply the default settings.
            mPresenter.setSettingsGadgetsState(mPresenter.getSettingsConfiguration(true))

            // For testing purposes.
            EspressoIdlingResource.decrement()
        } catch (e: Exception) {
            Timber.e(e)
            // For testing purposes.
            EspressoIdlingResource.decrement()
        }
    }

    /**
     * Boolean function that verifies if the user has permission.
     *
     * @return Boolean result of verification.
     */
    override fun checkPermissionRecentDrivingBehaviour(): Boolean {
        // The permission key comes from a string resource and is looked up in the stored
        // permissions through PermissionsCRUD.
        return mUtilities.hasPermission(getString(R.string.driving_behavior_key_tag), mPermissionsCRUD)
    }

    /**
     * Boolean function that verifies if the user has permission.
     *
     * @return Boolean result of verification.
     */
    override fun checkPermissionRecentAlerts(): Boolean {
        return mUtilities.hasPermission(getString(R.string.driver_alerts_permission_key), mPermissionsCRUD)
    }

    /**
     * Log a reactive network error message.
     */
    override fun logReactiveNetworkError(message: String) {
        Timber.e(message)
    }

    /**
     * Show an unknown error message to the user.
     */
    override fun setErrorInformation() {
        // Goes through showToast, so this error path also releases a pending idling count.
        showToast(
                getTranslation(requireContext().resources.getString(R.string.driverapp_unknown_error_tag)),
                Toast.LENGTH_SHORT
        )
    }

    /**
     * Show or hide the Recent Driving Behavior view.
     */
    override fun setRecentDrivingBehaviorVisibility(visible: Boolean) {
        // GONE removes the section from layout, and isRecentDrivingBehaviorVisible then returns
        // false.
        binding.clRecentDrivingBehaviour.visibility = visible.toVisibilityGone()
    }

    /**
     * Show or hide the Recent Alerts view.
     */
    override fun setRecentAlertsVisibility(visible: Boolean) {
        // GONE removes the section from layout, and isRecentAlertsVisible then returns false.
        binding.clRecentAlerts.visibility = visible.toVisibilityGone()
    }
}
