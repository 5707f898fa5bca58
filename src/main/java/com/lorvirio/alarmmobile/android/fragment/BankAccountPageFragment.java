/*
 * Builds the bank account entry form of a one-off payment. addFields picks Canadian or US
 * routing-number texts from the billing summary's currency and adds five keyed fields. The show
 * methods later put error texts on those fields by the same keys. register, unregister and
 * continueClicked pass this page and its continue action to the parent screen.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.text.InputType;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.CanadianCurrencyCodeResources;
import com.lorvirio.alarmmobile.android.util.CurrencyCodeResources;
import com.lorvirio.alarmmobile.android.util.USCurrencyCodeResources;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;

/**
 * The bank account page of a one-off payment. The routing number is named as the account's
 * country names it.
 */
public class BankAccountPageFragment extends PaymentMethodPageFragment {

    /**
     * Set in addFields. The routing-number error methods read it, so they must run only after
     * addFields has run.
     */
    private CurrencyCodeResources mCurrencyCodeResources;

    @Override
    public int getPaymentMethodTypeEnum() {
        // 0 marks the bank account in the payment method types.
        return 0;
    }

    protected GetBillingSummaryResponse getBillingSummary() {
        // The parent fragment must implement OtherPaymentTypeView, or this cast throws. The
        // auto-pay subclass overrides this method to read from its own parent.
        return ((OtherPaymentTypeView) getParentFragment()).getBillingSummary();
    }

    @Override
    protected void addFields() {
        // Only the exact code "CAD" selects the Canadian texts. Any other code, or null, gets the
        // US texts, because equals is called on the literal.
        mCurrencyCodeResources = "CAD".equals(getBillingSummary().getCurrencyCode())
                ? new CanadianCurrencyCodeResources(getContext()) : new USCurrencyCodeResources(getContext());
        addField("account_holder", getString(R.string.billing_label_account_holder), InputType.TYPE_CLASS_TEXT);
        addField("routing_number", mCurrencyCodeResources.getRoutingNumberTextOrEquivalent(), InputType.TYPE_CLASS_NUMBER);
        // The confirm field is a second entry of the same number. showRoutingNumbersDontMatch puts
        // its error here, not on the first field.
        addField("confirm_routing_number", mCurrencyCodeResources.getConfirmRoutingNumberTextOrEquivalent(), InputType.TYPE_CLASS_NUMBER);
        addField("account_number", getString(R.string.billing_label_account_number), InputType.TYPE_CLASS_NUMBER);
        addField("confirm_account_number", getString(R.string.billing_label_confirm_account_number), InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    protected void register() {
        ((OtherPaymentTypeView) getParentFragment()).registerBankAccountChildView(this);
    }

    @Override
    protected void unregister() {
        ((OtherPaymentTypeView) getParentFragment()).unregisterBankAccountChildView();
    }

    @Override
    protected void continueClicked() {
        ((OtherPaymentTypeView) getParentFragment()).continueWithBankAccount();
    }

    public void showEmptyAccountHolder() {
        showFieldError("account_holder", getString(R.string.billing_empty_account_holder));
    }

    public void showEmptyRoutingNumber() {
        showFieldError("routing_number", mCurrencyCodeResources.getEmptyRoutingNumberTextOrEquivalent());
    }

    public void showEmptyAccountNumber() {
        showFieldError("account_number", getString(R.string.billing_empty_account_number));
    }

    public void showInvalidRoutingNumber() {
        showFieldError("routing_number", mCurrencyCodeResources.getInvalidRoutingNumberTextOrEquivalent());
    }

    public void showRoutingNumbersDontMatch() {
        showFieldError("confirm_routing_number", mCurrencyCodeResources.getRoutingNumbersDoNotMatchTextOrEquivalent());
    }

    public void showAccountNumbersDontMatch() {
        showFieldError("confirm_account_number", getString(R.string.billing_account_numbers_dont_match));
    }
}
