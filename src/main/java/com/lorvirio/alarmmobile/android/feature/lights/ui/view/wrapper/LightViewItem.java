/*
 * Holds one LightItem and changes it directly when a button is pressed. buildRequest then sends a
 * single light command built from that item's level and on state. updateUi reads the item to set
 * the name, the dimmer label, which buttons show and which one is selected. It runs at
 * construction and again after each single-button press. The constructor calls completeInit before
 * updateUi, and the shorter constructor builds the row without a parent.
 */
package com.lorvirio.alarmmobile.android.feature.lights.ui.view.wrapper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightRequestSender;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.LightsUtils;
import com.lorvirio.alarmmobile.android.webservice.request.SingleLightCommandWithDimming;
import com.lorvirio.alarmmobile.android.webservice.request.TurnLightsOnOffWithDimmingRequest;

import java.util.ArrayList;

/**
 * Row of one light: on and off buttons (a single toggle for push buttons), its name and, for a
 * dimmer, its level.
 */
public class LightViewItem extends LightViewItemWrapper {

    /**
     * Passed in and changed directly by setOnState, so the caller's object carries each state
     * picked on this row.
     */
    private final LightItem mLight;

    public LightViewItem(LightRequestSender lightRequestSender, Context context, LightItem light, int customerId, boolean canSendCommand) {
        // Forwards to the full constructor with a null parent.
        this(lightRequestSender, context, null, light, customerId, canSendCommand);
    }

    public LightViewItem(LightRequestSender lightRequestSender, Context context, ViewGroup parent, LightItem light, int customerId, boolean canSendCommand) {
        super(lightRequestSender, context, parent, customerId, canSendCommand);
        mLight = light;
        completeInit();
        updateUi();
    }

    private void updateUi() {
        if (mLightName != null) {
            mLightName.setText(mLight.getLightName());
        }
        if (mDimmerLabel != null) {
            // The level label shows only for dimmers and is empty while the light is off; a dimmer
            // that is on at 40 shows "40%".
            mDimmerLabel.setVisibility(mLight.supportsDimming() ? View.VISIBLE : View.GONE);
            mDimmerLabel.setText(mLight.getLightOnState() ? mLight.getLightLevel() + "%" : "");
        }
        // Push buttons get one toggle in place of the on/off pair, and its glyph follows the
        // item's on state.
        if (mLight.isPushButton()) {
            if (mOnButton != null) mOnButton.setVisibility(View.GONE);
            if (mOffButton != null) mOffButton.setVisibility(View.GONE);
            if (mSingleButton != null) mSingleButton.setVisibility(View.VISIBLE);
            if (mSingleButtonStateGlyph != null) {
                mSingleButtonStateGlyph.setImageResource(mLight.getLightOnState() ? R.drawable.icn_light_on : R.drawable.icn_light_off);
            }
        } else {
            if (mSingleButton != null) mSingleButton.setVisibility(View.GONE);
            if (mOnButton != null && mOffButton != null) {
                // A light with no reported status and no state chosen on this row has neither
                // button selected, since nothing is known about its state.
                if (!mLight.hasStatus() && !mLight.isLightStateSet()) {
                    unselectAllButtons();
                } else if (mLight.getLightOnState()) {
                    updateUiForLightOn();
                } else {
                    updateUiForLightOff();
                }
            }
        }
        // Runs last, so buttons made visible above are also disabled when commands are not
        // allowed.
        if (!canSendCommand) {
            disableButtons();
        }
    }

    @Override
    protected int getDeviceGlyph() {
        return mLight.getLightOnState() ? R.drawable.icn_light_on : R.drawable.icn_light_off;
    }

    @Override
    protected void onButtonClicked() {
        setOnState(true);
    }

    @Override
    protected void offButtonClicked() {
        setOnState(false);
    }

    @Override
    protected void singleButtonClicked() {
        // The toggle flips the item's state and calls updateUi at once so the single glyph swaps;
        // the on and off handlers do not call updateUi.
        setOnState(!mLight.getLightOnState());
        updateUi();
    }

    private void setOnState(boolean isOn) {
        mLight.setLightOnState(isOn);
        // Marking the state as chosen makes updateUi select a button even for a light without
        // reported status.
        mLight.setLightStateSet(true);
        // A dimmer switched on at level 0 comes on fully.
        if (isOn && mLight.supportsDimming() && mLight.getLightLevel() == 0) {
            mLight.setLightLevel(100);
        }
    }

    @Override
    protected TurnLightsOnOffWithDimmingRequest buildRequest() {
        ArrayList<SingleLightCommandWithDimming> commands = new ArrayList<>();
        // Level and on state are read after setOnState, so a dimmer at level 0 that is turned on
        // goes out at level 100.
        commands.add(LightsUtils.buildLightCommand(mLight, mLight.getLightLevel(), mLight.getLightOnState()));
        return new TurnLightsOnOffWithDimmingRequest(mCustomerId, commands, new ArrayList<>());
    }

    @Override
    protected String getName() {
        return mLight.getLightName();
    }

    @Override
    protected String getStatusDescription() {
        return mContext.getString(mLight.getLightOnState() ? R.string.on : R.string.off);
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
        return mLight.getLightOnState();
    }
}
