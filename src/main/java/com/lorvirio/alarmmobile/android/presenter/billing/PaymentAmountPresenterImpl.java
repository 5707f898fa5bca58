/*
 * Drives the payment amount screen from the billing summary the view holds. It shows balance due,
 * past due and total with their dates and formatted amounts, picks a default option, and keeps the
 * continue button enabled only when the selected preset amount is above zero. On continue it
 * passes the chosen amount to one of two next screens, depending on whether a saved payment method
 * exists. None of its methods call the client, and every amount check uses the same
 * greater-than-zero test.
 */
package com.lorvirio.alarmmobile.android.presenter.billing;

import android.content.Context;

import com.lorvirio.alarmmobile.android.fragment.PaymentAmountView;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.android.util.BillingUtils;
import com.lorvirio.alarmmobile.android.util.StringUtils;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;

import java.util.Locale;

/**
 * This class handles the presentation logic for the payment amount selection screen.
 */
public class PaymentAmountPresenterImpl extends AlarmPresenterImpl<PaymentAmountView, AlarmNoClient> implements
        PaymentAmountPresenter {

    /**
     * The single-argument superclass constructor makes the superclass create its default access
     * manager.
     */
    public PaymentAmountPresenterImpl(AlarmApplication alarmApplication) {
        super(alarmApplication);
    }

    @Override
    protected AlarmNoClient createClient() {
        // Called from the superclass constructor, after mAlarmApplication has been set there.
        return new AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this);
    }

    @Override
    public void updatePaymentAmountView() {
        // Any exception while reading or formatting the summary ends in a local error; displays
        // already made stay, and no option gets selected.
        try {
            GetBillingSummaryResponse billingSummary = getView().getBillingSummary();

            Context context = getView().getViewContext();
            Locale locale = getView().getViewLocale();

            getView().displayBalanceDue(
                    StringUtils.getMediumDateFormat(context, billingSummary.getNextPaymentDueDateUtc()),
                    billingSummary.getFormattedNextPaymentAmount(locale));
            getView().displayPastDue(
                    StringUtils.getMediumDateFormat(context, billingSummary.getPastDueDateUtc()),
                    billingSummary.getFormattedAmountPastDue(locale));
            getView().displayTotal(
                    StringUtils.getMediumDateFormat(context, billingSummary.getDueDateUtc()),
                    billingSummary.getFormattedTotalAccountBalance(locale));
            getView().displayOtherAmountCurrencySymbol(
                    BillingUtils.getSymbol(locale, billingSummary.getCurrencyCode()));

            // If there is a past due amount set it as the radio button
            // and show the past due message.
            // Otherwise, set the balance due as the radio button, if it's > 0
            // and if not set the other amount option as the radio button.
            boolean hasPastDueAmount = isAmountValid(billingSummary.getAmountPastDue());
            boolean hasBalanceDueAmount = isAmountValid(billingSummary.getNextPaymentAmount());
            // Worked through: past due 10.00 with balance 50.00 selects past due and shows its
            // alert; past due 0 with balance 50.00 selects balance due; both 0 selects the
            // other-amount option, and the total is never selected by default.
            if (hasPastDueAmount) {
                getView().showPastDueAlert();
                getView().setPastDueRadioButton(true);
            } else if (hasBalanceDueAmount) {
                getView().setBalanceDueRadioButton(true);
            } else {
                getView().setOtherAmountRadioButton(true);
            }
        } catch (Exception e) {
            getView().showLocalError();
        }
    }

    @Override
    public void continueButtonClicked() {
        // Set only for the typed other amount, so only the user's own input produces the
        // invalid-amount toast; a preset option whose amount is zero does nothing on continue.
        boolean inputInvalid = false;
        String amount;
        GetBillingSummaryResponse billingSummary = getView().getBillingSummary();
        if (getView().isBalanceDueChecked()) {
            amount = billingSummary.getNextPaymentAmount();
        } else if (getView().isPastDueChecked()) {
            amount = billingSummary.getAmountPastDue();
        } else if (getView().isTotalChecked()) {
            amount = billingSummary.getTotalAccountBalance();
        } else if (getView().isOtherAmountChecked()) {
            amount = getView().getOtherAmount();
            inputInvalid = true;
        } else {
            // With no option checked the amount is empty; it fails the check and, since it is not
            // typed input, nothing is shown.
            amount = "";
        }

        if (isAmountValid(amount)) {
            // Both next screens receive the summary and the chosen amount as the original string.
            if (billingSummary.hasSavedPaymentMethod()) {
                getView().startPaymentTypeView(billingSummary, amount);
            } else {
                getView().startOtherPaymentTypeView(billingSummary, amount);
            }
        } else if (inputInvalid) {
            getView().showToastMessage(getView().getViewContext().getString(R.string.billing_invalid_amount_message));
        }
    }

    @Override
    public void balanceDueSelected() {
        // Each preset option enables continue only when its amount is above zero, e.g. a next
        // payment of 0.00 disables the button.
        disableContinueButtonIfInvalidAmount(getView().getBillingSummary().getNextPaymentAmount());
    }

    @Override
    public void pastDueSelected() {
        disableContinueButtonIfInvalidAmount(getView().getBillingSummary().getAmountPastDue());
    }

    @Override
    public void totalSelected() {
        disableContinueButtonIfInvalidAmount(getView().getBillingSummary().getTotalAccountBalance());
    }

    @Override
    public void otherAmountSelected() {
        // A typed amount is checked only when continue is pressed, so this option always enables
        // the button.
        getView().setContinueButtonEnabled(true);
    }

    private void disableContinueButtonIfInvalidAmount(String amount) {
        getView().setContinueButtonEnabled(isAmountValid(amount));
    }

    private boolean isAmountValid(String amount) {
        // The one validity rule applied to every amount in this class, for preset and typed
        // amounts alike.
        return BillingUtils.isAmountGreaterThanZero(amount);
    }
}
