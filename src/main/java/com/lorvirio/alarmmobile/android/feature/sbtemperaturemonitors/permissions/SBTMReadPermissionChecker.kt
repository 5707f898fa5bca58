/*
 * Ties a read-permission check to ADVANCED_TEMPERATURE_SENSORS; the temperature monitors dashboard
 * card returns it as its checker.
 */
package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.permissions

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.permission.ReadPermissionsChecker

class SBTMReadPermissionChecker : ReadPermissionsChecker(
        PermissionEnum.ADVANCED_TEMPERATURE_SENSORS
)
