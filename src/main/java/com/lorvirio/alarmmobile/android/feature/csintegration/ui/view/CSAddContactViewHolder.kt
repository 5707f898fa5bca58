/*
 * Binds the add-contact row: when adding is enabled and the row is marked visible, it is shown at
 * the standard contact-row height. Otherwise it is hidden and its layout params shrink it to a
 * height of 2. Clicks report the bound presentable, and a drag is never started from this row.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.view.holder.UpdatableItemViewHolder

class CSAddContactViewHolder(itemView: View) :
    UpdatableItemViewHolder<CSAddContactPresentable>(itemView) {

    override fun update(itemPresentable: CSAddContactPresentable) {
        // Stored so that the click listener below reports whichever presentable was bound most
        // recently.
        presentable = itemPresentable

        // Both flags must be true to show the row, and the adapter only toggles visible while
        // isAddEnabled holds.
        if (itemPresentable.isAddEnabled) {
            if (itemPresentable.visible) {
                itemView.setVisibilityVisibleOrGone(true)

                // getDimension returns a pixel value as a float, which is truncated to an Int for
                // the layout height.
                val contactRowHeight =
                    itemView.resources.getDimension(R.dimen.contact_list_item_height).toInt()

                itemView.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    contactRowHeight
                )
            } else {
                itemView.setVisibilityVisibleOrGone(false)
                itemView.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    2
                )
            }
        } else {
            itemView.setVisibilityVisibleOrGone(false)
            itemView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                2
            )
        }

    }

    override fun setOnClickListener(onClickListener: (CSAddContactPresentable) -> Unit) {
        itemView.setOnClickListener { onClickListener(presentable) }
    }

    override fun setOnStartDragListener(onStartDragListener: (RecyclerView.ViewHolder) -> Unit) {
        // do nothing, add contact cell is not draggable
    }


}
