package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import com.lorvirio.alarmmobile.android.view.AlarmItemTouchHelperCallback

/**
 * Reordering the cameras of a group is the app's usual long-press drag.
 */
typealias SaveCameraGroupItemHelperCallback = AlarmItemTouchHelperCallback
