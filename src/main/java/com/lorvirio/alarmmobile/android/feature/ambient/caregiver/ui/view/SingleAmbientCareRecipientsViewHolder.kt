package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.AmbientCardSingleCareRecipientBinding

/**
 * One care receiver's card row; the binding is kept for binding its user info.
 */
class SingleAmbientCareRecipientsViewHolder(val viewBinding: AmbientCardSingleCareRecipientBinding) : RecyclerView.ViewHolder(viewBinding.root)
