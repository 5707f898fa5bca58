package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Read access to the router limits portal.
 */
class RouterLimitsDealerPortalPermissionsChecker : ReadPermissionsChecker(PermissionEnum.ROUTER_LIMITS)
