package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Read access to the home dealer portal.
 */
class HomeDealerPortalPermissionsChecker : ReadPermissionsChecker(PermissionEnum.HOME_DEALER_PORTAL)
