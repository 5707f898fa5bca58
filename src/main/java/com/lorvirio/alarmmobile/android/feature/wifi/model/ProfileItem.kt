package com.lorvirio.alarmmobile.android.feature.wifi.model

import com.lorvirio.alarmmobile.android.util.MultiStateItem
import com.lorvirio.alarmmobile.android.webservice.response.UberPollItem

data class ProfileItem(
    val profileId: String,
    val profileName: String,
    val profileInitials: String,
    var isPaused: Boolean,
    val numDevicesPaused: Int
) : UberPollItem(), MultiStateItem {
    override val itemName: String?
        get() = profileName

    /**
     * Sum of the id's UTF-16 char codes, e.g. "ab" gives 97 + 98 = 195.
     */
    override val itemId: Int
        get() = profileId.chars().sum()

    /**
     * Paused maps to 2, unpaused to 0.
     */
    override val itemStatus: Int
        get() = if (isPaused) 2 else 0

    override fun getName(): String? = profileName
}
