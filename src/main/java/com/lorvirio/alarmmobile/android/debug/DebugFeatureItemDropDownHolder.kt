/*
 * Holds the views of one dropdown row: the adapter sets the title and status text, fills the
 * contents layout, and makes the clickable row run a slide animation of those contents together
 * with the chevron.
 */
package com.lorvirio.alarmmobile.android.debug

import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.databinding.DebugFeatureDropDownItemBinding
import com.lorvirio.alarmmobile.android.view.AlarmTextView
import com.lorvirio.alarmmobile.core.view.RtlImageView

class DebugFeatureItemDropDownHolder(itemViewBinding: DebugFeatureDropDownItemBinding) : BaseDebugFeatureItemHolder(itemViewBinding.root) {
    val featureTitle: AlarmTextView = itemViewBinding.debugFeatureItemTitle
    val dropDownChevron: RtlImageView = itemViewBinding.debugFeatureDropdownChevron
    val featureStatusText: AlarmTextView = itemViewBinding.debugFeatureDropdownStatusText
    val dropDownContents: LinearLayout = itemViewBinding.contents
    val dropDownClickableRow: LinearLayout = itemViewBinding.debugFeatureDropdownClickableRow
}
