package com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items

import com.lorvirio.alarmmobile.android.feature.enterprise.view.MenuIcon

/**
 * Row that selects a whole group (all its locations), aligned with the group it sums up.
 */
class SummaryItem(
    id: Int,
    title: String,
    isChecked: Boolean,
    icon: MenuIcon,
    parent: ExpandableItem
) : UnitItem(id, title, isChecked, icon, parent, isAlignedWithParent = true)
