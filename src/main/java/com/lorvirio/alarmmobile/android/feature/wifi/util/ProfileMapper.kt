/*
 * Maps a profile from the web service into a ProfileItem, deriving the initials from the name and
 * counting the profile's paused devices.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.util

import com.lorvirio.alarmmobile.android.feature.wifi.model.ProfileItem
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.WifiDeviceItem
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.WifiDeviceProfileItem
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.android.util.collection.ResTuple
import com.lorvirio.alarmmobile.android.util.second

class ProfileMapper(private val resources: BaseResourcesCollection<ResTuple>) {

    operator fun invoke(inputModel: WifiDeviceProfileItem): ProfileItem {
        return ProfileItem(
            inputModel.profileId,
            inputModel.name,
            getInitials(inputModel.name),
            inputModel.isPaused,
            numPaused(inputModel.devices)
        )
    }

    private fun getInitials(s: String): String {

        // Splitting on single spaces keeps empty parts, so "Kids  Room" with two spaces gives a
        // blank second part and just "K"; a single word like "kids" gives "K", and only the first
        // two parts are ever used.
        val nameParts = s.split(" ")

        val initials = when {
            nameParts.isEmpty() -> ""
            nameParts.size > 1 -> nameParts.first().take(1) + nameParts.second().take(1)
            else -> nameParts.first().take(1)
        }

        return initials.uppercase()
    }

    /**
     * A null device list counts as 0 paused.
     */
    private fun numPaused(list: List<WifiDeviceItem>?): Int {
        return list?.filter {
            it.isPaused
        }?.size ?: 0
    }
}
