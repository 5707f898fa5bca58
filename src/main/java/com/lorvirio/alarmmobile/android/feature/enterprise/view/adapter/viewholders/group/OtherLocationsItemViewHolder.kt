package com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.viewholders.group

import android.view.View
import com.lorvirio.alarmmobile.android.moni.R
import eu.davidea.flexibleadapter.FlexibleAdapter

/**
 * Header of the "other locations" group, which has no name of its own.
 */
class OtherLocationsItemViewHolder(
    itemView: View,
    adapter: FlexibleAdapter<*>
) : SystemGroupItemViewHolder(itemView, adapter) {

    override fun bindGroupName(groupName: String) {
        super.bindGroupName(itemView.context.getString(R.string.system_menu_other_locations))
    }
}
