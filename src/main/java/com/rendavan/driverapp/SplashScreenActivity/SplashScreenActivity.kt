package com.rendavan.driverapp.SplashScreenActivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.rendavan.driverapp.LoginActivity.LoginActivity
import com.rendavan.driverapp.Utilities.UpdateManager.FLEXIBLE_UPDATE_REQUEST_CODE
import com.rendavan.driverapp.Utilities.UpdateManager.IMMEDIATE_UPDATE_REQUEST_CODE
import com.rendavan.driverapp.Utilities.UpdateManager.UpdateChecker
import com.rendavan.driverapp.Utilities.Utilities
import com.rendavan.driverapp.databinding.ActivitySplashScreenBinding

class SplashScreenActivity: AppCompatActivity(), SplashScreenActivityView {

    private val mUtilities = Utilities()
    private lateinit var binding: ActivitySplashScreenBinding
    private lateinit var mPresenter: SplashScreenActivityPresenter
    private lateinit var mUpdateChecker: UpdateChecker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mPresenter = SplashScreenActivityPresenterImpl(this)
        mPresenter.setCopyrightText()

        mUpdateChecker = UpdateChecker(applicationContext, this, this)
        checkForAppUpdates()
    }

    override fun onResume() {
        super.onResume()
        // Logs the screen's class name on every resume, not only on first creation.
        mUtilities.logEventAnalytics(this::class.java.simpleName, this)
    }

    override fun onStop() {
        super.onStop()
        // Listeners are released here. They are only set up again through checkUpdates, which runs
        // from onCreate and from the retry path below.
        mUpdateChecker.unregisterListeners()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 123: immediate update request, 234: flexible update request, result 1: update failed
        if (resultCode == RESULT_OK) {
            gotoLogin()
        } else if (resultCode == RESULT_CANCELED) {
            // Cancelling the immediate flow closes the splash without reaching login, while a
            // cancelled flexible flow still continues to login.
            if (requestCode == IMMEDIATE_UPDATE_REQUEST_CODE)
                finish()
            else if (requestCode == FLEXIBLE_UPDATE_REQUEST_CODE)
                gotoLogin()
        } else if (resultCode == 1) {
            // A failed flow for either update request code starts a fresh check. Other request
            // codes are ignored.
            if (requestCode == IMMEDIATE_UPDATE_REQUEST_CODE ||
                requestCode == FLEXIBLE_UPDATE_REQUEST_CODE
            )
                checkForAppUpdates()
        }
    }

    override fun callActivity(cls: Class<*>) {
        val intent = Intent(this, cls)
        // The splash is not finished here, so it stays on the back stack under the started screen.
        startActivity(intent)
    }

    override fun setCopyrightText(text: String) {
        binding.labelCopyrightSplash.text = text
    }

    override fun getContext(): Context {
        return this
    }

    override fun checkForAppUpdates() {
        mUpdateChecker.checkUpdates()
    }

    override fun getParentView(): View {
        // Returns the root of the content area, not the whole decor view.
        return this.window.decorView.findViewById(android.R.id.content)
    }

    override fun gotoLogin() {
        callActivity(LoginActivity::class.java)
    }

    override fun setProgressBarVisible(visible: Boolean) {
        if (visible)
            binding.progressBar.visibility = View.VISIBLE
        else
            binding.progressBar.visibility = View.GONE
    }
}
