/*
 * Signs the customer in from an email and password form or from a social button, and finishes the
 * screen once the credentials are stored. The login button reports its click through
 * onButtonClick, where the store platform setting picks the view model call. Answers from the
 * backend go through onBackendSignIn, which parses the JSON and sets the current user before
 * calling onSignedIn. Every failure path ends in onError, which resets the button. The view model
 * and the views are set in onCreate, before any click handler can run.
 */
package com.qualaro.robin.kotlin.ui.login.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.config.AppConfig
import app.config.AutoLoginResult
import app.network.ApiCallback
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.qualaro.robin.activity.RegisterActivity
import com.qualaro.robin.kotlin.account.AccountManager
import com.qualaro.robin.kotlin.app.storage.prefs.PreferenceStore
import com.qualaro.robin.kotlin.auth.LoginViewModel
import com.qualaro.robin.kotlin.data.model.request.LoginRequest
import com.qualaro.robin.kotlin.data.model.request.SocialLoginRequest
import com.qualaro.robin.kotlin.factory.LoginFactory
import com.qualaro.utils.Localization
import com.qualaro.utils.StringUtils
import com.qualaro.widget.buttonLoadingCircular.MyLoadingButton
import com.qualaro.widget.other.FontEditText
import com.thefringedpineapple.R
import okhttp3.ResponseBody
import org.json.JSONObject
import stubs.social.SocialSignIn

/**
 * The customer's sign-in with an email and a password: to Shopify on a Shopify store, to the
 * store's backend otherwise; or with Facebook or Google at the store's backend. It also sends the
 * password reset mail and leads to registration.
 */
class LoginActivityKt : LocalizationActivity(), MyLoadingButton.ButtonClickListener {
    private lateinit var viewModel: LoginViewModel
    private lateinit var emailField: FontEditText
    private lateinit var passwordField: FontEditText
    private lateinit var loginButton: MyLoadingButton

    override fun onCreate(savedInstanceState: Bundle?) {
        setDefaultLanguage(Localization.getLanguageCode())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        StringUtils.setActionBarTitle(this, getString(R.string.login_text))
        viewModel = ViewModelProvider(this, LoginFactory(this)).get(LoginViewModel::class.java)

        emailField = requireViewById(R.id.email_edittext)
        passwordField = requireViewById(R.id.user_password)
        StringUtils.configureEditText(passwordField, this)
        loginButton = requireViewById(R.id.login_button)
        loginButton.setButtonText(getString(R.string.login_text))
        loginButton.setTextColor(Color.WHITE)
        loginButton.setMyButtonClickListener(this)
        requireViewById<TextView>(R.id.forgot_password).setOnClickListener { recoverPassword() }
        // A disabled provider's button is hidden but still gets its listener, so it is only
        // reachable when visible.
        showSocialButton(R.id.btnFbLogin, AppConfig.fbLoginEnabled, "facebook")
        showSocialButton(R.id.btnGoogleLogin, AppConfig.googleLoginEnabled, "google")
        requireViewById<TextView>(R.id.register_textview).setOnClickListener {
            // The "source" extra this screen was started with is passed on, and finishing removes
            // the sign-in screen from the back stack.
            startActivity(Intent(this, RegisterActivity::class.java).putExtra("source", intent.getStringExtra("source")))
            finish()
        }
    }

    /**
     * The email is checked first, then the password, and only the first failing check shows its
     * message. The password is not trimmed, so a password of only spaces passes the empty check.
     */
    override fun onButtonClick() {
        val email = emailField.text.toString().trim()
        val password = passwordField.text.toString()
        when {
            !StringUtils.isValidEmail(email) -> return StringUtils.showMessage(this, getString(R.string.invalid_email_message))
            password.isEmpty() -> return StringUtils.showMessage(this, getString(R.string.enter_your_password_message))
        }
        // From here, each outcome either ends in showDone through onSignedIn or in reset through
        // onError.
        loginButton.startLoading()
        if (AppConfig.STORE_PLATFORM == "Shopify") {
            // The success is moved onto the main thread before onSignedIn touches the button and
            // finishes the screen.
            viewModel.loginWithShopify(email, password, { runOnUiThread { onSignedIn(email, password) } }, onError)
        } else {
            viewModel.loginQualaro(LoginRequest(email, password), { body -> onBackendSignIn(body, email, password) }, onError)
        }
    }

    /**
     * onError is a property lambda so it can be handed straight to the view model as a callback.
     * The work runs on the main thread because failures may arrive from a background callback.
     */
    private val onError: (Throwable) -> Unit = { error ->
        runOnUiThread {
            loginButton.reset()
            StringUtils.showMessage(this, error.message ?: getString(R.string.generic_error_message))
        }
    }

    /**
     * The store's backend signed the customer in: its answer gives the customer.
     */
    private fun onBackendSignIn(body: ResponseBody, email: String, password: String) {
        try {
            // An OkHttp body can be read only once, so the whole text is read here a single time.
            val answer = JSONObject(body.string())
            // Only a "status" of "failure" is treated as an error, carrying the server's message;
            // any other status, or none, continues. For example,
            // {"status":"failure","message":"Wrong password"} shows "Wrong password".
            if (answer.optString("status") == "failure") throw Exception(answer.optString("message"))
            AutoLoginResult.initCurrentUserForRegister(answer, AutoLoginResult().also {
                it.email = email
                // getJSONObject throws when "data" is missing, and the catch sends that to
                // onError. optString gives "" for a missing name.
                it.firstName = answer.getJSONObject("data").optString("first_name")
                it.lastName = answer.getJSONObject("data").optString("last_name")
                it.password = password
            })
            onSignedIn(email, password)
        } catch (e: Exception) {
            // Thrown failures and parse failures alike reach onError, so the button is reset in
            // either case.
            onError(e)
        }
    }

    /**
     * A Facebook or Google button, shown when the store has it on: the provider's account of the
     * e-mail typed in signs in at the store's backend.
     */
    private fun showSocialButton(id: Int, enabled: Boolean, provider: String) {
        val button = requireViewById<View>(id)
        button.visibility = if (enabled) View.VISIBLE else View.GONE
        button.setOnClickListener {
            val email = emailField.text.toString().trim()
            if (!StringUtils.isValidEmail(email)) return@setOnClickListener StringUtils.showMessage(this, getString(R.string.invalid_email_message))
            // The sign-in runs in place, and the account's own email, not the typed one, is what
            // the backend and onSignedIn receive.
            val account = SocialSignIn.signIn(provider, email)
            viewModel.loginWithSocial(SocialLoginRequest(account.email, account.name, provider, account.token),
                { body -> onBackendSignIn(body, account.email, "") }, onError)
        }
    }

    /**
     * Saves the credentials for the next start, then brings the app's settings and the
     * customer's reward points up to date.
     */
    private fun onSignedIn(email: String, password: String) {
        PreferenceStore.setValue("CustomerEmailPrefs", email)
        PreferenceStore.setValue("CustomerPassword", password)
        // Both refreshes are only started; the screen finishes without waiting for them.
        viewModel.fetchAppConfig()
        viewModel.loadRewardPoints()
        loginButton.showDone()
        finish()
    }

    private fun recoverPassword() {
        val email = emailField.text.toString().trim()
        if (!StringUtils.isValidEmail(email)) {
            return StringUtils.showMessage(this, getString(R.string.invalid_email_message))
        }
        // Password recovery goes through AccountManager directly and leaves the login button's
        // loading state untouched.
        AccountManager.recoverPassword(email, object : ApiCallback<Boolean> {
            override fun onSuccess(result: Boolean) = runOnUiThread {
                StringUtils.showMessage(this@LoginActivityKt, getString(R.string.reset_mail_sent_message))
            }

            // A null error falls back to the generic message.
            override fun onError(error: String?) = runOnUiThread {
                StringUtils.showMessage(this@LoginActivityKt, error ?: getString(R.string.generic_error_message))
            }
        })
    }
}
