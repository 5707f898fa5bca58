package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Read access to the my dealer portal.
 */
class MyDealerPortalPermissionsChecker : ReadPermissionsChecker(PermissionEnum.MY_DEALER_PORTAL)
