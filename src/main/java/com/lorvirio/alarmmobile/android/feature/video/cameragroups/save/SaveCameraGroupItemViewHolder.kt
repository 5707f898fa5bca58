/*
 * Binds one camera row in the group-editing list. On each bind, `update` reads the presentable's
 * `added` flag and the group's current camera count to choose the icon, its colour and what is
 * visible. Taps on the add/remove button go to the listener with the row's adapter position, so
 * the owner can change the state and rebind. `onItemSelected` and `onItemClear` switch the whole
 * row between a moving look and its selectable background.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrInvisible
import com.lorvirio.alarmmobile.android.util.applyMovingState
import com.lorvirio.alarmmobile.android.util.applySelectableBackground
import com.lorvirio.alarmmobile.android.view.holder.UpdatableViewHolder

class SaveCameraGroupItemViewHolder(itemView: View, private val maxCount: Int, val listener: SaveCameraGroupItemViewHolder.SaveCameraGroupItemListener) : RecyclerView.ViewHolder(itemView), UpdatableViewHolder<SaveCameraGroupItemPresentable> {
    private val addRemoveIcon: ImageView = itemView.findViewById(R.id.add_remove_icon)
    private val addRemoveButton: Button = itemView.findViewById(R.id.add_remove_button)
    private val deviceIcon: ImageView = itemView.findViewById(R.id.camera_icon)
    private val cameraName: TextView = itemView.findViewById(R.id.camera_name)
    private val reorder: ImageView = itemView.findViewById(R.id.icon_reorder)

    init {
        // The position is read at tap time rather than at bind time, so it reflects where the row
        // is after moves. RecyclerView reports NO_POSITION (-1) while the row is not bound to an
        // adapter position.
        addRemoveButton.setOnClickListener { listener.onAddRemoveButtonClicked(adapterPosition) }
    }

    override fun update(itemPresentable: SaveCameraGroupItemPresentable) {
        addRemoveIcon.background = getAddRemoveIconBackground(itemPresentable)
        addRemoveIcon.setImageResource(getAddRemoveIcon(itemPresentable))
        // The icon and the button share one visibility rule and use INVISIBLE rather than GONE, so
        // the row keeps its layout width when they are hidden.
        addRemoveIcon.setVisibilityVisibleOrInvisible(shouldShowAddRemoveIcon(itemPresentable))
        deviceIcon.setImageResource(getDeviceIcon(itemPresentable))
        addRemoveButton.setVisibilityVisibleOrInvisible(shouldShowAddRemoveIcon(itemPresentable))
        cameraName.text = itemPresentable.camera.cameraDescription
        // The reorder handle shows only for cameras already in the group; GONE collapses its space
        // for the others.
        reorder.setVisibilityVisibleOrGone(itemPresentable.added)
    }


    private fun shouldShowAddRemoveIcon(presentable: SaveCameraGroupItemPresentable): Boolean {
        // Added rows always keep their control so they can be removed. Unadded rows get one only
        // while the group is below `maxCount`. Example: with `maxCount` 4 and 4 ids in the group,
        // only added rows show the minus; with 3 ids, every row shows a control.
        return presentable.added || presentable.cameraGroup.cameraIds.size < maxCount
    }

    private fun getAddRemoveIconBackground(presentable: SaveCameraGroupItemPresentable): Drawable {
        // Red marks the remove action and green marks the add action. The `as Drawable` cast turns
        // a null from `getDrawable` into an exception.
        return ContextCompat.getDrawable(addRemoveIcon.context, if (presentable.added) R.drawable.red_circle_background_daynight else R.drawable.green_circle_background_daynight) as Drawable
    }

    private fun getAddRemoveIcon(presentable: SaveCameraGroupItemPresentable): Int {
        return if (presentable.added) R.drawable.icn_minus else R.drawable.icn_add
    }

    private fun getDeviceIcon(presentable: SaveCameraGroupItemPresentable): Int {
        // Only the DOORBELL view type gets the doorbell icon; every other type falls back to the
        // camera icon.
        return if (presentable.camera.viewType == VideoViewHolderTypeEnum.DOORBELL) R.drawable.icn_doorbell else R.drawable.icn_video_camera
    }

    fun onItemSelected() {
        itemView.applyMovingState()
    }

    fun onItemClear() {
        itemView.applySelectableBackground()
    }

    interface SaveCameraGroupItemListener {
        fun onAddRemoveButtonClicked(position: Int)
    }
}
