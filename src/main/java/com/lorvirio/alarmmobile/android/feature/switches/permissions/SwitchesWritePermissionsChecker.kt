/*
 * Ties the generic write-permission checker to the CONTROL_POINT_IN_APP permission for the
 * switches feature.
 */
package com.lorvirio.alarmmobile.android.feature.switches.permissions

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.permission.WritePermissionsChecker

class SwitchesWritePermissionsChecker : WritePermissionsChecker(PermissionEnum.CONTROL_POINT_IN_APP)
