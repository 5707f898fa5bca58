/*
 * Lists document types in a bottom sheet and tells the presenter which document type the user
 * tapped. The item list is fixed when the adapter is built, so there is no diffing, and the row
 * count is always that list's size.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BottomSheetItem
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter
import com.lorvirio.alarmmobile.android.moni.R

/**
 * The list is only read through the List interface, so the rows change only if the caller changes
 * that list and notifies the adapter.
 */
class BottomSheetItemAdapter(
    private val bottomSheetItems: List<BottomSheetItem>,
    private val presenter: SettingsFrameworkPresenter
) : RecyclerView.Adapter<BottomSheetItemViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomSheetItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.bottom_sheet_item_layout,
            parent, false
        )
        return BottomSheetItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: BottomSheetItemViewHolder, position: Int) {
        val item = bottomSheetItems[position]
        holder.documentTypeTextView.text = item.groupName
        // The listener is set again on every bind and captures the item for this bind. This keeps
        // a recycled row reporting the document type it currently shows rather than the one it
        // showed before.
        holder.mainLayout.setOnClickListener {
            presenter.onDocumentTypeSelected(item.documentType)
        }
    }

    override fun getItemCount(): Int {
        return bottomSheetItems.size
    }

}
