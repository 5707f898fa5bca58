/*
 * An AppCompatEditText that takes the branding accent color from the application's branding
 * manager at construction. It uses that color for its background tint and, at reduced alpha, for
 * its text selection highlight.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;

import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

/**
 * Edit text whose underline and cursor handles are tinted with the branding accent color.
 */
public class BrandedEditText extends AppCompatEditText {

    public BrandedEditText(Context context) {
        super(context);
        applyBranding();
    }

    public BrandedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBranding();
    }

    public BrandedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyBranding();
    }

    private void applyBranding() {
        // In the layout editor the branding lookup is skipped and the default colors stay.
        if (isInEditMode()) {
            return;
        }
        int color = ((AlarmApplication) getContext().getApplicationContext()).getBrandingManager().getAccentColor();
        // Tinting the background recolors the underline drawn by the background drawable.
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color));
        // Alpha 0x66 of 0xFF, about 40 percent, so selected text stays readable through the
        // highlight.
        setHighlightColor(androidx.core.graphics.ColorUtils.setAlphaComponent(color, 0x66));
    }
}
