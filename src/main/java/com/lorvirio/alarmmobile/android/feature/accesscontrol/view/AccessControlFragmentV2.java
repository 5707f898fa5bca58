/*
 * Adapts the generic open/close device screen to door readers by supplying the hooks its parent
 * declares: the reader list request, the lock/unlock request and its listener, the cached response
 * type, the button adapter and the reader presentables. A command button press needs at least one
 * selected reader. It then either opens a confirmation dialog that carries the desired state in
 * its extra args, or clears the selection and sends a buzz open for the first selected reader at
 * once. Lock and unlock go through the parent's sendOpenCloseCommand, with an analytics event
 * logged before the call and a spoken message after it.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.view;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.businessobject.CommandButton;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.adapters.ReaderButtonsAdapter;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.listener.BuzzOpenRequestListener;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.listener.OpenCloseReaderRequestListener;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.BuzzOpenReaderRequest;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.ReadersListRequest;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ReaderPresentable;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.NoOpenCloseDeviceShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.openclose.ui.fragment.OpenCloseDeviceFragmentV2;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.request.OpenCloseReaderRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.Set;

public class AccessControlFragmentV2 extends OpenCloseDeviceFragmentV2<ReaderPresentable, ReaderButtonsAdapter, NoOpenCloseDeviceShortcutDetails> {

    @Override
    public int getTitleResource() {
        return R.string.menu_access_control;
    }

    @Override
    protected ReaderButtonsAdapter getButtonAdapter() {
        return new ReaderButtonsAdapter(getContext(), mCommandButtonsWidget, getUberPollingManager(), this);
    }

    @Override
    protected boolean hasWritePermission() {
        // This screen treats the AccessControlWritePermissionChecker alone as write permission;
        // the doors-write checker used by the card is not consulted here.
        return hasSufficientPermissions(new AccessControlWritePermissionChecker());
    }

    @Override
    protected int getNoDeviceString() {
        return R.string.no_readers_found_message;
    }

    @Override
    protected BaseTokenRequest getOpenCloseDeviceListRequest(int customerId) {
        return new ReadersListRequest(customerId);
    }

    @Override
    protected BaseTokenRequest getSendOpenCloseDevicesRequest(int currentCustomerId, ArrayList<Integer> deviceIds, int desiredState) {
        // Every lock/unlock request built here gets true as its last argument, as the card's
        // single-reader requests do.
        return new OpenCloseReaderRequest(currentCustomerId, deviceIds, desiredState, true);
    }

    @Override
    protected BaseModelRequestListener getSendOpenCloseDevicesRequestListener(BaseTokenRequest request, ArrayList<Integer> deviceIds,
                                                                              int desiredState) {
        // Passes "Feature Screen" as the source label, where the card passes "Dashboard".
        return new OpenCloseReaderRequestListener(request, getAlarmApplication(), deviceIds, desiredState, "Feature Screen");
    }

    @Override
    protected <T extends BaseResponse> boolean instanceOfResponseType(T cachedResponse) {
        // Only reader list responses count as this screen's cached type.
        return cachedResponse instanceof GetReadersListResponse;
    }

    @Override
    protected ArrayList<ReaderPresentable> getCachedDevicePresentables() {
        GetReadersListResponse response = getCachedResponse(GetReadersListResponse.class);

        // Returns null, not an empty list, when no reader list is cached yet.
        if (response != null) {
            // Write permission is read each time the list is built, so the presentables follow the
            // account's current permission.
            return PresentableFactoryUtils.getReaderPresentableListCreator(getAlarmApplication(), hasWritePermission())
                    .createPresentableList(response.getReaderItems());
        }

        return null;
    }

    @Override
    protected void updateCommandButtons() {
        // The adapter gets the selected ids, their state, whether they are all open or all closed,
        // and the hide flag from shouldHideDisabledButtons.
        mCommandButtonsWidgetAdapter.updateCommandButtons(mBasicSingleMultiView.getSelectedDevicesIds(), mBasicSingleMultiView.getSelectedDeviceState(),
                mBasicSingleMultiView.isSelectedDeviceStateAllOpenOrClosed(), shouldHideDisabledButtons());
    }

    @Override
    public void onCommandControlInteraction(CommandButton commandButton) {
        ArrayList<Integer> selectedDeviceIds = mBasicSingleMultiView.getSelectedDevicesIds();
        // Every command needs at least one selected reader; with none, only the prompt dialog
        // appears.
        if (selectedDeviceIds.size() > 0) {
            // Control positions other than 0, 1 and 2 fall through the switch and do nothing.
            switch (commandButton.getControlPosition()) {
                case 0:
                    // Position 0 confirms before acting; desired state 3 goes into the dialog's
                    // extra args.
                    showFragmentDialog(createCommandConfirmationDialog(R.string.readers_dialog_confirmation_message_unlock,
                            3));
                    break;
                case 1:
                    // Position 1 skips confirmation: the selection is cleared and a buzz open is
                    // sent at once.
                    mBasicSingleMultiView.uncheckAllDevices();
                    doBuzzOpenRequest(selectedDeviceIds);
                    break;
                case 2:
                    // Position 2 confirms with desired state 2, the state that the analytics label
                    // below records as "AC Lock".
                    showFragmentDialog(createCommandConfirmationDialog(R.string.readers_dialog_confirmation_message_lock,
                            2));
                    break;
            }
        } else {
            // You must select 1 reader to take this action
            showGenericFragmentDialog(R.string.reader_you_must_select_one_reader);
        }
    }

    @Override
    protected int getDialogRequestCode() {
        // Matches the request code 1 passed to the confirmation dialog builder.
        return 1;
    }

    private AlarmDialogFragmentNew createCommandConfirmationDialog(int message, int desiredState) {

        Bundle extraArgs = new Bundle();
        // The desired state is attached to the dialog itself rather than kept in a field of this
        // fragment.
        extraArgs.putInt("DESIRED_STATE", desiredState);

        // Uses the same request code 1 that getDialogRequestCode returns.
        AlarmDialogFragmentNew.Builder builder = new AlarmDialogFragmentNew.Builder(this, 1).
                message(message).
                positiveButton(R.string.reader_dialog_confirmation_button_positive).
                negativeButton(R.string.reader_dialog_confirmation_button_negative).
                extraArgs(extraArgs);

        return builder.build();
    }

    private void doBuzzOpenRequest(ArrayList<Integer> readerIds) {
        if (readerIds.size() > 0) {
            // Only the first id is used, so with several readers selected a single buzz open goes
            // to the first one.
            BuzzOpenReaderRequest request = new BuzzOpenReaderRequest(getSelectedCustomerId(), readerIds.get(0));

            request.setListener(new BuzzOpenRequestListener(request, getAlarmApplication(), readerIds.get(0), "Feature"));
            // The listener is set before queueing, so it is attached when the request is
            // processed.
            getAlarmApplication().getRequestProcessor().queueRequest(request);

            showProgressIndicator(false);
            ADCAnalyticsUtilsActions.feature("Access Control", "Feature Screen", "Buzz Open");

            // Uses the non-specific string with no reader name formatted in, unlike the card's
            // per-reader message.
            String message = getString(R.string.reader_buzz_open_command_sent_non_specific);
            speak(message);
        }
    }

    @Override
    protected void sendOpenCloseCommand(int desiredState, ArrayList<Integer> deviceIds) {
        // Use lock/unlock instead of desired open/close state
        ADCAnalyticsUtilsActions.feature("Access Control", "Feature Screen",
                (desiredState == 2) ? "AC Lock" : "AC Unlock");

        // The analytics event is logged before the parent sends and the spoken message follows it;
        // state 2 is logged as "AC Lock" and any other state as "AC Unlock".
        super.sendOpenCloseCommand(desiredState, deviceIds);

        // Speak proper message for locking/unlocking
        String unlockSpeak = getString(R.string.reader_unlock_command_sent);
        String lockSpeak = getString(R.string.reader_lock_command_sent);
        // speakOpenClose picks one of the two strings by desiredState; neither string has a reader
        // name formatted in here.
        speakOpenClose(desiredState, unlockSpeak, lockSpeak);
    }

    @Override
    public boolean isUpdateRelevant(String requestName) {
        // Requests are matched by canonical class name: reader list, lock/unlock and buzz open
        // updates are relevant.
        return ReadersListRequest.class.getCanonicalName().equals(requestName) ||
                OpenCloseReaderRequest.class.getCanonicalName().equals(requestName) ||
                BuzzOpenReaderRequest.class.getCanonicalName().equals(requestName);
    }

    @Override
    public Set<Integer> getPollingIds() {
        // Returns only the manager's reader polling ids; the buzz-open ids that the card adds
        // through AccessControlUtils.getPollingIds are not included.
        return getAlarmApplication().getUberPollingManager().getPollingReaderIds();
    }

    @Override
    public boolean shouldHideDisabledButtons() {
        // Disabled buttons are hidden whenever mHasNoRemoteDevices is set; otherwise the parent's
        // rule decides.
        return mHasNoRemoteDevices || super.shouldHideDisabledButtons();
    }
}
