/*
 * Binds a contact row showing the name and order, and swaps the right chevron for a drag handle
 * when showDragHandle is set. The adapter calls onItemSelected when a drag starts and onItemClear
 * when it is cancelled, which highlights and then resets the background. Touching the drag handle
 * starts a drag through the callback.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.view.holder.UpdatableItemViewHolder

class CSContactViewHolder(itemView: View) :
    UpdatableItemViewHolder<CSContactPresentable>(itemView) {

    private val chevronRight: ImageView = itemView.findViewById(R.id.chevron_right)
    private val dragHandle: ImageView = itemView.findViewById(R.id.drag_handle)
    private val fullName: TextView = itemView.findViewById(R.id.text_to_show)
    private val order: TextView = itemView.findViewById(R.id.order_number)

    override fun update(itemPresentable: CSContactPresentable) {

        presentable = itemPresentable

        fullName.text = itemPresentable.fullName
        order.text = itemPresentable.order
        // Exactly one of the chevron and the drag handle is visible at any time.
        chevronRight.setVisibilityVisibleOrGone(!itemPresentable.showDragHandle)
        dragHandle.setVisibilityVisibleOrGone(itemPresentable.showDragHandle)
    }

    fun onItemSelected() {
        itemView.setBackgroundColor(
            ContextCompat.getColor(itemView.context, R.color.touch_highlight_color)
        )
    }

    fun onItemClear() {
        itemView.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun setOnClickListener(onClickListener: (CSContactPresentable) -> Unit) {
        itemView.setOnClickListener {
            onClickListener(presentable)
        }
    }

    override fun setOnStartDragListener(onStartDragListener: (RecyclerView.ViewHolder) -> Unit) {
        // Any touch event on the handle, including the first down event, triggers the callback.
        // Returning true consumes the event.
        dragHandle.setOnTouchListener { _, _ ->
            onStartDragListener(this)
            true
        }
    }
}
