package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PreInstallationView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

/**
 * Drives the pages shown before a model's installation starts.
 */
interface PreInstallationPresenter : AlarmPresenter<PreInstallationView, AlarmNoClient>
