package com.lorvirio.alarmmobile.android.feature.enterprise.presenter

import com.lorvirio.alarmmobile.android.menu.view.SystemMenuView

/**
 * Clicks and searches in the system group menu.
 */
interface SystemGroupMenuClickListener {
    fun onOtherUnitClicked(systemMenuView: SystemMenuView?, unitId: Int)

    fun onUnitClicked(view: SystemMenuView?, unitId: Int, groupId: Int)

    fun onSearch(view: SystemMenuView?, systemName: String)
}
