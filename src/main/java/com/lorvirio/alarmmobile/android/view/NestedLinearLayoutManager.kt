package com.lorvirio.alarmmobile.android.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.util.ScreenUtils

/**
 * This custom [RecyclerView.LayoutManager] is to support a [RecyclerView] nested within a
 * [androidx.core.widget.NestedScrollView]. It reserves extra layout space of [minRowHeight] dp
 * for every item.
 */
class NestedLinearLayoutManager @JvmOverloads constructor(context: Context?, private val minRowHeight: Float = 60.0f) : LinearLayoutManager(context) {
    /**
     * Reserves space for every item, e.g. 10 items at the default 60dp reserve 600dp, converted to
     * pixels.
     */
    override fun getExtraLayoutSpace(state: RecyclerView.State) = ScreenUtils.dpToPixels(minRowHeight) * state.itemCount

    companion object
}
