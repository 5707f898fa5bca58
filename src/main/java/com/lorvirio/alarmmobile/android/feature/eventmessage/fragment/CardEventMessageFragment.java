package com.lorvirio.alarmmobile.android.feature.eventmessage.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.feature.eventmessage.webservice.DismissEventMessageRequest;
import com.lorvirio.alarmmobile.android.feature.eventmessage.webservice.DismissEventMessageResponse;
import com.lorvirio.alarmmobile.android.feature.eventmessage.webservice.GetEventMessageDetailsRequest;
import com.lorvirio.alarmmobile.android.feature.eventmessage.webservice.GetEventMessageDetailsResponse;
import com.lorvirio.alarmmobile.android.feature.eventmessage.webservice.UpdateEventMessageStatsRequest;
import com.lorvirio.alarmmobile.android.fragment.DashboardCard;
import com.lorvirio.alarmmobile.android.fragment.WebViewBasicFragment;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;

/**
 * Event-message card. The message id comes from the cached dashboard response, and each refresh
 * with an id sends a details request plus a "viewed" stats update. Dismissing opens a reason
 * dialog, and the chosen reason is sent in a dismiss request; "learn more" records a stats update
 * and opens a web view for the message. Replies to the details and dismiss requests come back
 * through doHandleUpdate into the base class's updateView and dismissEvent.
 */
public class CardEventMessageFragment extends CardBaseMessageFragment
{
    /**
     * Must match the id used to build the dialog in dismissClicked, or onDialogFinished ignores
     * the result.
     */
    private static final int EVENT_MESSAGE_DISMISS_REASONS_DIALOG = 1;

    @Override
    public void onDialogFinished(int dialogId, int resultCode, Intent data)
    {
        // Only a result code of 1 from the reason dialog leads to a dismiss request.
        if (dialogId == EVENT_MESSAGE_DISMISS_REASONS_DIALOG && resultCode == 1)
        {
            int reason = data.getIntExtra("selected_single_choice_item", -1);

            // -1 is the fallback when no choice was given. Index 0 ("not relevant") sends false
            // and index 1 ("not interested") sends true as the last argument.
            if (reason > -1)
            {
                DismissEventMessageRequest request = new DismissEventMessageRequest(getSelectedCustomerId(), getMessageId(), reason > 0);
                request.setListener(new BaseModelRequestListener<>(request, getApplicationInstance()));
                getApplicationInstance().getRequestProcessor().queueRequest(request);
            }
        }
    }

    @Override
    protected DashboardCard generateDashboardCard()
    {
        return new EventMessageDashboardCard();
    }

    @Override
    public boolean isUpdateRelevant(String action)
    {
        // Only replies to the details and dismiss requests count as relevant; stats request
        // replies do not.
        return GetEventMessageDetailsRequest.class.getCanonicalName().equals(action)
                || DismissEventMessageRequest.class.getCanonicalName().equals(action);
    }


    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle args)
    {
        if (response instanceof GetEventMessageDetailsResponse)
        {
            updateView(((GetEventMessageDetailsResponse) response).getEventMessageItem());
        }
        else if (response instanceof DismissEventMessageResponse)
        {
            dismissEvent(response.isSuccess());
        }
    }

    @Override
    protected void invalidateMessage()
    {
        super.invalidateMessage();
        // The id is also cleared in the cached dashboard response, so the next refresh gets -1
        // from getUpdatedMessageId and does not show the card again.
        GetDashboardResponse response = getCachedResponse(GetDashboardResponse.class);

        if (response != null)
        {
            response.setEventMessageId(-1);
        }
    }

    @Override
    protected void dismissClicked()
    {
        // The order of the items sets the index read in onDialogFinished; the first item is
        // preselected, so a plain submit gives index 0.
        AlarmDialogFragmentNew dialog = new AlarmDialogFragmentNew.Builder(this, EVENT_MESSAGE_DISMISS_REASONS_DIALOG)
                .title(R.string.event_message_dismiss_dialog_title)
                .singleChoiceItems(new String[] {
                        getString(R.string.event_message_dismiss_dialog_not_relevant),
                        getString(R.string.event_message_dismiss_dialog_not_interested)
                }).setSelectedSingleChoiceItem(0)
                .positiveButton(R.string.tfa_dialog_submit)
                .negativeButton(R.string.generic_dialog_cancel_button_negative).build();

        showFragmentDialog(dialog);
    }

    @Override
    protected void learnMoreClicked()
    {
        // Logged as "learn more", not as "viewed", before the web view opens with the message id
        // as text.
        updateEventMessageStats(false, true);

        startNewFragment(WebViewBasicFragment.newInstance(
                WebViewItemEnum.EVENT_MESSAGE_DETAIL,
                Integer.toString(getMessageId()),
                -1,
                "",
                true,
                false,
                null),
                true);
    }

    @Override
    protected void sendMessageDetailsRequest()
    {
        GetEventMessageDetailsRequest request = new GetEventMessageDetailsRequest(getSelectedCustomerId(), getMessageId());
        request.setListener(new BaseModelRequestListener<>(request, getApplicationInstance()));
        getApplicationInstance().getRequestProcessor().queueRequest(request);
        // A "viewed" stats update goes out every time details are requested, i.e. on each refresh
        // that has a message id.
        updateEventMessageStats(true, false);
    }

    @Override
    protected int getUpdatedMessageId()
    {
        GetDashboardResponse dashboardResponse = getCachedResponse(GetDashboardResponse.class);

        // With no cached dashboard response the id is -1, so the card is hidden.
        return dashboardResponse != null ? dashboardResponse.getEventMessageId() : -1;
    }

    private void updateEventMessageStats(boolean wasViewed, boolean wasLearnMore)
    {
        // Uses the current message id, so it must be called while the id is still set.
        UpdateEventMessageStatsRequest request = new UpdateEventMessageStatsRequest(getSelectedCustomerId(),
                getMessageId(),
                wasViewed,
                wasLearnMore);

        request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
        getAlarmApplication().getRequestProcessor().queueRequest(request);
    }
}
