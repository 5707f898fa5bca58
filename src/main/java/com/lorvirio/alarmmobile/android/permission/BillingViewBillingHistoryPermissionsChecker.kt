package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Read access to the billing history.
 */
class BillingViewBillingHistoryPermissionsChecker : ReadPermissionsChecker(PermissionEnum.CUSTOMER_VIEW_BILLING_HISTORY)
