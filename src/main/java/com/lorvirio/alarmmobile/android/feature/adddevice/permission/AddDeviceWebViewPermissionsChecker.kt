package com.lorvirio.alarmmobile.android.feature.adddevice.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Passes when the customer may install devices from the app (add device web wizard).
 */
class AddDeviceWebViewPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.ALLOW_CUSTOMER_DEVICE_INSTALL_IN_APP)
    }
}
