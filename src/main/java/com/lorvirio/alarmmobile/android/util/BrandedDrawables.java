/*
 * Builds Android backgrounds from a brand color: a tinted copy of a drawable resource, a
 * state-aware button background, and bordered shapes for the leading button of a group and for the
 * top of a dropdown. The bordered shapes are two-layer LayerDrawables. The second layer, stroked
 * in the surface color, is inset by ONE_DP on every side but one, and on that side it paints over
 * the first layer's border. RTLUtil.isRTL decides which side that is and which corners are
 * rounded.
 */
package com.lorvirio.alarmmobile.android.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import com.lorvirio.alarmmobile.android.moni.R;

public class BrandedDrawables {
    /**
     * These sizes are computed once, when the class loads.
     */
    private static int FOUR_DP = ScreenUtils.dpToPixels(4);
    /**
     * ONE_DP sets every stroke width and layer inset below; FOUR_DP sets every rounded corner
     * radius.
     */
    private static int ONE_DP = ScreenUtils.dpToPixels(1);

    public static Drawable tintDrawable(Context context, @DrawableRes int drawableResId, @ColorInt int colorValue) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
        if(drawable != null) {
            // mutate() gives this drawable its own state, so the filter does not recolor other
            // drawables loaded from the same resource. SRC_IN keeps the image's alpha and replaces
            // its color with colorValue. A null from getDrawable is returned untouched.
            drawable.mutate();
            drawable.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(colorValue, BlendModeCompat.SRC_IN));
        }

        return drawable;

    }

    public static StateListDrawable getButtonBackgroundDrawable(Resources resources, @ColorInt int brandingColor) {
        // Only the branded drawable is mutated, because calling setColor on an unmutated drawable
        // would recolor every other user of that resource.
        GradientDrawable drawable = (GradientDrawable) resources.getDrawable(R.drawable.background_button_single_action_disabled);
        GradientDrawable brandedDrawable = (GradientDrawable) resources.getDrawable(R.drawable.background_button_single_action).mutate();
        brandedDrawable.setColor(brandingColor);

        // StateListDrawable uses the first entry whose states all match, so the order matters.
        // Focus is checked before press, and the empty set, added last, matches anything left
        // over. A focused button therefore shows the neutral drawable even while pressed.
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_focused,}, drawable);
        bg.addState(new int[]{android.R.attr.state_pressed}, brandedDrawable);
        bg.addState(new int[]{-android.R.attr.state_enabled}, drawable);
        bg.addState(new int[]{android.R.attr.state_selected}, brandedDrawable);
        bg.addState(new int[]{}, brandedDrawable);

        return bg;
    }

    public static StateListDrawable getBackgroundButtonLeftBrandedDrawable(Context context, @ColorInt int brandingColor, boolean iconButton) {
        float[] corners = getCornerRadiiValuesForLeftDrawbles(iconButton);


        // Focused, pressed and disabled states use this layered resource as loaded, not the shapes
        // built below.
        LayerDrawable defaultDrawable = (LayerDrawable) getDrawable(context, R.drawable.background_button_left_disabled_no_branding);
        GradientDrawable defaultColor = new GradientDrawable();
        defaultColor.setStroke(ONE_DP, getColor(context, R.color.gray_20));
        defaultColor.setCornerRadii(corners);
        defaultColor.setColor(getColor(context, R.color.background_surface));

        GradientDrawable defaultMasker = new GradientDrawable();
        defaultMasker.setStroke(ONE_DP, getColor(context, R.color.background_surface));
        defaultMasker.setCornerRadii(corners);
        defaultMasker.setColor(Color.TRANSPARENT);

        // With ONE_DP of 2 px in LTR, layer 1 is inset left 2, top 2, right 0, bottom 2. Its
        // surface stroke therefore sits just inside the gray border on three sides and lies on top
        // of it on the right, hiding that edge.
        LayerDrawable defaultLayerDrawable = new LayerDrawable(new Drawable[] { defaultColor, defaultMasker });
        defaultLayerDrawable.setLayerInset(0, 0, 0, 0, 0);
        // Icon buttons keep the LTR layout even in an RTL locale.
        if(!iconButton && RTLUtil.isRTL()) {
            defaultLayerDrawable.setLayerInset(1, 0,ONE_DP, ONE_DP, ONE_DP);
        } else {
            defaultLayerDrawable.setLayerInset(1, ONE_DP, ONE_DP, 0, ONE_DP);
        }

        GradientDrawable brandedColor = new GradientDrawable();
        brandedColor.setStroke(ONE_DP, brandingColor);
        brandedColor.setCornerRadii(corners);
        brandedColor.setColor(getColor(context, R.color.background_surface));

        // Unlike the default masker, this one has a solid surface fill, which covers the interior
        // and leaves only a branded ring.
        GradientDrawable masker = new GradientDrawable();
        masker.setStroke(ONE_DP, getColor(context, R.color.background_surface));
        masker.setCornerRadii(corners);
        masker.setColor(getColor(context, R.color.background_surface));

        LayerDrawable brandedLayerDrawable = new LayerDrawable(new Drawable[] { brandedColor, masker });
        brandedLayerDrawable.setLayerInset(0,0,0,0,0);
        if(!iconButton && RTLUtil.isRTL()) {
            // The negative inset extends the masker ONE_DP past the trailing edge, so its fill
            // covers the branded border on that side.
            brandedLayerDrawable.setLayerInset(1, -1 * ONE_DP, ONE_DP, ONE_DP, ONE_DP);
        } else {
            brandedLayerDrawable.setLayerInset(1, ONE_DP, ONE_DP, -1 * ONE_DP, ONE_DP);
        }


        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_focused,}, defaultDrawable);
        bg.addState(new int[]{android.R.attr.state_pressed}, defaultDrawable);
        bg.addState(new int[]{-android.R.attr.state_enabled}, defaultDrawable);
        // Selection is checked after focus, press and disabled, so any of those wins over it.
        bg.addState(new int[]{android.R.attr.state_selected}, brandedLayerDrawable);
        bg.addState(new int[]{}, defaultLayerDrawable);

        return bg;
    }

    public static StateListDrawable getBackgroundButtonLeftBrandedDrawable(Context context, @ColorInt int brandingColor) {
        return getBackgroundButtonLeftBrandedDrawable(context, brandingColor, false);
    }

    public static LayerDrawable getBackgroundButtonDropdownTopBrandedDrawable(Context context, @ColorInt int brandingColor) {
        GradientDrawable brandedColor = new GradientDrawable();
        brandedColor.setStroke(ONE_DP, brandingColor);
        // Radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left, so LTR
        // rounds the top-left corner and RTL rounds the top-right.
        if(RTLUtil.isRTL()) {
            brandedColor.setCornerRadii(new float[]{0, 0, FOUR_DP, FOUR_DP, 0, 0, 0, 0});
        } else {
            brandedColor.setCornerRadii(new float[]{FOUR_DP, FOUR_DP, 0, 0, 0, 0, 0, 0});
        }
        brandedColor.setColor(ContextCompat.getColor(context, R.color.background_surface));

        GradientDrawable masker = new GradientDrawable();
        masker.setStroke(ONE_DP, ContextCompat.getColor(context, R.color.background_surface));
        masker.setCornerRadii(RTLUtil.isRTL() ? new float[]{0, 0, FOUR_DP, FOUR_DP, 0, 0, 0, 0} : new float[]{FOUR_DP, FOUR_DP, 0, 0, 0, 0, 0, 0});
        masker.setColor(Color.TRANSPARENT);


        LayerDrawable brandedLayerDrawable = new LayerDrawable(new Drawable[] { brandedColor, masker });
        brandedLayerDrawable.setLayerInset(0,0,0,0,0);
        if(RTLUtil.isRTL()) {
            // A zero inset on the trailing side lets the masker's stroke hide that border. Its
            // transparent fill keeps the interior of brandedColor visible.
            brandedLayerDrawable.setLayerInset(1, 0, ONE_DP, ONE_DP, ONE_DP);
        } else {
            brandedLayerDrawable.setLayerInset(1, ONE_DP, ONE_DP, 0, ONE_DP);
        }

        return brandedLayerDrawable;
    }

    private static float[] getCornerRadiiValuesForLeftDrawbles(boolean iconButton) {
        float[] corners;
        // In LTR this gives {4dp,4dp,0,0,0,0,4dp,4dp}, rounding top-left and bottom-left. A
        // non-icon button in RTL mirrors this to top-right and bottom-right.
        if(!iconButton && RTLUtil.isRTL()) {
            corners = new float[]{0, 0, FOUR_DP, FOUR_DP, FOUR_DP, FOUR_DP, 0, 0};
        } else {
            corners = new float[]{FOUR_DP, FOUR_DP, 0, 0, 0, 0, FOUR_DP, FOUR_DP};
        }
        return corners;
    }

    private static Drawable getDrawable(Context context, int resourceId) {
        return ContextCompat.getDrawable(context, resourceId);
    }

    private static int getColor(Context context, int resourceId) {
        return ContextCompat.getColor(context, resourceId);
    }
}
