/*
 * Declares the LED tutorial page's two user actions for a presenter that needs no server client.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.LedTutorialView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface LedTutorialPresenter : AlarmPresenter<LedTutorialView, AlarmNoClient> {
    /**
     * Opens the LED reference guide.
     */
    fun onAdditionalLedInformationClicked()
    fun onNextClicked()
}
