/*
 * Runs the registration screen as the view of a presenter. Edits to the email, password and code
 * fields are sent to the presenter for checking, and the presenter calls back through the methods
 * below to set field errors, focus fields, toggle the progress bar and the button, and show
 * toasts. The register click passes the identifier from the launching intent to the presenter. An
 * Espresso idling counter goes up on each click and comes back down through
 * decrementIdlingResource or onStart. Closing the screen, by button or back press, returns to
 * LoginActivity.
 */
package com.rendavan.driverapp.RegisterActivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.rendavan.driverapp.Api.Register.RegisterModel
import com.rendavan.driverapp.Database.Translations.TranslationsCRUD
import com.rendavan.driverapp.LoginActivity.LoginActivity
import com.rendavan.driverapp.Utilities.EspressoIdlingResource
import com.rendavan.driverapp.Utilities.Translations
import com.rendavan.driverapp.Utilities.Utilities
import com.rendavan.driverapp.databinding.ActivityRegisterBinding

class RegisterActivity : AppCompatActivity(), RegisterActivityView {

    private val mTranslations = Translations(this, TranslationsCRUD())
    private val mUtilities = Utilities()

    private lateinit var mPresenter: RegisterActivityPresenter
    private lateinit var binding: ActivityRegisterBinding
    /**
     * Read once in onCreate from the "identifier" extra. If the extra is absent, this stays null
     * and the register click never reaches the presenter.
     */
    private var identifierUUID: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The progress bar starts hidden. The presenter shows it again through
        // setVisibilityProgressBar.
        setVisibilityProgressBar(false)
        
        // The presenter gets this activity as its view, along with a RegisterModel and the shared
        // translations.
        mPresenter = RegisterActivityPresenterImpl(this, RegisterModel(),mTranslations)

        identifierUUID = intent.getStringExtra("identifier")

        binding.btnRegister.setOnClickListener {
            // This raises the idling counter before the presenter starts work. The matching
            // decrement comes later, through decrementIdlingResource.
            EspressoIdlingResource.increment()

            identifierUUID?.let { it1 -> mPresenter.registerClick(it1) }
        }

        binding.btnClose.setOnClickListener {
            EspressoIdlingResource.increment()

            // Here the increment and decrement bracket finishActivity, so the counter is back
            // where it started once the close has been requested.
            finishActivity()

            EspressoIdlingResource.decrement()
        }

        binding.edtEmail.addTextChangedListener(object : TextWatcher{

            override fun afterTextChanged(editable: Editable?) {
                // This runs after every edit, so the email is rechecked on each keystroke.
                mPresenter.checkUsernameInput(editable.toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })

        binding.edtPasswordRegister.addTextChangedListener(object : TextWatcher{

            override fun afterTextChanged(editable: Editable?) {
                mPresenter.checkPasswordInput(editable.toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })

        binding.edtCode.addTextChangedListener(object : TextWatcher{

            override fun afterTextChanged(editable: Editable?) {
                mPresenter.checkInvitationCodeInput(editable.toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })

        // Each field hides the soft keyboard when it loses focus. The confirm-password field has
        // only this focus listener and no text watcher; its value is read on demand through
        // textFromConfirmPassword.
        binding.edtEmail.onFocusChangeListener = View.OnFocusChangeListener {_, hasFocus ->
            if (!hasFocus){
                hideKeyboard(binding.edtEmail)
            }
        }

        binding.edtPasswordRegister.onFocusChangeListener = View.OnFocusChangeListener {_, hasFocus ->
            if (!hasFocus){
                hideKeyboard(binding.edtPasswordRegister)
            }
        }

        binding.edtCode.onFocusChangeListener = View.OnFocusChangeListener {_, hasFocus ->
            if (!hasFocus){
                hideKeyboard(binding.edtCode)
            }
        }

        binding.edtConfirmPassword.onFocusChangeListener = View.OnFocusChangeListener {_, hasFocus ->
            if (!hasFocus){
                hideKeyboard(binding.edtConfirmPassword)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // An activity coming back to the foreground releases a pending idling count. The isIdle
        // guard skips the decrement when nothing is pending.
        if (!EspressoIdlingResource.isIdle()) {
            EspressoIdlingResource.decrement()
        }
    }

    override fun onResume() {
        super.onResume()

        mUtilities.logEventAnalytics(javaClass.simpleName, this)
    }

    override fun onDestroy() {
        super.onDestroy()

        // This tells the presenter that its view is going away, so it stops calling back into a
        // destroyed activity.
        mPresenter.onViewDetached()
    }

    override fun changeEditTextEmailError(error: String?) {
        binding.edtEmail.error = error
    }

    override fun changeEditTextPasswordError(error: String?) {
        binding.edtPasswordRegister.error = error
    }

    override fun changeEditTextConfirmPasswordError(error: String?) {
        binding.edtConfirmPassword.error = error
    }

    override fun changeEditTextCodeError(error: String?) {
        binding.edtCode.error = error
    }

    override val context: Context get() {
        return this
    }

    /**
     * These getters read the live field text on every access rather than a cached copy.
     */
    override val textFromUsername: String get() {
        return binding.edtEmail.text.toString()
    }

    override val textFromCode: String get() {
        return binding.edtCode.text.toString()
    }

    override val textFromPassword: String get() {
        return binding.edtPasswordRegister.text.toString()
    }

    override val textFromConfirmPassword: String get() {
        return binding.edtConfirmPassword.text.toString()
    }

    override fun showToast(text: String?, duration: Int) {
        Toast.makeText(this, text, duration).show()
    }

    /**
     * Finishes this screen and then starts LoginActivity with CLEAR_TOP, so any activities stacked
     * above an existing login instance are removed. NO_ANIMATION together with
     * overridePendingTransition(0, 0) suppresses the transition in both directions.
     */
    override fun finishActivity() {
        finish()
        val intent = Intent(this, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
        startActivity(intent)
        overridePendingTransition(0, 0)
    }

    override fun setVisibilityProgressBar(visible: Boolean) {
        // GONE is used rather than INVISIBLE, so the hidden bar takes up no layout space.
        binding.progressBarRegister.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun enableRegisterButton(enable: Boolean) {
        binding.btnRegister.isEnabled = enable
    }

    override fun decrementIdlingResource() {
        // The decrement happens only while the counter is not idle, so repeated calls do not push
        // it past idle.
        if (!EspressoIdlingResource.isIdle()) {
            EspressoIdlingResource.decrement()
        }
    }

    override fun requestFocusEmail() {
        binding.edtEmail.requestFocus()
    }

    override fun requestFocusCode() {
        binding.edtCode.requestFocus()
    }

    override fun requestFocusPassword() {
        binding.edtPasswordRegister.requestFocus()
    }

    override fun requestFocusConfirmPassword() {
        binding.edtConfirmPassword.requestFocus()
    }

    /**
     * Back press goes through finishActivity, so it leads to the login screen instead of just
     * popping this activity.
     */
    override fun onBackPressed() {
        finishActivity()
    }

    private fun hideKeyboard(view: View) {
        mUtilities.hideKeyboard(this,view)
    }
}
