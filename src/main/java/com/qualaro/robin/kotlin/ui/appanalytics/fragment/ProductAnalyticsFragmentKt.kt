/*
 * Shows one ranking's items as a vertical list built in code, without a layout file. The items
 * come in through the constructor, an empty list by default, and go straight to the adapter.
 */
package com.qualaro.robin.kotlin.ui.appanalytics.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualaro.robin.kotlin.analytics.adapter.ProductAnalyticsAdapter
import com.qualaro.robin.kotlin.app.model.AnalyticsItem

/**
 * One product ranking: each product with its count.
 */
class ProductAnalyticsFragmentKt(private val items: ArrayList<AnalyticsItem> = ArrayList()) : Fragment() {
    /**
     * Neither the inflater nor the container is used; the list is built from the fragment's
     * context.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ProductAnalyticsAdapter(items, context)
        }
}
