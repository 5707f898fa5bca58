/*
 * Configures the scene holder with the water valve button layout and two buttons, open at index 0
 * and close at index 1. The button, glyph and text id arrays are parallel, so each must keep that
 * order and length. The open-then-closed order also matches the color order in
 * WaterValveAdapterHelper.
 */
package com.lorvirio.alarmmobile.android.view.holder;

import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.android.moni.R;

/**
 * Open and closed buttons for WaterValves
 */
public class WaterValveViewHolder extends ScenesViewHolder
{
    public WaterValveViewHolder(LinearLayout layout)
    {
        super(layout);
    }

    @Override
    protected int getLayoutResource()
    {
        return R.layout.water_valve_buttons_layout;
    }

    @Override
    protected int getInflateId()
    {
        return R.id.water_valve_buttons_layout;
    }

    @Override
    protected int[] getButtonResourceIds()
    {
        return new int[] {R.id.open_button, R.id.close_button};
    }

    @Override
    protected int[] getButtonGlyphResourceIds()
    {
        return new int[] {R.id.open_button_glyph, R.id.close_button_glyph};
    }

    @Override
    protected int[] getButtonTextResourceIds()
    {
        return new int[] {R.id.open_button_text, R.id.close_button_text};
    }
}
