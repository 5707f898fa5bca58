package com.lorvirio.alarmmobile.android.fragment;

/**
 * The card page of the payment method on file, with its auto-pay switch.
 */
public class CreditCardWithSetAutoPayPageFragment extends CreditCardPageFragment {

    @Override
    protected boolean hasAutoPaySwitch() {
        return true;
    }

    @Override
    protected void register() {
        ((AddEditPaymentMethodWithSetAutoPayView) getParentFragment()).registerCreditCardChildView(this);
    }

    @Override
    protected void unregister() {
        ((AddEditPaymentMethodWithSetAutoPayView) getParentFragment()).unregisterCreditCardView();
    }
}
