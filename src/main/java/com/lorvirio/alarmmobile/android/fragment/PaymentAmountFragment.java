/*
 * Lets the user choose how much to pay, as the view half of a presenter pair. The fragment binds
 * its widgets and forwards each radio choice and the continue tap to a PaymentAmountPresenterImpl.
 * The presenter calls back through the setters and getters here to fill the labels, check buttons,
 * enable continue and read the choice. The billing summary travels in the arguments bundle from
 * newInstance to getBillingSummary. Once the view exists, the presenter fills the screen and later
 * opens either the verification screen or the screen for entering another payment method.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient;
import com.lorvirio.alarmmobile.android.presenter.billing.PaymentAmountPresenter;
import com.lorvirio.alarmmobile.android.presenter.billing.PaymentAmountPresenterImpl;
import com.lorvirio.alarmmobile.android.util.BillingUtils;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;

/**
 * The choice of the amount to pay: balance due, past due, total or another amount typed like a
 * till.
 */
public class PaymentAmountFragment extends AlarmMvpFragment<AlarmNoClient, PaymentAmountView, PaymentAmountPresenter>
        implements PaymentAmountView {

    private TextView mPastDueAlert;
    private RadioGroup mRadioGroup;
    private RadioButton mBalanceDueRadioButton;
    private RadioButton mPastDueRadioButton;
    private RadioButton mTotalRadioButton;
    private RadioButton mOtherAmountRadioButton;
    private TextView mCurrencySymbol;
    private EditText mOtherAmount;
    private Button mContinueButton;

    /**
     * The "billing_summary" key must match the one getBillingSummary reads. Fragment arguments are
     * kept when the fragment is recreated, so the summary is still there after a restore.
     */
    public static PaymentAmountFragment newInstance(GetBillingSummaryResponse billingSummary) {
        Bundle args = new Bundle();
        args.putParcelable("billing_summary", billingSummary);
        PaymentAmountFragment fragment = new PaymentAmountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.payment_amount_fragment, container, false);
        mPastDueAlert = v.findViewById(R.id.payment_amount_past_due_alert);
        mRadioGroup = v.findViewById(R.id.payment_amount_radio_group);
        mBalanceDueRadioButton = v.findViewById(R.id.payment_amount_balance_due_radio_button);
        mPastDueRadioButton = v.findViewById(R.id.payment_amount_past_due_radio_button);
        mTotalRadioButton = v.findViewById(R.id.payment_amount_total_radio_button);
        mOtherAmountRadioButton = v.findViewById(R.id.payment_amount_other_radio_button);
        mCurrencySymbol = v.findViewById(R.id.payment_amount_other_currency_symbol);
        mOtherAmount = v.findViewById(R.id.payment_amount_other_amount);
        mContinueButton = v.findViewById(R.id.payment_amount_continue_button);

        // Each branch hands one of the four buttons to its presenter handler. A checked id that
        // matches none of them, such as -1 after a clearCheck, is ignored.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.payment_amount_balance_due_radio_button) {
                getPresenter().balanceDueSelected();
            } else if (checkedId == R.id.payment_amount_past_due_radio_button) {
                getPresenter().pastDueSelected();
            } else if (checkedId == R.id.payment_amount_total_radio_button) {
                getPresenter().totalSelected();
            } else if (checkedId == R.id.payment_amount_other_radio_button) {
                getPresenter().otherAmountSelected();
            }
        });
        // Each digit typed enters from the right into the cents, and typing chooses the other
        // amount.
        mOtherAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String decimal = BillingUtils.transformToDecimal(s.toString());
                // setText below runs this method again. On that pass the text already equals what
                // transformToDecimal returns, so nothing changes and the loop stops. The
                // other-amount button is checked only on a pass that reformats the text.
                if (!decimal.equals(s.toString())) {
                    mOtherAmountRadioButton.setChecked(true);
                    mOtherAmount.setText(decimal);
                    // The cursor goes back to the end so the next typed digit lands at the
                    // right-hand end of the amount.
                    mOtherAmount.setSelection(decimal.length());
                }
            }
        });
        mContinueButton.setOnClickListener(view -> getPresenter().continueButtonClicked());
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound every field, so the presenter can fill labels and
        // check buttons right away.
        getPresenter().updatePaymentAmountView();
    }

    @Override
    public void onDestroyView() {
        // Closes the keyboard while the other-amount field still exists, before the base class
        // tears the view down.
        hideKeyboard();
        super.onDestroyView();
    }

    @Override
    public PaymentAmountPresenter createPresenter() {
        return new PaymentAmountPresenterImpl(getAlarmApplication());
    }

    @Override
    public GetBillingSummaryResponse getBillingSummary() {
        // Reads back the summary that newInstance stored under the same key.
        return getArguments().getParcelable("billing_summary");
    }

    @Override
    public void displayBalanceDue(String dueDate, String formattedAmount) {
        // All three amount labels share the billing_amount_due_on format and fill it in the same
        // order: label, formatted amount, then date.
        mBalanceDueRadioButton.setText(getString(R.string.billing_amount_due_on,
                getString(R.string.billing_balance_due), formattedAmount, dueDate));
    }

    @Override
    public void displayPastDue(String pastDueDate, String formattedAmount) {
        mPastDueRadioButton.setText(getString(R.string.billing_amount_due_on,
                getString(R.string.billing_balance_past_due), formattedAmount, pastDueDate));
    }

    @Override
    public void displayTotal(String dueDate, String formattedAmount) {
        mTotalRadioButton.setText(getString(R.string.billing_amount_due_on,
                getString(R.string.billing_total_balance), formattedAmount, dueDate));
    }

    @Override
    public void displayOtherAmountCurrencySymbol(String currencySymbol) {
        mCurrencySymbol.setText(currencySymbol);
    }

    @Override
    public void showPastDueAlert() {
        mPastDueAlert.setVisibility(View.VISIBLE);
    }

    @Override
    public void setBalanceDueRadioButton(boolean checked) {
        mBalanceDueRadioButton.setChecked(checked);
    }

    @Override
    public void setPastDueRadioButton(boolean checked) {
        mPastDueRadioButton.setChecked(checked);
    }

    @Override
    public void setOtherAmountRadioButton(boolean checked) {
        // The total button has no setter here; the presenter can only check the balance due, past
        // due and other-amount buttons directly.
        mOtherAmountRadioButton.setChecked(checked);
    }

    @Override
    public boolean isBalanceDueChecked() {
        return mBalanceDueRadioButton.isChecked();
    }

    @Override
    public boolean isPastDueChecked() {
        return mPastDueRadioButton.isChecked();
    }

    @Override
    public boolean isTotalChecked() {
        return mTotalRadioButton.isChecked();
    }

    @Override
    public boolean isOtherAmountChecked() {
        return mOtherAmountRadioButton.isChecked();
    }

    @Override
    public String getOtherAmount() {
        // Passes the raw text through the same transformToDecimal step the watcher uses, so the
        // presenter gets the amount in the form the field shows.
        return BillingUtils.transformToDecimal(mOtherAmount.getText().toString());
    }

    @Override
    public void setContinueButtonEnabled(boolean enabled) {
        mContinueButton.setEnabled(enabled);
    }

    @Override
    public void startPaymentTypeView(GetBillingSummaryResponse billingSummary, String amountToPay) {
        // No entered method: the verification pays with the one on file.
        startNewFragment(PaymentVerificationFragment.newInstance(billingSummary, null, amountToPay), true);
    }

    @Override
    public void startOtherPaymentTypeView(GetBillingSummaryResponse billingSummary, String amountToPay) {
        // The next screen collects a method before verification, so a successful payment later
        // returns three screens to reach the summary.
        startNewFragment(OtherPaymentTypeFragment.newInstance(billingSummary, amountToPay), true);
    }

    @Override
    public void showToastMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLocalError() {
        // Closes this screen before showing the generic billing error, so the dialog does not
        // appear over a half-filled amount form.
        finishFragment();
        showGenericFragmentDialog(getString(R.string.billing_generic_error));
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
        return R.string.billing_title_payment_amount;
    }
}
