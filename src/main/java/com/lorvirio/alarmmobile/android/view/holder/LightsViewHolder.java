/*
 * Holds the views of a light row in scenes. ScenesViewHolder's constructor first inflates
 * lights_row into the content stub through getLayoutResource and getInflateId. Only then does this
 * constructor look up the glyph, name, dimmer and on/off views, so those lookups find the inflated
 * content. The buttons are listed off first and on second, with glyph ids in the same order.
 */
package com.lorvirio.alarmmobile.android.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.moni.R;

public class LightsViewHolder extends ScenesViewHolder {

    //Lighting-specific objects
    public ImageView mmLightGlyph;
    public View mmLightGlyphFrame;
    public View mmLightColorBadge;
    public TextView mmLightName;
    public TextView mmLightNameCenter;
    public SeekBar mmDimmer;
    public TextView mmDimmerLabel;
    public LinearLayout mmOnButton;
    public LinearLayout mmOffButton;

    /**
     * mmOffButton and mmOnButton are looked up by the same ids as mmButtons[0] and mmButtons[1]
     * from the base class.
     */
    public LightsViewHolder(LinearLayout view) {
        super(view);

        mmLightGlyph = view.findViewById(R.id.light_row_light_glyph);
        mmLightGlyphFrame = view.findViewById(R.id.light_row_light_glyph_frame);
        mmLightColorBadge = view.findViewById(R.id.light_row_light_color_badge);
        mmLightName = (TextView) view.findViewById(R.id.light_row_light_name);
        mmLightNameCenter = (TextView) view.findViewById(R.id.light_row_light_name_center);
        mmDimmer = (SeekBar) view.findViewById(R.id.light_row_light_dimmer);
        mmDimmerLabel = (TextView) view.findViewById(R.id.light_row_light_dimmer_label);
        mmOnButton = (LinearLayout) view.findViewById(R.id.light_row_light_on_button);
        mmOffButton = (LinearLayout) view.findViewById(R.id.light_row_light_off_button);
    }

    @Override
    protected int[] getButtonResourceIds() {
        return new int[] {R.id.light_row_light_off_button, R.id.light_row_light_on_button};
    }

    @Override
    protected int[] getButtonGlyphResourceIds() {
        return new int[] {R.id.light_row_light_off_button_glyph, R.id.light_row_light_on_button_glyph};
    }

    @Override
    protected int[] getButtonTextResourceIds() {
        // An empty array makes ScenesViewHolder skip building mmButtonTexts, which stays null
        // rather than becoming an empty array.
        return new int[] {};
    }

    @Override
    protected int getInflateId() {
        return R.id.light_options_linear_layout;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.lights_row;
    }
}
