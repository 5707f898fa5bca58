/*
 * Supplies the garage-door specifics to the shared open/close device screen: the requests that
 * list and control doors, the listener that handles commands, how cached responses become
 * presentables, and which strings and permissions apply. The user selects doors, taps Open or
 * Close, and confirms in a dialog that carries the desired state. sendOpenCloseCommand then logs
 * analytics, lets the base class send the command and speaks a confirmation. Throughout, desired
 * state 3 is Open and 2 is Close.
 */
package com.lorvirio.alarmmobile.android.feature.garage.ui.fragment;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.businessobject.CommandButton;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.GaragePresentable;
import com.lorvirio.alarmmobile.android.feature.garage.adapters.GarageButtonsAdapter;
import com.lorvirio.alarmmobile.android.feature.garage.permission.GarageDoorsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.listener.OpenCloseGarageDoorsRequestListener;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.request.GarageDoorsListRequest;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.request.OpenCloseGarageDoorsRequest;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.GarageDoorShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.openclose.ui.fragment.OpenCloseDeviceFragmentV2;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.Set;

/**
 * Garage door fragment implementation of OpenCloseDeviceFragmentV2.
 */
public class GarageDoorsFragmentV2 extends OpenCloseDeviceFragmentV2<GaragePresentable, GarageButtonsAdapter, GarageDoorShortcutDetails> {

    /**
     * Arguments are attached with setArguments, so Android restores them when it re-creates the
     * fragment.
     */
    public static GarageDoorsFragmentV2 newInstance(Bundle args) {
        GarageDoorsFragmentV2 fragment = new GarageDoorsFragmentV2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected GarageButtonsAdapter getButtonAdapter() {
        // The write-permission flag is checked once, when the button adapter is created.
        return new GarageButtonsAdapter(getContext(), mCommandButtonsWidget, this,
                hasSufficientPermissions(new GarageDoorsWritePermissionChecker()));
    }

    @Override
    protected boolean hasWritePermission() {
        return hasSufficientPermissions(new GarageDoorsWritePermissionChecker());
    }

    @Override
    protected BaseTokenRequest getOpenCloseDeviceListRequest(int selectedCustomerId) {
        return new GarageDoorsListRequest(selectedCustomerId);
    }

    @Override
    protected BaseTokenRequest getSendOpenCloseDevicesRequest(int selectedCustomerId, ArrayList<Integer> idsToControl, int desiredState) {
        // The final argument is true for every garage command sent from this screen, as it is on
        // the dashboard card.
        return new OpenCloseGarageDoorsRequest(selectedCustomerId, idsToControl, desiredState, true);
    }

    @Override
    protected BaseModelRequestListener getSendOpenCloseDevicesRequestListener(BaseTokenRequest request,
                                                                              ArrayList<Integer> idsToControl,
                                                                              int desiredState) {
        // "Feature Screen" tags commands from this screen, which sets them apart from the
        // dashboard card's "Dashboard".
        return new OpenCloseGarageDoorsRequestListener(request, getAlarmApplication(), idsToControl, desiredState, "Feature Screen");
    }

    @Override
    protected <T extends BaseResponse> boolean instanceOfResponseType(T response) {
        return response instanceof GetGarageDoorsListResponse;
    }

    @Override
    protected int getNoDeviceString() {
        return R.string.no_garage_doors_found_message;
    }

    @Override
    protected ArrayList<GaragePresentable> getCachedDevicePresentables() {
        // Returns null when nothing is cached, so callers must handle a missing list. Otherwise
        // the presentables are built from the cached door list using the current write permission.
        GetGarageDoorsListResponse response = getCachedResponse(GetGarageDoorsListResponse.class);
        if (response != null) {
            ArrayList<GaragePresentable> presentables
                    = PresentableFactoryUtils.getGaragePresentableListCreator(getAlarmApplication(), hasWritePermission()).
                    createPresentableList(response.getGarageDoorsList());

            // checkForNoRemoteDevices runs on each build from the cache, before the list is
            // returned.
            checkForNoRemoteDevices(presentables);

            return presentables;
        }

        return null;
    }

    @Override
    public int getTitleResource() {
        return R.string.menu_garage;
    }

    @Override
    public void onCommandControlInteraction(CommandButton clickedView) {
        Bundle dialogBundle = new Bundle();
        // A command needs at least one selected door; with none selected, a message asks the user
        // to pick one instead.
        if (mBasicSingleMultiView.getSelectedDevicesIds().size() > 0) {


            // Control position 0 stores desired state 3 (Open) and position 1 stores 2 (Close) in
            // the dialog bundle; any other position shows no dialog. Both confirmation dialogs use
            // 8348, the same value getDialogRequestCode returns.
            switch (clickedView.getControlPosition()) {
                case 0: //Open (0-based, Open is 1st position)
                    dialogBundle.putInt("DESIRED_STATE", 3);
                    showFragmentDialog(DialogFactory.buildCommandConfirmationDialog(this,
                            getString(R.string.garage_doors_dialog_confirmation_message_open),
                            dialogBundle, 8348,
                            R.string.garage_doors_dialog_confirmation_button_positive,
                            R.string.garage_doors_dialog_confirmation_button_negative));
                    break;
                case 1: //Close (0-based, Close is second position)
                    dialogBundle.putInt("DESIRED_STATE", 2);
                    showFragmentDialog(DialogFactory.buildCommandConfirmationDialog(this,
                            getString(R.string.garage_doors_dialog_confirmation_message_close),
                            dialogBundle, 8348,
                            R.string.garage_doors_dialog_confirmation_button_positive,
                            R.string.garage_doors_dialog_confirmation_button_negative));
                    break;
            }
        } else {
            showGenericFragmentDialog(R.string.garage_doors_you_must_select_one_garage_door);
        }
    }

    @Override
    protected void sendOpenCloseCommand(int desiredState, ArrayList<Integer> idsToControl) {
        // Analytics is logged before the command goes out and labels state 3 as "Open" and
        // anything else as "Close"; the spoken confirmation comes after the base class sends the
        // command.
        ADCAnalyticsUtilsActions.feature("Garage Doors", "Feature Screen", (desiredState == 3) ? "Open" : "Close");
        super.sendOpenCloseCommand(desiredState, idsToControl);
        speakOpenClose(desiredState, getString(R.string.garage_doors_open_command_sent),
                getString(R.string.garage_doors_close_command_sent));
    }

    @Override
    public boolean isUpdateRelevant(String messageType) {
        // Uses the same message-type filter as the dashboard card: the class names of the list
        // request and the open/close request.
        return GarageDoorsListRequest.class.getCanonicalName().equals(messageType) ||
                OpenCloseGarageDoorsRequest.class.getCanonicalName().equals(messageType);
    }

    @Override
    public Set<Integer> getPollingIds() {
        return getAlarmApplication().getUberPollingManager().getPollingGarageDoorIds();
    }

    @Override
    protected boolean shouldHideDisabledButtons() {
        // Disabled buttons are hidden when mHasNoRemoteDevices is set, and also whenever the base
        // class already hides them.
        return mHasNoRemoteDevices || super.shouldHideDisabledButtons();
    }

    @Override
    protected int getDialogRequestCode() {
        return 8348;
    }

}
