package com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items

import com.lorvirio.alarmmobile.android.feature.enterprise.view.MenuIcon

/**
 * A system that belongs to no group, listed under "other locations".
 */
class OtherUnitItem(
    id: Int,
    title: String,
    isChecked: Boolean,
    icon: MenuIcon,
    parent: ExpandableItem
) : UnitItem(id, title, isChecked, icon, parent)
