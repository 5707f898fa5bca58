package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Read access to dealer-based refer a friend.
 */
class DealerBasedReferAFriendPermissionsChecker : ReadPermissionsChecker(PermissionEnum.DEALER_BASED_REFER_A_FRIEND)
