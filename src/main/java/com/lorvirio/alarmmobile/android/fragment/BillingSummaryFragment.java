/*
 * Shows the billing summary for the selected customer. The summary container starts hidden, and
 * the presenter is asked for the summary on every start and on each pull-to-refresh. The
 * BillingSummaryView methods below fill the balance, payment-method and auto-pay cards, and
 * showCardViews finally reveals them. The card buttons open payment, payment-method and
 * transaction-history screens; all but the history button first check a permission through a fresh
 * MultiSystemAccessManager and hand over the presenter's cached response. Any error closes this
 * screen and shows the message in a dialog.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvirio.alarmmobile.android.databinding.BillingSummaryFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.permission.BillingMakePaymentPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.BillingViewChangePaymentMethodPermissionsChecker;
import com.lorvirio.alarmmobile.android.presenter.billing.BillingSummaryClient;
import com.lorvirio.alarmmobile.android.presenter.billing.BillingSummaryPresenter;
import com.lorvirio.alarmmobile.android.presenter.billing.BillingSummaryPresenterImpl;

/**
 * Fragment that holds a Billing Summary.
 */
public class BillingSummaryFragment extends AlarmMvpFragment<BillingSummaryClient, BillingSummaryView, BillingSummaryPresenter> implements BillingSummaryView {

    /**
     * Assigned in onCreateView; every view method below reads it, so none of them may run before
     * the view is created.
     */
    private BillingSummaryFragmentBinding mViewBinding;

    /**
     * @param data the arguments for the fragment
     * @return the new fragment
     */
    public static BillingSummaryFragment newInstance(Bundle data) {
        BillingSummaryFragment billingSummaryFragment = new BillingSummaryFragment();
        // Pass a non-null Bundle: billingSummaryChanged reads it in onStart without a null check.
        billingSummaryFragment.setArguments(data);
        return billingSummaryFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mViewBinding = BillingSummaryFragmentBinding.inflate(inflater, container, false);

        // Hidden until showCardViews runs, so half-filled cards are never shown while the summary
        // is loading.
        mViewBinding.billingSummaryContainerView.setVisibility(View.GONE);

        mViewBinding.billingSummaryPayButton.setOnClickListener(view -> {
            MultiSystemAccessManager multiSystemAccessManager = new MultiSystemAccessManager();
            // The payment screen opens only with make-payment permission; otherwise the tap does
            // nothing.
            if (multiSystemAccessManager.hasSufficientPermissions(new BillingMakePaymentPermissionsChecker())) {
                startNewFragment(PaymentAmountFragment.newInstance(getPresenter().getCachedResponse()), true);
            }
        });

        mViewBinding.billingSummaryPaymentMethodButton.setOnClickListener(view -> {
            MultiSystemAccessManager multiSystemAccessManager = new MultiSystemAccessManager();
            // Both the view/change permission and a cached presenter response are required,
            // because the next screen is built from that response.
            if (multiSystemAccessManager.hasSufficientPermissions(new BillingViewChangePaymentMethodPermissionsChecker()) && getPresenter().hasCachedResponse()) {
                startNewFragment(ViewPaymentMethodFragment.newInstance(getPresenter().getCachedResponse()), true);
            }
        });

        mViewBinding.billingSummaryNoPaymentMethodButton.setOnClickListener(view -> {
            MultiSystemAccessManager multiSystemAccessManager = new MultiSystemAccessManager();
            if (multiSystemAccessManager.hasSufficientPermissions(new BillingViewChangePaymentMethodPermissionsChecker())) {
                // Uses the same permission as the payment-method button, but this button leads to
                // the add-payment screen with the add-payment title.
                startNewFragment(AddEditPaymentMethodWithSetAutoPayFragment.newInstance(R.string.billing_title_add_payment, getPresenter().getCachedResponse(), 1), true);
            }
        });

        // No permission check and no cached data are needed for the history screen.
        mViewBinding.billingSummaryTransactionHistoryButton.setOnClickListener(view -> startNewFragment(new TransactionHistoryFragment(), true));

        return mViewBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag comes from the arguments under "returning_from_back_stack"; if it is absent,
        // false is passed and no new request is forced.
        boolean forceNewRequest = billingSummaryChanged();
        getPresenter().getBillingSummary(getSelectedCustomerId(), forceNewRequest);
    }

    private boolean billingSummaryChanged() {
        Bundle data = getArguments();
        return data.getBoolean("returning_from_back_stack", false);
    }

    @Override
    public BillingSummaryPresenter createPresenter() {
        return new BillingSummaryPresenterImpl(getAlarmApplication(), new MultiSystemAccessManager());
    }

    @Override
    public void doRefresh() {
        // Pull-to-refresh always forces a new request, unlike onStart, which depends on the
        // arguments flag.
        getPresenter().getBillingSummary(getSelectedCustomerId(), true);
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public SwipeRefreshLayout getRefreshableView() {
        // Valid only after onCreateView, since it reads the binding.
        return mViewBinding.swipeRefreshLayout;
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
    public boolean hasTitle() {
        return true;
    }

    @Override
    public int getTitleResource() {
        return R.string.billing_title;
    }

    public void showCardViews() {
        // Clears the refresh state and the progress bar before revealing the cards.
        dismissProgressIndicator();
        mViewBinding.billingSummaryContainerView.setVisibility(View.VISIBLE);
    }

    public void displayBalanceDue(String balanceDueAmount, String balanceDueDate) {
        // The due and past-due methods write to the same views and each sets glyph, title, text
        // color and date. Calling one after the other therefore fully replaces the earlier state.
        mViewBinding.billingSummaryBalanceDueGlyph.setVisibility(View.GONE);
        mViewBinding.billingSummaryBalanceDueTitle.setText(R.string.billing_balance_due);
        mViewBinding.billingSummaryBalanceDueAmountText.setText(balanceDueAmount);
        mViewBinding.billingSummaryBalanceDueAmountText.setTextColor(getColor(R.color.card_text_color));
        mViewBinding.billingSummaryBalanceDueDateText.setText(balanceDueDate);
    }

    public void displayBalancePastDue(String amountDueAmount, String balanceDueDate) {
        mViewBinding.billingSummaryBalanceDueGlyph.setVisibility(View.VISIBLE);
        mViewBinding.billingSummaryBalanceDueTitle.setText(R.string.billing_balance_past_due);
        mViewBinding.billingSummaryBalanceDueAmountText.setText(amountDueAmount);
        mViewBinding.billingSummaryBalanceDueAmountText.setTextColor(getColor(R.color.balance_past_due_color));
        mViewBinding.billingSummaryBalanceDueDateText.setText(balanceDueDate);
    }

    public void displayCreditCardInfo(String ccType, String remaining) {
        mViewBinding.billingSummaryPaymentMethodGlyph.setImageResource(R.drawable.icn_creditcard);
        mViewBinding.billingSummaryPaymentMethodText.setText(ccType);
        mViewBinding.billingSummaryPaymentMethodNumberText.setText(remaining);
    }

    public void displayBankAccountInfo(String bankName, String remaining) {
        mViewBinding.billingSummaryPaymentMethodGlyph.setImageResource(R.drawable.icn_bank);
        mViewBinding.billingSummaryPaymentMethodText.setText(bankName);
        mViewBinding.billingSummaryPaymentMethodNumberText.setText(remaining);
    }

    public void showPaymentSettingsCard() {
        // These three methods set the two payment buttons to exclusive states: settings shown,
        // add-payment shown, or neither.
        mViewBinding.billingSummaryPaymentMethodButton.setVisibility(View.VISIBLE);
        mViewBinding.billingSummaryNoPaymentMethodButton.setVisibility(View.GONE);
    }

    public void showNoPaymentMethodCard() {
        mViewBinding.billingSummaryPaymentMethodButton.setVisibility(View.GONE);
        mViewBinding.billingSummaryNoPaymentMethodButton.setVisibility(View.VISIBLE);
    }

    public void hideEditPaymentMethodCards() {
        mViewBinding.billingSummaryPaymentMethodButton.setVisibility(View.GONE);
        mViewBinding.billingSummaryNoPaymentMethodButton.setVisibility(View.GONE);
    }

    public void displayAutoPayOn(String date) {
        mViewBinding.billingSummaryAutoPaymentGlyph.setImageResource(R.drawable.icn_check);
        // The on and off methods each set icon, tint, label and color on shared views, so either
        // one overrides the other.
        setGlyphTintColor(mViewBinding.billingSummaryAutoPaymentGlyph, getColor(R.color.glyph_auto_pay_on));
        mViewBinding.billingSummaryAutoPaymentToggleText.setText(R.string.billing_auto_payment_on);
        mViewBinding.billingSummaryAutoPaymentToggleText.setTextColor(getColor(R.color.pay_text));
        mViewBinding.billingSummaryAutoPaymentDateText.setText(date);
    }

    public void displayAutoPayOff(String date) {
        mViewBinding.billingSummaryAutoPaymentGlyph.setImageResource(R.drawable.icn_access_none);
        setGlyphTintColor(mViewBinding.billingSummaryAutoPaymentGlyph, getColor(R.color.open_sensor_glyph));
        mViewBinding.billingSummaryAutoPaymentToggleText.setText(R.string.billing_auto_payment_off);
        mViewBinding.billingSummaryAutoPaymentToggleText.setTextColor(getColor(R.color.card_text_color));
        mViewBinding.billingSummaryAutoPaymentDateText.setText(date);
    }

    public void hideAutoPayDate() {
        // Hides the date together with its next-payment label so no empty label is left behind.
        mViewBinding.billingSummaryAutoPaymentDateText.setVisibility(View.GONE);
        mViewBinding.billingSummaryNextPaymentConst.setVisibility(View.GONE);
    }

    public void showAutoPayDate() {
        mViewBinding.billingSummaryAutoPaymentDateText.setVisibility(View.VISIBLE);
        mViewBinding.billingSummaryNextPaymentConst.setVisibility(View.VISIBLE);
    }

    public void showErrorFromServer(String errorMessage) {
        handleError(errorMessage);
    }

    public void showLocalError() {
        // Device-side failures use a fixed generic message, because no server text exists for
        // them.
        handleError(getString(R.string.billing_generic_error));
    }

    public void dismissProgressIndicator() {
        // Called by showCardViews and handleError, so both success and failure stop the refresh
        // spinner and the progress bar.
        clearRefreshing();
        mViewBinding.billingSummaryProgressBar.setVisibility(View.GONE);
    }

    private void handleError(String errorMessage) {
        // The indicator is dismissed first, then the screen is closed, and only then is the dialog
        // shown with the message.
        dismissProgressIndicator();

        // Close this screen and show the error in a dialog.
        finishFragment();
        showGenericFragmentDialog(errorMessage);
    }
}
