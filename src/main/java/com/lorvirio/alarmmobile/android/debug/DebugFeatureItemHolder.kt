/*
 * Holds the one switch of a toggle row, whose text, checked state and listener the adapter sets.
 */
package com.lorvirio.alarmmobile.android.debug

import com.lorvirio.alarmmobile.android.databinding.DebugFeatureItemBinding
import com.lorvirio.alarmmobile.android.view.BrandedSwitch

class DebugFeatureItemHolder (itemViewBinding: DebugFeatureItemBinding) : BaseDebugFeatureItemHolder(itemViewBinding.root) {
    val featureToggle: BrandedSwitch = itemViewBinding.featureToggle
}
