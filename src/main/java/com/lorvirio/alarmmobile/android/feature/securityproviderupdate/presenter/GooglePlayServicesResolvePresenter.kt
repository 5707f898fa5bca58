/*
 * Presenter contract for the dialog about outdated Google Play services; the view reports a
 * cancel, and skip or resolve taps that carry the never-show-again choice.
 */
package com.lorvirio.alarmmobile.android.feature.securityproviderupdate.presenter

import com.lorvirio.alarmmobile.android.feature.securityproviderupdate.ui.GooglePlayServiceResolveView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface GooglePlayServicesResolvePresenter : AlarmPresenter<GooglePlayServiceResolveView, AlarmNoClient> {
    fun dialogCanceled()

    fun skipButtonPressed(neverShowAgain: Boolean)

    fun resolveButtonPressed(neverShowAgain: Boolean)
}
