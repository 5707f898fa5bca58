package com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items

import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.viewholders.SelectableBackground

/**
 * A nested system group: the default selectable background with a divider.
 */
open class ExpandableGroupItem(id: Int, groupName: String, enabled: Boolean) :
    ExpandableItem(id, groupName, enabled) {

    override fun getBackground(): SelectableBackground {
        return SelectableBackground.DefaultSelectableBackground
    }
}
