package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Read access to making a payment.
 */
class BillingMakePaymentPermissionsChecker : ReadPermissionsChecker(PermissionEnum.CUSTOMER_MAKE_PAYMENT)
