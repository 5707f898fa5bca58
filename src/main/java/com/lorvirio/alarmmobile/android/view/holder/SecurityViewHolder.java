/*
 * Sets up the scene-editing view holder for a security system. The overrides below give the base
 * holder a layout, an inflate target and three arming buttons in disarm, arm stay, arm away order.
 * The constructor adds four arming option rows: silent arming, no entry delay, bypass and night
 * arming. It hides each row, finds the row's checkbox and title, and sets the title text. The
 * three public maps let other code reach a row, checkbox or title by ArmingOptionEnum, and the
 * constructor fills each map with exactly those four options.
 */
package com.lorvirio.alarmmobile.android.view.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.moni.R;

import java.util.HashMap;

/**
 * A convenience wrapper for a security item.
 * Also shows special arming options
 */
public class SecurityViewHolder extends ScenesViewHolder
{
    /**
     * Rows begin GONE, so code holding this holder shows an option by looking its row up here.
     */
    public HashMap<ArmingOptionEnum, LinearLayout> mmRows = new HashMap<>();
    public HashMap<ArmingOptionEnum, CheckBox> mmCheckBoxes = new HashMap<>();
    public HashMap<ArmingOptionEnum, TextView> mmTextViews = new HashMap<>();

    public SecurityViewHolder(LinearLayout layout)
    {
        super(layout);

        // No lookup result is null-checked, so all four row ids must exist under layout or the
        // setVisibility calls below throw NullPointerException.
        LinearLayout silentArmingLayout = layout.findViewById(R.id.silent_arming);
        LinearLayout noEntryDelayLayout = layout.findViewById(R.id.no_entry_delay);
        LinearLayout bypassLayout = layout.findViewById(R.id.bypass);
        LinearLayout nightArmingLayout = layout.findViewById(R.id.night_arming);

        silentArmingLayout.setVisibility(View.GONE);
        noEntryDelayLayout.setVisibility(View.GONE);
        bypassLayout.setVisibility(View.GONE);
        nightArmingLayout.setVisibility(View.GONE);
        mmRows.put(ArmingOptionEnum.SILENT_ARMING, silentArmingLayout);
        mmRows.put(ArmingOptionEnum.NO_ENTRY_DELAY, noEntryDelayLayout);
        mmRows.put(ArmingOptionEnum.BYPASS, bypassLayout);
        mmRows.put(ArmingOptionEnum.NIGHT_ARMING, nightArmingLayout);

        // Every row uses the same child id for its checkbox, so each lookup starts from its row;
        // searching from layout would return the first match for all four.
        mmCheckBoxes.put(ArmingOptionEnum.SILENT_ARMING, silentArmingLayout.findViewById(R.id.control));
        mmCheckBoxes.put(ArmingOptionEnum.NO_ENTRY_DELAY, noEntryDelayLayout.findViewById(R.id.control));
        mmCheckBoxes.put(ArmingOptionEnum.BYPASS, bypassLayout.findViewById(R.id.control));
        mmCheckBoxes.put(ArmingOptionEnum.NIGHT_ARMING, nightArmingLayout.findViewById(R.id.control));

        // The title id is shared in the same way, so each title lookup is scoped to its own row.
        TextView silentText = (layout.findViewById(R.id.silent_arming).findViewById(com.flurry.android.analytics.sdk.R.id.title));
        TextView noEntryDelayText = (layout.findViewById(R.id.no_entry_delay).findViewById(com.flurry.android.analytics.sdk.R.id.title));
        TextView bypassText = (layout.findViewById(R.id.bypass).findViewById(com.flurry.android.analytics.sdk.R.id.title));
        TextView nightArmingText = (layout.findViewById(R.id.night_arming).findViewById(com.flurry.android.analytics.sdk.R.id.title));

        silentText.setText(R.string.scenes_silent_arming);
        noEntryDelayText.setText(R.string.scenes_no_entry_delay);
        bypassText.setText(R.string.scenes_bypass);
        nightArmingText.setText(R.string.scenes_night_arming);

        mmTextViews.put(ArmingOptionEnum.SILENT_ARMING, silentText);
        mmTextViews.put(ArmingOptionEnum.NO_ENTRY_DELAY, noEntryDelayText);
        mmTextViews.put(ArmingOptionEnum.BYPASS, bypassText);
        mmTextViews.put(ArmingOptionEnum.NIGHT_ARMING, nightArmingText);
    }

    @Override
    protected int getLayoutResource()
    {
        return R.layout.scenes_edit_security_layout;
    }

    @Override
    protected int getInflateId()
    {
        return R.id.arming_buttons_layout;
    }

    @Override
    protected int[] getButtonResourceIds()
    {
        // Index 0 is disarm, 1 is arm stay and 2 is arm away; the glyph and text arrays below must
        // keep this order and length.
        return new int[] {R.id.arming_disarm_button, R.id.arming_arm_stay_button, R.id.arming_arm_away_button};
    }

    @Override
    protected int[] getButtonGlyphResourceIds()
    {
        return new int[] {R.id.arming_disarm_button_glyph, R.id.arming_arm_stay_button_glyph, R.id.arming_arm_away_button_glyph};
    }

    @Override
    protected int[] getButtonTextResourceIds()
    {
        return new int[] {R.id.arming_button_disarm_text, R.id.arming_button_arm_stay_text, R.id.arming_button_arm_away_text};
    }
}
