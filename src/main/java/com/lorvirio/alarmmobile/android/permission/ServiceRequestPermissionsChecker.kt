package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Read access to service requests.
 */
class ServiceRequestPermissionsChecker : ReadPermissionsChecker(PermissionEnum.SERVICE_REQUESTS)
