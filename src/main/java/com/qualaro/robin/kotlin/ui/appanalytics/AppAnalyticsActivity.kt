/*
 * Loads the analytics for the configured app id and, once they arrive, shows them as three pages
 * in a ViewPager tied to a TabLayout. The events and product rankings are passed through as they
 * are. The funnel is built here from four counts turned into key and value rows. If the load
 * fails, only a message shows and the pager is never given an adapter.
 */
package com.qualaro.robin.kotlin.ui.appanalytics

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.config.AppConfig
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.google.android.material.tabs.TabLayout
import com.qualaro.robin.kotlin.analytics.adapter.AnalyticsPagerAdapter
import com.qualaro.robin.kotlin.app.model.KeyValueItem
import com.qualaro.robin.kotlin.auth.AppAnalyticsViewModel
import com.qualaro.robin.kotlin.factory.AppAnalyticsFactory
import com.qualaro.robin.kotlin.ui.appanalytics.fragment.AnalyticsPagerFragment
import com.qualaro.utils.Localization
import com.qualaro.utils.StringUtils
import com.thefringedpineapple.R

/**
 * The store app's analytics in three tabs: events, the conversion funnel and product rankings.
 */
class AppAnalyticsActivity : LocalizationActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The stored language code becomes the default before super.onCreate runs.
        setDefaultLanguage(Localization.getLanguageCode())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_analytics)
        StringUtils.setActionBarTitle(this, getString(R.string.title_app_analytics))
        // The factory receives this activity, and the view model is scoped to this activity
        // through ViewModelProvider.
        val viewModel = ViewModelProvider(this, AppAnalyticsFactory(this)).get(AppAnalyticsViewModel::class.java)
        // The whole tab set is built inside the success callback, so nothing is shown until the
        // analytics arrive.
        viewModel.loadAppAnalytics(AppConfig.APP_ID, { analytics ->
            val data = analytics.data
            // The funnel stages run from product views to orders, in this order, and each count
            // becomes text: for example, 120 becomes "120".
            val funnel = arrayListOf(
                KeyValueItem(getString(R.string.funnel_product_views), data.funnel.most_product_visited_count.toString()),
                KeyValueItem(getString(R.string.funnel_add_to_cart), data.funnel.add_to_cart_products_count.toString()),
                KeyValueItem(getString(R.string.funnel_checkout), data.funnel.checkout_click_count.toString()),
                KeyValueItem(getString(R.string.funnel_orders), data.funnel.order_data_count.toString())
            )
            // Each page gets an empty title here, while setupWithViewPager labels the tabs from
            // the adapter's page titles.
            val tabs = AnalyticsPagerAdapter(supportFragmentManager)
            tabs.addFragment(AnalyticsPagerFragment(data.events), "")
            tabs.addFragment(AnalyticsPagerFragment(funnel), "")
            // The named argument leaves the rows empty, so a non-empty products map makes this
            // page show nested ranking tabs; an empty map shows an empty list.
            tabs.addFragment(AnalyticsPagerFragment(rankings = data.products), "")
            val pager = requireViewById<ViewPager>(R.id.analytics_pager)
            pager.adapter = tabs
            // The tabs are bound only after the adapter is set, so they are created from these
            // three pages.
            requireViewById<TabLayout>(R.id.analytics_tabs).setupWithViewPager(pager)
        }, { error -> StringUtils.showMessage(this, error.message) })
    }
}
