/*
 * View holder for one radio-style debug feature row, exposing the title text, the radio group and
 * the reset control from the inflated binding.
 */
package com.lorvirio.alarmmobile.android.debug

import android.widget.TextView
import com.lorvirio.alarmmobile.android.databinding.DebugFeatureRadioItemBinding

class DebugFeatureItemRadioHolder(itemViewBinding: DebugFeatureRadioItemBinding) : BaseDebugFeatureItemHolder(itemViewBinding.root) {
    val featureTitle: TextView = itemViewBinding.debugFeatureItemTitle
    val featureRadioLayout: DebugRadioButtonLayout = itemViewBinding.debugFeatureItemRadioLayout
    val resetButton: TextView = itemViewBinding.debugFeatureItemReset
}
