package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Read access to refer a friend (CC).
 */
class CCReferAFriendPermissionsChecker : ReadPermissionsChecker(PermissionEnum.CC_REFER_A_FRIEND)
