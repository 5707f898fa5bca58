/*
 * Supplies water valve button resources to the shared adapter helper: highlighted backgrounds for
 * the left and right buttons and the open and closed colors, with index 0 then 1 in each array.
 */
package com.lorvirio.alarmmobile.android.view.holder;

import com.lorvirio.alarmmobile.android.moni.R;

/**
 * Grabbing resources for Water Valves
 */
public class WaterValveAdapterHelper extends CommonAdapterHelper
{
    @Override
    public int[] getButtonBackgroundOnResourceIds()
    {
        return new int[]{R.drawable.background_water_valve_button_left_highlighted, R.drawable.background_water_valve_button_right_highlighted};
    }

    @Override
    public int[] getButtonColors()
    {
        return new int[] {R.color.water_valve_open, R.color.water_valve_closed};
    }
}
