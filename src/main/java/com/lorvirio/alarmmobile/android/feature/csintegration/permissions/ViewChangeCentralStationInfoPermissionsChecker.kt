package com.lorvirio.alarmmobile.android.feature.csintegration.permissions

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * The central station settings show when any of their parts (contacts, passcode, site phone) may be read.
 */
class ViewChangeCentralStationInfoPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasReadPermissions(PermissionEnum.VIEW_CHANGE_CS_CONTACTS) ||
            permissionsManager.hasReadPermissions(PermissionEnum.VIEW_CHANGE_CS_SITE_PASSCODE) ||
            permissionsManager.hasReadPermissions(PermissionEnum.VIEW_CHANGE_CS_SITE_PHONE)
}
