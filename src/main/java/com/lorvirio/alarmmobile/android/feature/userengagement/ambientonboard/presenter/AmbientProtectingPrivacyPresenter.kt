/*
 * Declares the contract for the privacy consent page presenter, which drives an
 * AmbientProtectingPrivacyView with no request client and handles the accept and deny taps.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientProtectingPrivacyView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface AmbientProtectingPrivacyPresenter :
    AlarmPresenter<AmbientProtectingPrivacyView, AlarmNoClient?> {
    fun onAcceptButtonClicked()
    fun onDenyButtonClicked()
}
