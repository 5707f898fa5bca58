package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Read access to the saved clips history.
 */
class SavedClipsHistoryPermissionsChecker : ReadPermissionsChecker(PermissionEnum.VIEW_SAVED_VIDEO_CLIPS)
