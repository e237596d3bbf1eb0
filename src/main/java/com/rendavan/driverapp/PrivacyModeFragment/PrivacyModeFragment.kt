/*
 * Shows a privacy-mode switch that asks for confirmation before a change is applied, as the view
 * half of a presenter pair. The fragment builds the presenter with the model and CRUD objects,
 * forwards user choices and connectivity states to it, and exposes setters the presenter calls
 * back to update the switch, texts, progress bar and tab. A tap disables the switch and opens a
 * dialog holding the presenter's message. OK sends the switch's new state on, and Cancel flips it
 * back. On view teardown the presenter is detached, any open dialog is dismissed and the binding
 * is cleared.
 */
package com.rendavan.driverapp.PrivacyModeFragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.rendavan.driverapp.Api.PrivacyMode.PrivacyModeModel
import com.rendavan.driverapp.Database.Driver.DriverCRUD
import com.rendavan.driverapp.Database.Permissions.PermissionsCRUD
import com.rendavan.driverapp.Database.PrivacyMode.PrivacyModeCRUD
import com.rendavan.driverapp.Database.Translations.TranslationsCRUD
import com.rendavan.driverapp.R
import com.rendavan.driverapp.Utilities.EspressoIdlingResource
import com.rendavan.driverapp.Utilities.Translations
import com.rendavan.driverapp.Utilities.Utilities
import com.rendavan.driverapp.databinding.PrivacyModeFragmentBinding
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class PrivacyModeFragment : Fragment(), PrivacyModeFragmentView {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding getter below throws a
     * NullPointerException if any callback runs outside that window.
     */
    private var _binding: PrivacyModeFragmentBinding? = null

    private val binding get() = _binding!!

    /**
     * Assigned in onCreateView; onDestroyView and checkPrivacyMode both use it.
     */
    private lateinit var mPresenter: PrivacyModeFragmentPresenter
    /**
     * Keeps the last dialog built so onDestroyView can dismiss it if it is still showing.
     */
    private var alert: AlertDialog? = null
    private lateinit var mTranslations: Translations
    private val mUtilities = Utilities()
    private var mPermissionsCRUD = PermissionsCRUD()
    /**
     * Looked up only when the permission is granted; otherwise it stays null and
     * showPrivacyModeTab does nothing.
     */
    private var layoutPrivacyModeTab: LinearLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PrivacyModeFragmentBinding.inflate(inflater, container, false)
        val root: View = binding.root

        mTranslations = Translations(requireContext(), TranslationsCRUD())

        mPresenter = PrivacyModeFragmentPresenterImpl(this, PrivacyModeModel(DriverCRUD()), PrivacyModeCRUD())

        requireActivity().setTitle(mTranslations.getTranslation(resources.getString(R.string.driverapp_privacy_mode_tag)))

        // Only a permitted user gets drag blocking, the tab lookup and the presenter's initial
        // setup, yet the click listener below is attached in every case.
        if(mUtilities.hasPermission(getString(R.string.privacy_button_key_tag), mPermissionsCRUD)) {
            // Swallow drag gestures so the switch only changes on a tap
            binding.privacyModeSwitch.setOnTouchListener { view: View, motionEvent: MotionEvent ->
                val action = motionEvent.actionMasked
                // Returning false for down, up and other actions leaves them to the switch, so a
                // plain tap still toggles it and fires the click listener.
                action == MotionEvent.ACTION_MOVE
            }

            // Searched in the activity's layout, not the fragment's, so it is null if the activity
            // has no such view.
            layoutPrivacyModeTab = requireActivity().findViewById(R.id.layoutPrivacyModeTab)

            setInitialConditions()
        }

        binding.privacyModeSwitch.setOnClickListener { switchClicked() }

        return root
    }

    override fun onResume() {
        super.onResume()
        mUtilities.logEventAnalytics(this.javaClass.simpleName, activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The presenter is detached while the binding is still set; the dismiss and the clearing
        // are wrapped so that an exception is logged rather than thrown.
        mPresenter.onViewDetached()

        try {
            if(alert != null && alert!!.isShowing)
                alert!!.dismiss()

            _binding = null
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun isChecked(): Boolean {
        return binding.privacyModeSwitch.isChecked
    }

    override fun setChecked(checked: Boolean) {
        binding.privacyModeSwitch.isChecked = checked
    }

    override fun isEnable(): Boolean {
        return binding.privacyModeSwitch.isEnabled
    }

    override fun getTranslation(tag: String): String {
        return mTranslations.getTranslation(tag)
    }

    /**
     * Disabling the switch stops further taps from opening more dialogs; either dialog button
     * enables it again. The idling counter is raised and lowered around the dialog's show call.
     */
    private fun switchClicked() {
        binding.privacyModeSwitch.isEnabled = false
        EspressoIdlingResource.increment()
        showAlertDialog()
        EspressoIdlingResource.decrement()
    }


    /**
     * The dialog cannot be cancelled, so one of the two buttons must be pressed. The tap has
     * already flipped the switch: if it was off, it is now checked, so OK calls
     * setPrivacyMode(true), while Cancel toggles it back to unchecked.
     */
    private fun showAlertDialog() {
        alert = AlertDialog.Builder(activity)
            .setMessage(mPresenter.dialogMessage)
            .setTitle(mTranslations.getTranslation(resources.getString(R.string.driverapp_privacy_mode_tag)))
            .setCancelable(false)
            .setPositiveButton(mTranslations.getTranslation(resources.getString(R.string.driverapp_ok_tag)),
                DialogInterface.OnClickListener { dialog, id ->
                    binding.privacyModeSwitch.isEnabled = true
                    dialog.cancel()
                    setPrivacyMode(binding.privacyModeSwitch.isChecked)
                }
            )
            .setNegativeButton(mTranslations.getTranslation(resources.getString(R.string.driverapp_cancel_tag)),
                DialogInterface.OnClickListener { dialog, id ->
                    binding.privacyModeSwitch.isEnabled = true
                    dialog.cancel()
                    toggleSwitch(true)
                }
            ).create()

        alert!!.show()
    }

    /**
     * With animation on, toggle() animates the flip; with it off, the checked state is inverted
     * and jumpDrawablesToCurrentState skips the animation.
     */
    override fun toggleSwitch(animation: Boolean) {
        if(animation)
            binding.privacyModeSwitch.toggle()
        else {
            binding.privacyModeSwitch.isChecked = !binding.privacyModeSwitch.isChecked
            binding.privacyModeSwitch.jumpDrawablesToCurrentState()
        }
    }

    override fun showPrivacyModeTab(show: Boolean) {
        if(layoutPrivacyModeTab != null)
            layoutPrivacyModeTab!!.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The switch goes INVISIBLE rather than GONE, so it keeps its space and the layout does not
     * shift while the progress bar shows.
     */
    override fun showProgressBar(show: Boolean) {
        binding.privacyModeSwitch.visibility = if (show) View.INVISIBLE else View.VISIBLE
        binding.privacyModeProgressBar.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    override fun showToast(tag: String) {
        Toast.makeText(context, mTranslations.getTranslation(tag), Toast.LENGTH_LONG).show()
    }

    override fun setPrivacyModeTextTop(tag: String) {
        binding.privacyModeTextTop.text = mTranslations.getTranslation(tag)
    }

    override fun setPrivacyModeTextBottom(tag: String) {
        binding.privacyModeTextBottom.text = mTranslations.getTranslation(tag)
    }

    override fun setPrivacyModeTextBottomVisibility(visibility: Boolean) {
        binding.privacyModeTextBottom.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /**
     * The counter is lowered only when it is not already idle.
     */
    override fun decrementIdlingResource() {
        if (!EspressoIdlingResource.isIdle())
            EspressoIdlingResource.decrement()
    }

    /**
     * Uses the same permission key as the check in onCreateView.
     */
    override fun checkPermissionPrivacyMode(): Boolean {
        return mUtilities.hasPermission(requireContext().getString(R.string.privacy_button_key_tag), mPermissionsCRUD)
    }

    /**
     * Each connectivity change is delivered on the main thread and passed to the presenter. The
     * subscription is handed to the presenter, and errors are logged only when they carry a
     * message.
     */
    override fun checkPrivacyMode() {
        mPresenter.addDisposable(
            ReactiveNetwork.observeNetworkConnectivity(requireContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ connectivity ->
                    mPresenter.checkConnectivity(connectivity.state())
                }, { throwable ->
                    if (throwable.message != null)
                        Timber.e(throwable)
                })
        )
    }

    override fun setSwitchEnable(enable: Boolean) {
        binding.privacyModeSwitch.isEnabled = enable
    }

    private fun setPrivacyMode(activate: Boolean) {
        mPresenter.setPrivacyMode(activate)
    }

    private fun setInitialConditions() {
        mPresenter.setInitialConditions()
    }
}
