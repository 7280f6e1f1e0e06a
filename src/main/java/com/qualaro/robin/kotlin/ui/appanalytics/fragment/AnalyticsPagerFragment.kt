/*
 * Shows one analytics tab, and which constructor argument is filled decides what appears. An empty
 * rankings map gives a plain list of key and value rows. A non-empty map gives a nested pager with
 * one titled page per entry, built entirely in code. The nested pages belong to this fragment
 * through its child fragment manager.
 */
package com.qualaro.robin.kotlin.ui.appanalytics.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.qualaro.robin.kotlin.analytics.adapter.EventAnalyticsAdapter
import com.qualaro.robin.kotlin.analytics.adapter.FragmentTitlePagerAdapter
import com.qualaro.robin.kotlin.app.model.AnalyticsItem
import com.qualaro.robin.kotlin.app.model.KeyValueItem

/**
 * One analytics tab: key and value rows, or product rankings, one page each.
 */
class AnalyticsPagerFragment(
    private val rows: ArrayList<KeyValueItem> = ArrayList(),
    private val rankings: Map<String, ArrayList<AnalyticsItem>> = emptyMap()
) : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // When both arguments are given, the rankings win and the rows are ignored.
        if (rankings.isEmpty()) {
            return RecyclerView(requireContext()).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = EventAnalyticsAdapter(context, rows)
            }
        }
        // The child fragment manager is used because the nested pages live inside this fragment's
        // own view.
        val pages = FragmentTitlePagerAdapter(childFragmentManager)
        // Pages follow the map's iteration order, and each page is titled by its key.
        rankings.forEach { (title, items) -> pages.addFragment(ProductAnalyticsFragmentKt(items), title) }
        val pager = ViewPager(requireContext()).apply {
            // A view made in code has no id, so a generated one gives the pager an id unique in
            // the hierarchy.
            id = View.generateViewId()
            adapter = pages
        }
        // Each ranking page is named by its tab.
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(TabLayout(context).apply { setupWithViewPager(pager) })
            // A height of 0 with weight 1 makes the pager take all the height the tab strip
            // leaves.
            addView(pager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }
}
