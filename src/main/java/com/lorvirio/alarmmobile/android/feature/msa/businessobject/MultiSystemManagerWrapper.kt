package com.lorvirio.alarmmobile.android.feature.msa.businessobject

class MultiSystemManagerWrapper(private val multiSystemAccessManager: IMultiSystemAccessManager) {

    /**
     * Loaded once, on first use, so later changes in the manager are not seen.
     */
    val availableSystems: List<SystemInfo> by lazy {
        multiSystemAccessManager.getAvailableSystems()
    }

    /**
     * @return true if we should show action bar spinner
     */
    fun hasActionBarSpinner() : Boolean {
        // Also shown for a single system when groups can be shown.
        return availableSystems.size > 1 || multiSystemAccessManager.canShowSystemGroups()
    }
}
