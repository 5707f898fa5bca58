/*
 * Shades feature screen that fills the hooks of the shared open/close device screen. The device
 * list comes from ShadesListRequest or the cached GetShadesListResponse. Button taps become a
 * confirmation dialog that carries the desired state. Commands are built by
 * getSendOpenCloseDevicesRequest and its listener, with one SingleShadeCommand for each selected
 * id.
 */
package com.lorvirio.alarmmobile.android.feature.shades.ui.fragment

import com.lorvirio.alarmmobile.android.businessobject.CommandButton
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ShadePresentable
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ShadeShortcutDetails
import com.lorvirio.alarmmobile.android.feature.openclose.ui.fragment.OpenCloseDeviceFragmentV2
import com.lorvirio.alarmmobile.android.feature.shades.adapters.ShadeButtonsAdapter
import com.lorvirio.alarmmobile.android.feature.shades.permissions.ShadesWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.shades.webservice.listener.SetShadesStateRequestListener
import com.lorvirio.alarmmobile.android.feature.shades.webservice.request.SetShadesStateRequest
import com.lorvirio.alarmmobile.android.feature.shades.webservice.request.ShadesListRequest
import com.lorvirio.alarmmobile.android.feature.shades.webservice.request.SingleShadeCommand
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.GetShadesListResponse
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import android.os.Bundle

import java.util.ArrayList

/**
 * Shades screen: lists the shades and opens or closes the selected ones after a confirmation.
 */
class ShadesFragment : OpenCloseDeviceFragmentV2<ShadePresentable, ShadeButtonsAdapter, ShadeShortcutDetails>() {

    override fun getButtonAdapter(): ShadeButtonsAdapter? {
        // Null while the fragment has no context, for example before it is attached.
        return context?.let { ShadeButtonsAdapter(it, mCommandButtonsWidget, this, hasWritePermission()) }
    }

    override fun hasWritePermission(): Boolean = hasSufficientPermissions(ShadesWritePermissionChecker())

    override fun getOpenCloseDeviceListRequest(customerId: Int): BaseTokenRequest<*> = ShadesListRequest(customerId)

    override fun getSendOpenCloseDevicesRequest(customerId: Int, idsToControl: ArrayList<Int>, desiredState: Int): BaseTokenRequest<*> {
        // Open and close move a level shade all the way (100 or 0 percent).
        return SetShadesStateRequest(selectedCustomerId, idsToControl, desiredState, if (desiredState == 3) 100 else 0)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getSendOpenCloseDevicesRequestListener(request: BaseTokenRequest<*>, idsToControl: ArrayList<Int>,
                                                        desiredState: Int): BaseModelRequestListener<*> {
        // One command per selected id with the same state and level; for example, closing ids 4
        // and 7 gives (4, 2, 0) and (7, 2, 0), and the listener polls each one.
        val commands = ArrayList(idsToControl.map { SingleShadeCommand(it, desiredState, if (desiredState == 3) 100 else 0) })
        // The star-typed request needs the unchecked cast suppressed above; the "Feature Screen"
        // origin label is passed through to startPollingShades.
        return SetShadesStateRequestListener(request as BaseTokenRequest<BaseResponse>, alarmApplication, commands, "Feature Screen")
    }

    /**
     * Only a shade list counts as this screen's device list response.
     */
    override fun <T : BaseResponse?> instanceOfResponseType(response: T): Boolean = response is GetShadesListResponse

    override fun getNoDeviceString(): Int = R.string.no_shades_found_message

    override fun getCachedDevicePresentables(): ArrayList<ShadePresentable>? {
        // When no list has been cached yet, the result is null, not an empty list.
        val response = getCachedResponse(GetShadesListResponse::class.java) ?: return null
        val presentables = PresentableFactoryUtils.getShadePresentableListCreator(alarmApplication, hasWritePermission())
            .createPresentableList(response.shadesList)
        checkForNoRemoteDevices(presentables)
        return presentables
    }

    /**
     * The confirmation dialog in onCommandControlInteraction is built with this code.
     */
    override fun getDialogRequestCode(): Int = 8350

    override fun getTitleResource(): Int = R.string.menu_shades

    override fun onCommandControlInteraction(button: CommandButton?) {
        if (button == null) {
            return
        }
        // Without a selection no dialog is shown; the user gets a prompt instead.
        if (mBasicSingleMultiView.selectedDevicesIds.isEmpty()) {
            showGenericFragmentDialog(R.string.shades_you_must_select_one_shade)
            return
        }

        val bundle = Bundle()
        // Position 0 opens (3), position 1 closes (2).
        val open = button.getControlPosition() == 0
        // The state is put in the dialog's bundle under "DESIRED_STATE", so it travels with the
        // dialog until the user answers.
        bundle.putInt("DESIRED_STATE", if (open) 3 else 2)
        showFragmentDialog(DialogFactory.buildCommandConfirmationDialog(this,
            getString(if (open) R.string.shades_dialog_confirmation_message_open else R.string.shades_dialog_confirmation_message_close),
            bundle,
            dialogRequestCode,
            R.string.shades_dialog_confirmation_button_positive,
            R.string.shades_dialog_confirmation_button_negative))
    }

    override fun sendOpenCloseCommand(desiredState: Int, idsToControl: ArrayList<Int>) {
        // Analytics is recorded first, then the base class sends, then the spoken message plays;
        // the label is "Open" only for state 3.
        ADCAnalyticsUtilsActions.feature("Shades", "Feature Screen", if (desiredState == 3) "Open" else "Close")
        super.sendOpenCloseCommand(desiredState, idsToControl)
        speakOpenClose(desiredState, getString(R.string.shades_open_command_sent), getString(R.string.shades_close_command_sent))
    }

    /**
     * Buttons are hidden when mHasNoRemoteDevices is set, or whenever the base class would hide
     * them anyway.
     */
    override fun shouldHideDisabledButtons(): Boolean = mHasNoRemoteDevices || super.shouldHideDisabledButtons()

    /**
     * Read from the application's polling manager on each call.
     */
    override fun getPollingIds(): Set<Int> = alarmApplication.uberPollingManager.pollingShadesIds

    override fun isUpdateRelevant(className: String): Boolean {
        // Matches the same two request types as the dashboard card, by canonical class name.
        return ShadesListRequest::class.java.canonicalName == className ||
                SetShadesStateRequest::class.java.canonicalName == className
    }
}
