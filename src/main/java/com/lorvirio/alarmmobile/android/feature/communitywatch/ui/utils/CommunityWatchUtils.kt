/*
 * Fills the community_watch_camera_settings_email string resource with userEmail through
 * String.format. The companion Factory makes it callable as CommunityWatchUtils.getEmailHeaderInfo
 * without an instance.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.ui.utils

import android.content.res.Resources

import com.lorvirio.alarmmobile.android.moni.R

class CommunityWatchUtils{

    companion object Factory {

        fun getEmailHeaderInfo(userEmail: String, resources: Resources) : String{
            return String.format(resources.getString(R.string.community_watch_camera_settings_email), userEmail)
        }

    }
}
