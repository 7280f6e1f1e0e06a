/*
 * Runs the merchant tools wired up in onCreate. At start, the store platform and the stored
 * "EMAIL" preference (an empty string when absent) go to the view model's registration call. The
 * search button observes the LiveData of found stores and lists them in a text view. The push
 * button reads the form, lets the view model validate it, and sends one request. Search and push
 * share a single error handler that shows the failure's message.
 */
package com.qualaro.robin.kotlin.ui.preview

import android.os.Bundle
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.config.AppConfig
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.google.android.material.textfield.TextInputEditText
import com.qualaro.robin.kotlin.app.storage.prefs.PreferenceStore
import com.qualaro.robin.kotlin.auth.PreviewViewModel
import com.qualaro.robin.kotlin.data.model.request.PushNotificationRequest
import com.qualaro.robin.kotlin.factory.ClientFactory
import com.qualaro.utils.Localization
import com.qualaro.utils.StringUtils
import com.thefringedpineapple.R

/**
 * The merchant's preview tools: find stores by name, and send the store's users a push
 * notification. Opening it registers the merchant with Intercom.
 */
class PreviewActivity : LocalizationActivity() {
    private lateinit var viewModel: PreviewViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        setDefaultLanguage(Localization.getLanguageCode())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)
        StringUtils.setActionBarTitle(this, getString(R.string.title_preview))
        viewModel = ViewModelProvider(this, ClientFactory(this)).get(PreviewViewModel::class.java)
        // getValue's result is turned to text with toString before it is sent.
        viewModel.registerIntercomUser(AppConfig.STORE_PLATFORM, PreferenceStore.getValue("EMAIL", "").toString())

        val onError: (Throwable) -> Unit = { StringUtils.showMessage(this, it.message) }
        requireViewById<TextView>(R.id.preview_search_button).setOnClickListener {
            val query = requireViewById<EditText>(R.id.preview_search).text.toString().trim()
            viewModel.searchClients(query, { clients ->
                clients.observe(this) { found ->
                    requireViewById<TextView>(R.id.preview_results).text = found.orEmpty().joinToString("\n") { "${it.name} (${it.appid})" }
                }
            }, onError)
        }
        requireViewById<TextView>(R.id.send_push_button).setOnClickListener { sendPush(onError) }
    }

    private fun sendPush(onError: (Throwable) -> Unit) {
        val title = requireViewById<TextInputEditText>(R.id.push_title)
        val message = requireViewById<TextInputEditText>(R.id.push_message)
        val android = requireViewById<CheckBox>(R.id.push_android).isChecked
        val ios = requireViewById<CheckBox>(R.id.push_ios).isChecked
        val link = requireViewById<EditText>(R.id.push_link).text.toString().trim()
        // The view model receives the fields themselves and the context; when it returns false, no
        // request is built.
        if (!viewModel.validatePushInput(title, message, android, ios, this)) return
        val request = PushNotificationRequest(AppConfig.APP_ID, title.text.toString(), message.text.toString(),
            if (link.isEmpty()) "none" else "web", link, android, ios)
        viewModel.sendPushNotification(request, { response ->
            StringUtils.showMessage(this, response.message ?: response.status)
        }, onError)
    }
}
