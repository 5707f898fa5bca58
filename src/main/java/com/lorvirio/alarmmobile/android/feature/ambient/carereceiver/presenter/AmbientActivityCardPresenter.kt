/*
 * Combines the presenter contract for the activity card with java.util.Observer, so an
 * implementation can subscribe to observable steps data.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view.AmbientActivityCardView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter
import java.util.Observer

interface AmbientActivityCardPresenter : AlarmPresenter<AmbientActivityCardView, AlarmNoClient>, Observer {
    /**
     * Handles the button that asks the user to enable activity sharing.
     */
    fun enableActivitySharingClicked()
}
