/*
 * Holds the display state for one ambient card, and every field has a default, so
 * AmbientCardItem() builds a valid empty item.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model

data class AmbientCardItem(

        val careReceiverId: Int = -1,
        val imeiNumber: String = "",
        val nickName: String = "",
        val profilePhotoUrl: String = "",
        val inviteStatus: Int = 0,
        val issuesStatus: Int = 0,
        val flagIndicator: Int = 0,

        val lastActivityDescription: String = "",

        val shouldShowDetailInfo: Boolean = false,
        val shouldShowNoDevices: Boolean = false,
        var showStatusDescription: Boolean = true,
        val isReadOnly: Boolean = false
)
