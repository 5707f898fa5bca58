/*
 * Binds the group-name row: it shows the group's name and, on tap, opens a dialog to edit it. The
 * chosen name is written into the shared `CameraGroupItem` as well as the label, so anything
 * holding that group sees the rename. Empty input falls back to `defaultGroupName`.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import android.view.View
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.holder.UpdatableViewHolder

class SaveCameraGroupNameViewHolder(itemView: View, private val defaultGroupName: String) : RecyclerView.ViewHolder(itemView), UpdatableViewHolder<SaveCameraGroupNamePresentable> {
    private val groupName: TextView = itemView.findViewById(R.id.group_name)

    init {
        // A TextView must be selected for marquee scrolling to run, so this is set once when the
        // holder is created.
        groupName.isSelected = true
    }

    override fun update(itemPresentable: SaveCameraGroupNamePresentable) {
        // Routing the stored name through `setGroupName` replaces an empty name with the default
        // and writes that default back into the group.
        setGroupName(itemPresentable, itemPresentable.cameraGroup.name)
        // The listener is replaced on every bind, so the dialog always edits the presentable
        // currently bound to this holder.
        itemView.setOnClickListener {
            val dialog = MaterialDialog.Builder(groupName.context)
                    .title(R.string.camera_group_group_name)
                    .customView(R.layout.save_camera_group_name_dialog, false)
                    .positiveText(R.string.okay)
                    .negativeText(R.string.cancel)
                    .onPositive { materialDialog, _ ->
                        val editText = materialDialog.customView?.findViewById<EditText>(R.id.edit_text)
                        val name = editText?.text?.toString()
                        // Only null or empty input falls back to the default; a name of spaces
                        // passes through unchanged.
                        setGroupName(itemPresentable, if (name.isNullOrEmpty()) defaultGroupName else name.toString())
                    }.show()
            // The field is pre-filled after `show()` with the current name, so OK without edits
            // keeps that name.
            dialog.customView?.findViewById<EditText>(R.id.edit_text)?.setText(itemPresentable.cameraGroup.name)
            dialog.window?.setSoftInputMode(SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    private fun setGroupName(presentable: SaveCameraGroupNamePresentable, name: String) {
        // A second empty check covers the bind path, which passes the stored name directly.
        val text = if (name.isEmpty()) defaultGroupName else name
        presentable.cameraGroup.name = text
        groupName.text = text
    }
}
