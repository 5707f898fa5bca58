package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.feature.eventmessage.fragment.CardBaseMessageFragment;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.DismissUpsellOfferRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetUpsellOfferDetailsRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.DismissUpsellOfferResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetUpsellOfferDetailsResponse;

public class CardUpsellFragment extends CardBaseMessageFragment
{
    @Override
    public void onDialogFinished(int requestCode, int responseCode, Intent data)
    {
        // Request code 1 matches the one given to the dialog builder in dismissClicked, and only a
        // response code of 1 goes on to dismiss; any other result leaves the offer in place.
        if (requestCode == 1 && responseCode == 1)
        {
            // The default of -1 means no choice came back, and that case sends no request.
            int result = data.getIntExtra("selected_single_choice_item", -1);

            if (result > -1)
            {
                // Index 0 is the "not relevant" item and index 1 the "not interested" item, so
                // this flag is true only for the second choice.
                boolean didPickTypeThree = result > 0;

                DismissUpsellOfferRequest request =
                        new DismissUpsellOfferRequest(getSelectedCustomerId(), getMessageId(), didPickTypeThree);
                request.setListener(new BaseModelRequestListener<>(request, getApplicationInstance()));

                getApplicationInstance().getRequestProcessor().queueRequest(request);
            }
        }
    }

    @Override
    protected DashboardCard generateDashboardCard()
    {
        return new UpsellDashboardCard();
    }

    /**
     * Tells the caller whether this fragment should conduct an update based on a successful request of the given
     * request type. Generally, subclass would do a test of the following sort:
     * return (specificFragmentRequest.class.getCanonicalName().equals(returnedRequestKey));
     *
     * @param returnedRequestKey The key of the type of request that was successfully fulfilled
     * @return True if the result of this request is relevant to the fragment
     */
    @Override
    public boolean isUpdateRelevant(String returnedRequestKey)
    {
        // Both the details fetch and the dismiss call feed doHandleUpdate, so both must be
        // accepted here.
        return (GetUpsellOfferDetailsRequest.class.getCanonicalName().equals(returnedRequestKey)
                || DismissUpsellOfferRequest.class.getCanonicalName().equals(returnedRequestKey));
    }

    /**
     * Handles the logic for updating the fragment state. This should generally be called on success of an update
     * that requires the entire fragment to be refreshed (i.e. normally this is the fallout upon successfully
     * completing a relevant request). Catch-all for subclasses needing to define their own update routines.
     *
     * @param result A response object representing a successful request on which this update is based
     */
    @Override
    public <T extends BaseResponse> void doHandleUpdate(T result, Bundle data)
    {
        if (result instanceof GetUpsellOfferDetailsResponse)
        {
            GetUpsellOfferDetailsResponse response = (GetUpsellOfferDetailsResponse) result;

            updateView(response.getUpsellOfferItem());
        }
        else if (result instanceof DismissUpsellOfferResponse)
        {
            DismissUpsellOfferResponse response = (DismissUpsellOfferResponse) result;

            dismissEvent(response.isSuccess());
        }
    }

    @Override
    protected void dismissClicked()
    {
        String dismissText = getString(R.string.upsell_dismiss_dialog_title) + "\n" + getString(R.string.upsell_dismiss_dialog_body);
        Spannable dismissSpannable = new SpannableString(dismissText);

        // The shrink runs from just after the first newline to the end, so only the body is drawn
        // at 60% and the title keeps full size. This depends on the title string holding no
        // newline of its own.
        dismissSpannable.setSpan(new RelativeSizeSpan(0.6f), dismissText.indexOf("\n") + 1, dismissText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Item 0 is preselected, so submitting without touching the list sends the "not relevant"
        // choice.
        AlarmDialogFragmentNew dialog = new AlarmDialogFragmentNew.Builder(this, 1)
                .title(dismissSpannable)
                .singleChoiceItems(new String[]{
                        getString(R.string.upsell_dismiss_dialog_not_relevant),
                        getString(R.string.upsell_dismiss_dialog_not_interested)
                })
                .setSelectedSingleChoiceItem(0)
                .positiveButton(R.string.tfa_dialog_submit)
                .negativeButton(R.string.generic_dialog_cancel_button_negative)
                .build();

        showFragmentDialog(dialog);
    }

    @Override
    protected void learnMoreClicked()
    {
        startNewFragment(WebViewBasicFragment.newInstance(
                WebViewItemEnum.UPSELL_OFFER_DETAIL,
                Integer.toString(getMessageId()),
                R.string.menu_upsell), true);
    }

    @Override
    protected int getUpdatedMessageId()
    {
        GetDashboardResponse dashboardResponse = getCachedResponse(GetDashboardResponse.class);

        if (dashboardResponse != null)
        {
            // The current offer id comes from the cached dashboard response.
            return dashboardResponse.getUpsellOfferId();
        }

        // -1 is the same value invalidateMessage writes into the cache, so both mean "no current
        // offer".
        return -1;
    }

    @Override
    protected void sendMessageDetailsRequest()
    {
        GetUpsellOfferDetailsRequest request =
                new GetUpsellOfferDetailsRequest(getSelectedCustomerId(), getMessageId());
        request.setListener(new BaseModelRequestListener<>(request, getApplicationInstance()));
        getApplicationInstance().getRequestProcessor().queueRequest(request);
    }

    @Override
    protected void invalidateMessage()
    {
        super.invalidateMessage();
        GetDashboardResponse cachedDashboardResponse = getCachedResponse(GetDashboardResponse.class);

        if (cachedDashboardResponse != null)
        {
            // Clearing the cached id makes getUpdatedMessageId return -1 until a new dashboard
            // response replaces the cache.
            cachedDashboardResponse.setUpsellOfferId(-1);
        }
    }
}
