package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Read access to the upsell offers menu.
 */
class UpsellMenuPermissionsChecker : ReadPermissionsChecker(PermissionEnum.VIEW_UPSELL_OFFER_MENU)
