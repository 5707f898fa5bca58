/*
 * Declares what its presenter can ask of the screen: a runtime permission request under a string
 * request code, and moving on to the next page.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view

import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientActivitySharingPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface AmbientActivitySharingView : AlarmView<AmbientActivitySharingPresenter> {
    fun requestPermissions(requestCode: String, permissions: Array<out String>)
    fun goToNextPage()
}
