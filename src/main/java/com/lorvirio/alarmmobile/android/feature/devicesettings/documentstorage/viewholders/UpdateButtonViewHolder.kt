/*
 * Binds the update button of the document settings bottom group. A click calls onUpdateClicked on
 * the callback, but the click listener is attached only when the item has write permission, and
 * the same flag is passed to setEnabledAndAlpha.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.viewholders

import com.lorvirio.alarmmobile.android.databinding.DocumentSettingsUpdateBottomItemBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.listener.BottomItemActionCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.BottomGroupItem
import com.lorvirio.alarmmobile.android.util.setEnabledAndAlpha

class UpdateButtonViewHolder(
    private val binding: DocumentSettingsUpdateBottomItemBinding,
    val callback: BottomItemActionCallback,
) : BaseBottomGroupViewHolder(binding.root) {
    override fun bind(bottomGroupItem: BottomGroupItem) {
        binding.run {
            if (bottomGroupItem.hasWritePermission) {
                bottomItemUpdateButton.setOnClickListener {
                    callback.onUpdateClicked()
                }
            }
            // This runs for both values of the flag, so a rebound holder always gets its enabled
            // state updated.
            bottomItemUpdateButton.setEnabledAndAlpha(bottomGroupItem.hasWritePermission)
        }
    }
}
