/*
 * Builds one thermostat's page in code: a vertical stack of text rows, with the target label, four
 * arrow buttons and the setup button taken from an inflated layout and re-parented here around
 * generated set point texts. showThermostat fills the page; before it runs the set point texts are
 * empty and the banner and setup button are hidden. Arrow and banner taps go through the arrow
 * listener, which starts unset, so they are ignored until setArrowListener is called. Name, mode
 * and setup taps go straight to the state change listener given at construction, which is used
 * without a null check.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.lorvirio.alarmmobile.android.feature.thermostat.adapter.ThermostatStateAdapter;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.BrandingManager;

import java.util.List;

/**
 * One thermostat on the dashboard card: name, current temperature, mode, the target set
 * point(s) with up/down arrows, an energy-event banner and, for a thermostat that still needs
 * setting up, the setup button. The arrows and banner report to an {@link ArrowListener}
 * (the {@link ThermostatStateAdapter}); the other taps go straight to the page's listener.
 */
public class ThermostatDeviceView extends LinearLayout {

    /** Arrow and banner taps, handled by the state adapter. */
    public interface ArrowListener {
        /**
         * increase gives the direction; upperBound is false for the lower value, shown only with a
         * lower bound, and true for the upper one.
         */
        void onArrowClicked(boolean increase, boolean upperBound);

        /**
         * Reaches the listener only while the banner is clickable, which showThermostat sets from
         * the first event's description.
         */
        void onEventBannerClicked();
    }

    /**
     * May be null; the arrows then keep the drawable's own color.
     */
    private final BrandingManager mBrandingManager;
    private final ThermostatStateAdapter.ThermostatStateChangeListener mStateChangeListener;
    /**
     * Set after construction; while null, arrow and banner taps are dropped.
     */
    private ArrowListener mArrowListener;

    private final TextView mName;
    private final TextView mCurrentTemp;
    private final TextView mMode;
    private final TextView mEventBanner;
    private final TextView mTargetLabel;
    private final TextView mLowerValue;
    private final TextView mHyphen;
    private final TextView mUpperValue;
    private final ImageView mLowerDown;
    private final ImageView mLowerUp;
    private final ImageView mUpperDown;
    private final ImageView mUpperUp;
    private final View mSetupButton;
    private final LinearLayout mSetpointRow;

    public ThermostatDeviceView(Context context, BrandingManager brandingManager, ThermostatStateAdapter.ThermostatStateChangeListener listener) {
        super(context);
        mBrandingManager = brandingManager;
        mStateChangeListener = listener;
        setOrientation(VERTICAL);

        // Added top to bottom in this order; sizes are in sp, with the current temperature
        // largest.
        mName = addText(this, 18);
        mCurrentTemp = addText(this, 32);
        mMode = addText(this, 14);
        mEventBanner = addText(this, 14);
        mEventBanner.setVisibility(GONE);
        mEventBanner.setOnClickListener(v -> {
            if (mArrowListener != null) {
                mArrowListener.onEventBannerClicked();
            }
        });

        // label, arrows and setup button come from the setup content page layout
        View controls = inflate(context, R.layout.card_thermostats_setup_content_page, null);
        // These ids must exist in card_thermostats_setup_content_page, or findViewById returns
        // null and the detach calls below fail.
        mTargetLabel = controls.findViewById(R.id.thermostat_page_target_temp_label);
        mLowerDown = controls.findViewById(R.id.thermostat_page_target_temp_lower_bound_down_button);
        mLowerUp = controls.findViewById(R.id.thermostat_page_target_temp_lower_bound_up_button);
        mUpperDown = controls.findViewById(R.id.thermostat_page_target_temp_upper_bound_down_button);
        mUpperUp = controls.findViewById(R.id.thermostat_page_target_temp_upper_bound_up_button);
        mSetupButton = controls.findViewById(R.id.thermostat_setup_button);
        // Android throws when a view that still has a parent is added elsewhere; detach only
        // removes a LinearLayout parent, so any other parent type would still make the addView
        // calls below throw.
        detach(mLowerDown);
        detach(mLowerUp);
        detach(mUpperDown);
        detach(mUpperUp);
        detach(mTargetLabel);
        detach(mSetupButton);

        addView(mTargetLabel);
        // Row order is lower down, lower value, lower up, hyphen, upper down, upper value, upper
        // up, so hiding the lower group leaves just the upper one centered.
        mSetpointRow = new LinearLayout(context);
        mSetpointRow.setOrientation(HORIZONTAL);
        mSetpointRow.setGravity(Gravity.CENTER);
        addView(mSetpointRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mSetpointRow.addView(mLowerDown);
        mLowerValue = addText(mSetpointRow, 24);
        mSetpointRow.addView(mLowerUp);
        mHyphen = addText(mSetpointRow, 24);
        mHyphen.setText("-");
        mSetpointRow.addView(mUpperDown);
        mUpperValue = addText(mSetpointRow, 24);
        mSetpointRow.addView(mUpperUp);
        addView(mSetupButton);
        mSetupButton.setVisibility(GONE);

        for (ImageView arrow : new ImageView[]{mLowerDown, mLowerUp, mUpperDown, mUpperUp}) {
            // All four use the down chevron; the two up arrows are the same image turned half a
            // turn.
            arrow.setImageResource(R.drawable.icn_chevron_down);
        }
        mLowerUp.setRotation(180);
        mUpperUp.setRotation(180);

        // Each arrow maps to (increase, upperBound): lower down is (false, false), upper up is
        // (true, true).
        mLowerDown.setOnClickListener(v -> arrow(false, false));
        mLowerUp.setOnClickListener(v -> arrow(true, false));
        mUpperDown.setOnClickListener(v -> arrow(false, true));
        mUpperUp.setOnClickListener(v -> arrow(true, true));
        // Name and mode taps both fire the glyph callback.
        mName.setOnClickListener(v -> mStateChangeListener.glyphIconPressed());
        mMode.setOnClickListener(v -> mStateChangeListener.glyphIconPressed());
        mSetupButton.setOnClickListener(v -> mStateChangeListener.setupButtonPressed());
    }

    public void setArrowListener(ArrowListener arrowListener) {
        mArrowListener = arrowListener;
    }

    public ThermostatStateAdapter.ThermostatStateChangeListener getStateChangeListener() {
        return mStateChangeListener;
    }

    /**
     * Localized text for a set point that can move no further.
     */
    public String getLimitReachedText() {
        return getContext().getString(R.string.limit_reached);
    }

    /**
     * Precision follows the step; the rounding and units come from ThermostatUtils.
     */
    public String formatSetpoint(double value, double step) {
        return ThermostatUtils.formatSetpointWithStepValue(value, step, true, getResources());
    }

    /** Fills the page; the arrow flags say which arrows can still move. */
    public void showThermostat(@NonNull ThermostatItem item, int mode, boolean hasLowerBound, double lower, double upper, double step, boolean canWrite,
                               boolean lowerDown, boolean lowerUp, boolean upperDown, boolean upperUp) {
        mName.setText(item.getThermostatName());
        // Uses the item's own step when positive, else the caller's; an item step of 0 with a step
        // of 0.5 formats with 0.5.
        mCurrentTemp.setText(formatSetpoint(item.getForwardingAmbientTemperature(), item.getTemperatureStepValue() > 0 ? item.getTemperatureStepValue() : step));
        mMode.setText(ThermostatUtils.getModeNameResource(mode));
        int color = ContextCompat.getColor(getContext(), colorForMode(mode));
        mMode.setTextColor(color);
        mTargetLabel.setText(R.string.target_temp);

        // Modes 1 to 4 have an upper set point; any other mode, for example 0, hides the upper
        // arrows and shows "- -".
        boolean hasSetpoint = mode >= 1 && mode <= 4;
        // The lower value and hyphen depend only on the bound, so read-only users still see them;
        // the arrows also need canWrite.
        mLowerValue.setVisibility(hasLowerBound ? VISIBLE : GONE);
        mHyphen.setVisibility(hasLowerBound ? VISIBLE : GONE);
        mLowerDown.setVisibility(hasLowerBound && canWrite ? VISIBLE : GONE);
        mLowerUp.setVisibility(hasLowerBound && canWrite ? VISIBLE : GONE);
        mUpperDown.setVisibility(hasSetpoint && canWrite ? VISIBLE : GONE);
        mUpperUp.setVisibility(hasSetpoint && canWrite ? VISIBLE : GONE);
        mLowerValue.setText(formatSetpoint(lower, step));
        mUpperValue.setText(hasSetpoint ? formatSetpoint(upper, step) : "- -");
        mLowerValue.setTextColor(color);
        mHyphen.setTextColor(color);
        mUpperValue.setTextColor(color);
        // Upper arrows read as cooling in mode 2 or whenever there is a lower bound, paired with
        // the lower arrows, which always read as heating; otherwise they read as heating.
        boolean cool = mode == 2 || hasLowerBound;
        mUpperUp.setContentDescription(getContext().getString(cool ? R.string.increase_cooling_temp : R.string.increase_heating_temp));
        mUpperDown.setContentDescription(getContext().getString(cool ? R.string.decrease_cooling_temp : R.string.decrease_heating_temp));
        mLowerUp.setContentDescription(getContext().getString(R.string.increase_heating_temp));
        mLowerDown.setContentDescription(getContext().getString(R.string.decrease_heating_temp));
        setArrow(mLowerDown, lowerDown);
        setArrow(mLowerUp, lowerUp);
        setArrow(mUpperDown, upperDown);
        setArrow(mUpperUp, upperUp);

        // needsSetup swaps the set point row and target label for the setup button.
        mSetupButton.setVisibility(item.getNeedsSetup() ? VISIBLE : GONE);
        mSetpointRow.setVisibility(item.getNeedsSetup() ? GONE : VISIBLE);
        mTargetLabel.setVisibility(item.getNeedsSetup() ? GONE : VISIBLE);

        List<ThermostatEventTransparencyItem> events = item.getEventTransparencyList();
        // Only the first event is shown; a null or empty list hides the banner.
        if (events != null && !events.isEmpty()) {
            mEventBanner.setVisibility(VISIBLE);
            mEventBanner.setText(events.get(0).getShortEventDescriptionText());
            // An empty full description makes the banner unclickable, so details with nothing in
            // them can't be opened.
            mEventBanner.setClickable(events.get(0).getEventDescriptionText().length() > 0);
        } else {
            mEventBanner.setVisibility(GONE);
        }
    }

    /**
     * Drops the tap when no arrow listener is set.
     */
    private void arrow(boolean increase, boolean upperBound) {
        if (mArrowListener != null) {
            mArrowListener.onArrowClicked(increase, upperBound);
        }
    }

    /**
     * Runs for each arrow on every showThermostat, so alpha always matches the latest flags.
     */
    private void setArrow(ImageView arrow, boolean enabled) {
        // a blocked arrow stays clickable so the adapter can announce "limit reached"
        arrow.setAlpha(enabled ? 1f : 0.3f);
        // The tint is the same for enabled and blocked arrows; only alpha tells them apart.
        if (mBrandingManager != null) {
            ImageViewCompat.setImageTintList(arrow, ColorStateList.valueOf(mBrandingManager.getActionColor()));
        }
    }

    /**
     * Modes 1 and 4 share the heat color; anything outside 1 to 4 falls to the off color.
     */
    private static int colorForMode(int mode) {
        switch (mode) {
            case 1:
            case 4:
                return R.color.thermostat_heat;
            case 2:
                return R.color.thermostat_cool;
            case 3:
                return R.color.thermostat_auto;
            default:
                return R.color.thermostat_off;
        }
    }

    /**
     * Only a LinearLayout parent is handled; a view with no parent is left alone.
     */
    private static void detach(View view) {
        if (view.getParent() instanceof LinearLayout) {
            ((LinearLayout) view.getParent()).removeView(view);
        }
    }

    /**
     * Each text is centered, sized in sp, wrap-content and appended at the end of the parent.
     */
    private static TextView addText(LinearLayout parent, int sizeSp) {
        TextView text = new TextView(parent.getContext());
        text.setTextSize(sizeSp);
        text.setGravity(Gravity.CENTER);
        parent.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return text;
    }
}
