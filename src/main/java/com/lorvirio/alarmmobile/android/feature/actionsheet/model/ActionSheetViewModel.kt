/*
 * Collects one action sheet's setup: a title string resource, a click listener, its pages and the
 * delegates they share, the index of the first page, and two hide flags; hideHandle defaults to
 * false.
 */
package com.lorvirio.alarmmobile.android.feature.actionsheet.model

import android.view.View
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.adapter.composite.AdapterDelegate

data class ActionSheetViewModel(
        @StringRes val titleRes: Int,
        val listener: View.OnClickListener,
        val actionSheetModels: List<ActionSheetModel>,
        val adapterDelegates: List<AdapterDelegate<*, *>>,
        val initialPageIndex: Int,
        val hidePoweredByIcon: Boolean,
        val hideHandle: Boolean = false
)
