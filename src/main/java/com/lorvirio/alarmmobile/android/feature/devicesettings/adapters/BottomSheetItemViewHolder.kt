/*
 * Holds the two views of a bottom-sheet row, found once when the holder is created so that binding
 * does not search the view tree again.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.moni.R

class BottomSheetItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    /**
     * Both ids must exist in the inflated layout. Otherwise the non-null properties make
     * construction fail.
     */
    val mainLayout: LinearLayout = itemView.findViewById(R.id.document_type_layout)
    val documentTypeTextView: TextView = itemView.findViewById(R.id.document_type_text_view)
}
