/*
 * Holder for the add-cameras row. At creation it fills the configure_cameras text with a plural
 * string formatted with the maximum group size. The text never changes after that, and update does
 * nothing.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.holder.UpdatableViewHolder

class SaveCameraGroupAddCamerasViewHolder(itemView: View, cameraGroupMaxSize: Int) :
        RecyclerView.ViewHolder(itemView),
        UpdatableViewHolder<SaveCameraGroupAddCameraPresentable> {

    private val count = itemView.findViewById<View>(R.id.configure_cameras) as TextView

    init {
        with (count) {
            // The size is passed twice: once to pick the plural form and once as the format
            // argument.
            text = context.resources.getQuantityString(
                    R.plurals.camera_group_configure,
                    cameraGroupMaxSize, cameraGroupMaxSize
            )
        }
    }

    override fun update(itemPresentable: SaveCameraGroupAddCameraPresentable) {
    }
}
