package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Decides from a customer's permissions whether a feature may be shown or used.
 */
fun interface PermissionsChecker {
    fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean
}
