package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Read access to upsell offers.
 */
class UpsellPermissionsChecker : ReadPermissionsChecker(PermissionEnum.VIEW_UPSELL_OFFERS)
