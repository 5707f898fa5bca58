/*
 * Declares the messages a bank account or card entry screen shows when a field is empty, invalid
 * or does not match its confirmation, plus one call that hides them all.
 */
package com.lorvirio.alarmmobile.android.fragment;

/**
 * The input messages of a bank account or card entry.
 */
public interface PaymentMethodInputView {

    void showBankAccountNicknameIsEmpty();

    void showBankAccountAccountHolderIsEmpty();

    void showBankAccountRoutingNumberIsEmpty();

    void showBankAccountAccountNumberIsEmpty();

    void showBankAccountRoutingNumberIsInvalid();

    void showBankAccountRoutingNumbersDontMatch();

    void showBankAccountAccountNumbersDontMatch();

    void showCreditCardNicknameIsEmpty();

    void showEmptyCreditCardNameOnCardIsEmpty();

    void showCreditCardIsInvalid();

    void hideAllInvalidInputMessages();
}
