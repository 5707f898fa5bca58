/*
 * Defines the card page of a payment form: its fields, each keyed by a name, and payment method
 * type 1. Registration, unregistration and Continue go to the parent fragment, so the parent must
 * implement OtherPaymentTypeView or the casts throw ClassCastException.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.text.InputType;

import com.lorvirio.alarmmobile.android.moni.R;

/**
 * The card page of a one-off payment.
 */
public class CreditCardPageFragment extends PaymentMethodPageFragment {

    @Override
    public int getPaymentMethodTypeEnum() {
        // The auto-pay card page inherits this value because it does not override this method.
        return 1;
    }

    @Override
    protected void addFields() {
        // These keys are reused by showFieldError below, so renaming one here means renaming it
        // there too.
        addField("name_on_card", getString(R.string.billing_label_name_on_card), InputType.TYPE_CLASS_TEXT);
        addField("card_number", getString(R.string.billing_label_card_number), InputType.TYPE_CLASS_NUMBER);
        addField("expiration_month", getString(R.string.billing_label_expiration_month), InputType.TYPE_CLASS_NUMBER);
        addField("expiration_year", getString(R.string.billing_label_expiration_year), InputType.TYPE_CLASS_NUMBER);
        // The password variation hides the digits as they are typed.
        addField("security_code", getString(R.string.billing_label_security_code),
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    @Override
    protected void register() {
        ((OtherPaymentTypeView) getParentFragment()).registerCreditCardChildView(this);
    }

    @Override
    protected void unregister() {
        ((OtherPaymentTypeView) getParentFragment()).unregisterCreditCardView();
    }

    @Override
    protected void continueClicked() {
        ((OtherPaymentTypeView) getParentFragment()).continueWithCreditCard();
    }

    /**
     * Puts the message on the field with the same key added in addFields.
     */
    public void showEmptyNameOnCard() {
        showFieldError("name_on_card", getString(R.string.billing_empty_name_on_card));
    }

    public void showInvalidCreditCard() {
        showFieldError("card_number", getString(R.string.billing_invalid_credit_card));
    }
}
