/*
 * Drives the add-place screen through the view interface: it fills labels and counts with
 * translated text, sends a place request off the main thread, and watches connectivity to enable
 * or disable sending. Each piece of text is read as a resource string through the view's context
 * and then passed through Translations, so the button, hint and toast updates are skipped when the
 * view has no context. The request and the connectivity watcher share one CompositeDisposable.
 * onViewDetached clears it, so results arriving later no longer touch a detached view.
 */
package com.rendavan.driverapp.AddPlace

import android.net.NetworkInfo
import android.widget.Toast
import com.rendavan.driverapp.Api.AddPlace.AddPlaceModel
import com.rendavan.driverapp.Models.Api.AddPlace.ApiAddPlaceRequest
import com.rendavan.driverapp.R
import com.rendavan.driverapp.Utilities.Translations
import com.rendavan.driverapp.Utilities.Utilities
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AddPlaceFragmentPresenterImpl(private val mView: AddPlaceFragmentView,
                                    private val maxCount: Int,
                                    private val mTranslations: Translations,
                                    private val addPlaceModel: AddPlaceModel,
                                    private val mUtilities: Utilities): AddPlaceFragmentPresenter {

    /**
     * Holds every subscription this presenter starts; clear rather than dispose is used on detach,
     * so the same container can accept new subscriptions if the view attaches again.
     */
    private val disposable: CompositeDisposable = CompositeDisposable()

    override fun updateCharacterCount(info: CharSequence?) {
        if(info != null && mUtilities.isValidString(info.toString())) {
            // Example: with maxCount 50 and the text "Depot" (5 characters), the label becomes
            // "45", two spaces, then the translated tag. Null text, or text that isValidString
            // rejects, disables the button and shows the full maxCount instead.
            val remainingCharacters = maxCount - info.toString().length
            mView.setEnableDisableButton(true)
            mView.setCharCount(remainingCharacters.toString() + "  " + mView.getContext()?.resources?.getString(R.string.driverapp_characters_left_tag)?.let { mTranslations.getTranslation(it) })
        } else {
            mView.setEnableDisableButton(false)
            mView.setCharCount(maxCount.toString() + "  " + mView.getContext()?.resources?.getString(R.string.driverapp_characters_left_tag)?.let { mTranslations.getTranslation(it) })
        }
    }

    override fun setSendButtonString(){
        val buttonString: String? = mView.getContext()?.resources?.getString(R.string.driverapp_send_tag)?.let { mTranslations.getTranslation(it) }
        if(buttonString != null) {
            mView.setSendButtonString(buttonString)
        }
    }

    override fun setDefaultLabel() {
        mView.setDefaultLabelString(maxCount.toString() + "  " +
                mView.getContext()?.resources?.getString(R.string.driverapp_characters_left_tag)?.let { mTranslations.getTranslation(it) })
    }

    override fun setDefaultHint() {
        val editTextHint = mView.getContext()?.resources?.getString(R.string.driverapp_designation_place_tag)
        if(editTextHint != null) {
            val hintString = mTranslations.getTranslation(editTextHint)
            if (hintString != null) {
                mView.setDefaultEditText(hintString)
            }
        }
    }

    override fun checkGPSLocation() {
        mView.validateGpsLocations()
    }

    override fun addPlaceToServer(request: ApiAddPlaceRequest) {
        // Progress is shown and the button disabled before subscribing, so the place cannot be
        // sent twice while a request is in flight; both callbacks below restore them.
        mView.setProgressBarVisibility(true)
        mView.setEnableDisableButton(false)
        disposable.add(addPlaceModel.addPlace(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.setProgressBarVisibility(false)
                    mView.setEnableDisableButton(true)
                    // Success needs isSuccessful and exactly code 200; any other 2xx response,
                    // such as 201, falls through to the error toast.
                    if(it.isSuccessful && it.code() == 200){
                        val successString: String? = mView.getContext()?.resources?.getString(R.string.driverapp_place_success_created_tag)?.let { tag -> mTranslations.getTranslation(tag) }
                        if(successString != null) {
                            mView.showToast(successString, Toast.LENGTH_LONG)
                        }
                        // The input is cleared only on success, so after a failure the same text
                        // can be sent again.
                        mView.clearEditText()
                    }else{
                        showPlaceError()
                    }
                    // Called in both the success and the error callback, so each finished request
                    // decrements the idling resource exactly once.
                    mView.decrementIdlingResource()

                }, {
                    mView.setProgressBarVisibility(false)
                    mView.setEnableDisableButton(true)
                    showPlaceError()
                    mView.decrementIdlingResource()
                }))
    }

    private fun showPlaceError() {
        // The toast is shown only when both the context and the translation yield a string.
        val errorString: String? = mView.getContext()?.resources?.getString(R.string.driverapp_place_error_tag)?.let { tag -> mTranslations.getTranslation(tag) }
        if(errorString != null) {
            mView.showToast(errorString, Toast.LENGTH_LONG)
        }
    }

    override fun hideKeyboard() {
        mView.hideKeyboard()
    }

    override fun onViewDetached() {
        // Drops any in-flight request and the connectivity watcher together; a response that
        // arrives afterwards is never delivered to the view.
        disposable.clear()
    }

    /**
     * Every connectivity change re-runs handleGpsLocationPermission before the state is checked.
     * Only the CONNECTED state checks location permission and enables the button. Stream errors go
     * to NetworkErrorLogger, so RxJava does not raise its missing-error-handler exception. Each
     * call adds another subscription, so calling this twice makes the view react twice per change.
     */
    override fun checkNetworkAndPermission() {
        addDisposable(ReactiveNetwork.observeNetworkConnectivity(mView.getContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ connectivity ->
                    mView.handleGpsLocationPermission()
                    if (connectivity.state() == NetworkInfo.State.CONNECTED) {
                        mView.setDeviceConnected(true)
                        mView.checkLocationPermission()
                        mView.setEnableDisableButton(true)
                        mView.setPadding(0)
                    } else {
                        mView.setDeviceConnected(false)
                        mView.setPadding(0)
                        mView.setEnableDisableButton(false)
                    }
                }, NetworkErrorLogger))
    }

    private fun addDisposable(disposableContent: Disposable) {
        disposable.add(disposableContent)
    }

}
