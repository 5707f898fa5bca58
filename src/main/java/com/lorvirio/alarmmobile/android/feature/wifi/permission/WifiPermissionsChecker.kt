/*
 * Enables the wifi feature only when the router config reports IQ Router support and the
 * permissions manager grants read access to VIEW_IQROUTER2_IN_APP; the config defaults to
 * SupportIQRouterConfigImpl, and callers may pass another.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * The [PermissionsChecker] implementation for the wifi feature.
 *
 * Requires IQ Router support and VIEW_IQROUTER2_IN_APP.
 */
class WifiPermissionsChecker(
        private val supportIQRouterConfig: SupportIQRouterConfig = SupportIQRouterConfigImpl
) : PermissionsChecker {

    /**
     * Returns true only when both checks pass, so a false from either one gives false.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {

        // The && short-circuits, so the permissions manager is never queried when IQ Router
        // support is off.
        return supportIQRouterConfig.supportIQRouter &&
                permissionsManager.hasReadPermissions(PermissionEnum.VIEW_IQROUTER2_IN_APP)
    }
}
