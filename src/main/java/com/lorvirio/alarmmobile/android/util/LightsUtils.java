/*
 * Styles the light-control screens. It colors the layered badge and preset drawables, maps a
 * white-temperature percentage onto the WHITE_PRESETS colors, and swaps seek bar track and thumb
 * colors for the on and off states. It also formats color ints as six-digit hex strings and builds
 * dimming commands from a LightItem. Both public badge entry points reduce their item to a color
 * format, a plain color and a white preset color, and the private switch picks which of the two to
 * paint. All methods are static and keep no state.
 */
package com.lorvirio.alarmmobile.android.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.request.SingleLightCommandWithDimming;
import com.lorvirio.alarmmobile.android.webservice.response.ActionLight;

public class LightsUtils {

    /**
     * Sets and styles the color badge of the given light item.
     */
    public static void setBadgeColor(View view, LightItem lightItem, Context context) {
        int colorFormat = lightItem.getLightColorFormat();
        // Color.parseColor throws IllegalArgumentException for a malformed hex string, and this
        // overload has no fallback for it.
        int backgroundColor = Color.parseColor(lightItem.getHexStringColorCode());
        // The kelvin percentage becomes one of the fixed white preset colors, with full alpha, so
        // format 3 shows a preset swatch rather than an exact temperature.
        int whitePresetColor = getClosestWhitePresetColor(lightItem.getKelvinPercentage());
        setBadgeColor(view, colorFormat, backgroundColor, whitePresetColor, context);
    }

    /**
     * Sets and styles the color badge of the given light item.
     */
    public static void setBadgeColor(View view, ActionLight lightItem, Context context) {
        int colorFormat = lightItem.getLightColorFormat();
        // A value that cannot be parsed for its format becomes 0, a fully transparent color,
        // instead of throwing.
        int backgroundColor = tryParseColorValue(lightItem.getColorValue(), colorFormat);
        int whitePresetColor = tryParseColorValue(lightItem.getColorValue(), colorFormat);
        setBadgeColor(view, colorFormat, backgroundColor, whitePresetColor, context);
    }

    private static void setBadgeColor(View view, int colorFormat, int backgroundColor, int whitePresetColor, Context context) {
        // Formats 0 and 1 paint the plain color with the neutral border, and format 3 paints the
        // white preset and reuses it as the border. Any other format returns without touching the
        // view, so its visibility stays as it was.
        switch (colorFormat) {
            case 0:
            case 1:
                setBadgeColor(view, backgroundColor, false, context);
                break;
            // white scaling
            case 3:
                setBadgeColor(view, whitePresetColor, true, context);
                break;
        }
    }

    /**
     * Handle specific white case
     */
    public static void setBadgeColor(View view, int backgroundColor, boolean isWhitePreset, Context context) {
        // The badge is shown even if it was hidden. Its background must be a LayerDrawable holding
        // the fill and border layers, or the cast throws ClassCastException.
        view.setVisibility(View.VISIBLE);
        LayerDrawable layerDrawable = (LayerDrawable) view.getBackground();
        // Preset index 2 with the alpha forced to 0xFF, the same form getClosestWhitePresetColor
        // returns, so the equality check below can match it.
        int whiteColor = LightItem.WHITE_PRESETS[2] | 0xFF000000;

        // Set middle of badge color
        boolean isWhite50 = isWhitePreset && backgroundColor == whiteColor;
        // Only that middle white preset is swapped for the white color resource in the fill; every
        // other color, including the other white presets, fills with itself.
        setBadgeItemColor(layerDrawable, R.id.color_circle_fill, (isWhite50) ? ContextCompat.getColor(context, R.color.white) : backgroundColor);

        // Set outer part of the badge color
        setBadgeItemColor(layerDrawable, R.id.color_circle_border, !isWhitePreset ? ContextCompat.getColor(context, R.color.black_40) : backgroundColor);
    }

    /**
     * Recolors one GradientDrawable layer of the badge and ignores a null LayerDrawable. mutate
     * gives the layer its own state, so the color change does not spread to other views inflated
     * from the same drawable resource.
     */
    private static void setBadgeItemColor(LayerDrawable layerDrawable, int layerID, int backgroundColor) {
        if (layerDrawable != null) {
            GradientDrawable itemSelectionPath = (GradientDrawable) layerDrawable.findDrawableByLayerId(layerID);
            itemSelectionPath = (GradientDrawable) itemSelectionPath.mutate();
            if (itemSelectionPath != null) {
                itemSelectionPath.setColor(backgroundColor);
            }
        }
    }

    /**
     * Initializes the preset item background based on the given colors.
     */
    public static void initPresetLayout(RelativeLayout rlPresetItemParent, boolean isWhitePreset, int[] colorArray) {
        // Nothing happens when the parent has no default view or that view has no background.
        View defaultBackground = rlPresetItemParent.findViewById(R.id.light_color_preset_default_view);
        if (defaultBackground != null) {
            LayerDrawable layerDrawable = (LayerDrawable) defaultBackground.getBackground();
            if (layerDrawable != null) {
                GradientDrawable centerColorDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.small_center_color);

                // colorArray must hold at least three entries: center color, default background
                // color and default border color.
                int centerColor = colorArray[0];
                int defaultBkgdColor = colorArray[1];
                int defaultBorderColor = colorArray[2];
                // The OR sets only the top bit of the alpha byte, so whether this matches depends
                // on the alpha the caller used for the center color, not just its RGB.
                boolean isWhite015 = centerColor == (LightItem.WHITE_PRESETS[2] | 0x80000000);


                int backgroundIndex;
                // Index 1 is chosen only for a white preset whose center is that middle white;
                // every other case uses 0.
                if (!isWhitePreset) {
                    backgroundIndex = 0;
                } else {
                    if (isWhite015) {
                        backgroundIndex = 1;
                    } else {
                        backgroundIndex = 0;
                    }
                }

                if (centerColorDrawable != null) {
                    // Index 1 fills with the default background color instead of the center color.
                    int centerFillColor = backgroundIndex == 0 ? centerColor : defaultBkgdColor;
                    centerColorDrawable.setColor(centerFillColor);

                    // The 1 dp stroke is converted to pixels. The border is the default border
                    // color for color presets and the center color itself for white presets.
                    int stroke = ScreenUtils.dpToPixels(1.0F);
                    int backgroundBorderColor = !isWhitePreset ? defaultBorderColor : centerColor;
                    centerColorDrawable.setStroke(stroke, backgroundBorderColor);
                }
            }

        }
    }

    public static void changeSelectionForPreset(RelativeLayout rlPresetItemParent, boolean isSelected) {
        View selectedBackground = rlPresetItemParent.findViewById(R.id.light_color_preset_selected_view);

        if (selectedBackground != null) {
            // GONE, unlike INVISIBLE, also takes the selection overlay out of layout.
            selectedBackground.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Get the color int of the given light color value, or 0 if it can't be parsed.
     */
    private static int tryParseColorValue(String colorValue, int lightColorFormat) {
        int parsed;
        try {
            // Format 1 expects a color string such as "#RRGGBB", and format 3 expects a decimal
            // percentage that is mapped to a white preset. Format 0 always gives the same grey
            // whatever the value, and other formats give 0.
            switch (lightColorFormat) {
                case 1:
                    parsed = Color.parseColor(colorValue);
                    break;
                case 3:
                    parsed = getClosestWhitePresetColor(Integer.parseInt(colorValue));
                    break;
                case 0:
                    parsed = Color.parseColor("#888888");
                    break;
                default:
                    parsed = 0;
            }
        } catch (Exception e) {
            // Any parse failure, including a null or non-numeric value, yields 0 instead of
            // propagating.
            parsed = 0;
        }
        return parsed;
    }

    /**
     * Given percent value determine the color.
     */
    public static int getClosestWhitePresetColor(int infoInt) {
        // Each preset index has a window of percentages. The upper bounds step by 25 from 12 (12,
        // 37, 62, 87), and each lower bound is one past the previous upper bound. For example, 50
        // misses 0..12 and 13..37 and lands in 38..62, giving preset 2.
        int foundColor = LightItem.WHITE_PRESETS[0];
        int v0 = 0;
        int v1 = 12;
        for (int i = 0, WHITE_PRESETSLength = LightItem.WHITE_PRESETS.length; i < WHITE_PRESETSLength; i++) {
            if (Utils.isBetween(infoInt, v0, v1)) {
                foundColor = LightItem.WHITE_PRESETS[i];
                break;
            } else if (i == WHITE_PRESETSLength - 1) {
                // A value that no earlier window holds takes the last preset, so large percentages
                // clamp to it.
                foundColor = LightItem.WHITE_PRESETS[i];
                break;
            }
            v0 = v1 + 1;
            v1 += 25;
        }
        // Forces the alpha byte to 0xFF so the result is an opaque color int.
        return foundColor | 0xFF000000;
    }

    public static boolean isPreset(int backgroundColor, int[] presetColors) {
        return Utils.integerExistsInIntArray(backgroundColor, presetColors);
    }

    /**
     * Returns i when the progress equals i * 25 for a valid preset index; for example, 50 gives 2
     * and 40 gives -1.
     */
    public static int isWhiteDimmerProgressWhitePreset(int progressValue) {
        for (int i = 0; i < LightItem.WHITE_PRESETS.length; i++) {
            if (progressValue == i * 25) {
                return i;
            }
        }

        return -1;
    }

    public static SingleLightCommandWithDimming buildLightCommand(LightItem light, int level, boolean isOnOrOff) {
        // The level and on/off state come from the caller; the id, color code, color format and
        // kelvin percentage are read from the light as it is now.
        return new SingleLightCommandWithDimming(
                light.getLightId(),
                level,
                isOnOrOff,
                light.getHexStringColorCode(),
                light.getLightColorFormat(),
                light.getKelvinPercentage());

    }

    public static String hexColorStringFromHexColorCode(int color, boolean showAlpha) {
        String hexColor;
        if (showAlpha) {
            hexColor = Integer.toHexString(color);
        } else {
            // XOR flips the top byte, which clears it for an opaque color: 0xFF0000FF becomes
            // 0xFF, giving "ff".
            hexColor = Integer.toHexString(color ^ 0xFF000000);
        }
        if (hexColor != null) {
            // Left-pads with zeros, so "ff" becomes "0000ff".
            hexColor = ("000000" + hexColor).substring(hexColor.length());
        }
        return hexColor;
    }

    public static String rawHexColorStringFromHexColorCode(int color) {
        String hexColor = Integer.toHexString(color);
        if (hexColor != null) {
            hexColor = ("000000" + hexColor).substring(hexColor.length());
        }
        // Same zero padding with a leading '#'; for example, 0x00ABCD gives "#00abcd".
        return '#' + hexColor;
    }

    public static void setSeekBarColor(Context context, SeekBar seekBar, int drawableID) {
        // The current bounds are saved because a freshly loaded drawable has empty bounds until
        // the next layout pass. Restoring them lets it draw at once in the same place.
        Rect rect = seekBar.getProgressDrawable().getBounds();

        seekBar.setProgressDrawable(ContextCompat.getDrawable(context, drawableID));

        seekBar.getProgressDrawable().setBounds(rect);
    }

    public static void setSeekBarColorOnOff(Context context, SeekBar seekBar, boolean isOn) {
        setSeekBarColor(context, seekBar, isOn ? R.drawable.progress : R.drawable.progress_off);
        // The thumb tint follows the same on/off state as the track.
        setSeekBarThumbColor(context, seekBar, isOn ? R.color.lights_on : R.color.gray_40);
    }

    public static void setSeekBarThumbColor(Context context, SeekBar seekBar, int colorId) {
        // MODULATE multiplies the thumb's pixels by the color, tinting it while keeping its
        // shading.
        seekBar.getThumb().setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ContextCompat.getColor(context, colorId),
                BlendModeCompat.MODULATE));
    }

    public static int getDimmingValueFromLightItem(LightItem light) {
        // Off gives 0, and on gives the stored level, or 255 when dimming is unsupported. A push
        // button always gives 255 whatever its state.
        boolean isOn = light.getLightOnState();
        int fillColorValue;
        if (isOn) {
            if (light.supportsDimming()) {
                fillColorValue = light.getLightLevel();
            } else {
                fillColorValue = 255;
            }
        } else {
            fillColorValue = 0;
        }

        if (light.isPushButton()) {
            fillColorValue = 255;
        }

        // Only positive values are written back, so turning a light off keeps its last level
        // stored. For example, a push button with level 40 is saved as 255.
        if (fillColorValue > 0) {
            light.setLightLevel(fillColorValue);
        }

        return fillColorValue;
    }
}
