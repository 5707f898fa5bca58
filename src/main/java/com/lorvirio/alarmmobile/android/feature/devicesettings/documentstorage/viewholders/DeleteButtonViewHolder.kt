/*
 * Binds the delete button of the document settings bottom group. A click calls onDeleteClicked on
 * the callback, but the click listener is attached only when the item has write permission, and
 * the same flag is passed to setEnabledAndAlpha.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.viewholders

import com.lorvirio.alarmmobile.android.databinding.DocumentSettingsDeleteBottomItemBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.listener.BottomItemActionCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.BottomGroupItem
import com.lorvirio.alarmmobile.android.util.setEnabledAndAlpha

class DeleteButtonViewHolder(
    private val binding: DocumentSettingsDeleteBottomItemBinding,
    val callback: BottomItemActionCallback,
) : BaseBottomGroupViewHolder(binding.root) {
    override fun bind(bottomGroupItem: BottomGroupItem) {
        binding.run {
            if (bottomGroupItem.hasWritePermission) {
                bottomItemDeleteButton.setOnClickListener {
                    callback.onDeleteClicked()
                }
            }
            // This runs for both values of the flag, so a rebound holder always gets its enabled
            // state updated.
            bottomItemDeleteButton.setEnabledAndAlpha(bottomGroupItem.hasWritePermission)
        }
    }
}
