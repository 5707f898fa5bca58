package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Read access to my account.
 */
class PronetMyAccountPermissionsChecker : ReadPermissionsChecker(PermissionEnum.PRONET_MY_ACCOUNT_IN_APP)
