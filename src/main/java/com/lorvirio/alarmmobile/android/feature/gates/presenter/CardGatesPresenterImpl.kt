/*
 * Drives the gates dashboard card. Gate-list responses, whether live or cached on refresh, become
 * GatePresentable items that show or hide the card and fill the pager. A card click opens an
 * overlay for one gate, and an overlay button sends an open or close command through GatesClient.
 * gatePresentables is the shared state: handleGetGateListResponse writes it, while cardClicked and
 * updateView read it. Until a response with data arrives, clicks find no gate and the pager stays
 * unshown.
 */
package com.lorvirio.alarmmobile.android.feature.gates.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.businessobject.LocationActionEnum
import com.lorvirio.alarmmobile.android.businessobject.PresentableParams
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.GatePresentable
import com.lorvirio.alarmmobile.android.feature.gates.client.GatesClient
import com.lorvirio.alarmmobile.android.feature.gates.client.GatesClientImpl
import com.lorvirio.alarmmobile.android.feature.gates.permission.GatesWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.gates.ui.fragment.GatesDashboardCard
import com.lorvirio.alarmmobile.android.feature.gates.ui.view.CardGatesView
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * @param application [AlarmApplication]
 */
class CardGatesPresenterImpl (
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    private var gatePresentables: List<GatePresentable> = listOf()
) : AlarmPresenterImpl<CardGatesView, GatesClient>(
    application,
    msaManager
), CardGatesPresenter {

    /**
     * Used only to decide whether a gate-list response has anything to display.
     */
    private val gatesDashboardCard: GatesDashboardCard = GatesDashboardCard()

    /**
     * Passes this presenter as the client's listener, so client results come back to it.
     */
    override fun createClient(): GatesClientImpl {
        return GatesClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    // region Update Response Handling

    override fun <T : BaseResponse> onUpdate(response: T?, bundle: Bundle?) {
        // The superclass handles the response first; only a GetGatesListResponse rebuilds the gate
        // items, and other types stop here.
        super.onUpdate(response, bundle)
        if (response is GetGatesListResponse) {
            handleGetGateListResponse(response)
        }
    }

    // endregion

    // region CardGateClickListener

    override fun overlayTitleClicked() {
        getView()?.hideOverlay()
    }

    override fun overlayGateButtonClicked(gateId: Int, command: Int, gateName: CharSequence?) {
        // With no view or client, nothing is recorded or sent.
        val view = getView() ?: return
        val gatesClient = getClient() ?: return

        // Command 2 closes the gate; anything else opens it
        val adcAction = if (command == 2) "Close" else "Open"
        // The analytics event is logged before the command request is issued.
        ADCAnalyticsUtilsActions.feature(
            "Gates",
            "Dashboard",
            adcAction
        )

        // The request takes a list of ids, so a single gate is wrapped in a one-element list.
        val gateIds = arrayListOf(gateId)
        gatesClient.openCloseGatesRequest(mAlarmApplication.selectedCustomerId, gateIds, command, true)

        // Both messages are formatted up front, and speakOpenClose chooses between them using the
        // command.
        val successfulOpenMessage = String.format(
            LocationActionEnum.getString(R.string.gate_open_command_sent_for),
            gateName
        )
        val successfulCloseMessage = String.format(
            LocationActionEnum.getString(R.string.gate_close_command_sent_for),
            gateName
        )
        view.speakOpenClose(command, successfulOpenMessage, successfulCloseMessage)
        // The progress indicator and overlay are cleared right after queueing, without waiting for
        // the command's response.
        view.showProgressIndicator(false)
        view.hideOverlay()
    }

    /**
     * @param gateId ID of the gate for a [CardGatesView] to use to access for additional information
     */
    override fun cardClicked(gateId: Int) {
        // Matches by id against the items from the last gate-list response; the list is empty
        // before one arrives.
        val gatePresentable = gatePresentables.find { it.id == gateId }
        if (gatePresentable == null) {
            BaseLogger.e("Unable to access gate with ID=$gateId")
            return
        }

        // Gates that cannot be closed remotely show no overlay while in status 3
        if (!gatePresentable.supportsRemoteClose
            && gatePresentable.deviceStatus != null
            && gatePresentable.deviceStatus == 3) {
            return
        }
        // For example, a gate in status 3 that supports remote close still gets the overlay.
        getView()?.showOverlay(gatePresentable)
    }

    // endregion

    // Refresh Handling

    override fun doRefreshCalled() {
        super.doRefreshCalled()

        // A refresh redraws from the cached gate list; with no cached response nothing is redrawn.
        val gateListResponse = mAlarmApplication.getCachedResponse(GetGatesListResponse::class.java)
        gateListResponse ?: return
        handleGetGateListResponse(gateListResponse)
    }

    // region Helpers

    /**
     * Handles [GetGatesListResponse].
     *
     * @param response [GetGatesListResponse] generated from the web service call.
     */
    private fun handleGetGateListResponse(response: GetGatesListResponse) {
        val viewContext = getView()?.viewContext
        // Without a view context the response is dropped and the previous items stay in place.
        viewContext ?: return

        // Write permission is re-read on each response, so it feeds into every newly built item.
        val isWriteEnabled = hasSufficientPermissions(GatesWritePermissionChecker())
        val cardHasData = gatesDashboardCard.cardHasData(response)
        // Card visibility is set before the early return, so a response with no data hides the
        // card but keeps the old items.
        getView()?.showCard(cardHasData)
        if (!cardHasData) {
            return
        }

        // Replaces the whole list, giving every item the same customer id, polling manager,
        // permission flag and gate resources.
        gatePresentables = response.gatesList.map { gate ->
            GatePresentable(
                mAlarmApplication.selectedCustomerId,
                mAlarmApplication.uberPollingManager,
                gate,
                PresentableParams(isWriteEnabled, ItemResourceUtils.getGateResources(viewContext))
            )
        }

        // Runs only after the list is rebuilt, so the pager receives the new items.
        updateView()
    }

    // endregion

    // UberPolling Contract Methods

    override fun onPollingStarted(bundle: Bundle?) {
        super.onPollingStarted(bundle)
        // Re-shows the current items when polling starts.
        updateView()
    }

    // endregion

    // View State Handling

    fun updateView() {
        getView() ?: return
        // The pager is shown only when at least one item exists; an empty list leaves the view
        // unchanged.
        if (gatePresentables.any()) {
            getView()?.showPagerView(gatePresentables)
        }
    }

    // endregion

}
