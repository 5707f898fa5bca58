/*
 * Holds the views of one existing-login row in a recycler list, a name line, an email line and a
 * radio button, taken from a generated view binding so an adapter can fill and select rows.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.AmbientExistingLoginItemViewBinding
import com.lorvirio.alarmmobile.android.view.AlarmTextView
import com.lorvirio.alarmmobile.android.view.BrandedRadioButton

class AmbientExistingLoginViewHolder(viewBinding: AmbientExistingLoginItemViewBinding) : RecyclerView.ViewHolder(viewBinding.root) {
    val loginName: AlarmTextView = viewBinding.loginName
    val loginEmail: AlarmTextView = viewBinding.loginEmail
    val selectedLoginRadioButton: BrandedRadioButton = viewBinding.selectedLoginRadioButton
}
