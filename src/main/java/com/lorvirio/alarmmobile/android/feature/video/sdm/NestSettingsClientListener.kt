package com.lorvirio.alarmmobile.android.feature.video.sdm

interface NestSettingsClientListener : BaseNestApiClientListener {
    fun onStructureIdReceived(structureId: String)
    /**
     * Called with no arguments, this means a successful check that found no membership.
     */
    fun onCheckMembershipReceived(isMember: Boolean = false, isSuccessful: Boolean = true)
}
