/*
 * Checks write access to scheduled smart arming by passing that permission to the
 * WritePermissionsChecker base.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.permission.WritePermissionsChecker

class SmartArmingScheduledWritePermissionChecker : WritePermissionsChecker(PermissionEnum.SMART_ARMING_SCHEDULED)
