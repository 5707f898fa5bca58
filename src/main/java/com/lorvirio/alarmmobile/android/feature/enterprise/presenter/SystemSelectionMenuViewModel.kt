package com.lorvirio.alarmmobile.android.feature.enterprise.presenter

import com.lorvirio.alarmmobile.android.feature.enterprise.repository.SystemGroupSessionInfo
import com.lorvirio.alarmmobile.android.feature.enterprise.repository.SystemUnit

/**
 * State the system selection menu renders. Groups and standalone units are listed separately.
 */
interface SystemSelectionMenuViewModel {
    val systemGroups: List<SystemGroupSessionInfo>
    val systemUnits: List<SystemUnit>
    val showSearchBar: Boolean
    val showOtherLocations: Boolean
    /**
     * Nullable here, but the data class implementation always supplies a string, defaulting to
     * empty.
     */
    val searchText: String?

    // The system group shown as selected.
    // If a single system is selected, there will be no selected system group.
    val selectedSystemGroup: SystemGroupSessionInfo?

    // The system unit shown as selected.
    val selectedSystemUnit: SystemUnit?
}
