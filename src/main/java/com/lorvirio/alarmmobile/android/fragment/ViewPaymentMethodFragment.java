/*
 * Shows the payment method from a billing summary kept in the fragment arguments, which hold the
 * summary the screen displays. The view is filled from those arguments on creation. The Edit menu
 * item sets mEditStarted and opens the edit screen with the same summary. When the fragment starts
 * again with that flag set, it clears the flag and queues a new summary request. Any successful
 * summary response, not only one that follows an edit, then overwrites the stored summary and
 * redraws the fields.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.BillingUtils;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.GetBillingSummaryRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;

/**
 * The payment method on file and whether auto-pay uses it, with an edit button. Coming back from
 * the edit it asks for the billing summary again to show what was saved.
 */
public class ViewPaymentMethodFragment extends AlarmFragment {

    /**
     * The four views are looked up in onCreateView and are null before that; showPaymentMethod
     * checks this through mGlyph.
     */
    private ImageView mGlyph;
    private TextView mNickname;
    private TextView mNumber;
    private TextView mAutoPay;
    /**
     * Set when the edit screen is opened and consumed by the next onStart, so only a return from
     * editing triggers a reload; any other start keeps the summary from the arguments.
     */
    private boolean mEditStarted;

    /**
     * The summary is stored as a parcelable under "billing_summary"; getBillingSummary reads it
     * and doHandleUpdate replaces it under the same key.
     */
    public static ViewPaymentMethodFragment newInstance(GetBillingSummaryResponse billingSummary) {
        Bundle args = new Bundle();
        args.putParcelable("billing_summary", billingSummary);
        ViewPaymentMethodFragment fragment = new ViewPaymentMethodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.view_payment_method_fragment, container, false);
        mGlyph = v.findViewById(R.id.view_payment_method_glyph);
        mNickname = v.findViewById(R.id.view_payment_method_nickname);
        mNumber = v.findViewById(R.id.view_payment_method_number);
        mAutoPay = v.findViewById(R.id.view_payment_method_auto_pay);
        // Draws from the arguments at once, so the screen is filled without waiting for a request.
        showPaymentMethod(getBillingSummary());
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is cleared before the request is queued, so a later start that does not follow
        // an edit does not reload again.
        if (mEditStarted) {
            mEditStarted = false;
            GetBillingSummaryRequest request = new GetBillingSummaryRequest(getSelectedCustomerId());
            request.setListener(new BaseModelRequestListener<>(request, getApplicationInstance()));
            getApplicationInstance().getRequestProcessor().queueRequest(request);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The flag is set before the edit screen opens, so the onStart that follows the return
        // knows to reload.
        addMenuItem(menu, 1, R.string.edit).setOnClickListener(view -> {
            mEditStarted = true;
            startNewFragment(AddEditPaymentMethodWithSetAutoPayFragment.newInstance(
                    R.string.billing_title_edit_payment, getBillingSummary(), 2), true);
        });
    }

    @Override
    public boolean isUpdateRelevant(String className) {
        return GetBillingSummaryRequest.class.getCanonicalName().equals(className);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle responseExtras) {
        if (response instanceof GetBillingSummaryResponse && response.isSuccess()) {
            // Storing the response in the arguments makes it the summary that a later Edit passes
            // on and that a recreated view draws from.
            getArguments().putParcelable("billing_summary", (GetBillingSummaryResponse) response);
            showPaymentMethod((GetBillingSummaryResponse) response);
        }
    }

    /**
     * Returns without drawing when the view does not exist yet or the summary has no payment
     * method, which leaves the fields as they were.
     */
    private void showPaymentMethod(GetBillingSummaryResponse billingSummary) {
        PaymentMethodInfo paymentMethod = billingSummary.getPaymentMethodInfo();
        if (mGlyph == null || paymentMethod == null) {
            return;
        }
        // 0: bank account, 1: credit card
        boolean bankAccount = paymentMethod.getPaymentMethodType() == 0;
        // Any type value other than 0 is treated as a card, both for the glyph and for which
        // number gets masked.
        mGlyph.setImageResource(bankAccount ? R.drawable.icn_bank : R.drawable.icn_creditcard);
        mNickname.setText(paymentMethod.getNickname());
        mNumber.setText(BillingUtils.maskNumber(
                bankAccount ? paymentMethod.getAchAccountNumber() : paymentMethod.getCreditCardNumber(), false));
        // The auto-pay state comes from the summary itself, not from the payment method.
        mAutoPay.setText(billingSummary.isAutoPayEnabled() ? R.string.billing_auto_payment_on : R.string.billing_auto_payment_off);
    }

    /**
     * After a successful refresh this returns the newest response rather than the summary given to
     * newInstance.
     */
    private GetBillingSummaryResponse getBillingSummary() {
        return getArguments().getParcelable("billing_summary");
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
        return R.string.billing_title_payment_method;
    }
}
