/*
 * Turns one ProfilePresentable into ready-to-bind row values: name, initials, colours, pause icon
 * and a paused-devices label. All of them are computed once at construction, so later changes to
 * the presentable, including those made by updatePausedState, are not seen by an existing
 * instance.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.ui.view.profiles

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.wifi.model.ProfileItem
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.ProfilePresentable
import com.lorvirio.alarmmobile.android.moni.R

class ProfilePresentableViewAdapter(
    private val context: Context,
    private val profile: ProfilePresentable
) {

    private val item: ProfileItem = profile.item
    private var numPaused: Int = item.numDevicesPaused
    private val primaryColor = profile.deviceStatusColor
    private val colorText = profile.deviceStatusDescriptionColor
    private val secondaryColor = profile.deviceStatusSecondaryColor

    val profileId = item.profileId
    /**
     * During a poll the row never reads as paused.
     */
    val isPaused: Boolean = profile.item.isPaused && !profile.isProfilePolling
    val profileName: String = profile.item.profileName
    val profileNameColor = primaryColor

    val initials: String = profile.item.profileInitials
    val initialsColor = profileNameColor
    val initialsCircleColor = R.drawable.wifi_profile_thumbnail

    val pauseIcon: Int = profile.icon
    val pauseIconColor = colorText

    /**
     * Declared after isPaused because properties initialise top to bottom and numPausedText reads
     * it.
     */
    val numPausedText = numPausedText()
    val numPausedColor = secondaryColor

    val isPolling = profile.isProfilePolling

    private fun numPausedText(): String {
        return when {
            // Examples: 0 paused and not paused gives an empty label; paused gives the fixed
            // paused string whatever the count; 3 paused and not paused formats 3 into the count
            // string.
            numPaused == 0 && !isPaused -> ""
            isPaused -> context.resources.getString(R.string.iq_router_profile_paused)
            else -> context.resources.getString(R.string.iq_router_number_profiles_paused, numPaused)
        }
    }

    fun updatePausedState(paused: Boolean) {
        profile.isProfilePolling = true
        profile.item.isPaused = paused
    }
}
