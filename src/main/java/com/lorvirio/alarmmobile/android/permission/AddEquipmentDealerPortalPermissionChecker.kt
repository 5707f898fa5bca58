package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Read access to the add-equipment portal.
 */
class AddEquipmentDealerPortalPermissionChecker : ReadPermissionsChecker(PermissionEnum.ADD_EQUIPMENT_DEALER_PORTAL)
