/*
 * Declares the Skybell location page's one action for a presenter that needs no server client.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SkybellLocationView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface SkybellLocationPresenter : AlarmPresenter<SkybellLocationView, AlarmNoClient> {
    fun installLocationClicked(withName: Boolean)
}
