/*
 * Builds the full-screen gate control on the shared open/close device screen, which supplies the
 * selection view, the command button widget and the request flow. This class fills in the
 * gate-specific parts. It reads gates from the cached GetGatesListResponse into GatePresentables
 * and decides which selection enables the buttons. It turns a button press into a confirmation
 * dialog carrying a desired state, and it builds the gate list request, the open/close request and
 * that request's listener. isUpdateRelevant limits updates to results from the two gate request
 * classes.
 */
package com.lorvirio.alarmmobile.android.feature.gates.ui.fragment

import android.os.Bundle

import com.lorvirio.alarmmobile.android.businessobject.CommandButton
import com.lorvirio.alarmmobile.android.businessobject.PresentableParams
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.GatePresentable
import com.lorvirio.alarmmobile.android.feature.gates.adapters.GateButtonsAdapter
import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem
import com.lorvirio.alarmmobile.android.feature.gates.permission.GatesWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.gates.webservice.listener.OpenCloseGatesRequestListener
import com.lorvirio.alarmmobile.android.feature.gates.webservice.request.GatesListRequest
import com.lorvirio.alarmmobile.android.feature.gates.webservice.request.OpenCloseGatesRequest
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.GateShortcutDetails
import com.lorvirio.alarmmobile.android.feature.openclose.ui.fragment.OpenCloseDeviceFragmentV2
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

import java.util.ArrayList

class GatesFragment : OpenCloseDeviceFragmentV2<GatePresentable, GateButtonsAdapter, GateShortcutDetails>() {

    companion object {

        /**
         * Attaches the given arguments to a new fragment, the usual way to pass data that survives
         * fragment recreation.
         */
        fun newInstance(args: Bundle): GatesFragment {
            val fragment = GatesFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getButtonAdapter(): GateButtonsAdapter? {
        // Returns null while the fragment is not attached to a context; otherwise the adapter
        // starts enabled or disabled according to shouldEnableButtons.
        return context?.let {
            GateButtonsAdapter(it, mCommandButtonsWidget, this, shouldEnableButtons())
        }
    }

    override fun getPollingIds(): Set<Int> {
        return alarmApplication.uberPollingManager.pollingGateIds
    }

    override fun getDialogRequestCode(): Int = 8349

    override fun hasWritePermission(): Boolean = hasSufficientPermissions(GatesWritePermissionChecker())

    override fun getNoDeviceString(): Int {
        return R.string.no_gates_found_message
    }

    override fun updateCommandButtons() {

        // With no cached gates, the buttons are left unchanged.
        val mSwitchList = cachedDevicePresentables ?: return
        var enable = false
        // The loop stops at the first selected gate whose supportsRemoteClose is false. For
        // example, selecting gates 1 and 2 where only gate 2 has it false enables the buttons,
        // while a selection in which every gate supports remote close leaves them disabled.
        for (presentable in mSwitchList) {
            if (mBasicSingleMultiView.selectedDevicesIds.contains(presentable.id) && !presentable.supportsRemoteClose) {
                enable = true
                break
            }
        }
        mCommandButtonsWidgetAdapter.enableDisableButtons(enable,
            shouldHideDisabledButtons(),
            mBasicSingleMultiView.selectedDeviceState)
    }

    override fun onCommandControlInteraction(button: CommandButton?) {
        val bundle = Bundle()
        // A null button is ignored before any selection check.
        if (button == null){
            return;
        }
        // With at least one gate selected, each known button position opens a confirmation dialog
        // with the chosen state stored in the bundle under DESIRED_STATE; a position matching none
        // of the three does nothing.
        if (mBasicSingleMultiView.selectedDevicesIds.size > 0) {
            if (button.getControlPosition() == GateButtonsAdapter.ButtonPosition.OPEN_BUTTON_POSITION.position) {
                bundle.putInt("DESIRED_STATE", 3)
                showFragmentDialog(DialogFactory.buildCommandConfirmationDialog(this,
                    getString(R.string.gate_dialog_confirmation_message_open),
                    bundle,
                    dialogRequestCode,
                    R.string.gate_dialog_confirmation_button_positive,
                    R.string.gate_dialog_confirmation_button_negative))
            } else if (button.getControlPosition() == GateButtonsAdapter.ButtonPosition.CLOSE_BUTTON_POSITION.position) {
                bundle.putInt("DESIRED_STATE", 2)
                showFragmentDialog(DialogFactory.buildCommandConfirmationDialog(this,
                    getString(R.string.gate_dialog_confirmation_message_close),
                    bundle,
                    dialogRequestCode,
                    R.string.gate_dialog_confirmation_button_positive,
                    R.string.gate_dialog_confirmation_button_negative))
            } else if (button.getControlPosition() == GateButtonsAdapter.ButtonPosition.OPEN_BUTTON_CENTERED_POSITION.position) {
                // The centered open button sends the same state, 3, as the regular open button.
                bundle.putInt("DESIRED_STATE", 3)
                showFragmentDialog(DialogFactory.buildCommandConfirmationDialog(this,
                    getString(R.string.gate_dialog_confirmation_message_open),
                    bundle,
                    dialogRequestCode,
                    R.string.gate_dialog_confirmation_button_positive,
                    R.string.gate_dialog_confirmation_button_negative))
            }
        } else {
            // With nothing selected, the user gets a message instead of a confirmation dialog.
            showGenericFragmentDialog(R.string.gate_you_must_select_one_gate)
        }

    }

    override fun getOpenCloseDeviceListRequest(customerId: Int): BaseTokenRequest<*> {
        return GatesListRequest(customerId)
    }

    override fun getTitleResource(): Int = R.string.menu_gate

    override fun <T : BaseResponse?> instanceOfResponseType(response: T): Boolean {
        return response is GetGatesListResponse
    }

    /**
     * Builds one GatePresentable per cached GateItem for the current customer, recomputing the
     * params, including the write permission check and the gate resources, for every item. Returns
     * null when no gates response is cached and an empty list when the response holds no gates.
     */
    override fun getCachedDevicePresentables(): ArrayList<GatePresentable>? {
        val response = getCachedResponse<GetGatesListResponse>(GetGatesListResponse::class.java)

        if(response != null){
            val gates : List<GateItem> = response.gatesList
            val presentables = gates.map {
                val params = PresentableParams(hasWritePermission(), ItemResourceUtils.getGateResources(context))
                GatePresentable(alarmApplication.selectedCustomerId, alarmApplication.uberPollingManager,
                    it, params)
            }
            return ArrayList(presentables)
        }
        return null
    }

    override fun getSendOpenCloseDevicesRequest(customerId: Int, checkedDevicesList: ArrayList<Int>, desiredState: Int): BaseTokenRequest<*> {
        // The request takes the fragment's selectedCustomerId together with the checked gate ids
        // and the desired state.
        return OpenCloseGatesRequest(selectedCustomerId, checkedDevicesList, desiredState, true)
    }

    override fun getSendOpenCloseDevicesRequestListener(
        request: BaseTokenRequest<*>,
        checkedDevicesList: ArrayList<Int>, desiredState: Int
    ): BaseModelRequestListener<*> {
        // The cast requires the request built by getSendOpenCloseDevicesRequest; any other request
        // type throws a ClassCastException here.
        return OpenCloseGatesRequestListener(request as OpenCloseGatesRequest,
            alarmApplication,
            checkedDevicesList,
            desiredState,
            "Feature Screen")
    }

    override fun isUpdateRelevant(className: String): Boolean {
        // Only results from the gate list request or the open/close gate request count as
        // relevant, matched by canonical class name.
        return (GatesListRequest::class.java.canonicalName.equals(className) || OpenCloseGatesRequest::class.java.canonicalName.equals(
            className))
    }

}
