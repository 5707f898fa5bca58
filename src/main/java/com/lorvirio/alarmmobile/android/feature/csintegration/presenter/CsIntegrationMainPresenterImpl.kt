/*
 * Presents the integration menu, showing each subsection only when its permission checker passes.
 * It also keeps the system test mode toggle current. Before the test mode screen is opened, the
 * value comes from the cached GetCsAccountTestModeOptionsResponse. After it has been opened, each
 * onStart fetches the options again through the client. onUpdate hides loading and routes both
 * test mode responses to the same view toggle. A failed set request instead shows a failure dialog
 * built from the cached value.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.csintegration.client.CsSystemTestModeClient
import com.lorvirio.alarmmobile.android.feature.csintegration.client.CsSystemTestModeClientImpl
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.EmergencyContactsPasscodePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.ExportContactReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.PutSystemOnOffTestModeReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.PutSystemOnOffTestModeWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.UseAutomatedProviderWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.ViewChangeContactsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.ViewChangeSitePhoneReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CsIntegrationMainView
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.GetCsAccountTestModeOptionsResponse
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.SetSystemOnTestResponse
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class CsIntegrationMainPresenterImpl(
        private val alarmApplication: AlarmApplication,
        msaManager: IMultiSystemAccessManager,
        private val phoneList: List<String>
) : AlarmPresenterImpl<CsIntegrationMainView, CsSystemTestModeClient>(alarmApplication, msaManager), CsIntegrationMainPresenter {

    // Once the test mode screen has been opened, onStart requests the test mode options again.
    // Before that, only the cached test mode state is shown.
    private var startedTestModeScreen = false

    /**
     * Each subsection's visibility is recomputed on every start, so permission changes take effect
     * when the screen returns.
     */
    override fun onStart() {
        super.onStart()
        view?.showLocationSubSection(hasSufficientPermissions(ViewChangeSitePhoneReadPermissionChecker()))
        view?.showUpdateVerbalPasswordSubSection(hasSufficientPermissions(EmergencyContactsPasscodePermissionsChecker()))
        view?.showEmergencyContactsSubSection(hasSufficientPermissions(ViewChangeContactsReadPermissionChecker()))
        // The test mode row is visible with the read permission, but its write flag needs both the
        // on/off write permission and the automated provider write permission.
        view?.showSystemTestModeSubsection(
                hasSufficientPermissions(PutSystemOnOffTestModeReadPermissionChecker()),
                hasSufficientPermissions(PutSystemOnOffTestModeWritePermissionChecker())
                        && hasSufficientPermissions(UseAutomatedProviderWritePermissionChecker())
        )
        // Hidden when there are no phone numbers, even if the export permission is granted.
        view?.showSaveContactSubsection(hasSufficientPermissions(ExportContactReadPermissionChecker()) && phoneList.size > 0)
        if (hasSufficientPermissions(PutSystemOnOffTestModeReadPermissionChecker())) {
            if (!startedTestModeScreen) {
                // Update initial system on test state
                view?.showValueForSystemOnTestMode(
                        alarmApplication.getCachedResponse(GetCsAccountTestModeOptionsResponse::class.java)?.onTest
                                ?: false
                )
            } else {
                // Shows loading and asks for fresh options. The answer comes back through
                // onUpdate, which updates the toggle.
                makeGetCSAccountTestModeOptionsRequest()
            }
        }
    }

    /**
     * Loading is hidden first whatever the outcome, which matches every request that showed it.
     */
    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        view?.showLoading(false)
        // Expects a non-null response, because the !! throws when response is null.
        val responseStatus = response?.isSuccess!!
        if (responseStatus) {
            when (response) {
                is GetCsAccountTestModeOptionsResponse -> {
                    view?.showValueForSystemOnTestMode(response.onTest)
                }
                is SetSystemOnTestResponse -> {
                    // A non-empty end time means the system is on test.
                    view?.showValueForSystemOnTestMode(response.onTestUntil.isNotEmpty())
                }
            }
        } else {
            // The dialog gets true when the cached onTest is false or nothing is cached, and false
            // only when the cached onTest is true.
            if (response is SetSystemOnTestResponse) {
                // If the set system on response is unsuccessful, we use the old value of
                // whether or not the system is in test mode.
                view?.showTurnOnOffSystemFailureDialog(
                        alarmApplication.getCachedResponse(GetCsAccountTestModeOptionsResponse::class.java)?.onTest != true
                )
            } else {
                // Any other failed response, including a failed options fetch, goes to the view's
                // generic error handling.
                view?.handleResponseError()
            }
        }
    }

    override fun onLocationPhoneNumbersClick() {
        view?.showLocationPhoneNumberFragment()
    }

    override fun onEmergencyContactsClick() {
        view?.showEmergencyContactsFragment()
    }

    override fun onVerbalPassCodeClick() {
        view?.showVerbalPasscodeFragment()
    }

    override fun onSystemTestModeClick() {
        // Set before opening the screen so that the next onStart refetches instead of trusting the
        // cache.
        startedTestModeScreen = true
        view?.showSystemTestModeFragment()
    }

    /**
     * Retry only reopens the test mode screen and sends no request from here.
     */
    override fun onSetSystemOnTestRequestFailureRetry() {
        view?.showSystemTestModeFragment()
    }

    /**
     * When nothing is cached, the toggle falls back to off.
     */
    override fun onSetSystemOnTestRequestFailure() {
        // Show the old value of whether or not the system is in test mode.
        view?.showValueForSystemOnTestMode(
                alarmApplication.getCachedResponse(GetCsAccountTestModeOptionsResponse::class.java)?.onTest
                        ?: false
        )
    }

    override fun onSaveContactClick() {
        view?.showSaveContactFragment()
    }

    /**
     * Returns the concrete implementation, which satisfies the CsSystemTestModeClient type
     * parameter.
     */
    override fun createClient(): CsSystemTestModeClientImpl {
        return CsSystemTestModeClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this)
    }

    /**
     * The request is scoped to the selected customer id.
     */
    private fun makeGetCSAccountTestModeOptionsRequest() {
        view?.showLoading(true)
        client?.doGetCSAccountTestModeOptionsRequest(
                alarmApplication.getSelectedCustomerId()
        )
    }
}
