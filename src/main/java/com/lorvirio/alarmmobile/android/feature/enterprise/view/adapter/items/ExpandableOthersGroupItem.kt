/*
 * A group with an empty name that starts expanded. It uses its own header layout,
 * OtherLocationsItemViewHolder and the same selectable group background as its superclass.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.viewholders.SelectableBackground
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.viewholders.group.OtherLocationsItemViewHolder
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.viewholders.group.SystemGroupItemViewHolder
import com.lorvirio.alarmmobile.android.moni.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

class ExpandableOthersGroupItem(id: Int, enabled: Boolean) :
    ExpandableParentGroupItem(
        id = id,
        groupName = "",
        enabled = enabled
    ) {

    init {
        // Runs after ExpandableItem's init has set expanded to false, so this group is expanded
        // from creation.
        isExpanded = true
    }

    companion object {}

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): SystemGroupItemViewHolder {
        return OtherLocationsItemViewHolder(view, adapter)
    }

    override fun getLayoutRes(): Int {
        return R.layout.customer_system_other_locations_header
    }

    /**
     * Returns the same drawable resource as ExpandableParentGroupItem.
     */
    override fun getBackground(): SelectableBackground {
        return SelectableBackground.SelectableResource(resId = R.drawable.selectable_group_background)
    }
}
