package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.view.holder.UpdatableViewHolder

/**
 * The header above the cameras not in the group. Its text is fixed by its layout, so there is
 * nothing to update.
 */
class SaveCameraGroupAllCamerasViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        UpdatableViewHolder<SaveCameraGroupAllCamerasPresentable> {

    override fun update(itemPresentable: SaveCameraGroupAllCamerasPresentable) {
    }
}
