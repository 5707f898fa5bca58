package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Read access to contact us.
 */
class ContactUsPermissionsChecker : ReadPermissionsChecker(PermissionEnum.SHOW_CONTACT_US_CARD)
