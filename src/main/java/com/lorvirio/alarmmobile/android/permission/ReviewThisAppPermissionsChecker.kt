package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Read access to reviewing the app.
 */
class ReviewThisAppPermissionsChecker : ReadPermissionsChecker(PermissionEnum.CAN_USER_REVIEW_APP)
