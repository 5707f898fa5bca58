/*
 * Builds a scrolling vertical list in code and fills it from the cached lights-list response. This
 * lets rows be drawn at once on start and again after each answer. onStart first redraws from
 * whatever is cached, then queues a fresh LightsListRequest. doHandleUpdate redraws on each
 * relevant answer and queues another list read when the answer came from a light command. Rows
 * send commands back through sendRequest, which logs the event and queues the command request. The
 * write-permission check runs again on each redraw, and its result goes to the row builder.
 */
package com.lorvirio.alarmmobile.android.feature.lights.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lorvirio.alarmmobile.android.feature.lights.permission.LightsInAppWritePermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.lights.util.CardLightRowBuilder;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.LightsListRequest;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightGroupItem;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.webservice.request.TurnLightsOnOffWithDimmingRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetLightsListResponse;

/**
 * The lights screen: the lights and light groups of the lights-screen group, each with on/off (and
 * dimming/colour) controls. The list is fetched on start and redrawn on each new light list.
 */
public class LightsFragment extends AlarmFragment implements LightRequestSender {

    /**
     * Container the row builder fills. It is null until onCreateView runs, and refreshLightsList
     * checks for that before drawing.
     */
    private LinearLayout mLightsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ScrollView scrollView = new ScrollView(getContext());
        mLightsList = new LinearLayout(getContext());
        mLightsList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mLightsList, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scrollView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Drawing from the cache first shows the last known lights at once, before the list
        // request queued next is answered.
        refreshLightsList();
        doRefresh();
    }

    @Override
    public void doRefresh() {
        // Each refresh queues a new list request for the selected customer, and its answer comes
        // back through doHandleUpdate.
        queueBaseModelRequest(new LightsListRequest(getSelectedCustomerId()));
    }

    @Override
    public boolean isUpdateRelevant(String tag) {
        // Returns true only for a tag equal to the canonical class name of the list request or of
        // the light command request.
        return LightsListRequest.class.getCanonicalName().equals(tag)
                || TurnLightsOnOffWithDimmingRequest.class.getCanonicalName().equals(tag);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle responseExtras) {
        clearRefreshing();
        // Redraws from the cache for both answer kinds, so any state already written into the
        // cached items shows before the list is read again.
        refreshLightsList();
        if (!(response instanceof GetLightsListResponse)) {
            // the list is read again once the command is answered, so the read holds the lights as they are now
            doRefresh();
        }
    }

    private void refreshLightsList() {
        GetLightsListResponse response = getCachedResponse(GetLightsListResponse.class);
        if (mLightsList == null || response == null) {
            return;
        }
        // Only the lights-screen group is drawn. A response without that group empties the list
        // rather than leaving the earlier rows in place.
        LightGroupItem featureScreenGroup = response.getFeatureScreenLightGroupItem();
        if (featureScreenGroup == null) {
            mLightsList.removeAllViews();
            return;
        }
        new CardLightRowBuilder().buildLightsList(mLightsList,
                featureScreenGroup.getGroupId(),
                response,
                this,
                getContext(),
                getSelectedCustomerId(),
                hasSufficientPermissions(new LightsInAppWritePermissionsChecker()));
    }

    @Override
    public void sendRequest(TurnLightsOnOffWithDimmingRequest request, boolean isDim, boolean tapOn) {
        // isDim and tapOn come straight from the row that built the request, and the location
        // label here is the fixed text "Lights".
        ADCAnalyticsUtilsActions.logLightEvent(isDim, tapOn, false, "Lights");
        queueBaseModelRequest(request);
        // The spoken notice only confirms that the command was queued; the result arrives later
        // through doHandleUpdate.
        if (isAccessibilityEnabled()) {
            speak(getString(R.string.lights_command_sent));
        }
    }

    @Override
    public void startNewColorFragment(AlarmFragment fragment) {
        startNewFragment(fragment, true);
    }

    @Override
    public int getTitleResource() {
        return R.string.menu_lights;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean canRefresh() {
        return true;
    }
}
