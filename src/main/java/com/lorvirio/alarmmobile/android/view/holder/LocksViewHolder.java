/*
 * Configures the shared scene row holder for locks. The base constructor inflates
 * locks_buttons_layout into its content stub and collects the unlock and lock buttons, glyphs and
 * texts at index 0 and index 1.
 */
package com.lorvirio.alarmmobile.android.view.holder;

import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.android.moni.R;

public class LocksViewHolder extends ScenesViewHolder {

    public LocksViewHolder(LinearLayout view) {
        super(view);
    }

    @Override
    protected int[] getButtonResourceIds() {
        return new int[] {R.id.unlock_button, R.id.lock_button};
    }

    @Override
    protected int[] getButtonGlyphResourceIds() {
        return new int[] {R.id.unlock_button_glyph, R.id.lock_button_glyph};
    }

    @Override
    protected int[] getButtonTextResourceIds() {
        return new int[] {R.id.unlock_button_text, R.id.lock_button_text};
    }

    @Override
    protected int getInflateId() {
        return R.id.locks_buttons_layout;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.locks_buttons_layout;
    }
}
