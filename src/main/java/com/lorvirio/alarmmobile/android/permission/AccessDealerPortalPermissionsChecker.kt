package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Read access to the dealer portal.
 */
class AccessDealerPortalPermissionsChecker : ReadPermissionsChecker(PermissionEnum.ACCESS_DEALER_PORTAL)
