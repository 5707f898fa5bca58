/*
 * Builds its icon and label on the first setButtonContent call, then on each call sets the glyph
 * and its tint, the label text and color, and the content description. Placing the button in its
 * row is left to subclasses through setButtonDrawable.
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
import com.lorvirio.alarmmobile.android.view.wrapper.BaseSingleCommandControlView;

/**
 * A command button of a device (open, close, lock...): a glyph over a label, both in the button's
 * color, which is the enabled or the disabled one.
 */
public abstract class BaseSingleCommandButtonView extends BaseSingleCommandControlView {

    private ImageView mIcon;
    private TextView mLabel;

    public BaseSingleCommandButtonView(Context context) {
        super(context);
    }

    /**
     * Chooses the background for the button's place in its row of buttonCount (at most buttonMax).
     */
    public abstract void setButtonDrawable(int position, int buttonCount, int buttonMax);

    public void setButtonContent(String text, int imageDrawableRes, int color, int textColor) {
        ensureContentViews();
        // A zero resource means no glyph: the icon is set GONE so the label alone is centred, and
        // the tint is applied only when a glyph is shown.
        if (imageDrawableRes != 0) {
            mIcon.setImageResource(imageDrawableRes);
            ImageViewCompat.setImageTintList(mIcon, ColorStateList.valueOf(color));
            mIcon.setVisibility(VISIBLE);
        } else {
            mIcon.setVisibility(GONE);
        }
        mLabel.setText(text);
        mLabel.setTextColor(textColor);
        // The label doubles as the spoken description, so accessibility services read the command
        // rather than the icon.
        setContentDescription(text);
    }

    private void ensureContentViews() {
        // The icon doubles as the built flag: the views are added once, so repeated calls reuse
        // them instead of stacking new children.
        if (mIcon != null) {
            return;
        }
        setGravity(Gravity.CENTER);
        int padding = ScreenUtils.dpToPixels(8);
        // 8dp of padding on every side, converted to pixels for the current screen.
        setPadding(padding, padding, padding, padding);
        mIcon = new ImageView(getContext());
        int iconSize = ScreenUtils.dpToPixels(32);
        // The icon is a fixed 32dp square, centred horizontally above the label.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(mIcon, iconParams);
        mLabel = new TextView(getContext());
        mLabel.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(mLabel, labelParams);
    }
}
