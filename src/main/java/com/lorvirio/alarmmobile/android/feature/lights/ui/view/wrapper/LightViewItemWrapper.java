/*
 * Wraps one inflated light row and turns taps on its on, off or single power button into light
 * requests handed to a LightRequestSender. The constructor inflates the layout from
 * getLayoutResource and calls init, which looks up the child views and wires the click listeners.
 * Subclasses supply glyphs, name, status and the request through the abstract methods, and call
 * completeInit once their light data is set. Each on or off tap first restyles the buttons, then
 * runs the subclass hook, then builds and sends the request, so a hook can change state that
 * buildRequest and isLightOn read.
 */
package com.lorvirio.alarmmobile.android.feature.lights.ui.view.wrapper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightRequestSender;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.request.TurnLightsOnOffWithDimmingRequest;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;

public abstract class LightViewItemWrapper {

    /**
     * Any of these view fields stays null when the inflated layout has no view with its id, which
     * is why init and the disable and description methods check before use.
     */
    protected TextView mLightName;
    protected TextView mLightNameCentered;
    protected ImageView mLightGlyph;
    protected TextView mDimmerLabel;
    protected ImageView mLightGroupArrow;

    protected LinearLayout mOnButton;
    protected ImageView mOnButtonGlyph;

    protected LinearLayout mOffButton;
    protected ImageView mOffButtonGlyph;

    /**
     * The single power button's tap sends a tapOn value read from isLightOn rather than a fixed
     * true or false.
     */
    protected RelativeLayout mSingleButton;
    protected ImageView mSingleButtonPowerGlyph;
    protected ImageView mSingleButtonStateGlyph;

    protected LightRequestSender mLightRequestSender;

    protected Context mContext;
    protected View mRow;
    protected int mCustomerId;
    /**
     * When false, the button that is not pressed gets the disabled background in
     * updateUiForLightOff and updateUiForLightOn.
     */
    protected boolean canSendCommand = false;

    /**
     * getLayoutResource and init run inside this constructor, so overrides of them execute before
     * the subclass constructor body assigns its own fields; setup that needs light data belongs in
     * completeInit.
     */
    public LightViewItemWrapper(LightRequestSender lightRequestSender, Context context, ViewGroup parent, int customerId, boolean canSendCommand) {
        mLightRequestSender = lightRequestSender;
        mContext = context;
        mCustomerId = customerId;
        this.canSendCommand = canSendCommand;

        int layoutResource = getLayoutResource();

        LayoutInflater inflater = LayoutInflater.from(context);
        // The parent supplies layout params, but attachToRoot is false, so the caller must add
        // getRow to a container itself.
        mRow = inflater.inflate(layoutResource, parent, false);
        init();
    }

    protected void init() {
        mLightName = (TextView) mRow.findViewById(R.id.light_row_light_name);
        mLightNameCentered = (TextView) mRow.findViewById(R.id.light_row_light_name_center);
        mLightGlyph = (ImageView) mRow.findViewById(R.id.light_row_light_glyph);
        mDimmerLabel = (TextView) mRow.findViewById(R.id.light_row_light_dimmer_label);
        mOffButtonGlyph = (ImageView) mRow.findViewById(R.id.light_row_light_off_button_glyph);
        mOnButtonGlyph = (ImageView) mRow.findViewById(R.id.light_row_light_on_button_glyph);

        mOffButton = (LinearLayout) mRow.findViewById(R.id.light_row_light_off_button);
        mOnButton = (LinearLayout) mRow.findViewById(R.id.light_row_light_on_button);
        mSingleButton = (RelativeLayout) mRow.findViewById(R.id.light_row_light_single_button);
        mSingleButtonPowerGlyph = (ImageView) mRow.findViewById(R.id.light_row_light_single_button_power_glyph);
        mSingleButtonStateGlyph = (ImageView) mRow.findViewById(R.id.light_row_light_single_button_state_glyph);

        mLightGroupArrow = (ImageView) mRow.findViewById(R.id.light_group_arrow);

        // Listeners are set only on buttons present in the layout, and the pressed look is applied
        // before the request is sent, so the row shows the new state at once.
        if (mOffButton != null) {
            mOffButton.setOnClickListener(v -> {
                updateUiForLightOff();
                offButtonClicked();
                sendRequest(buildRequest(), false, false);
            });
        }
        if (mOnButton != null) {
            mOnButton.setOnClickListener(v -> {
                updateUiForLightOn();
                onButtonClicked();
                // isDim is false for plain taps; tapOn is true for the on button and false for the
                // off button.
                sendRequest(buildRequest(), false, true);
            });
        }
        if (mSingleButton != null) {
            mSingleButton.setOnClickListener(v -> {
                singleButtonClicked();
                // isLightOn is evaluated after singleButtonClicked, so any state the hook changes
                // is what tapOn reports.
                sendRequest(buildRequest(), false, isLightOn());
            });
        }
    }

    public View getLayout() {
        return mRow;
    }

    /**
     * Marks off as pressed with a gray glyph and gives on its normal tint; with canSendCommand
     * false the on button takes the disabled background instead of its normal one.
     */
    protected void updateUiForLightOff() {
        mOffButton.setBackgroundResource(R.drawable.background_lights_off_button_pressed);
        BaseBrandingUtils.setImageViewTint(mOffButtonGlyph, ContextCompat.getColor(mContext, R.color.gray_0));
        mOnButton.setBackgroundResource(canSendCommand ? R.drawable.background_lights_on_button : R.drawable.background_button_single_disabled);
        BaseBrandingUtils.setImageViewTint(mOnButtonGlyph, ContextCompat.getColor(mContext, R.color.lights_on));
    }

    protected void updateUiForLightOn() {
        mOnButton.setBackgroundResource(R.drawable.background_lights_on_button_pressed);
        BaseBrandingUtils.setImageViewTint(mOnButtonGlyph, ContextCompat.getColor(mContext, R.color.gray_0));
        mOffButton.setBackgroundResource(canSendCommand ? R.drawable.background_lights_off_button : R.drawable.background_button_single_disabled);
        BaseBrandingUtils.setImageViewTint(mOffButtonGlyph, ContextCompat.getColor(mContext, R.color.lights_off));
    }

    /**
     * Restores both buttons to their normal unpressed look, whatever canSendCommand is.
     */
    protected void unselectAllButtons() {
        mOnButton.setBackgroundResource(R.drawable.background_lights_on_button);
        BaseBrandingUtils.setImageViewTint(mOnButtonGlyph, ContextCompat.getColor(mContext, R.color.lights_on));
        mOffButton.setBackgroundResource(R.drawable.background_lights_off_button);
        BaseBrandingUtils.setImageViewTint(mOffButtonGlyph, ContextCompat.getColor(mContext, R.color.lights_off));
    }

    /**
     * Turns off clicking and applies the disabled background to each button present; glyph tints
     * are left as they are.
     */
    protected void disableButtons() {
        if (mOffButton != null) disableButton(mOffButton);
        if (mOnButton != null) disableButton(mOnButton);
        if (mSingleButton != null) disableButton(mSingleButton);
    }

    private void disableButton(View button) {
        button.setEnabled(false);
        button.setBackgroundResource(R.drawable.background_button_single_disabled);
    }

    /**
     * The layout must contain the light glyph and both on and off glyphs, as these are used here
     * without null checks.
     */
    protected void setGlyphs() {
        mLightGlyph.setImageResource(getDeviceGlyph());
        mOffButtonGlyph.setImageResource(getOffButtonGlyph());
        mOnButtonGlyph.setImageResource(getOnButtonGlyph());
    }

    protected void setContentDescriptions()  {
        if (mOffButton != null) {
            mOffButton.setContentDescription(String.format("%s %s", mContext.getString(R.string.lights_turn_off_device_name), getName()));
        }
        if (mOnButton != null) {
            mOnButton.setContentDescription(String.format("%s %s", mContext.getString(R.string.lights_turn_on_device_name), getName()));
        }
        if (mSingleButton != null) {
            mSingleButton.setContentDescription(String.format("%s %s", mContext.getString(R.string.lights_turn_on_device_name), getName()));
        }

        // Both name views get the same spoken text, made of the name, type and status joined by
        // single spaces.
        String desc = String.format("%s %s %s", getName(), getTypeDescription(), getStatusDescription());
        if (mLightName != null) mLightName.setContentDescription(desc);
        if (mLightNameCentered != null) mLightNameCentered.setContentDescription(desc);
    }

    /**
     * Must run after the subclass has its light data, because both steps call abstract getters
     * such as getName and getDeviceGlyph.
     */
    protected void completeInit() {
        setGlyphs();
        setContentDescriptions();
    }

    public View getRow() {
        return mRow;
    }

    /**
     * Passes all three values straight to the shared sender; the listeners in init always pass
     * isDim false.
     */
    public void sendRequest(TurnLightsOnOffWithDimmingRequest lightRequest, boolean isDim, boolean tapOn) {
        mLightRequestSender.sendRequest(lightRequest, isDim, tapOn);
    }

    /*Abstracts*/
    protected abstract int getDeviceGlyph();
    protected abstract void onButtonClicked();
    protected abstract void offButtonClicked();
    protected abstract void singleButtonClicked();
    /**
     * Called on every tap, after the matching click hook has run.
     */
    protected abstract TurnLightsOnOffWithDimmingRequest buildRequest();
    protected abstract String getName();
    protected abstract String getStatusDescription();
    protected abstract String getTypeDescription();
    protected abstract int getOnButtonGlyph();
    protected abstract int getOffButtonGlyph();
    protected abstract boolean isLightOn();
    /**
     * Default row layout; an override is called from the base constructor.
     */
    protected int getLayoutResource() {
        return R.layout.lights_row;
    }
}
