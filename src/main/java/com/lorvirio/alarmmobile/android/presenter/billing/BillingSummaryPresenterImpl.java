/*
 * Loads the billing summary through its client, keeps the last successful response and draws it
 * onto the billing view. getBillingSummary either asks the client for a fresh summary or replays
 * the cached one through onUpdate, so both paths end in handleBillingSummaryResponse. That method
 * fills in the balance section, then the payment-method and auto-pay sections behind a permission
 * check, and reveals the cards only when every step succeeded. A network failure for a summary
 * request that was already retried dismisses the progress indicator before the default
 * no-connection handling runs.
 */
package com.lorvirio.alarmmobile.android.presenter.billing;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.fragment.BillingSummaryView;
import com.lorvirio.alarmmobile.android.permission.BillingViewChangePaymentMethodPermissionsChecker;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.android.util.BillingUtils;
import com.lorvirio.alarmmobile.android.util.StringUtils;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetBillingSummaryRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.text.ParseException;

public class BillingSummaryPresenterImpl extends AlarmPresenterImpl<BillingSummaryView, BillingSummaryClient> implements
        BillingSummaryPresenter {
    
    /**
     * Holds only successful responses, because a failed response returns before the assignment, so
     * an error from the server keeps the last good summary available for replay.
     */
    private GetBillingSummaryResponse mCachedResponse;

    @Override
    public BillingSummaryClient createClient() {
        // Runs from the superclass constructor before this constructor's body, and reads only
        // mAlarmApplication, which the superclass sets before calling createClient; this presenter
        // is passed in as the client's listener.
        return new BillingSummaryClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this);
    }

    public BillingSummaryPresenterImpl(AlarmApplication alarmApplication, IMultiSystemAccessManager msaManager) {
        super(alarmApplication, msaManager);
    }

    @Override
    public void onRetryDialogConfirmed(String tag) {

    }

    @Override
    public void getBillingSummary(int vendorId, boolean refresh) {
        // A refresh always goes to the server. Otherwise a cached response is replayed at once
        // with a null bundle, e.g. refresh false with a summary already cached sends no request at
        // all.
        if (refresh || !hasCachedResponse()) {
            getClient().doGetBillingSummaryRequest(vendorId);
        } else {
            onUpdate(mCachedResponse, null);
        }
    }

    @Override
    public GetBillingSummaryResponse getCachedResponse() {
        return mCachedResponse;
    }

    @Override
    public boolean hasCachedResponse() {
        return mCachedResponse != null;
    }

    /**
     * Depending on which type of response this is, the logic provided will have a different effect on this {@link
     * AlarmView}.
     */
    public <T extends BaseResponse> void onUpdate(T response, Bundle bundle) {
        // Responses of any other type that reach this listener are ignored.
        if (response instanceof GetBillingSummaryResponse) {
            handleBillingSummaryResponse((GetBillingSummaryResponse) response);
        }
    }

    /**
     * Update the view with the provided billing summary.
     *
     * @param response to set.
     */
    private void handleBillingSummaryResponse(final GetBillingSummaryResponse response) {
        // A response can arrive after the view has been detached; it is then neither drawn nor
        // cached.
        if (getView() == null) {
            return;
        }

        try {
            if (!response.isSuccess()) {
                getView().showErrorFromServer(response.getErrorMessage());
                return;
            }
            // Cached after the success check but before drawing, so an exception while drawing
            // still leaves this response cached.
            mCachedResponse = response;

            // A past-due amount above zero takes priority and shows the overdue amount with its
            // date; a past-due amount of zero falls through to the next payment amount and its due
            // date.
            if (BillingUtils.isAmountGreaterThanZero(response.getAmountPastDue())) {
                String pastDueDate = StringUtils.getMediumDateFormat(getView().getViewContext(), response
                        .getPastDueDateUtc());
                getView().displayBalancePastDue(response.getFormattedAmountPastDue(getView().getViewLocale()),
                        pastDueDate);
            } else {
                String nextPaymentDate = StringUtils.getMediumDateFormat(getView().getViewContext(), response
                        .getNextPaymentDueDateUtc());
                getView().displayBalanceDue(
                        response.getFormattedNextPaymentAmount(getView().getViewLocale()),
                        nextPaymentDate);
            }

            // Without the change-payment-method permission the editing cards are hidden and no
            // payment method or auto-pay details appear; with it, a saved method shows its details
            // and auto-pay state, and an account without one gets the no-payment-method card.
            if (!hasSufficientPermissions(new BillingViewChangePaymentMethodPermissionsChecker())) {
                getView().hideEditPaymentMethodCards();
            } else if (response.hasSavedPaymentMethod()) {
                getView().showPaymentSettingsCard();

                // 0: bank account, 1: credit card
                switch (response.getPaymentMethodInfo().getPaymentMethodType()) {
                    case 0: {
                        // Only masked numbers reach the view; a payment method type other than the
                        // two cases leaves the settings card visible with no account details.
                        getView().displayBankAccountInfo(
                                response.getPaymentMethodInfo().getNickname(),
                                maskNumber(response.getPaymentMethodInfo().getAchAccountNumber()));
                        break;
                    }
                    case 1: {
                        getView().displayCreditCardInfo(
                                response.getPaymentMethodInfo().getNickname(),
                                maskNumber(response.getPaymentMethodInfo().getCreditCardNumber()));
                        break;
                    }
                }

                // Auto-pay is shown only together with a saved payment method and uses the next
                // payment due date.
                updateAutoPay(response.isAutoPayEnabled(), response.getNextPaymentDueDateUtc());
            } else {
                getView().showNoPaymentMethodCard();
            }

        } catch (Exception e) {
            // Any failure in formatting dates or amounts ends here; the return skips
            // showCardViews, so the view shows a local error and no cards.
            BaseLogger.w(e, "Error in handleBillingSummaryResponse");
            getView().showLocalError();
            return;
        }

        getView().showCardViews();
    }

    /**
     * Masks the account number.
     *
     * @param num The number to mask.
     */
    private String maskNumber(String num) {
        // The false flag is passed through unchanged to BillingUtils.maskNumber.
        return BillingUtils.maskNumber(num, false);
    }

    /**
     * Update the view with auto pay info.
     *
     * @param enabled whether autoPay is enabled.
     * @param date    the next payment due date UTC.
     * @throws ParseException
     */
    private void updateAutoPay(boolean enabled, String date) throws ParseException {
        if (getView() == null) {
            return;
        }

        // Stays empty when no date is given, so the on or off state is still displayed, just
        // without a date.
        String autoPayDate = "";

        if (BaseStringUtils.isNullOrEmpty(date)) {
            getView().hideAutoPayDate();
        } else {
            autoPayDate = StringUtils.getMediumDateFormat(getView().getViewContext(), date);
            getView().showAutoPayDate();
        }

        if (enabled) {
            getView().displayAutoPayOn(autoPayDate);
        } else {
            getView().displayAutoPayOff(autoPayDate);
        }
    }

    /**
     * The defaults to be called when a request fails to go over the network.
     *
     * @param request The request that failed.
     * @param <T>     T that extends {@link BaseTokenRequest}.
     */
    public <T extends BaseTokenRequest> void onNoConnection(final T request) {
        if (getView() == null) {
            return;
        }

        // Only a summary request that has already been retried dismisses the progress indicator; a
        // first failure leaves it showing, and both cases then reach the default handling, which
        // forwards to the view.
        if (request instanceof GetBillingSummaryRequest && request.hasRetried()) {
            getView().dismissProgressIndicator();
        }

        super.onNoConnection(request);
    }
}
