package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.view.holder.UpdatableItemViewHolder

import java.util.Locale

/**
 * This View Holder will contain the header title for the specified section.
 */
class CSHeaderViewHolder(itemView: View) : UpdatableItemViewHolder<CSHeaderPresentable>(itemView) {

    private val headerView: TextView = itemView.findViewById(R.id.header)
    private val noContactsText: TextView= itemView.findViewById(R.id.no_contacts_text)

    /**
     * Populate the view with a particular section's title
     */
    override fun update(itemPresentable: CSHeaderPresentable) {
        presentable = itemPresentable

        // The string resource is resolved and upper-cased on every bind, so a locale change takes
        // effect on the next update.
        headerView.text = itemView.resources.getString(itemPresentable.titleRes).uppercase(Locale.getDefault())

        // All three flags must be true for the empty-section message to show; if any is false it
        // is GONE and takes no space.
        setVisibilityVisibleOrGone(
            noContactsText, itemPresentable.isNoContactsTextEnabled
                    && itemPresentable.isDraggableState
                    && itemPresentable.isNoContactsTextVisible)
    }

    /**
     * Header view holder needs there to be no way to click or drag item.
     */
    override fun setOnClickListener(onClickListener: (CSHeaderPresentable) -> Unit) {

    }

    /**
     * Left empty, so no drag can ever start from a header row.
     */
    override fun setOnStartDragListener(onStartDragListener: (RecyclerView.ViewHolder) -> Unit) {

    }
}
