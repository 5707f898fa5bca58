/*
 * Grants sensor-based smart arming only on top of the scheduled checks. It first requires
 * everything SmartArmingScheduledPermissionChecker demands and then read access to the
 * sensor-based permission.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class SmartArmingSensorBasedPermissionChecker(
    private val scheduledPermissionChecker: SmartArmingScheduledPermissionChecker = SmartArmingScheduledPermissionChecker()
) : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // The && short-circuits, so the sensor-based read permission is queried only after the
        // scheduled checks pass.
        return scheduledPermissionChecker.hasSufficientPermissions(permissionsManager) &&
                permissionsManager.hasReadPermissions(PermissionEnum.SMART_ARMING_SENSOR_BASED)
    }
}
