/*
 * Keeps the last requested on/off state in mIsTurningOn rather than reading it from the lights, so
 * a new row reports off until a button is pressed. A click sets that flag and writes the matching
 * on state into every cached light of the group. buildRequest then turns the flag into one group
 * command with an empty per-light list. The constructor sets the name, calls completeInit and only
 * then disables the buttons when commands are not allowed.
 */
package com.lorvirio.alarmmobile.android.feature.lights.ui.view.wrapper;

import android.content.Context;
import android.view.ViewGroup;

import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightRequestSender;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.LightGroupCommand;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightGroupItem;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.request.SingleLightCommandWithDimming;
import com.lorvirio.alarmmobile.android.webservice.request.TurnLightsOnOffWithDimmingRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetLightsListResponse;

import java.util.ArrayList;

/**
 * Row of a light group: on and off buttons send one group command (255 on, 0 off) and set the
 * cached group's lights to match, so the rows drawn from the cache show the command's state.
 */
public abstract class BaseLightGroupViewItem extends LightViewItemWrapper {

    protected final LightGroupItem mGroup;
    /**
     * Last command chosen on this row and the only source of isLightOn, so the row reports this
     * flag rather than the lights' own state.
     */
    private boolean mIsTurningOn;

    public BaseLightGroupViewItem(LightRequestSender lightRequestSender, Context context, ViewGroup parent, LightGroupItem group, int customerId, boolean canSendCommand) {
        super(lightRequestSender, context, parent, customerId, canSendCommand);
        mGroup = group;
        // mLightName can be null here, so the group name is set only when that view exists.
        if (mLightName != null) {
            mLightName.setText(group.getGroupName());
        }
        // Called after mGroup is assigned; an overridden getter below reached during the super
        // constructor would still see a null mGroup.
        completeInit();
        if (!canSendCommand) {
            disableButtons();
        }
    }

    @Override
    protected int getDeviceGlyph() {
        return R.drawable.icn_light_group;
    }

    @Override
    protected void onButtonClicked() {
        setTurningOn(true);
    }

    @Override
    protected void offButtonClicked() {
        setTurningOn(false);
    }

    @Override
    protected void singleButtonClicked() {
        // The toggle flips the last requested state, so the first press on a new row requests on.
        setTurningOn(!mIsTurningOn);
    }

    private void setTurningOn(boolean isOn) {
        mIsTurningOn = isOn;
        // Edits the shared cached response in place, so rows later drawn from that cache show the
        // new states before the server answers.
        GetLightsListResponse lights = ((AlarmApplication) mContext.getApplicationContext()).getCachedResponse(GetLightsListResponse.class);
        // As the group dialog does: a dimmer switched on at level 0 comes on fully.
        for (LightItem light : lights.getLightsFromIds(mGroup.getLightIds())) {
            light.setLightOnState(isOn);
            if (isOn && light.supportsDimming() && light.getLightLevel() == 0) {
                light.setLightLevel(100);
            }
        }
    }

    @Override
    protected TurnLightsOnOffWithDimmingRequest buildRequest() {
        ArrayList<LightGroupCommand> groups = new ArrayList<>();
        // Pressing on for group 7, for example, sends the pair (7, 255) alongside an empty
        // single-light list.
        groups.add(new LightGroupCommand(mGroup.getGroupId(), mIsTurningOn ? 255 : 0));
        return new TurnLightsOnOffWithDimmingRequest(mCustomerId, new ArrayList<SingleLightCommandWithDimming>(), groups);
    }

    @Override
    protected String getName() {
        return mGroup.getGroupName();
    }

    @Override
    protected String getStatusDescription() {
        // Group rows give empty status and type texts, since the row holds no reported state of
        // its own.
        return "";
    }

    @Override
    protected String getTypeDescription() {
        return "";
    }

    @Override
    protected int getOnButtonGlyph() {
        return R.drawable.icn_light_on;
    }

    @Override
    protected int getOffButtonGlyph() {
        return R.drawable.icn_light_off;
    }

    @Override
    protected boolean isLightOn() {
        return mIsTurningOn;
    }
}
