package com.lorvirio.alarmmobile.android.feature.water.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object WaterViewUtils {
    /**
     * The water device lists are short, vertical and sit inside scrolling cards: they do not
     * scroll themselves.
     */
    @JvmStatic
    fun applyDefaultDeviceListConfiguration(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.setHasFixedSize(false)
    }
}
