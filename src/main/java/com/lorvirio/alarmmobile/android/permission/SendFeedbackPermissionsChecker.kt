package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Read access to sending feedback.
 */
class SendFeedbackPermissionsChecker : ReadPermissionsChecker(PermissionEnum.USER_CAN_LEAVE_FEEDBACK)
