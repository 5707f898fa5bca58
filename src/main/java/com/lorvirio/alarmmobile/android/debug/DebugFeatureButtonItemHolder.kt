/*
 * Holds a debug row that shows a feature title beside an action button.
 */
package com.lorvirio.alarmmobile.android.debug

import com.lorvirio.alarmmobile.android.databinding.DebugFeatureButtonItemBinding
import com.lorvirio.alarmmobile.android.view.AlarmTextView

class DebugFeatureButtonItemHolder(itemViewBinding: DebugFeatureButtonItemBinding) : BaseDebugFeatureItemHolder(itemViewBinding.root) {
    /**
     * Views are taken from the binding once, when the holder is built.
     */
    val featureTitle: AlarmTextView = itemViewBinding.debugFeatureItemTitle
    val buttonName: AlarmTextView = itemViewBinding.debugFeatureItemButton
}
