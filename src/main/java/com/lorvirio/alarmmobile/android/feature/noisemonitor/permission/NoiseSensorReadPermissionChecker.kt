/*
 * Binds the read-permission check of ReadPermissionsChecker to PermissionEnum.NOISE_SENSOR_BETA
 * and adds no logic of its own.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.permission.ReadPermissionsChecker

class NoiseSensorReadPermissionChecker : ReadPermissionsChecker(PermissionEnum.NOISE_SENSOR_BETA)
