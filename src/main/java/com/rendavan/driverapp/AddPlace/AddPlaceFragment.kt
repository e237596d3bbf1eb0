/*
 * Lets the driver type a place name and submit it together with the device's location.
 * onCreateView builds the presenter, the LocationUtils helper and the listeners on the text field
 * and send button. onViewCreated then asks the presenter to check network and permission.
 * Permission results from Dexter set isPermissionGranted and ask the presenter for a GPS check.
 * LocationUtils reports the last location and the fused client through listener callbacks, and
 * these are cached in fields. On send, the cached location, or a fresh last-location lookup,
 * becomes an ApiAddPlaceRequest handed to the presenter. An Espresso idling counter is raised when
 * work starts and lowered in onStart, onDestroyView, showToast and decrementIdlingResource.
 */
package com.rendavan.driverapp.AddPlace

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.rendavan.driverapp.AddPlace.AddPlaceConstants.Companion.MAX_COUNT
import com.rendavan.driverapp.AddPlace.AddPlaceConstants.Companion.MY_PERMISSIONS_REQUEST_LOCATION
import com.rendavan.driverapp.Api.AddPlace.AddPlaceModel
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Database.Translations.TranslationsCRUD
import com.rendavan.driverapp.MainActivity.MainActivity
import com.rendavan.driverapp.Models.Api.AddPlace.ApiAddPlaceRequest
import com.rendavan.driverapp.R
import com.rendavan.driverapp.Utilities.EspressoIdlingResource
import com.rendavan.driverapp.Utilities.Translations
import com.rendavan.driverapp.Utilities.Utilities
import com.rendavan.driverapp.databinding.AddPlaceFragmentBinding
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import java.util.Locale

import timber.log.Timber

/**
 * Acts as the presenter's view, as MainActivity's target for location-setting results, and as the
 * GPS listener of LocationUtils.
 */
class AddPlaceFragment : Fragment(), AddPlaceFragmentView , MainActivity.AddPlaceLocationCheck,
    LocationUtils.GpsLocationListener{


    /**
     * Assigned in onCreateView, so any presenter call made before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPresenter : AddPlaceFragmentPresenter
    /**
     * Stays null until LocationUtils calls onGetFusedLocationClient. While it is null, the lookup
     * in onClickSend does nothing.
     */
    private var mFusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Last known fix, from LocationUtils or restored state. When it is non-null, send builds the
     * request from it directly, with no new lookup.
     */
    private var mCurrentLocation: Location? = null
    /**
     * Set through setDeviceConnected. No permission or GPS snackbar is shown while it is false.
     */
    private var isDeviceConnected: Boolean =false
    /**
     * Only ever set to true, in onPermissionGranted. While it is false, tapping send re-runs the
     * permission request instead of sending.
     */
    private var isPermissionGranted: Boolean = false
    private var _binding: AddPlaceFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that window _binding is null and
     * the !! throws.
     */
    private val binding get() = _binding!!
    private val mUtilities = Utilities()
    private lateinit var mTranslations: Translations
    private lateinit var  locationUtils: LocationUtils
    /**
     * Created on the first showSnackBar call, which is why onDestroyView checks isInitialized
     * before touching it.
     */
    private lateinit var snackBar: Snackbar

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = AddPlaceFragmentBinding.inflate(inflater, container, false)


        // Allow the keyboard to interact with fragment
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        //Initialize the locationUtil Class
        locationUtils = LocationUtils(requireContext(), requireActivity())
        // Registers this fragment so it receives onGetLastLocation, onGetFusedLocationClient and
        // onLocationCheck.
        locationUtils.setOnGpsLocationListener(this)
        // OnCreateView call increment the idlingResource
        if (EspressoIdlingResource.isIdle()) {
            // Incremented only when idle, so repeated view creation adds at most one count here.
            // onStart takes it back off.
            EspressoIdlingResource.increment()
        }

        mTranslations = Translations(requireContext(), TranslationsCRUD())
        // MAX_COUNT is passed in so the presenter can work out the characters-left text that comes
        // back through setCharCount.
        mPresenter = AddPlaceFragmentPresenterImpl(this, MAX_COUNT,
            mTranslations, AddPlaceModel(DriverCRUD()), mUtilities )

        //set title

        requireActivity().title = mTranslations.getTranslation(resources.getString(R.string.driverapp_create_place_tag)).uppercase(
            Locale.ENGLISH)
        // These three calls hand initial button text, label and hint to the presenter, whose
        // results the setters below apply.
        mPresenter.setSendButtonString()
        mPresenter.setDefaultLabel()
        mPresenter.setDefaultHint()

        // The spinner starts hidden. It is shown again only through
        // setProgressBarVisibility(true).
        setProgressBarVisibility(false)

        // Bottom padding starts at zero. showSnackBar raises it to the snackbar's height and its
        // action resets it.
        setPadding(0)

        binding.btnSend.setOnClickListener {
            onClickSend()
        }

        binding.edAddPlace.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
               // Every edit passes the whole current text, not just the change, so the count is
               // recomputed from scratch each time.
               mPresenter.updateCharacterCount(s.toString())
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        }
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Run here rather than in onCreateView so the binding and root view already exist for any
        // view callbacks it triggers.
        mPresenter.checkNetworkAndPermission()
    }

    /**
     * Makes MainActivity deliver its location-setting results to onLocationCheck.
     */
    override fun handleGpsLocationPermission() {
        (requireActivity() as MainActivity).setOnAddPlaceLocationListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Balances the increment made in onCreateView once the fragment is visible.
        if (!EspressoIdlingResource.isIdle()) {
            EspressoIdlingResource.decrement()}
    }

    override fun onResume() {
        super.onResume()
        Utilities().logEventAnalytics(javaClass.simpleName, activity)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            // The bundle key is a string resource. The location is read only when that key is
            // present, so a fresh start leaves mCurrentLocation null.
            if (savedInstanceState.containsKey(getString(R.string.last_known_location))) {
                mCurrentLocation = savedInstanceState.getParcelable(getString(R.string.last_known_location))
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()

        // Drops any count still pending, so a test does not wait forever on a destroyed view.
        if (!EspressoIdlingResource.isIdle()) {
            EspressoIdlingResource.decrement()}

        // The snackbar's action touches the binding, so it is dismissed before the binding is
        // released.
        if(this::snackBar.isInitialized){
            if(snackBar.isShown){
                snackBar.dismiss()
            }
        }

        // Stops the location helper, and the following line unregisters from MainActivity, so no
        // callback reaches this view after it is gone.
        locationUtils.clear()

        (requireActivity() as MainActivity).setOnAddPlaceLocationListener(null)

        // The presenter is detached before _binding is nulled, so nothing it runs during detach
        // finds a null binding.
        mPresenter.onViewDetached()
        _binding = null
    }

    override fun decrementIdlingResource() {
        // Decrements only when the counter is not idle, so it never goes below zero from here.
        if (!EspressoIdlingResource.isIdle())
        {EspressoIdlingResource.decrement()
        }
    }

    override fun setCharCount(countString: String) {
        binding.tvCharLeft.text = countString
    }

    override fun setSendButtonString(buttonString: String) {
        // An empty string is ignored, so the button keeps its layout text.
        if(buttonString.isNotEmpty()){
            binding.btnSend.text = buttonString
        }
    }

    override fun setEnableDisableButton(isEnable: Boolean) {
        // The button is enabled only when the presenter allows it and the current text also passes
        // isValidString.
        binding.btnSend.isEnabled = isEnable && mUtilities.isValidString(binding.edAddPlace.text.toString())
    }

    override fun setDefaultLabelString(labelString: String) {
        // Shares tvCharLeft with setCharCount, so whichever is called last is the text shown.
        binding.tvCharLeft.text = labelString
    }

    override fun setDefaultEditText(labelString: String) {
        binding.edAddPlace.hint = labelString
    }

    override fun validateGpsLocations() {
        // Asks LocationUtils for a location update. This is also the LOCATION_OFF snackbar action.
        locationUtils.locationUpdate()
    }

    override fun setProgressBarVisibility(visibility: Boolean) {
        if(visibility){
            binding.progressBarRegister.visibility  = View.VISIBLE
        }else {
            binding.progressBarRegister.visibility  = View.GONE
        }
    }

    override fun showToast(text: String, duration: Int) {
        Toast.makeText(context, text, duration).show()
        // A toast marks the end of a send. The decrement balances the increment made in
        // onClickSend or onComplete.
        if (!EspressoIdlingResource.isIdle()) {
            EspressoIdlingResource.decrement()}
    }

    override fun clearEditText() {
        binding.edAddPlace.setText("")
    }

    override fun hideKeyboard() {
        Utilities().hideKeyboard(requireContext(), binding.edAddPlace)
    }

    override fun checkLocationPermission() {
       // Delegates to the private Dexter-based check, using the current activity.
       checkLocationPermission(activity)
    }

    override fun openAppSettings() {
        // Routes through openSettings, so the settings screen is opened with the
        // MY_PERMISSIONS_REQUEST_LOCATION request code.
        openSettings(activity)
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // MY_PERMISSIONS_REQUEST_LOCATION is the request code openSettings uses. Returning from app
        // settings re-runs the permission check, since the user may have changed it there.
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            checkLocationPermission(activity)
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            // Check if the only required permission has been granted
            if (permissions.isNotEmpty() && grantResults.isNotEmpty()
                && permissions[0] == Manifest.permission.ACCESS_FINE_LOCATION
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Location permission has been granted
                Timber.i("Location permission granted.")
                locationUtils.locationUpdate()
            }
        }
    }

    override fun onLocationCheck(isAllow: Boolean) {
        if(!isAllow){
            // Location being turned off is reported only while connected. With isAllow true
            // nothing happens.
            if(isDeviceConnected){
                showSnackBar(binding.mainLayout, LOCATION_OFF)
            }
        }
    }

    override fun onGetLastLocation(location: Location?) {
        mCurrentLocation = location
    }

    override fun onGetFusedLocationClient(fusedLocationProviderClient: FusedLocationProviderClient?) {
        mFusedLocationClient = fusedLocationProviderClient
    }

    override fun setPadding(height: Int) {
        binding.tvBottom.setPadding(0,0,0,height)
    }

    override fun setDeviceConnected(connected: Boolean) {
        isDeviceConnected = connected
    }


    private fun checkLocationPermission(activity: FragmentActivity?) {
        // Asks for fine and coarse location together. All granted leads to onPermissionGranted,
        // any permanent denial to the settings snackbar, and anything else to the plain denial
        // snackbar.
        Dexter.withActivity(activity)
            .withPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ).withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.areAllPermissionsGranted()) {
                        onPermissionGranted()
                    } else if (report.isAnyPermissionPermanentlyDenied) {
                        onPermissionDenyPermanent()
                    } else {
                        onPermissionDeny()
                    }
                }
                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>,
                    token: PermissionToken
                ) {
                    // Continues the request without showing a rationale, so the system dialog
                    // appears straight away.
                    token.continuePermissionRequest()
                }
            }).withErrorListener {

            }
            .onSameThread()
            .check()
    }

    private fun openSettings(activity: FragmentActivity?) {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // Builds a URI of the form package:<packageName>, which opens this app's details page
            // in system settings.
            data = Uri.fromParts("package", activity?.packageName, null)
        }
        activity?.startActivityForResult(intent, MY_PERMISSIONS_REQUEST_LOCATION)
    }

    @SuppressLint("MissingPermission")
    private fun onClickSend() {
        // Throws IllegalStateException when detached, before any location or binding access.
        check(context != null && activity != null) { "Fragment $this not attached to an activity." }
        mPresenter.hideKeyboard()

        if (isPermissionGranted) {
            // With no cached fix, the last location is fetched asynchronously and onComplete
            // builds the request. The user taps send only once.
            if (mCurrentLocation == null) {
                try {
                    mFusedLocationClient?.lastLocation?.addOnCompleteListener { task -> onComplete(task) }
                } catch (e: SecurityException) {
                    Timber.e("onClickSend")
                }

            } else {
                // Raised before the request. It is lowered later by showToast or
                // decrementIdlingResource.
                EspressoIdlingResource.increment()
                var address= ""
                try {
                    // The address falls back to an empty string if the text is null.
                    address = binding.edAddPlace.text!!.toString()
                }catch (ex: Exception){}

                // For example, a cached fix at 52.1, 4.3 with text Depot gives
                // ApiAddPlaceRequest("Depot", 52.1, 4.3).
                val request = ApiAddPlaceRequest(address,
                    mCurrentLocation!!.latitude, mCurrentLocation!!.longitude)

                mPresenter.addPlaceToServer(request)
            }

        }
        else{
            // request for permission
            checkLocationPermission(activity)
        }

    }

    private fun onComplete(task: Task<Location>) {
        // A null location means no fix is available, so no request is made and the place error
        // is shown.
        val location = task.result
        // Raised even when the location turns out null. The error toast below then lowers it
        // again.
        EspressoIdlingResource.increment()

        var address= ""
        try {
            address = binding.edAddPlace.text!!.toString()
        }catch (ex: Exception){}

        if (location != null) {
            val request = ApiAddPlaceRequest(address,
                location.latitude, location.longitude)

            // Without a fix no request is sent, and the translated place error is shown in a long
            // toast.
            mPresenter.addPlaceToServer(request)
        } else showToast(mTranslations.getTranslation(resources.getString(R.string.driverapp_place_error_tag)), Toast.LENGTH_LONG)

    }


    /**
     * Shows a snackbar for a denied permission, a permanently denied permission or a disabled location,
     * with an action button that resolves the given case.
     */
    private fun showSnackBar(mainLayout: View, fromPermissionDeny: Int) {

        // The text is left empty because the custom view added at index 0 supplies the visible
        // message and button.
        snackBar = Snackbar.make(mainLayout, "", Snackbar.LENGTH_INDEFINITE)
        snackBar.setBackgroundTint(ContextCompat.getColor(requireContext(), android.R.color.white))

        // Inflate our custom view
        val customSnackView: View = (requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        .inflate(R.layout.custom_snakbar, null)
        (snackBar.view as Snackbar.SnackbarLayout).addView(customSnackView, 0)


        // Configure the view
        snackBar.view.post {
            // Posting waits until layout has measured the snackbar, so its real height becomes the
            // bottom padding that keeps content above it.
            setPadding(snackBar.view.height)
        }

        snackBar.show()

        val snackLayout = snackBar.view
        val tv: TextView = snackLayout.findViewById(R.id.snackbar_text)
        val snackButton: Button = snackLayout.findViewById(R.id.snackbar_action_button)

        // DENIED and PERMANENTLY_BLOCKED show the same text. They differ only in what the button
        // does.
        when (fromPermissionDeny) {
            PERMANENTLY_BLOCKED -> {
                tv.text = mTranslations.getTranslation(resources.getString(R.string.driverapp_location_denied_tag))
                snackButton.text = mTranslations.getTranslation(resources.getString(R.string.driverapp_allow_tag))
            }
            DENIED -> {
                tv.text = mTranslations.getTranslation(resources.getString(R.string.driverapp_location_denied_tag))
                snackButton.text = mTranslations.getTranslation(resources.getString(R.string.driverapp_allow_tag))
            }
            LOCATION_OFF -> {
                tv.text = mTranslations.getTranslation(resources.getString(R.string.driverapp_turn_gps_on_tag))
                snackButton.text = mTranslations.getTranslation(resources.getString(R.string.driverapp_allow_tag))
            }
            else -> {
                Timber.i(resources.getString(R.string.str_default_case))
            }
        }

        // Each case resolves its own cause: settings for a permanent block, a new request for a
        // denial, and a GPS update when location is off. Every tap dismisses the snackbar and
        // clears the padding.
        snackButton.setOnClickListener {
            when (fromPermissionDeny) {
                PERMANENTLY_BLOCKED -> {
                    openAppSettings()
                }
                DENIED -> {
                    checkLocationPermission()
                }
                LOCATION_OFF -> {
                    validateGpsLocations()
                }
                else -> {
                    Timber.i(resources.getString(R.string.str_default_case))
                }
            }
            snackBar.dismiss()
            // set padding again
            setPadding(0)
        }
    }

    private fun onPermissionGranted() {
        isPermissionGranted = true
        // The GPS check runs only after the flag is set, so a send triggered by its result takes
        // the granted branch.
        mPresenter.checkGPSLocation()
    }

    private fun onPermissionDeny() {
        // Denial is shown only while the device is connected, so an offline denial goes
        // unreported.
        if(isDeviceConnected){
            showSnackBar(binding.mainLayout, DENIED)
        }
    }

    private fun onPermissionDenyPermanent() {
        if(isDeviceConnected){
            showSnackBar(binding.mainLayout, PERMANENTLY_BLOCKED)
        }
    }
    /**
     * Local codes used to pick the text and the action in showSnackBar. Any other value is only
     * logged.
     */
    companion object {
        private const val DENIED = 0
        private const val PERMANENTLY_BLOCKED = 1
        private const val LOCATION_OFF = 2
    }
}
