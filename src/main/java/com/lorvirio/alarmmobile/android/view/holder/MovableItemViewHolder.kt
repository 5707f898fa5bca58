/*
 * Binds a reorderable add/remove list row. bind fills the title and gray-tinted icon, picks an add
 * or remove button from the model's selected flag, and sends button taps to the callback given at
 * construction. A touch on the drag handle starts a drag through setOnStartDragListener, and
 * onItemSelected and onItemClear switch the row between its moving style and its bordered
 * background.
 */
package com.lorvirio.alarmmobile.android.view.holder

import android.annotation.SuppressLint

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.adapter.addremove.model.MovableItemModel
import com.lorvirio.alarmmobile.android.databinding.MovableListItemBinding
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.applyBackgroundWithBottomBorder
import com.lorvirio.alarmmobile.android.util.applyMovingState
import com.lorvirio.alarmmobile.android.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

class MovableItemViewHolder(
    private val movableListItemBinding: MovableListItemBinding,
    private val addRemoveItemCallback: (MovableItemModel<*>) -> Unit,
    @StringRes val addItemActionDescriptionRes: Int,
    @StringRes val removeItemActionDescriptionRes: Int
) : RecyclerView.ViewHolder(movableListItemBinding.root) {
    fun bind(movableItemModel: MovableItemModel<*>) {
        movableListItemBinding.title.setText(movableItemModel.titleRes)
        movableListItemBinding.typeIcon.setImageResource(movableItemModel.iconRes)
        BaseBrandingUtils.setImageViewTint(
            movableListItemBinding.typeIcon,
            ContextCompat.getColor(itemView.context, R.color.gray_80)
        )
        movableListItemBinding.dragHandle.setTalkBackActionDescription(
            itemView.context.getString(R.string.accessibility_and_drag_to_reorder)
        )
        // Each branch sets image, background, content description and action text, so a recycled
        // view keeps nothing from the item it showed before.
        if (movableItemModel.isSelected) {
            movableListItemBinding.addRemoveIcon.apply {
                setImageResource(R.drawable.icn_minus)
                setBackgroundResource(R.drawable.red_circle_background)
                contentDescription = itemView.context.getString(R.string.accessibility_remove)
                setTalkBackActionDescription(context.getString(removeItemActionDescriptionRes))
            }
        } else {
            movableListItemBinding.addRemoveIcon.apply {
                setImageResource(R.drawable.icn_add)
                setBackgroundResource(R.drawable.green_circle_background)
                contentDescription = itemView.context.getString(R.string.accessibility_add)
                setTalkBackActionDescription(context.getString(addItemActionDescriptionRes))
            }
        }
        // The listener is set again on each bind, so a tap reports the model bound most recently
        // rather than one from an earlier position.
        movableListItemBinding.addRemoveIcon.setOnClickListener {
            addRemoveItemCallback(movableItemModel)
        }
    }

    fun onItemSelected() {
        movableListItemBinding.root.applyMovingState()
    }

    fun onItemClear() {
        movableListItemBinding.root.applyBackgroundWithBottomBorder()
    }

    /**
     * Every touch event on the handle, not only a press, calls the listener and is consumed, so
     * the handle never passes touches on; the lint warning about touch handling without click
     * handling is suppressed.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setOnStartDragListener(onStartDragListener: (RecyclerView.ViewHolder) -> Unit) {
        movableListItemBinding.dragHandle.setTalkBackActionDescription(
            itemView.context.getString(R.string.accessibility_and_drag_to_reorder)
        )
        movableListItemBinding.dragHandle.setOnTouchListener { _, _ ->
            onStartDragListener(this)
            true
        }
    }
}
