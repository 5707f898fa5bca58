/*
 * Locks feature screen built on OpenCloseDeviceFragmentV2. It supplies the lock list and
 * lock/unlock requests, the lock button adapter, and the confirmation dialogs that turn a button
 * position into a desired state. It also manages an on-demand code panel. When a
 * GetLocksListResponse carries code info, the panel is inflated once from a ViewStub and kept in
 * sync through mCurrentOnDemandCodeInfo. Tapping the panel leads to a confirmation dialog.
 * onDialogFinished then either reshows a still-valid code or queues RequestOnDemandCodeRequest.
 * That request's response stores the code, shows it with a countdown and refreshes.
 */
package com.lorvirio.alarmmobile.android.feature.locks.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.businessobject.CommandButton;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.LockPresentable;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.LockShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.locks.adapters.LockButtonsAdapter;
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.CurrentOnDemandCodeInfo;
import com.lorvirio.alarmmobile.android.feature.locks.permission.LocksInAppWritePermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.locks.ui.OnDemandCodeCountdownTimer;
import com.lorvirio.alarmmobile.android.feature.locks.ui.dialog.OnDemandCodeDialog;
import com.lorvirio.alarmmobile.android.feature.locks.util.OnDemandCodeDateUtils;
import com.lorvirio.alarmmobile.android.feature.locks.webservice.listener.LockUnlockLocksRequestListener;
import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.LockUnlockLocksRequest;
import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.LocksListRequest;
import com.lorvirio.alarmmobile.android.feature.openclose.ui.fragment.OpenCloseDeviceFragmentV2;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.request.RequestOnDemandCodeRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse;
import com.lorvirio.alarmmobile.android.webservice.response.OnDemandCodeInfo;
import com.lorvirio.alarmmobile.android.webservice.response.RequestOnDemandCodeResponse;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

public class LocksFragmentV2 extends OpenCloseDeviceFragmentV2<LockPresentable, LockButtonsAdapter, LockShortcutDetails>
{
    /**
     * Request code for the on-demand code confirmation. It differs from getDialogRequestCode's
     * 8347, so onDialogFinished can tell the two dialogs apart.
     */
    private final int DIALOG_REQUEST_ON_DEMAND_CODE = 85678;

    private ConstraintLayout mOnDemandCodeView;
    private AlarmTextView mRequestCodeTitle;
    private AlarmTextView mAvailableCodesDescription;
    /**
     * Replaced on every list response that carries code info, patched in place by a code response,
     * and kept across recreation under "ON_DEMAND_CODE_INFO".
     */
    private CurrentOnDemandCodeInfo mCurrentOnDemandCodeInfo;

    public LocksFragmentV2()
    {
    }

    public static LocksFragmentV2 newInstance(Bundle args)
    {
        LocksFragmentV2 fragment = new LocksFragmentV2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected LockButtonsAdapter getButtonAdapter()
    {
        // Passing this as the listener routes button taps to onCommandControlInteraction.
        return new LockButtonsAdapter(getContext(), mCommandButtonsWidget, this, shouldEnableButtons());
    }

    @Override
    protected boolean hasWritePermission()
    {
        return hasSufficientPermissions(new LocksInAppWritePermissionsChecker());
    }

    @Override
    protected BaseTokenRequest getOpenCloseDeviceListRequest(int timeOfDayOffset)
    {
        return new LocksListRequest(timeOfDayOffset);
    }

    @Override
    protected BaseTokenRequest getSendOpenCloseDevicesRequest(int userCodeId, ArrayList<Integer> selectedDevicesIds, int desiredState)
    {
        return new LockUnlockLocksRequest(getSelectedCustomerId(), selectedDevicesIds, desiredState, true);
    }

    @Override
    protected BaseModelRequestListener getSendOpenCloseDevicesRequestListener(BaseTokenRequest baseTokenRequest, ArrayList<Integer> selectedDevicesIds, int desiredState)
    {
        // "Feature Screen" is the same screen label used in the analytics call in
        // sendOpenCloseCommand.
        return new LockUnlockLocksRequestListener(baseTokenRequest, getAlarmApplication(), selectedDevicesIds, desiredState, "Feature Screen");
    }

    @Override
    protected <T extends BaseResponse> boolean instanceOfResponseType(T baseResponse)
    {
        return baseResponse instanceof GetLocksListResponse;
    }

    @Override
    protected ArrayList<LockPresentable> getCachedDevicePresentables()
    {
        // Returns null when nothing is cached. Otherwise it builds presentables with the current
        // write permission and runs the no-remote-devices check before returning.
        GetLocksListResponse getLocksListResponse = getCachedResponse(GetLocksListResponse.class);

        if (getLocksListResponse != null)
        {
            ArrayList<LockPresentable> locks = PresentableFactoryUtils.getLockPresentableListCreator(getAlarmApplication(), hasWritePermission())
                    .createPresentableList(getLocksListResponse.getLocksList());
            checkForNoRemoteDevices(locks);
            return locks;
        }

        return null;
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T baseResponse, Bundle bundle)
    {
        // The base class handles the update first; the on-demand code handling is layered on top
        // of it.
        super.doHandleUpdate(baseResponse, bundle);

        if (baseResponse instanceof GetLocksListResponse)
        {
            handleOnDemandCodeInfoUpdate((GetLocksListResponse) baseResponse);
        }
        else if (baseResponse instanceof RequestOnDemandCodeResponse)
        {
            handleOnDemandCodeResponse((RequestOnDemandCodeResponse) baseResponse);
        }
    }

    /**
     * Copies the new code and expiry into the existing info object and keeps its counts. The
     * following refresh calls doRefresh, and a GetLocksListResponse that comes back rebuilds the
     * whole object.
     */
    private void handleOnDemandCodeResponse(RequestOnDemandCodeResponse baseResponse)
    {
        mCurrentOnDemandCodeInfo.setOnDemandCode(baseResponse.getOnDemandCode());
        mCurrentOnDemandCodeInfo.setExpirationUtc(baseResponse.getOnDemandCodeExpirationUtc());
        updateOnDemandCodeRequestViewDescription();
        showTemporaryAccessCodeDialogAndSetDismissCountdown();
        doRefresh();
    }

    private void handleOnDemandCodeInfoUpdate(GetLocksListResponse getLocksListResponse)
    {
        if (getLocksListResponse.getOnDemandCodeInfo() != null)
        {
            OnDemandCodeInfo onDemandCodeInfo = getLocksListResponse.getOnDemandCodeInfo();
            mCurrentOnDemandCodeInfo = new CurrentOnDemandCodeInfo(onDemandCodeInfo.getAvailableOnDemandCodes(),
                    onDemandCodeInfo.getTotalOnDemandCodes(), onDemandCodeInfo.getOnDemandCodeForLogin(),
                    onDemandCodeInfo.getOnDemandCodeExpirationUtc());

            // A ViewStub can be inflated only once, so the panel is built only on the first
            // response that carries code info; later responses just update it.
            if (mOnDemandCodeView == null)
            {
                showOnDemandCodeRequestView();
            }

            updateOnDemandCodeRequestViewEnabledState();
            updateOnDemandCodeRequestViewDescription();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null)
        {
            // Restores the code info only. The panel itself is rebuilt on the next list response,
            // because mOnDemandCodeView starts null in the new instance.
            mCurrentOnDemandCodeInfo = savedInstanceState.getParcelable("ON_DEMAND_CODE_INFO");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putParcelable("ON_DEMAND_CODE_INFO", mCurrentOnDemandCodeInfo);
    }

    @Override
    protected int getNoDeviceString()
    {
        return R.string.no_locks_found_message;
    }

    @Override
    public int getTitleResource()
    {
        return R.string.menu_locks;
    }

    @Override
    public void onCommandControlInteraction(CommandButton commandButton)
    {
        String dialogText;
        Bundle args = new Bundle();

        // With no lock selected, no confirmation is built and a generic dialog asks the user to
        // select one.
        if (mBasicSingleMultiView.getSelectedDevicesIds().size() > 0)
        {
            // The chosen state rides in args under "DESIRED_STATE" with request code 8347. The
            // dialog result comes back through onDialogFinished, which passes it to the base
            // class.
            switch (commandButton.getControlPosition())
            {
                case 0:
                    args.putInt("DESIRED_STATE", 3);
                    dialogText = getString(R.string.locks_dialog_confirmation_message_unlock);

                    showFragmentDialog(
                            DialogFactory.buildCommandConfirmationDialog(this,
                                    dialogText, args,
                                    getDialogRequestCode(),
                                    R.string.locks_dialog_confirmation_button_positive,
                                    R.string.locks_dialog_confirmation_button_negative));
                    break;
                case 1:
                    // Position 1 sends the same desired state, 3, as position 0; only the
                    // confirmation text differs.
                    args.putInt("DESIRED_STATE", 3);
                    dialogText = getString(R.string.locks_dialog_confirmation_message_unlatch);

                    showFragmentDialog(
                            DialogFactory.buildCommandConfirmationDialog(this,
                                    dialogText, args,
                                    getDialogRequestCode(),
                                    R.string.locks_dialog_confirmation_button_positive,
                                    R.string.locks_dialog_confirmation_button_negative));
                    break;
                case 2:
                    args.putInt("DESIRED_STATE", 2);
                    dialogText = getString(R.string.locks_dialog_confirmation_message_lock);

                    showFragmentDialog(
                            DialogFactory.buildCommandConfirmationDialog(this,
                                    dialogText, args,
                                    getDialogRequestCode(),
                                    R.string.locks_dialog_confirmation_button_positive,
                                    R.string.locks_dialog_confirmation_button_negative));
                    break;
                default:
                    break;
            }
        }
        else
        {
            showGenericFragmentDialog(R.string.locks_you_must_select_one_lock);
        }
    }

    @Override
    protected int getDialogRequestCode()
    {
        return 8347;
    }

    @Override
    protected void sendOpenCloseCommand(int desiredState, ArrayList<Integer> selectedDevicesIds)
    {
        // Desired state 2 is logged as "Lock" and every other state as "Unlock". speakOpenClose
        // receives the unlock text first, then the lock text.
        ADCAnalyticsUtilsActions.feature("Locks", "Feature Screen", desiredState == 2 ? "Lock" : "Unlock");
        super.sendOpenCloseCommand(desiredState, selectedDevicesIds);
        speakOpenClose(desiredState, getString(R.string.locks_unlock_command_sent), getString(R.string.locks_lock_command_sent));
    }

    @Override
    public boolean isUpdateRelevant(String className)
    {
        // Only updates from the list, lock/unlock and on-demand code requests are handled, matched
        // by canonical class name.
        return LocksListRequest.class.getCanonicalName()
                .equals(className) || LockUnlockLocksRequest.class.getCanonicalName()
                .equals(className) || RequestOnDemandCodeRequest.class.getCanonicalName()
                .equals(className);
    }

    @Override
    public Set<Integer> getPollingIds()
    {
        return getAlarmApplication().getUberPollingManager().getPollingLockIds();
    }

    @Override
    protected void updateCommandButtons()
    {
        mCommandButtonsWidgetAdapter
                .enableDisableButtons(mBasicSingleMultiView.getSelectedDeviceState(), shouldHideDisabledButtons(),
                        mBasicSingleMultiView.getSelectedDevicesIds());
        // The panel's enabled state depends on the current selection, so it is recomputed whenever
        // the buttons are.
        updateOnDemandCodeRequestViewEnabledState();
    }

    @Override
    protected boolean shouldHideDisabledButtons()
    {
        // Disabled buttons are hidden when no lock supports remote control, or when the base class
        // asks for it.
        return mHasNoRemoteDevices || super.shouldHideDisabledButtons();
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent resultData)
    {
        // Only a result code of 1 on the code dialog is handled here. A still-valid code is shown
        // again without a new request; otherwise a new code is requested. Any other result,
        // including other results for this request code, goes to the base class.
        if (requestCode == DIALOG_REQUEST_ON_DEMAND_CODE && resultCode == 1)
        {
            if (hasActiveOnDemandCode())
            {
                showTemporaryAccessCodeDialogAndSetDismissCountdown();
            }
            else
            {
                doGetOnDemandCode();
            }
        }
        else
        {
            super.onDialogFinished(requestCode, resultCode, resultData);
        }
    }

    private void showTemporaryAccessCodeDialogAndSetDismissCountdown()
    {
        // A detached fragment has no context, so the dialog and timer are skipped.
        if (getContext() != null)
        {
            OnDemandCodeDialog accessCodeDialog = OnDemandCodeDialog.newInstance(getString(R.string.temporary_employee_access_code),
                    getOnDemandCodeExpirationDescription(getContext()),
                    mCurrentOnDemandCodeInfo.getOnDemandCode());

            final OnDemandCodeCountdownTimer countdownTimer = new OnDemandCodeCountdownTimer(accessCodeDialog, getContext());

            // The timer is tied to the dialog, and the dialog's listener cancels it; the timer
            // starts only after the dialog is shown.
            accessCodeDialog.setOnDemandCodeDialogListener(dialog -> countdownTimer.cancel());
        
            showFragmentDialog(accessCodeDialog);
            countdownTimer.start();
        }
    }

    private String getOnDemandCodeExpirationDescription(Context context)
    {
        String expirationUtcString = mCurrentOnDemandCodeInfo.getExpirationUtc();

        // An empty expiry yields an empty description rather than a parse.
        if (expirationUtcString.isEmpty())
        {
            return "";
        }

        Date expirationAsDate = BaseStringUtils.parseXmlDateWithTimeZone(expirationUtcString, AlarmDateUtils.getTimeZone());

        long expirationUtcMillis = expirationAsDate.getTime();
        long nowUtcMillis = System.currentTimeMillis();
        // Passed as the countdown update interval: 60000 ms, one minute.
        long updateInterval = 60000L;

        return OnDemandCodeDateUtils.getOnDemandCodeExpirationString(context, nowUtcMillis, expirationUtcMillis, updateInterval);
    }

    private void updateOnDemandCodeRequestViewEnabledState()
    {
        Context context = getContext();

        // Returns early until the panel exists, code info is known and a context is attached.
        if (mOnDemandCodeView == null || mCurrentOnDemandCodeInfo == null || context == null)
        {
            return;
        }

        boolean hasSelectedLocks = !mBasicSingleMultiView.getSelectedDevicesIds().isEmpty();
        int availableCodes = mCurrentOnDemandCodeInfo.getAvailableCodes();
        boolean hasActiveOnDemandCode = hasActiveOnDemandCode();

        int enabledTextColorId = R.color.text_primary;
        int disabledTextColorId = R.color.locks_odc_disabled;
        int textColorId = disabledTextColorId;

        // The text uses the primary color only when a lock is selected and either a code is
        // available or a code is still active. For example, one lock selected with 0 codes
        // available and none active gives grey text.
        if (hasSelectedLocks && (availableCodes > 0 || hasActiveOnDemandCode))
        {
            textColorId = enabledTextColorId;
        }

        int textColor = ContextCompat.getColor(context, textColorId);

        mRequestCodeTitle.setTextColor(textColor);
        mAvailableCodesDescription.setTextColor(textColor);
        // The enabled flag follows its own rule, separate from the color. With no lock selected, 0
        // codes available and none active, the panel stays enabled, so a tap shows the no-codes
        // dialog. With no lock selected and 3 codes available, it is disabled.
        mOnDemandCodeView.setEnabled(hasSelectedLocks || (availableCodes == 0 && !hasActiveOnDemandCode));
    }

    private void updateOnDemandCodeRequestViewDescription()
    {
        if (mCurrentOnDemandCodeInfo != null)
        {
            // The title offers to show the code while one is active, and to request one otherwise.
            if (hasActiveOnDemandCode())
            {
                mRequestCodeTitle.setText(Html.fromHtml(getString(R.string.show_code)));
            }
            else
            {
                mRequestCodeTitle.setText(Html.fromHtml(getString(R.string.request_a_code)));
            }

            // The available count picks the plural form and is also the first format argument,
            // with the total second. For example, 2 of 5 gives quantity 2 and arguments (2, 5).
            mAvailableCodesDescription.setText(getResources().getQuantityString(
                    R.plurals.odc_available_codes, mCurrentOnDemandCodeInfo.getAvailableCodes(),
                    mCurrentOnDemandCodeInfo.getAvailableCodes(), mCurrentOnDemandCodeInfo.getTotalCodes()));
        }
    }

    private boolean hasActiveOnDemandCode()
    {
        // hasOnDemandCodeData runs first and short-circuits, so the expiry is parsed only when it
        // is non-null and non-empty.
        return hasOnDemandCodeData() && isOnDemandCodeUtcValid();
    }

    private boolean isOnDemandCodeUtcValid()
    {
        Date expirationAsDate = BaseStringUtils.parseXmlDateWithTimeZone(mCurrentOnDemandCodeInfo.getExpirationUtc(), AlarmDateUtils.getTimeZone());

        // The comparison is strict, so a code whose expiry equals the current millisecond counts
        // as expired.
        return System.currentTimeMillis() < expirationAsDate.getTime();
    }

    private boolean hasOnDemandCodeData()
    {
        return mCurrentOnDemandCodeInfo != null
                && !BaseStringUtils.isNullOrEmpty(mCurrentOnDemandCodeInfo.getOnDemandCode())
                && !BaseStringUtils.isNullOrEmpty(mCurrentOnDemandCodeInfo.getExpirationUtc());
    }

    private void showOnDemandCodeRequestView()
    {
        // The stub is looked up in the activity's view hierarchy, not the fragment's own view. Its
        // layout is set before inflate, and inflate returns the panel root.
        ViewStub viewStub = getActivity().findViewById(R.id.additional_info_layout_stub);
        viewStub.setLayoutResource(R.layout.on_demand_code_request_layout);
        mOnDemandCodeView = (ConstraintLayout) viewStub.inflate();

        mRequestCodeTitle = mOnDemandCodeView.findViewById(R.id.request_a_code_title);
        mAvailableCodesDescription =  mOnDemandCodeView.findViewById(R.id.odc_available_codes_info);

        // The description is filled in right after inflation so the panel never shows empty text.
        updateOnDemandCodeRequestViewDescription();

        mOnDemandCodeView.setOnClickListener(view -> handleOnDemandCodeRequest());
    }

    private void handleOnDemandCodeRequest()
    {
        // With no codes left and no active code, an information dialog is shown with request code
        // -1. Otherwise the confirmation is shown, even when 0 codes are left but one is still
        // active; in that case onDialogFinished reshows the existing code.
        if (mCurrentOnDemandCodeInfo.getAvailableCodes() == 0 && !hasActiveOnDemandCode())
        {
            AlarmDialogFragmentNew.Builder dialog = new AlarmDialogFragmentNew.Builder(this, -1)
                    .title(R.string.odc_no_available_codes_title)
                    .message(R.string.odc_no_available_codes_description)
                    .positiveButton(R.string.okay);

            showFragmentDialog(dialog.build());
        }
        else
        {
            showFragmentDialog(
                    DialogFactory.buildCommandConfirmationDialog(this, getString(R.string.request_temporary_code_confirm), null,
                            DIALOG_REQUEST_ON_DEMAND_CODE,
                            R.string.request,
                            R.string.cancel));
        }
    }

    private void doGetOnDemandCode()
    {
        // The progress state is shown before queuing so the panel cannot be tapped again while the
        // request runs.
        showRequestOnDemandCodeProgressView();

        final RequestOnDemandCodeRequest request = new RequestOnDemandCodeRequest(getSelectedCustomerId());
        // The response reaches doHandleUpdate as a RequestOnDemandCodeResponse, since
        // isUpdateRelevant accepts this request's class name.
        request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
        getAlarmApplication().getRequestProcessor().queueRequest(request);
    }

    private void showRequestOnDemandCodeProgressView()
    {
        Context context = getContext();

        if (context != null)
        {
            // Disables the panel, greys its text and shows the "requesting" text. The response or
            // a cancelled retry restores the normal description and enabled state.
            mOnDemandCodeView.setEnabled(false);

            int textColor = ContextCompat.getColor(context, R.color.locks_odc_disabled);
            mRequestCodeTitle.setTextColor(textColor);
            mAvailableCodesDescription.setTextColor(textColor);

            mAvailableCodesDescription.setText(getString(R.string.requesting));
        }
    }

    @Override
    public void onRetryDialogCanceled(String className)
    {
        super.onRetryDialogCanceled(className);

        // When the code request's retry dialog is cancelled, this undoes
        // showRequestOnDemandCodeProgressView by restoring the description and enabled state from
        // the stored info.
        if (className.equals(RequestOnDemandCodeRequest.class.getCanonicalName()))
        {
            updateOnDemandCodeRequestViewDescription();
            updateOnDemandCodeRequestViewEnabledState();
        }
    }
}
