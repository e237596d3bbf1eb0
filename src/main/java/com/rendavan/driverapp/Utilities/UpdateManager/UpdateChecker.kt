package com.rendavan.driverapp.Utilities.UpdateManager

import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import com.rendavan.driverapp.R
import com.rendavan.driverapp.SplashScreenActivity.SplashScreenActivity
import com.rendavan.driverapp.SplashScreenActivity.SplashScreenActivityView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

// Request codes identifying the result of each update flow type.
const val IMMEDIATE_UPDATE_REQUEST_CODE: Int = 123
/**
 * Must differ from IMMEDIATE_UPDATE_REQUEST_CODE so activity results can tell the two flows apart.
 */
const val FLEXIBLE_UPDATE_REQUEST_CODE: Int = 234

/**
 * Checks updates for new version.
 * @param mContext          Context of class that this object is created on.
 * @param activity          Activity of class that this object is created on.
 * @param mView             Interface for activity communication.
 */
class UpdateChecker(
        private val mContext: Context,
        private val activity: SplashScreenActivity,
        private val mView: SplashScreenActivityView
) {
    private val appUpdateManager: AppUpdateManager

    init {
        appUpdateManager = AppUpdateManagerFactory.create(mContext)
    }


    /**
     * Query any new version with playstore.
     * Two types of updates supported here
     * FLEXIBLE: User can ignore this.
     * IMMEDIATE: User forced to click update.
     */
    fun checkUpdates() {
        // These stay 0 if the package lookup fails, so an offered version with a major above 0
        // takes the immediate path.
        var currentMinor = 0
        var currentPatch = 0
        var currentMajor = 0

        try {
            val packageInfo = mContext.packageManager.getPackageInfo(mContext.packageName, 0)

            val appVersion = packageInfo.versionName!!
            // Reads single characters at indexes 1, 3 and 5, e.g. "v2.4.7" gives 2, 4 and 7, so
            // each part must be one digit.
            currentMajor = appVersion.subSequence(1, 2).toString().toInt()
            currentMinor = appVersion.subSequence(3, 4).toString().toInt()
            currentPatch = appVersion.subSequence(5, 6).toString().toInt()

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // Returns a task that you use to check for an update.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->

            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                // A flexible update downloaded earlier only needs installing, so no new update
                // flow is started.
                showUpdateSnackBar()

            } else if (
                    appUpdateInfo.updateAvailability()
                    == UpdateAvailability.UPDATE_AVAILABLE
            ) {

                val versionCode = appUpdateInfo.availableVersionCode()

                // load major, minor and patch digits from version code
                val iVersionCode = versionCode.toString()
                // The first three digits of the version code, e.g. 247 gives major 2, minor 4 and
                // patch 7.
                val major = iVersionCode.substring(0, 1).toInt()
                val minor = iVersionCode.substring(1, 2).toInt()
                val patch = iVersionCode.substring(2, 3).toInt()

                // flexible update when major and minor are already current or an immediate update is not allowed.
                if (
                        ((currentMajor >= major) && (currentMinor >= minor)) ||
                        !appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {

                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                        // Request the flexible update.
                        appUpdateManager.registerListener(installStateUpdatedListener)
                        // The listener is registered before the flow starts so no download state
                        // is missed; unregisterListeners() removes it.
                        try {
                            appUpdateManager.startUpdateFlowForResult(
                                    appUpdateInfo,
                                    AppUpdateType.FLEXIBLE,
                                    activity,
                                    FLEXIBLE_UPDATE_REQUEST_CODE)
                        } catch (e: IntentSender.SendIntentException) {
                            e.printStackTrace()
                        }
                    } else mView.gotoLogin() // flexible update not allowed.
                } else {
                    // Request the update.
                    try {
                        // Reached when the offered major or minor is higher than the current one
                        // and IMMEDIATE is allowed, e.g. current 2.4 against offered 2.5.
                        appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                AppUpdateType.IMMEDIATE,
                                activity,
                                IMMEDIATE_UPDATE_REQUEST_CODE)
                    } catch (e: IntentSender.SendIntentException) {
                        e.printStackTrace()
                    }
                }
            } else mView.gotoLogin() // if app is up to date

        }.addOnFailureListener {
            mView.gotoLogin() // update check failed.
        }
    }

    /**
     * If update type is FLEXIBLE created object checks this every
     * possible stage of the download.
     */
    private val installStateUpdatedListener = InstallStateUpdatedListener { state ->
        mView.setProgressBarVisible(true)

        // The progress bar is shown for every reported state and hidden only once the download has
        // finished.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {

            // progressbar removed from view.
            mView.setProgressBarVisible(false)

            showUpdateSnackBar()
        }
    }

    /**
     * Shows SnackBar to install update.
     */
    private fun showUpdateSnackBar() {
        // LENGTH_INDEFINITE keeps the prompt on screen until the user taps Install or it is
        // dismissed.
        val snackbar = Snackbar.make(
                mView.getParentView(),
                "An update has just been downloaded.",
                Snackbar.LENGTH_INDEFINITE)

        // completeUpdate() installs the downloaded flexible update.
        snackbar.setAction("Install") { appUpdateManager.completeUpdate() }
        snackbar.apply {
            setActionTextColor(ContextCompat.getColor(mContext, R.color.blue_dark_10))
            show()
        }
    }

    /**
     * Unregisters the install state listener.
     */
    fun unregisterListeners() {
        appUpdateManager.unregisterListener(installStateUpdatedListener)
    }
}
