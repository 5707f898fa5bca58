package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.BottomGroupItem

/**
 * A row under a document's settings (a button or a line of text).
 */
abstract class BaseBottomGroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(bottomGroupItem: BottomGroupItem)
}
