/*
 * Ties the generic read-permission checker to the CONTROL_POINT_IN_APP permission for the switches
 * feature.
 */
package com.lorvirio.alarmmobile.android.feature.switches.permissions

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.permission.ReadPermissionsChecker

class SwitchesReadPermissionsChecker : ReadPermissionsChecker(PermissionEnum.CONTROL_POINT_IN_APP)
