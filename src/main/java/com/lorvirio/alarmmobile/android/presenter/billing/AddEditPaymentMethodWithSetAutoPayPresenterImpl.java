/*
 * Drives the add or edit payment method screen with its auto-pay switch. A save first checks the
 * page's input with PaymentMethodInput and asks before replacing a method on file. It then sends
 * the save request with extras holding the customer id, the wanted auto-pay value and whether that
 * differs from the billing summary's. onUpdate reads those extras to chain a set auto-pay request
 * after a successful save and to pick the matching message. Turning the switch on when terms must
 * be accepted holds it off while the terms are fetched, and onUpdate shows them.
 */
package com.lorvirio.alarmmobile.android.presenter.billing;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.fragment.AddEditPaymentMethodWithSetAutoPayView;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetAutoPayTermsAndConditionsRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetAutoPayTermsAndConditionsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;
import com.lorvirio.alarmmobile.android.webservice.response.SavePaymentMethodResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SetAutoPayResponse;

/**
 * Saves a new payment method on file and then, when the page's auto-pay switch differs from the
 * account's setting, the auto-pay setting. Turning auto-pay on first shows the terms when the
 * account must accept them.
 */
public class AddEditPaymentMethodWithSetAutoPayPresenterImpl
        extends AlarmPresenterImpl<AddEditPaymentMethodWithSetAutoPayView, AddEditPaymentMethodWithSetAutoPayClient>
        implements AddEditPaymentMethodWithSetAutoPayPresenter {

    // Set once the unsaved changes dialog was shown, so the back press its discard button makes
    // leaves the screen.
    private boolean mUnsavedChangesDialogShown;
    /**
     * Payment method type of the switch whose terms request is in flight; onNoConnection gets only
     * the request and uses this to enable that same switch again.
     */
    private int mTermsPaymentMethodType;

    public AddEditPaymentMethodWithSetAutoPayPresenterImpl(AlarmApplication alarmApplication, IMultiSystemAccessManager msaManager) {
        super(alarmApplication, msaManager);
    }

    @Override
    protected AddEditPaymentMethodWithSetAutoPayClient createClient() {
        return new AddEditPaymentMethodWithSetAutoPayClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Editing starts on the page of the method on file: page 1 for a bank account.
        GetBillingSummaryResponse billingSummary = getView().getBillingSummary();
        // Nothing changes when the user action is 1, when nothing is on file or when the summary
        // carries no payment method info; the null check guards the type read.
        if (getView().getUserAction() != 1 && billingSummary.hasSavedPaymentMethod()
                && billingSummary.getPaymentMethodInfo() != null
                && billingSummary.getPaymentMethodInfo().getPaymentMethodType() == 0) {
            getView().selectTab(1);
        }
    }

    @Override
    public void pageSelected(int position, boolean pageWasSelectedProgrammatically) {
        // Only one payment method can be on file: moving by hand to the other type tells so.
        GetBillingSummaryResponse billingSummary = getView().getBillingSummary();
        // Page position 1 is payment method type 0 (bank account) and any other position, such as
        // 0, is type 1 (card).
        int pageType = position == 1 ? 0 : 1;
        // Selections made in code, such as selectTab in onViewCreated, never show the dialog; e.g.
        // a saved card (type 1) and a swipe to position 1 (type 0) does.
        if (!pageWasSelectedProgrammatically && billingSummary.hasSavedPaymentMethod()
                && billingSummary.getPaymentMethodInfo() != null
                && billingSummary.getPaymentMethodInfo().getPaymentMethodType() != pageType) {
            getView().showOnePaymentMethodOnlyDialog();
        }
    }

    @Override
    public boolean handleBackButton() {
        // False hands the press back to the caller: either the dialog was already shown once, so
        // this press leaves, or the input has no changes.
        if (mUnsavedChangesDialogShown || !hasUnsavedChanges(getView().getNewPaymentMethod())) {
            return false;
        }
        mUnsavedChangesDialogShown = true;
        getView().showUnSavedChangesDialog();
        return true;
    }

    @Override
    public void saveMenuButtonClicked(int customerId) {
        Bundle input = getView().getNewPaymentMethod();
        if (!PaymentMethodInput.isValid(getView(), getView().getViewContext(), getView().getBillingSummary(), input)) {
            return;
        }
        // With a method on file the user confirms first; replacePaymentMethodButtonClicked saves
        // whatever bundle it receives without checking it again.
        if (getView().getBillingSummary().hasSavedPaymentMethod()) {
            getView().showReplacePaymentMethodDialog(input);
        } else {
            savePaymentMethod(customerId, input);
        }
    }

    @Override
    public void replacePaymentMethodButtonClicked(int customerId, Bundle extras) {
        savePaymentMethod(customerId, extras);
    }

    @Override
    public boolean autoPaySwitchTouched(int customerId, boolean turnedOn, int paymentMethodType, Bundle extras) {
        if (!turnedOn || !getView().getBillingSummary().mustAcceptTerms()) {
            return true;
        }
        // The switch turns on only when the terms are accepted (see the terms dialog).
        mTermsPaymentMethodType = paymentMethodType;
        // The switch stays disabled and this returns false while the terms load; a connection
        // failure enables it again in onNoConnection.
        getView().setAutoPaySwitchEnabled(false, paymentMethodType);
        getClient().doGetAutoPayTermsAndConditionsRequest(customerId, paymentMethodType, extras);
        return false;
    }

    private void savePaymentMethod(int customerId, Bundle input) {
        PaymentMethodInfo paymentMethod = PaymentMethodInput.toPaymentMethodInfo(input);
        Bundle extras = new Bundle();
        extras.putInt("customer_id", customerId);
        extras.putBoolean("auto_pay", input.getBoolean("auto_pay"));
        // True only when the wanted value differs from the account's, e.g. switch on with auto-pay
        // already enabled gives false, and onUpdate then makes no second request.
        extras.putBoolean("set_auto_pay", input.getBoolean("auto_pay") != getView().getBillingSummary().isAutoPayEnabled());
        // The progress dialog stays up across both requests: onUpdate dismisses it after the save
        // when no auto-pay request follows, else after the SetAutoPayResponse.
        getView().showProgressDialog();
        getClient().doSavePaymentMethodRequest(customerId, paymentMethod, extras);
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle bundle) {
        AddEditPaymentMethodWithSetAutoPayView view = getView();
        if (view == null) {
            return;
        }
        if (response instanceof SavePaymentMethodResponse) {
            boolean setAutoPay = bundle.getBoolean("set_auto_pay");
            if (response.isSuccess() && setAutoPay) {
                getClient().doSetAutoPayRequest(bundle.getInt("customer_id"), bundle.getBoolean("auto_pay"), bundle);
                return;
            }
            view.dismissActiveProgressDialog();
            if (response.isSuccess()) {
                view.displayAddEditPaymentMethodSucceeded();
            } else if (setAutoPay) {
                view.displayAddEditPaymentMethodAndSetAutoPayFailed(response.getErrorMessage());
            } else {
                view.displayAddEditPaymentMethodFailed(response.getErrorMessage());
            }
        } else if (response instanceof SetAutoPayResponse) {
            view.dismissActiveProgressDialog();
            if (response.isSuccess()) {
                view.displayAddEditPaymentMethodAndSetAutoPaySucceeded();
            } else {
                view.displayAddEditPaymentMethodSucceededAndSetAutoPayFailed(response.getErrorMessage());
            }
        } else if (response instanceof GetAutoPayTermsAndConditionsResponse) {
            if (response.isSuccess()) {
                view.showTermsAndConditionsDialog(((GetAutoPayTermsAndConditionsResponse) response).getTermsAndConditions(), bundle);
            } else {
                view.handleErrorFromServer(response.getErrorMessage(), bundle);
            }
        }
    }

    @Override
    public <T extends BaseTokenRequest> void onNoConnection(T request) {
        if (getView() != null) {
            // A terms request disabled the switch and showed no progress dialog, so the switch is
            // enabled again; the save and set auto-pay requests showed the progress dialog, so it
            // is dismissed.
            if (request instanceof GetAutoPayTermsAndConditionsRequest) {
                getView().setAutoPaySwitchEnabled(true, mTermsPaymentMethodType);
            } else {
                getView().dismissActiveProgressDialog();
            }
        }
        super.onNoConnection(request);
    }

    private boolean hasUnsavedChanges(Bundle input) {
        // Any string with non-blank text counts as a change, e.g. a nickname of only spaces does
        // not; non-string values such as the expiration month are ignored.
        for (String key : input.keySet()) {
            Object value = input.get(key);
            if (value instanceof String && !((String) value).trim().isEmpty()) {
                return true;
            }
        }
        // A bundle without an auto_pay key counts as unchanged here.
        return input.containsKey("auto_pay")
                && input.getBoolean("auto_pay") != getView().getBillingSummary().isAutoPayEnabled();
    }
}
