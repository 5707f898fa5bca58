/*
 * Shows the lights of the dashboard light group as rows on a dashboard card and lets the user
 * switch them from there. A refresh runs only when a cached lights list exists and differs from
 * the one last drawn, tracked in mLastResponse. doRefreshCard builds the rows, hides the card when
 * none are drawn, and adds a see-all button when more lights or groups exist than are shown. Light
 * commands from the rows come back through sendRequest and are queued on the app's request
 * processor; relevant updates and polling redraw the card.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.feature.lights.permission.LightsInAppWritePermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightRequestSender;
import com.lorvirio.alarmmobile.android.feature.lights.util.CardLightRowBuilder;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.LightsListRequest;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightGroupItem;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.TurnLightsOnOffWithDimmingRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetLightsListResponse;

public class CardLightsFragment extends AlarmCardFragment implements LightRequestSender
{
    private LinearLayout mLightsList;
    private TextView mSeeAllButton;

    /**
     * Last lights list drawn; compared in shouldRefreshCard to skip redraws of equal data.
     */
    private GetLightsListResponse mLastResponse;

    @Override
    protected int getContentLayoutResource()
    {
        return R.layout.card_lights_fragment;
    }

    @Override
    protected DashboardCard generateDashboardCard()
    {
        return new LightsDashboardCard();
    }

    @Override
    protected void init(View layout)
    {
        // The card's content layout is itself the LinearLayout that holds the light rows.
        mLightsList = (LinearLayout) layout;
        mSeeAllButton = layout.findViewById(R.id.card_lights_see_all);

        AccessibilityExtensionsKt.setTalkBackActionDescription(mSeeAllButton, getResources().getString(R.string.see_all_lights));

        // Clearing it makes the next shouldRefreshCard treat the first cached list as new and
        // return true.
        mLastResponse = null;

    }

    @Override
    protected boolean shouldRefreshCard()
    {
        GetLightsListResponse lastResponse = getCachedResponse(GetLightsListResponse.class);

        if (lastResponse == null)
        {
            return false;
        }

        if (mLastResponse == null)
        {
            mLastResponse = lastResponse;
            return true;
        }

        // Relies on the response's equals; an equal list skips the redraw but still replaces the
        // stored reference.
        boolean shouldRefresh = !mLastResponse.equals(lastResponse);

        mLastResponse = lastResponse;

        return shouldRefresh;
    }

    @Override
    protected void doRefreshCard()
    {
        if(mLastResponse != null)
        {
            LightGroupItem dashboardGroup = mLastResponse.getDashboardLightGroupItem();

            if(dashboardGroup != null)
            {
                // Builds the rows into mLightsList and returns how many it drew. Row controls are
                // enabled or not according to the in-app write permission check.
                int displayedCount = new CardLightRowBuilder().
                        buildLightsList(mLightsList,
                                dashboardGroup.getGroupId(),
                                mLastResponse,
                                this,
                                getContext(),
                                getSelectedCustomerId(),
                                hasSufficientPermissions(new LightsInAppWritePermissionsChecker()));

                if (displayedCount > 0)
                {
                    // A card that can be reordered stays hidden if the user chose to hide it; any
                    // other card is shown.
                    toggleCard(!(mDashboardCard instanceof ReorderableCard) ||
                            shouldShowCard((ReorderableCard) mDashboardCard));
                    // Counts every light plus the groups other than the special ones. For example,
                    // 4 lights and 2 such groups make 6, which exceeds 4 drawn rows, so see-all is
                    // added.
                    boolean needToShowSeeAll = (mLastResponse.getLightsList().size() +
                            (mLastResponse.getLightGroupsList().size() -
                                    GetLightsListResponse.NUMBER_OF_SPECIAL_GROUPS)
                            > displayedCount);

                    if (needToShowSeeAll)
                    {
                        mLightsList.addView(mSeeAllButton);
                        mSeeAllButton.setOnClickListener(view -> {
                            ADCAnalyticsUtilsActions.feature("Lights", "Dashboard", "See All Lights");
                            // Navigates only when the card names a fragment to open.
                            if (mDashboardCard.getFragmentToLaunch() != null)
                            {
                                startNewFragment(mDashboardCard.getFragmentToLaunch(), true);
                            }
                        });
                    }
                }
                else
                {
                    toggleCard(false);
                }
            }
            else
            {
                toggleCard(false);
            }
        }
        else
        {
            toggleCard(false);
        }
    }

    @Override
    public String getLocationForAnalytics()
    {
        return "Dashboard";
    }

    @Override
    public boolean isUpdateRelevant(String requestedUrl)
    {
        // Only answers to a dimming command or a lights list request update this card; other
        // requests are ignored.
        return (TurnLightsOnOffWithDimmingRequest.class.getCanonicalName().equals(requestedUrl)
                || LightsListRequest.class.getCanonicalName().equals(requestedUrl));
    }

    @Override
    public void doHandlePollingStarted(Bundle responseParameters)
    {
        // Polling can report from another thread; the redraw is posted to the UI thread.
        runOnUiThread(this::doRefreshCard);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(final T response, Bundle responseParameters)
    {
        // A light command's answer leaves mLastResponse as it is: its rows redraw the state the
        // command set on the kept lights.
        if (response instanceof GetLightsListResponse)
        {
            mLastResponse = (GetLightsListResponse) response;
        }
        doRefreshCard();
    }

    @Override
    public void sendRequest(TurnLightsOnOffWithDimmingRequest request, boolean wasOn, boolean isTurningOn)
    {
        // The shared request listener handles the command's answer, which comes back through
        // doHandleUpdate.
        request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
        getAlarmApplication().getRequestProcessor().queueRequest(request);

        if (isAccessibilityEnabled()) {
            // TalkBack users hear that the command was sent, since the row gives no other cue
            // until the answer arrives.
            getAlarmActivity().speak(getString(R.string.lights_command_sent));
        }

        showProgressIndicator(false);
    }

    @Override
    public void startNewColorFragment(AlarmFragment alarmFragment)
    {
        startNewFragment(alarmFragment, true);
    }

    @Override
    protected boolean usesCardOverlay()
    {
        return false;
    }
}
