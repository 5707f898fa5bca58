package com.lorvirio.alarmmobile.android.feature.lights.ui.view.wrapper;

import android.content.Context;
import android.view.ViewGroup;

import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightRequestSender;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.LightGroupCommand;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightGroupItem;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.request.SingleLightCommandWithDimming;
import com.lorvirio.alarmmobile.android.webservice.request.TurnLightsOnOffWithDimmingRequest;

import java.util.ArrayList;

/**
 * Row of a light group: on and off buttons send one group command (255 on, 0 off).
 */
public abstract class BaseLightGroupViewItem extends LightViewItemWrapper {

    protected final LightGroupItem mGroup;
    private boolean mIsTurningOn;

    public BaseLightGroupViewItem(LightRequestSender lightRequestSender, Context context, ViewGroup parent, LightGroupItem group, int customerId, boolean canSendCommand) {
        super(lightRequestSender, context, parent, customerId, canSendCommand);
        mGroup = group;
        if (mLightName != null) {
            mLightName.setText(group.getGroupName());
        }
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
        mIsTurningOn = true;
    }

    @Override
    protected void offButtonClicked() {
        mIsTurningOn = false;
    }

    @Override
    protected void singleButtonClicked() {
        mIsTurningOn = !mIsTurningOn;
    }

    @Override
    protected TurnLightsOnOffWithDimmingRequest buildRequest() {
        ArrayList<LightGroupCommand> groups = new ArrayList<>();
        groups.add(new LightGroupCommand(mGroup.getGroupId(), mIsTurningOn ? 255 : 0));
        return new TurnLightsOnOffWithDimmingRequest(mCustomerId, new ArrayList<SingleLightCommandWithDimming>(), groups);
    }

    @Override
    protected String getName() {
        return mGroup.getGroupName();
    }

    @Override
    protected String getStatusDescription() {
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
