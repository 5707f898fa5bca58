/*
 * Configures the shared scene row holder for access-control doors. ScenesViewHolder's constructor
 * calls these overrides to inflate the door layout into its content stub and collect two buttons
 * with their glyphs and texts.
 */
package com.lorvirio.alarmmobile.android.view.holder;

import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.android.moni.R;

/**
 REdirect ViewHolder to specific layout (for scenes ACs)
 */

public class AccessControlDoorViewHolder extends ScenesViewHolder {

    public AccessControlDoorViewHolder(LinearLayout view) {
        super(view);
    }

    /**
     * Index 0 is unlock and 1 is lock. The glyph and text arrays keep the same order, so index i
     * always refers to one button.
     */
    @Override
    protected int[] getButtonResourceIds() {
        return new int[] {R.id.reader_unlock_button, R.id.reader_lock_button};
    }

    @Override
    protected int[] getButtonGlyphResourceIds() {
        return new int[] {R.id.reader_unlock_button_glyph, R.id.reader_lock_button_glyph};
    }

    @Override
    protected int[] getButtonTextResourceIds() {
        return new int[] {R.id.reader_unlock_button_text, R.id.reader_lock_button_text};
    }

    @Override
    protected int getInflateId() {
        return R.id.access_control_door_buttons_layout;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.scenes_edit_access_control_doors_layout;
    }
}
