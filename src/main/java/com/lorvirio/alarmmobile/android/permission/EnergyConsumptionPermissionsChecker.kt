package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Read access to energy consumption.
 */
class EnergyConsumptionPermissionsChecker : ReadPermissionsChecker(PermissionEnum.VIEW_ENERGY_CONSUMPTION)
