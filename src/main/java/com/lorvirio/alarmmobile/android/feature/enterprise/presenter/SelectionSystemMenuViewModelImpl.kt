/*
 * Immutable snapshot of the system selection menu state. By default the menu is empty, the search
 * bar is hidden, other locations are shown, nothing is selected and the search text is empty. Data
 * class copy produces changed states.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.presenter

import com.lorvirio.alarmmobile.android.feature.enterprise.repository.SystemGroupSessionInfo
import com.lorvirio.alarmmobile.android.feature.enterprise.repository.SystemUnit

data class SelectionSystemMenuViewModelImpl(
    override val systemGroups: List<SystemGroupSessionInfo> = emptyList(),
    override val systemUnits: List<SystemUnit> = emptyList(),
    override val showSearchBar: Boolean = false,
    override val showOtherLocations: Boolean = true,
    override val selectedSystemUnit: SystemUnit? = null,
    override val selectedSystemGroup: SystemGroupSessionInfo? = null,
    override val searchText: String = ""
) : SystemSelectionMenuViewModel
