/*
 * Drives the dashboard intercom card: it picks between the connected, connecting and not-connected
 * layouts, opens an action overlay when a reader card is tapped, and sends a buzz-open command
 * from that overlay. Reader data is read from the application's cached
 * GetButterflyMXReadersListResponse, not from the update payload. Default notification creation
 * goes to IntercomNotificationCreationAPI, which receives both web view results and
 * CreateDefaultNotificationResponse updates.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.businessobject.WebViewAppCodeEnum
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomClient
import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomClientImpl
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.IntercomWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.intercom.ui.common.CardButtonsProvider
import com.lorvirio.alarmmobile.android.feature.intercom.ui.common.CardIntercomButtonsProvider
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.IntercomReaderPresentable
import com.lorvirio.alarmmobile.android.feature.intercom.ui.view.CardIntercomView
import com.lorvirio.alarmmobile.android.feature.intercom.utils.IntercomAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetButterflyMXReadersListResponse
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.util.PushNotificationManager
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.CreateDefaultNotificationResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger

import unnamed.CardReaderOverlayAdapter

class CardIntercomPresenterImpl(
    application: AlarmApplication,
    manager: IMultiSystemAccessManager? = MultiSystemAccessManager()
) : AlarmPresenterImpl<CardIntercomView, IntercomClient>(application, manager), CardIntercomPresenter {

    private var presentableListCreatorProvider: PresentableListCreatorProvider = object : PresentableListCreatorProvider { }
    private var writePermissionsChecker: IntercomWritePermissionsChecker = IntercomWritePermissionsChecker()
    private var intercomNotificationCreationAPI = IntercomNotificationCreationAPI(
        PushNotificationManager.getInstance()
    )
    private var analyticsLogger = IntercomAnalyticsLogger("Dashboard")
    /**
     * Shared across taps; onCardClicked sets its deviceStatus before each getButtons call, so the
     * provider sees the tapped card's status.
     */
    private var buttonsProvider: CardButtonsProvider<CardReaderOverlayAdapter.ReaderCardButton> =
        CardIntercomButtonsProvider(application.context)

    /**
     * The presenter registers itself as the client's listener.
     */
    override fun createClient() = IntercomClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)

    /**
     * Clearing the processing flag first means that, with no cached readers, a refresh shows the
     * not-connected layout instead of leaving the connecting one up.
     */
    override fun doRefreshCalled() {
        setProcessingRequest(false)
        updateView()
    }

    /**
     * A notification response goes only to the notification API and causes no redraw. Other
     * responses redraw only when shouldCacheResponse() returns true, and a null response redraws
     * nothing because null == true is false.
     */
    override fun <T : BaseResponse> onUpdate(response: T?, bundle: Bundle?) {
        when (response) {
            is CreateDefaultNotificationResponse -> {
                intercomNotificationCreationAPI.handleCreateDefaultNotificationResponse(
                    response.isSuccess,
                    client
                )
            }
            else -> {
                if (response?.shouldCacheResponse() == true) updateView()
            }
        }
    }

    override fun onPollingStarted(bundle: Bundle?) {
        super.onPollingStarted(bundle)
        updateView()
    }

    /**
     * Setting the processing flag keeps later updateView calls on the connecting layout until
     * readers are cached or a refresh clears the flag.
     */
    override fun onConnectClicked() {
        analyticsLogger.logLinkBMXAccount()
        setProcessingRequest(true)
        view?.navigateToBMXLogin()
        view?.showConnectingLayout()
    }

    /**
     * Without write permission a tap does nothing, and an empty button list also shows no overlay.
     */
    override fun onCardClicked(readerId: Int, deviceName: CharSequence, deviceStatus: Int) {
        if (!hasSufficientPermissions(writePermissionsChecker)) return

        buttonsProvider.deviceStatus = deviceStatus
        val deviceControlButtons = buttonsProvider.getButtons()

        if (!deviceControlButtons.isEmpty()) {
            view?.showCardOverlay(readerId, deviceName, deviceStatus, deviceControlButtons)
        }
    }

    override fun onOverlayButtonClick(readerId: Int, deviceName: CharSequence, deviceStatus: Int, buttonId: Int) {
        // Only button id 123 is acted on; any other id is logged as a warning and ignored.
        when (buttonId) {
            123 -> handleBuzzOpenPressed(readerId, deviceName, deviceStatus)
            else -> BaseLogger.w("Unknown button id: $buttonId")
        }
    }

    override fun onWebViewResult(wvace: WebViewAppCodeEnum?) {
        intercomNotificationCreationAPI.handleWebViewResult(wvace, client)
    }

    /**
     * A non-empty cached reader list takes priority. A missing cache or an empty list falls
     * through to the processing flag, which gives not-connected when idle and connecting while a
     * request is in progress. The write-permission result is passed to the list creator.
     */
    private fun updateView() {
        val intercomReaders: ArrayList<ReaderItem>? =
            (mAlarmApplication.getCachedResponse(GetButterflyMXReadersListResponse::class.java)
                    as GetButterflyMXReadersListResponse?)?.readerItems
        if (intercomReaders != null && !intercomReaders.isEmpty()) {
            val creator = presentableListCreatorProvider.createPresentableListCreator(
                mAlarmApplication,
                hasSufficientPermissions(IntercomWritePermissionsChecker())
            )
            val intercomReaderPresentables: List<IntercomReaderPresentable> =
                creator.createPresentableList(intercomReaders)
            view?.showConnectedLayout(intercomReaderPresentables)
        } else if (!isProcessingRequest) {
            view?.showNotConnectedLayout()
        } else {
            view?.showConnectingLayout()
        }
    }

    private fun handleBuzzOpenPressed(readerId: Int, deviceName: CharSequence, deviceStatus: Int) {
        // Only status 2 sends the command. The analytics location passed to the client is the same
        // Dashboard tag the logger was built with.
        when (deviceStatus) {
            2 -> {
                analyticsLogger.logBuzzOpenPressed()
                client?.doBuzzOpenReaderRequest(readerId, "Dashboard")
                view?.speakBuzzOpenCommand(deviceName)
                view?.showSendingCommand()
            }
            else -> BaseLogger.w("Unsupported device state: $deviceStatus")
        }
    }
}
