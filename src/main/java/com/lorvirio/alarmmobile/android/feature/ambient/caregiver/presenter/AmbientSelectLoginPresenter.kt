/*
 * The login selection screen's presenter: it is tied to the eligible care receiver logins client,
 * receives the select login listener's callbacks, and adds a handler for the action button.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientEligibleCareReceiverLoginsClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientSelectLoginListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientSelectLoginView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

/**
 * Ambient Select Login Presenter
 *
 * Interface definition for responding to Ambient Select Login User Interactions
 */
interface AmbientSelectLoginPresenter : AlarmPresenter<AmbientSelectLoginView, AmbientEligibleCareReceiverLoginsClient>,
                                        AmbientSelectLoginListener {

    /**
     * Called when the screen's action button is tapped.
     */
    fun onActionButtonClicked()
}
