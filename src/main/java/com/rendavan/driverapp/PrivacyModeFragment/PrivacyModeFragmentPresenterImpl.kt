/*
 * Presents the privacy-mode switch: it sets the texts from the locally stored state, asks the
 * server for the current mode when the network is connected, and sends activation requests. Server
 * calls run on the io scheduler and deliver on the main thread. There, replies update the top and
 * bottom texts, the switch and the tab, and savePrivacyModeState persists them through the CRUD
 * object. setPrivacyMode and setInitialConditions do nothing unless the view grants the
 * privacy-mode permission. Every subscription joins one CompositeDisposable that onViewDetached
 * clears, so replies arriving after detaching are not delivered.
 */
package com.rendavan.driverapp.PrivacyModeFragment

import android.net.NetworkInfo

import com.rendavan.driverapp.Api.PrivacyMode.PrivacyModeModel
import com.rendavan.driverapp.Database.PrivacyMode.PrivacyModeCRUD
import com.rendavan.driverapp.Models.Api.PrivacyMode.APIPrivacyMode
import com.rendavan.driverapp.R
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

/**
 * Works only through its three constructor arguments; most resource lookups use safe calls on the
 * view's Context and are skipped when it returns null.
 */
class PrivacyModeFragmentPresenterImpl (private val mView : PrivacyModeFragmentView,
                                        private val mPrivacyModeModel : PrivacyModeModel,
                                        private val mPrivacyModeCRUD: PrivacyModeCRUD)
                                            : PrivacyModeFragmentPresenter{

    /**
     * Shared by setPrivacyMode, requestPrivacyStatus and addDisposable; clear() disposes every
     * entry but leaves the container usable for later subscriptions.
     */
    private val disposable = CompositeDisposable()


    override fun setPrivacyMode(activate: Boolean) {
        if(mView.checkPermissionPrivacyMode()) {
            mView.showProgressBar(true)
            disposable.add(mPrivacyModeModel.activatePrivacyMode(activate)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate {
                        // Runs on success and on error alike, so the progress bar shown before the
                        // request is always hidden again.
                        mView.showProgressBar(false)
                    }.subscribe(
                            {
                                // The same cleaned server tag becomes the top text and the toast,
                                // e.g. "[Privacy on]" becomes "Privacy on".
                                val message = getSubscribeParsed(it)
                                updatePrivacyModeTextTop(message)
                                if(activate){
                                    updatePrivacyModeTextBottom(true,
                                            mView.getContext()?.resources?.getString(R.string.driverapp_privacy_on_driver_info_tag))}
                                else{
                                    updatePrivacyModeTextBottom(false, null)
                                }
                                mView.showToast(message)
                                // Stored state and tab change only here or in the already-on/off
                                // paths, so any other failure leaves the database untouched.
                                savePrivacyModeState(activate)
                            },
                            {
                                // Null means the error body could not be read; the generic toast
                                // and switch revert have then already happened.
                                val throwableMessage = getThrowableParsed(it)

                                if(throwableMessage != null)
                                    mView.showToast(throwableMessage)
                                // A server error whose tag equals the "already on" or "already
                                // off" text is treated as success: texts and stored state are
                                // updated as on a normal reply. Any other error toggles the switch
                                // back without animation; getThrowableParsed has already done so
                                // when the message is null.
                                when{
                                    (throwableMessage == mView.getContext()?.resources
                                            ?.getString(R.string.driverapp_privacy_already_on_tag)
                                            ?:"")-> privacyModeAlreadyOn(activate)

                                    (throwableMessage == mView.getContext()?.resources
                                            ?.getString(R.string.driverapp_privacy_already_off_tag)
                                            ?:"")-> privacyModeAlreadyOff(activate)

                                    else-> if(throwableMessage != null) mView.toggleSwitch(false)
                                }
                            }

                    )
            )
        }
    }

    /**
     * Shows the local "on" text instead of the server message, then stores activate as the success
     * path would.
     */
    private fun privacyModeAlreadyOn(activate: Boolean){
        mView.getContext()?.resources?.getString(R.string.driverapp_privacy_on_tag)?.let {
            updatePrivacyModeTextTop(it)
        }
        updatePrivacyModeTextBottom(true,
                mView.getContext()?.resources?.getString(R.string.driverapp_privacy_on_driver_info_tag))
        savePrivacyModeState(activate)
    }

    /**
     * Counterpart of privacyModeAlreadyOn using the local "off" text and a hidden bottom line.
     */
    private fun privacyModeAlreadyOff(activate: Boolean){
        mView.getContext()?.resources?.getString(R.string.driverapp_privacy_off_tag)?.let {
            updatePrivacyModeTextTop(it)
        }
        updatePrivacyModeTextBottom(false, null)
        savePrivacyModeState(activate)
    }

    private fun updatePrivacyModeTextTop(tag: String){
        mView.setPrivacyModeTextTop(tag)
    }

    /**
     * Visibility is always set, but the text is replaced only when tag is non-null; passing null
     * keeps the previous bottom text.
     */
    private fun updatePrivacyModeTextBottom(visibilityStatus: Boolean, tag: String?){
        mView.setPrivacyModeTextBottomVisibility(visibilityStatus)
        tag?.let{ mView.setPrivacyModeTextBottom(tag) }
    }

    /**
     * Writes the database first, then shows or hides the privacy tab to match the same value.
     */
    private fun savePrivacyModeState(activate: Boolean){
        mPrivacyModeCRUD.updateDatabase(activate)
        mView.showPrivacyModeTab(activate)
    }

    /**
     * Requires a non-null tag and removes every square bracket, so "[a][b]" becomes "ab".
     */
    private fun getSubscribeParsed(tagReceived: APIPrivacyMode): String{
        return tagReceived.tag!!.replace("[","")
                .replace("]","")
    }

    // Reads the "tag" field from the HTTP error body; on failure shows a generic error and returns null
    private fun getThrowableParsed(throwable: Throwable): String?{
        var finalMessage : String? = null
        try {
            // Any throwable that is not an HttpException, such as an IOException from a lost
            // connection, fails this cast and takes the ClassCastException branch.
            val response = (throwable as HttpException).response().errorBody()
            // A missing error body hits !! and the NullPointerException branch.
            val parsedResponse = response!!.string()
            // A body without a "tag" key makes get throw JSONException.
            finalMessage = JSONObject(parsedResponse).get("tag").toString()
                    .replace("[","")
                    .replace("]","")
        }catch (e: NullPointerException){
            mView.getContext()?.resources?.getString(R.string.driverapp_unknown_error_tag)?.let {
                mView.showToast(it)
            }
            // Toggles the switch back without animation; each of the four catch branches does the
            // same and then returns null.
            mView.toggleSwitch(false)
        }catch (e: ClassCastException){
            mView.getContext()?.resources?.getString(R.string.driverapp_unknown_error_tag)?.let {
                mView.showToast(it)
            }
            mView.toggleSwitch(false)
        }catch (e: JSONException){
            mView.getContext()?.resources?.getString(R.string.driverapp_unknown_error_tag)?.let {
                mView.showToast(it)
            }
            mView.toggleSwitch(false)
        }catch (e: IOException){
            mView.getContext()?.resources?.getString(R.string.driverapp_unknown_error_tag)?.let {
                mView.showToast(it)
            }
            mView.toggleSwitch(false)
        }
        return finalMessage
    }

    /**
     * Sets the texts from the stored state before any server reply, treating null (nothing stored)
     * like off.
     */
    override fun setInitialConditions() {
        if(mView.checkPermissionPrivacyMode()) {
            val startingSavedMode = mPrivacyModeCRUD.getPrivacyModeState()

            if (startingSavedMode != null && startingSavedMode) {
                mView.getContext()?.resources?.getString(R.string.driverapp_privacy_on_tag)?.let {
                    updatePrivacyModeTextTop(it)
                }
                updatePrivacyModeTextBottom(true,
                        mView.getContext()?.resources?.getString(R.string.driverapp_privacy_on_driver_info_tag))
            } else {
                mView.getContext()?.resources?.getString(R.string.driverapp_privacy_off_tag)?.let {
                    updatePrivacyModeTextTop(it)
                }
                updatePrivacyModeTextBottom(false, null)
            }
            mView.checkPrivacyMode()
        }
    }

    /**
     * The server value is always persisted, even when it matches the local one. The texts
     * change only on a mismatch, and a server "off" leaves them alone when nothing was stored
     * locally.
     */
    private fun requestPrivacyStatus(currentLocalStatus: Boolean?){
        // doOnTerminate hides the progress bar and decrements the view's idling resource after
        // either outcome.
        val subscription = mPrivacyModeModel.checkPrivacyMode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate {
                    mView.showProgressBar(false)
                    mView.decrementIdlingResource()
                }.subscribe(
                        {
                            // The switch shows the server state, whether or not it differs from
                            // the local state.
                            mView.setChecked(it)
                            // Example: local null and server false passes this check but matches
                            // neither branch, so the texts stay as setInitialConditions left them;
                            // local true and server false switches to the off texts.
                            if(it!= currentLocalStatus){
                                if(it){
                                    mView.getContext()?.resources
                                            ?.getString(R.string.driverapp_privacy_on_tag)?.let { text ->
                                                updatePrivacyModeTextTop(text) }
                                    updatePrivacyModeTextBottom(true,
                                            mView.getContext()?.resources?.getString(R.string.driverapp_privacy_on_driver_info_tag))
                                }
                                else if(currentLocalStatus !=null){
                                    mView.getContext()?.resources
                                            ?.getString(R.string.driverapp_privacy_off_tag)?.let { text ->
                                                updatePrivacyModeTextTop(text) }
                                    updatePrivacyModeTextBottom(false, null)
                                }
                            }
                            // Runs on every success, so the database and tab always end up
                            // matching the server.
                            savePrivacyModeState(it)
                        },
                        {
                            // On failure, switch and tab fall back to the stored state; with
                            // nothing stored they are left unchanged and only the toast appears.
                            if(currentLocalStatus != null) {
                                mView.showPrivacyModeTab(currentLocalStatus)
                                mView.setChecked(currentLocalStatus)
                            }
                            mView.getContext()?.resources
                                    ?.getString(R.string.driverapp_unknown_error_tag)?.let {
                                        mView.showToast(it) }
                        }
                )
        addDisposable(subscription)
    }

    override fun onViewDetached() {
        disposable.clear()
    }

    /**
     * Any state other than CONNECTED hides the progress bar and disables the switch; CONNECTED
     * re-enables it and queries the server.
     */
    override fun checkConnectivity(state: NetworkInfo.State) {
        if(state == NetworkInfo.State.CONNECTED) {
            val previousPrivacyStatus = mPrivacyModeCRUD.getPrivacyModeState()
            // If the switch was disabled and the stored state is on, it is toggled off without
            // animation first; requestPrivacyStatus then sets it to the server value.
            if(!mView.isEnable()){
                if(previousPrivacyStatus != null && previousPrivacyStatus){
                    mView.toggleSwitch(false)
                }
                mView.setSwitchEnable(true)
            }
            // Receives the state read before any toggling, so the server value is compared with
            // the database, not with the switch.
            requestPrivacyStatus(previousPrivacyStatus)
        }
        else{
            mView.showProgressBar(false)
            mView.setSwitchEnable(false)
        }
    }

    /**
     * Lets callers add their own subscriptions so onViewDetached disposes them too.
     */
    override fun addDisposable(disposableContent: Disposable) {
        disposable.add(disposableContent)
    }

    /**
     * Picks the confirmation text from the switch's current checked state and passes it through
     * getTranslation; getContext must not return null here, or !! throws.
     */
    override val dialogMessage: String get() {
        return if (mView.isChecked()) {
            mView.getTranslation(
                    mView.getContext()!!.resources.getString(R.string.driverapp_confirmation_activated_tag)
            )
        } else {
            mView.getTranslation(
                    mView.getContext()!!.resources.getString(R.string.driverapp_confirmation_deactivated_tag)
            )
        }
    }
}
