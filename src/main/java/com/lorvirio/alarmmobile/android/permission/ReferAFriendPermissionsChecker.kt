package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Read access to refer a friend.
 */
class ReferAFriendPermissionsChecker : ReadPermissionsChecker(PermissionEnum.SHOW_REFER_A_FRIEND_CARD)
