/*
 * Shows one informative row under a document's settings as plain text.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.viewholders

import com.lorvirio.alarmmobile.android.databinding.DocumentSettingsInformativeBottomItemBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.BottomGroupItem

/**
 * A line of text under a document's settings.
 */
class InformativeTextViewHolder(private val binding: DocumentSettingsInformativeBottomItemBinding) : BaseBottomGroupViewHolder(binding.root) {
    override fun bind(bottomGroupItem: BottomGroupItem) {
        // Only the description is used, and this holder sets no click handling.
        binding.bottomGroupInformativeTextView.text = bottomGroupItem.description
    }
}
