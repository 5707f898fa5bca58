/*
 * Dialog that lists the lights of one light group and, when the cached lights response allows it,
 * adds an "All lights" row with group on and off buttons. onCreateDialog reads the group id from
 * the arguments, and getCustomView, refreshLightsList and the group handler all rely on it.
 * onStart rebuilds the per-light rows from the cached GetLightsListResponse. Commands for a single
 * light come back through sendRequest, and all-lights commands go through
 * onCommandControlInteraction; both attach a BaseModelRequestListener and queue the request on the
 * application's request processor.
 */
package com.lorvirio.alarmmobile.android.feature.lights.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.android.businessobject.CommandControl;
import com.lorvirio.alarmmobile.android.feature.lights.permission.LightsInAppWritePermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.lights.ui.adapter.LightGroupButtonsAdapter;
import com.lorvirio.alarmmobile.android.feature.lights.util.BasicLightRowBuilder;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.LightGroupCommand;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.fragment.dialog.BaseDialogFragment;
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.CommandButtonsView;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.SingleLightCommandWithDimming;
import com.lorvirio.alarmmobile.android.webservice.request.TurnLightsOnOffWithDimmingRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetLightsListResponse;

import java.util.ArrayList;

public class LightGroupDialogFragment extends BaseDialogFragment
        implements LightRequestSender, CommandControlActionListener {

    /**
     * Stays 0 when no arguments are supplied.
     */
    private int mGroupId;
    private LinearLayout mLightsListView;
    private LightGroupButtonsAdapter mButtonsAdapter;
    private LinearLayout mControlsView;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle extras = getArguments();
        if (extras != null) {
            // Read before super.onCreateDialog, so the id is set before the dialog is built.
            mGroupId = extras.getInt("EXTRA_DEVICE_ID");
        }

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the rows reflect the current cached response each time the
        // dialog is shown.
        refreshLightsList();
    }

    @Override
    public View getCustomView(Bundle savedInstanceState) {
        View contentView = super.getCustomView(savedInstanceState);

        mLightsListView = (LinearLayout) contentView.findViewById(R.id.lights_list_view);

        GetLightsListResponse lightsListResponse = getAlarmApplication().getCachedResponse(GetLightsListResponse.class);
        // Only groups the cached response marks for all on/off get the "All lights" row and group
        // buttons; otherwise mButtonsAdapter stays null.
        if (lightsListResponse.showAllOnOffForLightGroup(mGroupId)) {

            mControlsView = (LinearLayout)
                    contentView.findViewById(R.id.light_controls_layout);

            LinearLayout allLightsLayout = (LinearLayout)
                    contentView.findViewById(R.id.all_lights);
            allLightsLayout.setVisibility(View.VISIBLE);
            // The filler padding is hidden once the command controls take its place.
            contentView.findViewById(R.id.no_command_control_padding).setVisibility(View.GONE);

            ((ImageView) allLightsLayout.findViewById(R.id.light_row_light_glyph)).setImageResource(R.drawable.icn_light_group);
            ((AlarmTextView) allLightsLayout.findViewById(R.id.light_row_light_name_center)).setText(getString(R.string.all_lights));
            allLightsLayout.findViewById(R.id.light_row_light_name_center).setVisibility(View.VISIBLE);
            // The row's own buttons are hidden because the group buttons are added to
            // mControlsView instead.
            allLightsLayout.findViewById(R.id.buttons_linear_layout).setVisibility(View.GONE);

            CommandButtonsView commandButtonsView = new CommandButtonsView(getContext());
            // Passing this as the listener routes taps to onCommandControlInteraction; buttons are
            // enabled only when the write-permission check passes.
            mButtonsAdapter = new LightGroupButtonsAdapter(getContext(), commandButtonsView, this,
                    hasSufficientPermissions(new LightsInAppWritePermissionsChecker()));
            mControlsView.addView(mButtonsAdapter.getView());
            mControlsView.setVisibility(View.VISIBLE);
        }

        return contentView;

    }

    private void refreshLightsList() {
        // Passing this as the sender makes each light row send its commands through sendRequest.
        new BasicLightRowBuilder().buildLightsList(mLightsListView,
                mGroupId,
                getAlarmApplication().getCachedResponse(GetLightsListResponse.class),
                this,
                getContext(),
                getAlarmApplication().getSelectedCustomerId(),
                hasSufficientPermissions(new LightsInAppWritePermissionsChecker()));

    }

    @Override
    protected int getTitleStringResId() {
        return R.string.dialog_lights;
    }

    @Override
    public String getLocationForAnalytics() {
        return "Dashboard";
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.adt_light_group_dialog_layout;
    }

    @Override
    public void startNewColorFragment(AlarmFragment fragment) {
        // Not used in this dialog.
    }

    @Override
    public void sendRequest(TurnLightsOnOffWithDimmingRequest request, boolean valueChanged, boolean wasDimming) {
        // Logged with the group flag false because this request comes from a single light row.
        ADCAnalyticsUtilsActions.logLightEvent(valueChanged, wasDimming, false, getViewMetricLocation());
        TurnLightsOnOffWithDimmingRequest updatedRequest = request;
        // The listener is attached before queueing so the processor has it when the reply arrives.
        updatedRequest.setListener(new BaseModelRequestListener<>(updatedRequest, getAlarmApplication()));
        getAlarmApplication().getRequestProcessor().queueRequest(updatedRequest);
    }

    @Override
    public void onCommandControlInteraction(CommandControl targetButton) {
        boolean sendOff = false;

        // Position 0 means all off; any other position means on.
        if (targetButton.getControlPosition() == 0) {
            sendOff = true;
        }

        GetLightsListResponse lightsListResponse = getAlarmApplication()
                .getCachedResponse(GetLightsListResponse.class);
        // The cached LightItem objects are changed in place, so the cached response already shows
        // the new state before the server replies.
        ArrayList<LightItem> groupItems = lightsListResponse
                .getLightsFromIds(lightsListResponse.getLightGroupItemFromId(mGroupId).getLightIds());

        for (LightItem item: groupItems) {
            item.setLightOnState(!sendOff);
            int lightLevel = item.getLightLevel();

            // Dimmable lights being turned on at level 0 get 100, so level 0 becomes 100 and level
            // 40 stays 40. Turning off leaves the level untouched.
            if (item.supportsDimming() && !sendOff) {
                if (lightLevel == 0) {
                    lightLevel = 100;
                }
                item.setLightLevel(lightLevel);
            }
        }

        if (sendOff) {
            ADCAnalyticsUtilsActions.logLightEvent(false, false, true, getViewMetricLocation());
        }
        else if(targetButton.getControlPosition() == 1) {
            ADCAnalyticsUtilsActions.logLightEvent(false, true, true, getViewMetricLocation());
        }

        ArrayList<SingleLightCommandWithDimming> singles = new ArrayList<>();
        ArrayList<LightGroupCommand> groups = new ArrayList<>();
        // A single group command is sent with value 0 for off and 255 for on; the list of
        // single-light commands stays empty.
        groups.add(new LightGroupCommand(mGroupId, sendOff ? 0 : 255));

        TurnLightsOnOffWithDimmingRequest request = new TurnLightsOnOffWithDimmingRequest(getAlarmApplication().getSelectedCustomerId(), singles, groups);
        request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
        getAlarmApplication().getRequestProcessor().queueRequest(request);
        // The dialog closes right after queueing, without waiting for the reply.
        dismiss();
    }

}
