/*
 * Declares the presenter for the activity-sharing onboarding page, handling skip, turn-on and
 * resume events without a web-service client.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientActivitySharingView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface AmbientActivitySharingPresenter : AlarmPresenter<AmbientActivitySharingView, AlarmNoClient> {
    fun skipButtonClicked()
    fun turnOnButtonClicked()
    /**
     * The flag decides whether a resume with the permission already held moves to the next page.
     */
    fun onResume(fromPermissionGrant: Boolean)
}
