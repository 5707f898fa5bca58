/*
 * Drives the intercom reader screen on top of OpenCloseDevicePresenterBase. It builds the reader
 * list from the cached GetButterflyMXReadersListResponse, asks its IntercomClientImpl for fresh
 * readers on start and on refresh, and sends buzz-open requests. Default-notification responses
 * and web view results go to IntercomNotificationCreationAPI instead of the base class. Polling
 * state is read from the application's uberPollingManager, and the base class uses it to set the
 * command buttons and to decide whether to hide loading.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.businessobject.WebViewAppCodeEnum
import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomClient
import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomClientImpl
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.IntercomWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.IntercomReaderPresentable
import com.lorvirio.alarmmobile.android.feature.intercom.utils.IntercomAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetButterflyMXReadersListResponse
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.NoOpenCloseDeviceShortcutDetails
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.util.PushNotificationManager
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.CreateDefaultNotificationResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * Callers can swap in their own list creator provider, notification API and analytics logger. The
 * default provider is an empty object that relies on the interface's default method.
 */
class IntercomPresenter(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    details: NoOpenCloseDeviceShortcutDetails?,
    private val presentableListCreatorProvider: PresentableListCreatorProvider = object : PresentableListCreatorProvider {},
    private val intercomNotificationCreationAPI: IntercomNotificationCreationAPI = IntercomNotificationCreationAPI(
        PushNotificationManager.getInstance()
    ),
    private val analyticsLogger: IntercomAnalyticsLogger = IntercomAnalyticsLogger("Feature")
) : OpenCloseDevicePresenterBase<IntercomReaderPresentable,
        NoOpenCloseDeviceShortcutDetails,
        IntercomClient>(application, msaManager, details) {

    override fun isPolling(): Boolean {
        return mAlarmApplication.uberPollingManager.pollingButterflyMXBuzzOpenReaderIds.isNotEmpty()
    }

    // Copies the polling reader ids into a list, or returns an empty list when there are none. The
    // base class passes this list to updateCommandButtons.
    override fun getPollingBuzzOpenIds(): List<Int> {
        return mAlarmApplication.uberPollingManager.pollingButterflyMXBuzzOpenReaderIds?.toList() ?: emptyList()
    }

    override fun onStart() {
        super.onStart()
        // super.onStart first shows any cached readers. This call then requests the list with
        // false, while doRefreshCalled passes true.
        client?.doGetButterflyMXReaderListRequest(false)
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()
        client?.doGetButterflyMXReaderListRequest(true)
    }

    // Notification-creation responses stop here, so the base class neither redraws nor hides
    // loading for them. Other responses reach the base class only when they are cacheable.
    // Responses that are not cacheable are dropped entirely.
    override fun <T: BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        if (response is CreateDefaultNotificationResponse) {
            intercomNotificationCreationAPI.handleCreateDefaultNotificationResponse(response.isSuccess, client)
        } else {
            if (response?.shouldCacheResponse() == true) {
                super.onUpdate(response, bundle)
            }
        }
    }

    override fun createClient(): IntercomClientImpl {
        return IntercomClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun getCachedPresentableList(): List<IntercomReaderPresentable> {
        // Write permission is checked again each time the list is built. The return inside also
        // leaves the whole method because also is inline, so the empty list is returned only when
        // nothing is cached.
        val response = mAlarmApplication.getCachedResponse(
                GetButterflyMXReadersListResponse::class.java) as GetButterflyMXReadersListResponse?

        response?.also {
            return presentableListCreatorProvider.createPresentableListCreator(
                mAlarmApplication,
                hasSufficientWritePermission()
            ).createPresentableList(it.readerItems)
        }

        return emptyList()
    }

    override fun hasSufficientWritePermission(): Boolean {
        return mMsaManager.hasSufficientPermissions(IntercomWritePermissionsChecker())
    }

    override fun onCommandConfirmed(deviceIds: ArrayList<Int>, desiredState: Int) {
        // Only desired state 123 triggers a buzz-open of the first selected reader
        if (desiredState == 123 && deviceIds.isNotEmpty()) {
            client?.doBuzzOpenReaderRequest(deviceIds.first())
            // Clearing the saved selection stops the base onStart from re-checking readers after
            // the command. Only the first id is sent, even when several are selected.
            selectedIds.clear()
        } else {
            BaseLogger.w("Unknown desired state: $desiredState or device list is empty")
        }
    }

    override fun onBuzzOpenRequested(deviceId: Int) {
        // Logs the press before the base class sends doBuzzOpenReaderRequest.
        analyticsLogger.logBuzzOpenPressed()
        super.onBuzzOpenRequested(deviceId)
    }

    override fun onWebViewResult(appCode: WebViewAppCodeEnum) {
        intercomNotificationCreationAPI.handleWebViewResult(appCode, client)
    }
}
