/*
 * Open group row that supplies the selectable group drawable as its background; everything else is
 * inherited from ExpandableGroupItem.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items

import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.viewholders.SelectableBackground
import com.lorvirio.alarmmobile.android.moni.R

open class ExpandableParentGroupItem(id: Int, groupName: String, enabled: Boolean) :
    ExpandableGroupItem(
        id = id,
        groupName = groupName,
        enabled = enabled
    ) {

    override fun getBackground(): SelectableBackground {
        return SelectableBackground.SelectableResource(resId = R.drawable.selectable_group_background)
    }
}
