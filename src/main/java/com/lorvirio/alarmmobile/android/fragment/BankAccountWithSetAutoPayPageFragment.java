/*
 * Reuses the bank account form and turns on its auto-pay switch. For the billing summary and for
 * registration, the parent fragment is cast to AddEditPaymentMethodWithSetAutoPayView instead of
 * OtherPaymentTypeView, so it must implement that view.
 */
package com.lorvirio.alarmmobile.android.fragment;

import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;

/**
 * The bank account page of the payment method on file, with its auto-pay switch.
 */
public class BankAccountWithSetAutoPayPageFragment extends BankAccountPageFragment {

    @Override
    protected boolean hasAutoPaySwitch() {
        return true;
    }

    @Override
    protected GetBillingSummaryResponse getBillingSummary() {
        return ((AddEditPaymentMethodWithSetAutoPayView) getParentFragment()).getBillingSummary();
    }

    @Override
    protected void register() {
        ((AddEditPaymentMethodWithSetAutoPayView) getParentFragment()).registerBankAccountChildView(this);
    }

    @Override
    protected void unregister() {
        ((AddEditPaymentMethodWithSetAutoPayView) getParentFragment()).unregisterBankAccountChildView();
    }
}
