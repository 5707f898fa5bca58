package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Read access to the Twitter feed.
 */
class TwitterPermissionsChecker : ReadPermissionsChecker(PermissionEnum.TWITTER_INTEGRATION)
