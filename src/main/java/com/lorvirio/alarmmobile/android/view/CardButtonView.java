/*
 * A vertical stack of a 40 dp glyph above a label, built in code and filled by update from a
 * CardOverlayAdapter.CardButton, whose color tints both the glyph and the text. Its layout params
 * give it zero width and weight 1, so buttons placed in one horizontal row share its width
 * equally.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import com.lorvirio.alarmmobile.android.util.ScreenUtils;

/**
 * A command button of a card overlay: its glyph over its text in the button's color; a disabled
 * button is dimmed and cannot be pressed.
 */
public class CardButtonView extends LinearLayout {

    /**
     * Alpha for a disabled button; an enabled one is drawn at 1.
     */
    private static final float DISABLED_ALPHA = 0.4f;

    private final ImageView mGlyph;
    private final TextView mText;

    public CardButtonView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = ScreenUtils.dpToPixels(8);
        setPadding(padding, padding, padding, padding);
        setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mGlyph = new ImageView(context);
        int glyphSize = ScreenUtils.dpToPixels(40);
        addView(mGlyph, new LinearLayout.LayoutParams(glyphSize, glyphSize));
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        addView(mText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Can be called again to rebind the view to another button. Each property set here is
     * overwritten, so nothing from the previous button is left behind.
     */
    public void update(CardOverlayAdapter.CardButton button) {
        int color = button.getButtonColor();
        mGlyph.setImageResource(button.getButtonGlyphRes());
        // The tint recolors the glyph, so one glyph image can appear in any button color.
        ImageViewCompat.setImageTintList(mGlyph, ColorStateList.valueOf(color));
        mText.setText(button.getButtonText());
        mText.setTextColor(color);
        setContentDescription(button.getButtonText());
        setEnabled(button.getButtonEnabled());
        // Clickable follows enabled, so a disabled button takes no taps, and it is dimmed to 0.4
        // alpha.
        setClickable(button.getButtonEnabled());
        setAlpha(button.getButtonEnabled() ? 1f : DISABLED_ALPHA);
    }
}
