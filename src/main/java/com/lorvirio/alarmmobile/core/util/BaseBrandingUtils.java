/*
 * Applies branding colours to images, view backgrounds, the window status bar and an action bar.
 * Each method does nothing when the target is null, so callers can pass views that may be missing
 * from the layout.
 */
package com.lorvirio.alarmmobile.core.util;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.ViewCompat;

/**
 * Applies the dealer's branding colours to views and windows.
 */
public class BaseBrandingUtils
{
    public static void setImageViewTint(ImageView imageView, int color)
    {
        if (imageView != null) {
            // SRC_IN paints the colour only where the image's own pixels are opaque, so the icon
            // keeps its shape and takes the single branding colour.
            imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public static void setBackgroundTint(View view, int color)
    {
        if (view != null) {
            ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
        }
    }

    public static void setStatusBarColor(Window window, int color)
    {
        if (window != null) {
            // The window must draw the system bar backgrounds itself, or the status bar colour set
            // next is not shown.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    public static void setToolbarColor(ActionBar toolbar, int color)
    {
        if (toolbar != null) {
            toolbar.setBackgroundDrawable(new ColorDrawable(color));
        }
    }
}
