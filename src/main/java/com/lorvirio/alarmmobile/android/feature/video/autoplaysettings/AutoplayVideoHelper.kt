/*
 * Decides whether live video should autoplay. The account's permissions must allow the feature,
 * and then the user's saved choice, read from preferences, is applied to the current network.
 * shouldShowAutoplayVideoSettings can also be called alone to check only the permission part.
 */
package com.lorvirio.alarmmobile.android.feature.video.autoplaysettings

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.businessobject.AutoplayVideoSettingsOption
import com.lorvirio.alarmmobile.android.feature.video.databases.AutoplayVideoSettingsPreferenceAdapter
import com.lorvirio.alarmmobile.android.util.Connectivity

class AutoplayVideoHelper {
    fun isAutoplayVideoEnabled(
        context: Context,
        systemAccessManager: IMultiSystemAccessManager,
    ): Boolean {
        // The permission check runs first, and && short-circuits, so preferences are not read at
        // all when permission is missing.
        return this.shouldShowAutoplayVideoSettings(systemAccessManager)
                && this.isEnabledFromSettings(context)
    }

    fun shouldShowAutoplayVideoSettings(
        systemAccessManager: IMultiSystemAccessManager,
    ): Boolean {
        return systemAccessManager.hasSufficientPermissions(
            AutoplayLiveVideoPermissionChecker(),
        )
    }

    private fun isEnabledFromSettings(context: Context):Boolean {
        val adapter = AutoplayVideoSettingsPreferenceAdapter(context)
        return when(adapter.savedOption) {
            AutoplayVideoSettingsOption.ALWAYS -> true
            // WIFI_ONLY is evaluated at each call, so the result follows the connection as it
            // changes.
            AutoplayVideoSettingsOption.WIFI_ONLY -> Connectivity.isConnectedWifi(context)
            AutoplayVideoSettingsOption.NEVER -> false
        }
    }
}
