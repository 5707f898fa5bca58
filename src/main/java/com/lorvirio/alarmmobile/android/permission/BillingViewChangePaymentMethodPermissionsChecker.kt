package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Read access to the payment method.
 */
class BillingViewChangePaymentMethodPermissionsChecker : ReadPermissionsChecker(PermissionEnum.CUSTOMER_VIEW_CHANGE_PAYMENT_METHOD)
