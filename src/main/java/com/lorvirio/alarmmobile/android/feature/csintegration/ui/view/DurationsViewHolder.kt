/*
 * Binds one duration row by setting its checked state and its hours label. It reports user checks
 * to the adapter together with the row's current position.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.BrandedRadioButton

/**
 * RecyclerView.ViewHolder that manages the test mode duration row item
 *
 */

class DurationsViewHolder(
    private val context: Context,
    itemView: View,
    private val checkListener: OnRadioButtonCheckListener,
) : RecyclerView.ViewHolder(itemView) {

    val durationRadioButton: BrandedRadioButton =
        itemView.findViewById(R.id.duration_radio_button)

    fun bind(duration: Int, isSelectedItem: Boolean) {
        // The listener is removed before isChecked is set, so the check done during binding does
        // not call onRadioChecked.
        durationRadioButton.setOnCheckedChangeListener(null)
        durationRadioButton.isChecked = isSelectedItem
        // The duration picks the plural form and also fills the format argument; for example, 1
        // gives the singular form and 4 the plural form.
        durationRadioButton.text = context.resources.getQuantityString(
            R.plurals.hour_duration,
            duration,
            duration
        )
        durationRadioButton.setOnCheckedChangeListener { radioButton, isChecked ->
            if (isChecked) {
                // Only checks are reported, never unchecks. adapterPosition gives the holder's
                // current position at click time.
                checkListener.onRadioChecked(radioButton as BrandedRadioButton, adapterPosition)
            }
        }
    }

    interface OnRadioButtonCheckListener {
        fun onRadioChecked(radio: BrandedRadioButton, position: Int)
    }
}
