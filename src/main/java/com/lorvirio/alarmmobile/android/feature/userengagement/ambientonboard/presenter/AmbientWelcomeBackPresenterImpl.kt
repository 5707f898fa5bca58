/*
 * Lets a returning user pick one of two device options and either moves on or exits. useThisDevice
 * starts true and is flipped by the two option taps, and onStart repaints the highlight from it.
 * Continue navigates onward when it is true, or turns off the welcome screen and exits when false.
 * onBoardingComplete repeats the setup-complete steps using the steps and GPS choices given at
 * construction, then exits.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.InjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientOnboardingClient
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientOnboardingClientImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientWelcomeBackView
import com.lorvirio.alarmmobile.android.feature.userengagement.common.businessobject.UserEngagementStateEnum
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class AmbientWelcomeBackPresenterImpl(
    application: AlarmApplication,
    manager: IMultiSystemAccessManager? = MultiSystemAccessManager(),
    private val stepsAccept: Boolean,
    private val gpsAccept: Boolean,
    private val injectorUtils: InjectorUtils = InjectorUtils(),
    private val ambientManager: AmbientManager = AmbientManager.getInstance(
        application.context
    )
) : AlarmPresenterImpl<AmbientWelcomeBackView, AmbientOnboardingClient?>(
    application, manager
),
    AmbientWelcomeBackPresenter {

    /**
     * Built from injectorUtils during construction, so the injected helper decides which adapter
     * this presenter writes to.
     */
    private val ambientPreferencesAdapter =
        injectorUtils.provideAmbientPreferencesAdapter(application.context)

    /**
     * Defaults to true, so the first onStart highlights the use-this-device option before any tap.
     */
    private var useThisDevice: Boolean = true

    override fun onStart() {
        super.onStart()

        // Reapplies the current choice each time the view starts, so a pick made earlier is shown
        // again.
        if (useThisDevice) {
            view?.highlightUseThisDevice()
        } else {
            view?.highlightContinueUsingDevice()
        }
    }

    override fun createClient(): AmbientOnboardingClientImpl {
        return AmbientOnboardingClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun continueUseDeviceClicked() {
        useThisDevice = false
        view?.highlightContinueUsingDevice()
    }

    override fun useThisDeviceClicked() {
        useThisDevice = true
        view?.highlightUseThisDevice()
    }

    override fun continueButtonClicked() {
        if (useThisDevice) {
            view?.navigateToNextPage()
        } else {
            // Clears the flag before exiting, and onBoardingComplete is the path in this class
            // that sets it back to true.
            ambientPreferencesAdapter.setShouldShowWelcomeScreen(false)

            view?.exitActivity()
        }
    }

    override fun onBoardingComplete(userEngagementState: UserEngagementStateEnum?) {
        ambientPreferencesAdapter.setShouldShowWelcomeScreen(true)

        // As on the setup-complete page, the first and last flags are always true, and GPS and
        // steps carry the user's choices.
        ambientManager.sendPermissionsUpdate(
            true, gpsAccept, stepsAccept, true
        )

        // Process the migration if needed
        if (userEngagementState != UserEngagementStateEnum.MIGRATED) {
            client?.sendMigrationSettingsRequest(
                mAlarmApplication.selectedCustomerId
            )
        }

        // Exits the activity, whereas the setup-complete page goes to the dashboard.
        view?.exitActivity()
    }
}
