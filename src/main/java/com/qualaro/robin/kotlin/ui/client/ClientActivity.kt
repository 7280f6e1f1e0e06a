package com.qualaro.robin.kotlin.ui.client

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.qualaro.robin.activity.SplashActivity
import com.qualaro.robin.kotlin.app.model.Client
import com.qualaro.robin.kotlin.auth.ClientViewModel
import com.qualaro.robin.kotlin.client.adapter.ClientAdapter
import com.qualaro.robin.kotlin.factory.PreviewFactory
import com.qualaro.utils.Localization
import com.qualaro.utils.StringUtils
import com.thefringedpineapple.R

/**
 * The store picker: a store by its app id, or found by name; the stores opened before; the chosen
 * one is remembered and the app starts again with it. Five taps on the history's title switch
 * developer mode.
 */
class ClientActivity : LocalizationActivity() {
    private lateinit var viewModel: ClientViewModel
    private lateinit var adapter: ClientAdapter
    /**
     * Becomes true at the first search answer, even an empty one, and never goes back.
     */
    private var searched = false

    override fun onCreate(savedInstanceState: Bundle?) {
        setDefaultLanguage(Localization.getLanguageCode())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_client)
        StringUtils.setActionBarTitle(this, getString(R.string.title_store_picker))
        viewModel = ViewModelProvider(this, PreviewFactory(this)).get(ClientViewModel::class.java)
        adapter = ClientAdapter(this) { client -> open(client) }
        requireViewById<RecyclerView>(R.id.client_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ClientActivity.adapter
        }
        val onError: (Throwable) -> Unit = { StringUtils.showMessage(this, it.message) }
        requireViewById<TextView>(R.id.open_client_button).setOnClickListener {
            // The trimmed id goes to the view model as is, together with the message it shows for
            // an invalid id.
            val appId = requireViewById<EditText>(R.id.client_app_id).text.toString().trim()
            // Only the first client found is opened. An empty answer does nothing.
            viewModel.fetchClientWithCredentials(appId, { clients ->
                clients.observe(this) { if (it.isNotEmpty()) open(it[0]) }
            }, onError, getString(R.string.invalid_app_id_message))
        }
        requireViewById<TextView>(R.id.search_clients_button).setOnClickListener {
            val query = requireViewById<EditText>(R.id.client_search).text.toString().trim()
            viewModel.searchClients(query, { clients ->
                clients.observe(this) { found ->
                    searched = true
                    // A null answer clears the list.
                    adapter.setEmptyState(found ?: emptyList())
                    if (found.isNullOrEmpty()) StringUtils.showMessage(this, getString(R.string.no_stores_found_message))
                }
            }, onError)
        }
        requireViewById<TextView>(R.id.client_history_title).setOnClickListener {
            // The view model decides when the mode flips, and which of the two callbacks runs.
            viewModel.toggleDeveloperMode(
                { StringUtils.showMessage(this, getString(R.string.developer_mode_on_message)) },
                { StringUtils.showMessage(this, getString(R.string.developer_mode_off_message)) })
        }
        // The history shows until a search has found stores, even if it is read after the search.
        viewModel.fetchAllClients({ history -> if (!searched) adapter.setEmptyState(history) }, onError)
    }

    /**
     * Remembers the store, keeps it in the history, and starts the app again with it.
     */
    private fun open(client: Client) {
        viewModel.logClientDetails(client)
        // The restart waits until the sync has called back.
        viewModel.syncClient(client) {
            // Clearing the task drops every screen built for the previous store before the splash
            // starts over.
            startActivity(Intent(this, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            finish()
        }
    }
}
