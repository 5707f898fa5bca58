/*
 * Finishes ambient onboarding when the user continues from the final page. In order, it marks the
 * welcome screen to be shown and sends a permissions update carrying the GPS and steps choices. It
 * then requests migration settings for the selected customer unless the state is already MIGRATED,
 * and sends the view to the dashboard. The client is built from the application's request
 * processor with this presenter as its listener.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientOnboardingClient
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientOnboardingClientImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientSetupCompleteView
import com.lorvirio.alarmmobile.android.feature.userengagement.common.businessobject.UserEngagementStateEnum
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class AmbientSetupCompletePresenterImpl(
    application: AlarmApplication,
    manager: IMultiSystemAccessManager? = MultiSystemAccessManager(),
    private val ambientManager: AmbientManager = AmbientManager.getInstance(application.context),
    private val ambientPreferencesAdapter: AmbientPreferencesAdapter = AmbientPreferencesAdapter(
        application.context
    ),
) : AlarmPresenterImpl<AmbientSetupCompleteView, AmbientOnboardingClient?>(application, manager),
    AmbientSetupCompletePresenter {
    override fun createClient(): AmbientOnboardingClientImpl {
        return AmbientOnboardingClientImpl(
            mAlarmApplication,
            mAlarmApplication.requestProcessor,
            this
        )
    }

    override fun continueButtonClicked(
        stepsAccepted: Boolean,
        gpsAccepted: Boolean,
        userEngagementState: UserEngagementStateEnum?
    ) {
        ambientPreferencesAdapter.setShouldShowWelcomeScreen(true)

        // Arguments go as (true, gps, steps, true), so gpsAccepted comes second and stepsAccepted
        // third, the reverse of this method's parameter order.
        ambientManager.sendPermissionsUpdate(
            true, gpsAccepted, stepsAccepted, true
        )

        // Process the migration if needed
        if (userEngagementState != UserEngagementStateEnum.MIGRATED) {
            client?.sendMigrationSettingsRequest(
                mAlarmApplication.selectedCustomerId
            )
        }

        // Navigation is not tied to any reply to the migration request in this class.
        view?.goToDashboard()
    }
}
