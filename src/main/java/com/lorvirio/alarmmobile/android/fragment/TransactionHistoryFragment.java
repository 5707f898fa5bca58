/*
 * Shows the account's billing transactions in a scrolling list that is rebuilt from each history
 * response. Every onStart queues a fresh history request through doRefresh. The response comes
 * back through doHandleUpdate, and isUpdateRelevant lets through only updates for this request
 * class. A successful response replaces every row in mItemsContainer; a failed one closes the
 * screen and shows the response's error message. Dates and amounts that cannot be formatted appear
 * as the raw strings from the response.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.BillingUtils;
import com.lorvirio.alarmmobile.android.util.StringUtils;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.GetBillingTransactionHistoryRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.BillingTransaction;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingTransactionHistoryResponse;

import java.text.ParseException;

/**
 * The billing transactions of the account: each one's date, description and amount.
 */
public class TransactionHistoryFragment extends AlarmFragment {

    /**
     * Created in onCreateView and filled by showTransactions; it is null until the view exists,
     * and showTransactions checks for that.
     */
    private LinearLayout mItemsContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ScrollView scrollView = new ScrollView(getContext());
        mItemsContainer = new LinearLayout(getContext());
        mItemsContainer.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        mItemsContainer.setPadding(padding, padding, padding, padding);
        scrollView.addView(mItemsContainer);
        return scrollView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because the refresh runs on every start, coming back to this screen reloads the history
        // rather than keeping the last list.
        doRefresh();
    }

    @Override
    public void doRefresh() {
        GetBillingTransactionHistoryRequest request = new GetBillingTransactionHistoryRequest(getSelectedCustomerId());
        request.setListener(new BaseModelRequestListener<>(request, getApplicationInstance()));
        getApplicationInstance().getRequestProcessor().queueRequest(request);
    }

    @Override
    public boolean isUpdateRelevant(String className) {
        // Compares canonical class names, so updates for any other request type, other billing
        // requests included, are ignored here.
        return GetBillingTransactionHistoryRequest.class.getCanonicalName().equals(className);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle responseExtras) {
        if (response instanceof GetBillingTransactionHistoryResponse) {
            if (response.isSuccess()) {
                showTransactions((GetBillingTransactionHistoryResponse) response);
            } else {
                finishFragment();
                showGenericFragmentDialog(response.getErrorMessage());
            }
        }
    }

    private void showTransactions(GetBillingTransactionHistoryResponse response) {
        // A response can arrive after the view is gone or the fragment has lost its context; in
        // that case nothing is drawn.
        if (mItemsContainer == null || getContext() == null) {
            return;
        }
        // Clearing first keeps repeated refreshes from stacking duplicate rows.
        mItemsContainer.removeAllViews();
        // An empty list shows one small-text line instead of transaction rows.
        if (response.getTransactions().isEmpty()) {
            addLine(getString(R.string.billing_no_transactions), android.R.style.TextAppearance_Small);
            return;
        }
        for (BillingTransaction transaction : response.getTransactions()) {
            String date;
            try {
                // A date that fails to parse falls back to the raw UTC string, so one bad date
                // does not stop the rest of the list from being shown.
                date = StringUtils.getMediumDateFormat(getContext(), transaction.getDateUtc());
            } catch (ParseException e) {
                date = transaction.getDateUtc();
            }
            String amount;
            try {
                // Formatted with the screen's locale and the one currency code of the whole
                // response; if formatting throws IllegalArgumentException, the raw amount string
                // is shown instead.
                amount = BillingUtils.getAmount(getLocale(), response.getCurrencyCode(), transaction.getAmount());
            } catch (IllegalArgumentException e) {
                amount = transaction.getAmount();
            }
            // Each transaction takes two rows: the date and amount in medium text, separated by
            // two spaces, and then the description in small text.
            addLine(date + "  " + amount, android.R.style.TextAppearance_Medium);
            addLine(transaction.getDescription(), android.R.style.TextAppearance_Small);
        }
    }

    /**
     * Assumes mItemsContainer and the context exist; it is called only from showTransactions,
     * after that check.
     */
    private void addLine(String text, int textAppearance) {
        TextView line = new TextView(getContext());
        line.setTextAppearance(textAppearance);
        line.setText(text);
        mItemsContainer.addView(line);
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
    public int getTitleResource() {
        return R.string.billing_title_transaction_history;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }
}
