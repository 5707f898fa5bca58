/*
 * Clips the image to a rounded rectangle through its outline, so the image content itself is left
 * unchanged.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorvirio.alarmmobile.android.util.ScreenUtils;

/**
 * Image view clipped to a rectangle with rounded corners.
 */
public class RoundedImageView extends AppCompatImageView {

    /**
     * Default radius of 8 dp, converted to pixels once per view.
     */
    private float mCornerRadius = ScreenUtils.dpToPixels(8);

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is rebuilt from the view's current size each time it is requested,
                // so it follows resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mCornerRadius);
            }
        });
        setClipToOutline(true);
    }

    public void setCornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
        // Without invalidateOutline the previous radius stays until the outline is next rebuilt.
        invalidateOutline();
    }
}
