/*
 * Binds the reminder button of the document settings bottom group. A click calls
 * onSetReminderClicked on the callback, but the click listener is attached only when the item has
 * write permission, and the same flag is passed to setEnabledAndAlpha.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.viewholders

import com.lorvirio.alarmmobile.android.databinding.DocumentSettingsReminderBottomItemBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.listener.BottomItemActionCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.BottomGroupItem
import com.lorvirio.alarmmobile.android.util.setEnabledAndAlpha

class ReminderButtonViewHolder(
    private val binding: DocumentSettingsReminderBottomItemBinding,
    val callback: BottomItemActionCallback,
) : BaseBottomGroupViewHolder(binding.root) {
    override fun bind(bottomGroupItem: BottomGroupItem) {
        binding.run {
            if (bottomGroupItem.hasWritePermission) {
                binding.bottomItemSetReminderButton.setOnClickListener {
                    callback.onSetReminderClicked()
                }
            }
            // This runs whether or not the listener was set, so the enabled state follows the
            // current item on every bind.
            bottomItemSetReminderButton.setEnabledAndAlpha(bottomGroupItem.hasWritePermission)
        }
    }
}
