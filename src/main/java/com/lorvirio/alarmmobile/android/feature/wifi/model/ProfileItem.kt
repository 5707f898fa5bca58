/*
 * Presents a device profile both as a poll item and as a MultiStateItem, both named by
 * profileName.
 */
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
    override fun getItemName(): String? =
         profileName

    /**
     * The id is the sum of the string's UTF-16 char codes, so "ab" and "ba" both give 97 + 98 =
     * 195.
     */
    override fun getItemId(): Int =
         profileId.chars().sum()

    override fun getItemStatus(): Int =
         if (isPaused) 2 else 0

    override fun getName(): String? = profileName
}
