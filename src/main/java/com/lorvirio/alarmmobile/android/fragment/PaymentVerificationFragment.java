/*
 * Shows one payment for confirmation and makes it. The summary, the entered method (null for the
 * method on file) and the decimal amount all come from the arguments. Tapping pay disables the
 * button, shows a progress dialog and queues a MakePaymentRequest. isUpdateRelevant lets only that
 * request's answer reach doHandleUpdate. Success flags the billing summary and steps back to it,
 * while an error or lost connection turns the pay button back on.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.BillingUtils;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.request.MakePaymentRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.android.webservice.response.MakePaymentResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;

/**
 * Shows the amount and the payment method of one payment and makes it when confirmed. Without an
 * entered payment method it pays with the one on file.
 */
public class PaymentVerificationFragment extends AlarmFragment {

    private Button mPayButton;

    /**
     * paymentMethod may be null; the screen then shows and pays with the summary's method on file.
     * amountToPay is kept as a decimal string.
     */
    public static PaymentVerificationFragment newInstance(GetBillingSummaryResponse billingSummary,
                                                          PaymentMethodInfo paymentMethod, String amountToPay) {
        Bundle args = new Bundle();
        args.putParcelable("billing_summary", billingSummary);
        args.putParcelable("payment_method", paymentMethod);
        args.putString("amount_to_pay", amountToPay);
        PaymentVerificationFragment fragment = new PaymentVerificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.payment_verification_fragment, container, false);
        GetBillingSummaryResponse billingSummary = getArguments().getParcelable("billing_summary");
        // Starts with the raw decimal so the catch below can leave it untouched. The variable is
        // reassigned only if getAmount returns.
        String amount = getAmountToPay();
        try {
            amount = BillingUtils.getAmount(getLocale(), billingSummary.getCurrencyCode(), amount);
        } catch (IllegalArgumentException e) {
            // Shown as the plain decimal amount.
        }
        ((TextView) v.findViewById(R.id.payment_verification_amount)).setText(amount);

        // An entered method takes precedence over the one on file. If there is neither, the method
        // line keeps whatever the layout gives it.
        PaymentMethodInfo paymentMethod = getEnteredPaymentMethod() != null
                ? getEnteredPaymentMethod() : billingSummary.getPaymentMethodInfo();
        TextView methodText = v.findViewById(R.id.payment_verification_method);
        if (paymentMethod != null) {
            // Type 0 is a bank account, the same value PaymentMethodPageFragment returns for a
            // bank page. Any other type is shown as a card.
            boolean bankAccount = paymentMethod.getPaymentMethodType() == 0;
            methodText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    bankAccount ? R.drawable.icn_bank : R.drawable.icn_creditcard, 0, 0, 0);
            methodText.setText(paymentMethod.getNickname() + "\n" + BillingUtils.maskNumber(
                    bankAccount ? paymentMethod.getAchAccountNumber() : paymentMethod.getCreditCardNumber(), false));
        }

        mPayButton = v.findViewById(R.id.payment_verification_pay_button);
        mPayButton.setOnClickListener(view -> makePayment());
        return v;
    }

    private void makePayment() {
        // Disabled before queuing so repeated taps cannot start a second payment. It is turned
        // back on only on failure or lost connection.
        mPayButton.setEnabled(false);
        showFragmentDialog(DialogFactory.buildProcessingPaymentProgressDialog(this));
        // Sends the entered method as it came in the arguments, null when the method on file is
        // used.
        MakePaymentRequest request = new MakePaymentRequest(getSelectedCustomerId(), getAmountToPay(), getEnteredPaymentMethod());
        request.setListener(new BaseModelRequestListener<>(request, getApplicationInstance()));
        getApplicationInstance().getRequestProcessor().queueRequest(request);
    }

    @Override
    public boolean isUpdateRelevant(String className) {
        // Answers to any other request class are filtered out before they reach doHandleUpdate.
        return MakePaymentRequest.class.getCanonicalName().equals(className);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle responseExtras) {
        if (response instanceof MakePaymentResponse) {
            dismissActiveDialog();
            if (response.isSuccess()) {
                // Looks up the summary fragment by its class name tag. It sets
                // returning_from_back_stack in that fragment's arguments before stepping back to
                // it.
                Fragment summary = getAlarmActivity().getFragmentByTag(BillingSummaryFragment.class.getCanonicalName());
                if (summary instanceof BillingSummaryFragment) {
                    summary.getArguments().putBoolean("returning_from_back_stack", true);
                }
                showToastFromBackground(R.string.billing_payment_succeeded);
                // Back to the billing summary: past the amount screen, and the payment type
                // screen when a method was entered.
                finishFragment(getEnteredPaymentMethod() == null ? 2 : 3);
            } else {
                mPayButton.setEnabled(true);
                showGenericFragmentDialog(response.getErrorMessage());
            }
        }
    }

    @Override
    public <T extends BaseTokenRequest> void handleNoConnection(T queryToRetry) {
        // isAdded keeps a detached fragment from touching its dialog and button. The base handler
        // is called in every case.
        if (queryToRetry instanceof MakePaymentRequest && isAdded()) {
            dismissActiveDialog();
            mPayButton.setEnabled(true);
        }
        super.handleNoConnection(queryToRetry);
    }

    /**
     * Both getters read the arguments on each call instead of caching them.
     */
    private String getAmountToPay() {
        return getArguments().getString("amount_to_pay");
    }

    private PaymentMethodInfo getEnteredPaymentMethod() {
        return getArguments().getParcelable("payment_method");
    }

    @Override
    public boolean isSecure() {
        return true;
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public int getTitleResource() {
        return R.string.billing_title_payment_verification;
    }
}
