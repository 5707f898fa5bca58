package com.lorvirio.alarmmobile.android.feature.video.sdm

interface NestSettingsClientListener : BaseNestApiClientListener {
    fun onStructureIdReceived(structureId: String)
    /**
     * Called with no arguments, this means not a member but invited.
     */
    fun onCheckMembershipReceived(isMember: Boolean = false, isInvited: Boolean = true)
}
