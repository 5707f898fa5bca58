package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Read access to the shop dealer portal.
 */
class ShopDealerPortalPermissionsChecker : ReadPermissionsChecker(PermissionEnum.SHOP_DEALER_PORTAL)
