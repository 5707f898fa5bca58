package com.lorvirio.alarmmobile.android.feature.video.cameragroups.manage

import com.lorvirio.alarmmobile.android.view.AlarmItemTouchHelperCallback

/**
 * Reordering camera groups is the app's usual long-press drag.
 */
typealias ManageCameraGroupsItemHelperCallback = AlarmItemTouchHelperCallback
