/*
 * Shows the details of one alert in labelled sections and can open it on a map. onCreateView
 * builds the binding, the helper classes and the presenter. It then reads the serialized alert and
 * a read-request flag from the arguments and hands them to the presenter. The
 * AlertDetailsFragmentView callbacks below fill the sections, switch between progress, content and
 * error views, and store the alert in mAlert. The map button reads mAlert, so it is hidden at
 * creation until updateButtonVisibility shows it. onDestroyView detaches the presenter and drops
 * the binding.
 */
package com.rendavan.driverapp.AlertDetailsFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.rendavan.driverapp.Api.Alerts.AlertsModel
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Database.Preferences.PreferencesCRUD
import com.rendavan.driverapp.Database.Translations.TranslationsCRUD
import com.rendavan.driverapp.Models.Api.Alerts.AlertsItem
import com.rendavan.driverapp.Models.Api.Alerts.Detail
import com.rendavan.driverapp.R
import com.rendavan.driverapp.Utilities.ConversionFetcher.ConversionFetcher
import com.rendavan.driverapp.Utilities.TranslationFetcher
import com.rendavan.driverapp.Utilities.Utilities
import com.rendavan.driverapp.Utilities.navigateSafe
import com.rendavan.driverapp.Utilities.toVisibilityGone
import com.rendavan.driverapp.Utilities.toVisibilityInvisible
import com.rendavan.driverapp.databinding.FragmentAlertDetailsBinding
import timber.log.Timber
import java.io.Serializable
import java.util.Locale

class AlertDetailsFragment : Fragment(), AlertDetailsFragmentView {

    private var _binding: FragmentAlertDetailsBinding? = null
    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * These four helpers are assigned in onCreateView before any other method uses them.
     */
    private lateinit var mTranslationsCRUD: TranslationsCRUD
    private lateinit var mTranslationFetcher: TranslationFetcher
    private lateinit var mPreferencesCRUD: PreferencesCRUD
    private lateinit var mConversionFetcher: ConversionFetcher

    private lateinit var mPresenter: AlertDetailsFragmentPresenter
    /**
     * Assigned only in updateUI. Reading it earlier, as onClickShowOnMap does, would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAlert: AlertsItem
    /**
     * Null when the fragment has no arguments or the key is absent; it is passed to the presenter
     * unchanged.
     */
    private var mReceivedObject: Serializable? = null

    private val mUtils = Utilities()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View?
    {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        _binding = FragmentAlertDetailsBinding.inflate(inflater, container, false)

        //Hide content until parameters have been loaded
        setContentVisibility(false)

        //Initially hide button
        binding.btnShowOnMap.visibility = View.GONE

        //Initialize Classes
        mTranslationsCRUD = TranslationsCRUD()
        mTranslationFetcher = TranslationFetcher(requireContext(), mTranslationsCRUD)
        mPreferencesCRUD = PreferencesCRUD()
        // Built after the preferences and translation helpers, since it takes both as constructor
        // arguments.
        mConversionFetcher = ConversionFetcher(mPreferencesCRUD, mTranslationFetcher, requireContext())

        //Create presenter
        val model = AlertsModel()
        val driverCRUD = DriverCRUD()
        // Created before apiRequestOrUpdateUI is called, because that call may call back into this
        // view straight away.
        mPresenter = AlertDetailsFragmentPresenterImpl(this, model, driverCRUD)

        //Set title
        requireActivity().title = mTranslationFetcher.getTranslation(getString(R.string.driverapp_alert_details_tag)).uppercase(Locale.ENGLISH)

       //Get properties
        mReceivedObject = arguments?.getSerializable(requireContext().getString(R.string.bundle_alert))
        // Falls back to false when there are no arguments at all.
        val readRequest = arguments?.getBoolean(requireContext().getString(R.string.bundle_read_request))?: false

        //Load data
        mPresenter.apiRequestOrUpdateUI(mReceivedObject, readRequest)

        //Set button click
        binding.btnShowOnMap.setOnClickListener { onClickShowOnMap() }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs while the binding is still set, so the presenter is detached before the view
        // references go away.
        mPresenter.onViewDetached()
        try {
            _binding = null
        } catch (e: NullPointerException) {
            Timber.e("NullPointerException")
        }
    }

    /**
     * Fills each fixed section in turn and shows "--" for any null field. Extra details are
     * appended last, through updateInfoSection.
     */
    override fun updateUI(alert: AlertsItem)
    {
        //Set alert data
        mAlert = alert

        //Button
        binding.btnShowOnMap.text = mTranslationFetcher.getTranslation(getString(R.string.driverapp_alert_details_show_on_map_tag))

        //Alert type
        binding.alertSection.tintImage(R.color.blue_light_60)
        // Type names go through getAlertName, so a missing typeId shows "--" instead of a
        // translated tag.
        binding.alertSection.setButtonLabelAndContent(mTranslationFetcher.getTranslation(getString(R.string.driverapp_alert_type_tag)), getAlertName(alert.typeId))

        //Description
        binding.descriptionSection.tintImage(R.color.blue_light_60)
        binding.descriptionSection.setButtonLabelAndContent(mTranslationFetcher.getTranslation(getString(R.string.driverapp_description_tag)), alert.description?:"--")

        //License
        binding.licenseSection.tintImage(R.color.blue_light_60)
        binding.licenseSection.setButtonLabelAndContent(mTranslationFetcher.getTranslation(getString(R.string.driverapp_license_plate_tag)), alert.licensePlate?:"--")

        //Driver
        binding.driverSection.tintImage(R.color.blue_light_60)
        binding.driverSection.setButtonLabelAndContent(mTranslationFetcher.getTranslation(getString(R.string.driverapp_driver_tag)), alert.driverName?:"--")

        //Location
        binding.locationSection.setButtonLabelAndContent(mTranslationFetcher.getTranslation(getString(R.string.driverapp_location_tag)), alert.placeNameStart?:"--")

        //Start Date
        binding.startSection.tintImage(R.color.blue_light_60)
        if(alert.started != null)
            // Both date sections format their timestamp with the same two flags, so start and end
            // are shown alike.
            binding.startSection.setButtonLabelAndContent(mTranslationFetcher.getTranslation(getString(R.string.driverapp_start_tag)), mConversionFetcher.getRendavanTime(alert.started!!, showUnderOneHour = false, showHHmmInOtherYear = true))
        else
            binding.startSection.setButtonLabelAndContent(mTranslationFetcher.getTranslation(getString(R.string.driverapp_start_tag)), "--")

        //End Date
        binding.endSection.tintImage(R.color.blue_light_60)
        if(alert.ended != null)
            binding.endSection.setButtonLabelAndContent(mTranslationFetcher.getTranslation(getString(R.string.driverapp_end_tag)), mConversionFetcher.getRendavanTime(alert.ended!!, showUnderOneHour = false, showHHmmInOtherYear = true))
        else
            binding.endSection.setButtonLabelAndContent(mTranslationFetcher.getTranslation(getString(R.string.driverapp_end_tag)), "--")

        //Set divider
        binding.startSection.setDividerVisibility(false)
        // The start and end sections are drawn without dividers. The info rows added later also
        // hide theirs.
        binding.endSection.setDividerVisibility(false)

        //Display Info Section
        updateInfoSection(alert.details)
    }

    override fun updateButtonVisibility(show: Boolean) {
        // This uses toVisibilityInvisible, while the other visibility setters use
        // toVisibilityGone.
        binding.btnShowOnMap.visibility = show.toVisibilityInvisible()
    }

    override fun setProgressBarVisibility(show: Boolean) {
        binding.pbAlarmDetails.visibility = show.toVisibilityGone()
    }

    override fun logReactiveNetworkError(message: String) {
        Timber.e(message)
    }

    override fun setContentVisibility(show: Boolean) {
        binding.scrollViewAlarmDetails.visibility = show.toVisibilityGone()
    }

    override fun setErrorVisibility(show: Boolean) {
        // Error view and content are exclusive. For example, show = true hides the scroll view and
        // the map button and shows the error view; false does the reverse.
        binding.scrollViewAlarmDetails.visibility = (!show).toVisibilityGone()
        binding.btnShowOnMap.visibility = (!show).toVisibilityGone()
        binding.requestErrorAlarmDetails.visibility = show.toVisibilityGone()
    }

    override fun setErrorInformation() {
        // Shares the error view with setNoDataInformation. Only the translated text and the icon
        // differ.
        binding.requestErrorAlarmDetails.setTextError(mTranslationFetcher.getTranslation(requireContext().resources.getString(R.string.driverapp_unknown_error_tag)))
        binding.requestErrorAlarmDetails.setIconError()
    }

    override fun setNoDataInformation() {
        binding.requestErrorAlarmDetails.setTextError(mTranslationFetcher.getTranslation(requireContext().resources.getString(R.string.driverapp_no_data_tag)))
        binding.requestErrorAlarmDetails.setIconInfo()
    }

    override fun getStringWithId(stringId: Int): String? {
        // Returns null while the fragment is not attached to an activity.
        return activity?.getString(stringId)
    }

    private fun getAlertName(typeId: Int?): String
    {
        // typeId is mapped to a tag by Utilities and then translated.
        return if(typeId == null)
            "--"
        else
            mTranslationFetcher.getTranslation(mUtils.getAlertTagGivenType(typeId))
    }

    private fun updateInfoSection(details: List<Detail>?) {
        // A null list leaves the info section untouched, and an empty list adds nothing.
        if (details == null)
            return

        // Each detail becomes one row appended to linearLayoutInfoSection. This method does not
        // remove rows that are already there.
        details.forEach { detail ->

            val inflatedLayout: View = layoutInflater.inflate(R.layout.section_label_cell_fm, null)
            val sectionLabel: TextView = inflatedLayout.findViewById(R.id.tvSectionLabel)
            val sectionContent: TextView = inflatedLayout.findViewById(R.id.tvSectionContent)
            val sectionIcon: ImageView = inflatedLayout.findViewById(R.id.ivIconLabel)
            val sectionDivider: ImageView = inflatedLayout.findViewById(R.id.dividerSection)

            //Hide divider
            sectionDivider.visibility = View.GONE

            sectionIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_info_2))
            sectionLabel.text = mTranslationFetcher.getTranslationFromTags(detail.name)
            // The raw value is converted by its format first. The unit is then chosen from the
            // converted value, and the two are joined with a space.
            val value = mConversionFetcher.getAlarmValue(detail.value, detail.format)
            val unit = mConversionFetcher.getAlarmUnit(value, detail.format)
            sectionContent.text  = "$value $unit"

            val layoutParam = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // This runs after the icon drawable is set, so the icon is hidden but still takes up
            // its layout space.
            sectionIcon.visibility = View.INVISIBLE
            binding.linearLayoutInfoSection.addView(inflatedLayout, layoutParam)
        }
    }

    private fun onClickShowOnMap() {
        val bundle = Bundle().apply {
            // The alert is stored under the same bundle key this fragment reads its own alert
            // from.
            putSerializable(getString(R.string.bundle_alert), mAlert)
        }
        Navigation.findNavController(requireView()).navigateSafe(R.id.action_alertsDetailsFragment_to_alertDetailsMapFragment, bundle)
    }
}
