/*
 * Checks read permission for ACCOUNT_MANAGEMENT_IN_APP entirely through the ReadPermissionsChecker
 * base class, adding no logic of its own.
 */
package com.lorvirio.alarmmobile.android.feature.accountmanagement.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.permission.ReadPermissionsChecker

class AccountManagementReadPermissionChecker : ReadPermissionsChecker(PermissionEnum.ACCOUNT_MANAGEMENT_IN_APP)
