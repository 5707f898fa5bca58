/*
 * Applies a brand color scheme to Android screens: status bar, toolbar, pull-to-refresh spinner
 * and the recents-screen task entry. It also tints image drawables, builds the "what's new" entry
 * list, and adds touch listeners that fade views while they are pressed. getDarkerOrLighterColor
 * derives an adjusted color in HSV, unless the caller passes a custom color other than the
 * unsetColor sentinel. All methods are static and share no state except that sentinel.
 */
package com.lorvirio.alarmmobile.android.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.spinnerswipeview.SpinnerSwipeView;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BrandingUtils extends BaseBrandingUtils {

    // Magic color meaning "no custom color set"; when seen, a darker or lighter color is derived instead.
    static int unsetColor = Color.parseColor("#FFFFFE");

    public static void setHDImageViewTint(ImageView imageView, int tintTo) {
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            // mutate() gives this view its own drawable state, so the filter does not tint other
            // views that share the same resource. MULTIPLY keeps black areas black and turns white
            // areas into tintTo.
            drawable.mutate().setColorFilter(tintTo, PorterDuff.Mode.MULTIPLY);
        }
    }

    public static void setTaskDescriptionBranding(Activity activity, Resources resources, int color) {
        // The recents entry gets the app name as its label, the decoded launcher icon, and color
        // as its header color.
        ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(
            resources.getString(R.string.app_name),
            BitmapFactory.decodeResource(resources, R.mipmap.application_icon),
            color);

        activity.setTaskDescription(taskDescription);
    }

    public static void brandWindow(Activity activity, Window window, ActionBar toolbar, Resources resources,
                                   int statusbarColor, int toolbarColor, int taskDescriptionColor) {
        setStatusBarColor(window, statusbarColor);
        setToolbarColor(toolbar, toolbarColor);
        setTaskDescriptionBranding(activity, resources, taskDescriptionColor);
    }

    public static void brandWindow(Activity activity, Window window, ActionBar toolbar, SpinnerSwipeView swipeLayout,
        Resources resources, BrandingManager brandingManager) {
        setStatusBarColor(window, brandingManager.getNotificationBarColor());
        setToolbarColor(toolbar, brandingManager.getToolbarColor());
        setSpinnerSwipeColor(swipeLayout, brandingManager.getSpinnerSwipeColor());
        // The recents entry reuses the toolbar color; there is no separate task-description color
        // in this overload. swipeLayout may be null.
        setTaskDescriptionBranding(activity, resources, brandingManager.getToolbarColor());
    }

    public static List<WhatsNewFeatureItem> getWhatsNewItemList(Resources resources) {
        List<WhatsNewFeatureItem> allFeatures = getCodeBaseWhatsNewFeatureItems(resources);
        List<WhatsNewFeatureItem> featuresForUser = new ArrayList<>();
        for (WhatsNewFeatureItem item : allFeatures) {
            if (item.isAvailable(resources)) {
                featuresForUser.add(item);
            }
        }
        // If no entry is available to this user, a single bug-fixes entry is added, so the
        // returned list is never empty.
        if (featuresForUser.isEmpty()) {
            featuresForUser.add(new WhatsNewFeatureItem(
                WhatsNewFeature.BUG_FIXES,
                resources.getString(R.string.whats_new_dialog_entry_title_bug_fixes),
                resources.getString(R.string.whats_new_dialog_entry_text_bug_fixes),
                R.drawable.icn_schedule_custom));
        }

        return featuresForUser;
    }

    // Add new "what's new" items to this list as needed.
    private static List<WhatsNewFeatureItem> getCodeBaseWhatsNewFeatureItems(Resources resources) {
        List<WhatsNewFeatureItem> codeBaseItems = new ArrayList<>();
        codeBaseItems.add(new WhatsNewFeatureItem(
            WhatsNewFeature.GEO_SERVICES,
            resources.getString(R.string.whats_new_dialog_entry_title_1),
            resources.getString(R.string.whats_new_dialog_entry_text_1),
            R.drawable.icn_feature_geo_services));

        return codeBaseItems;
    }

    public static void setButtonFade(final View target, final PollingIdProvider pollingIdProvider) {
        // A view that fades itself, with disableWhilePolling false; the || short-circuits, so
        // pollingIdProvider.isPolling() is never called here.
        setButtonFade(target, new View[]{target}, false, pollingIdProvider);
    }

    public static void setButtonFade(final View onTouchView, final View[] viewsToFade, final boolean disableWhilePolling, final PollingIdProvider pollingIdProvider) {
        onTouchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The condition is checked again on every event. Views are left untouched while
                // the view is not clickable, or while polling is active and disableWhilePolling is
                // set.
                if (v.isClickable() && (!disableWhilePolling || !pollingIdProvider.isPolling())) {
                    for (View viewToFade : viewsToFade) {
                        float alpha = viewToFade.getAlpha();
                        switch (event.getActionMasked()) {
                            case MotionEvent.ACTION_DOWN:
                                // Halving on DOWN and doubling on UP or CANCEL restores the
                                // starting alpha, for example 1.0 to 0.5 and back to 1.0.
                                viewToFade.setAlpha(alpha / 2.0f);
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                viewToFade.setAlpha(alpha * 2.0f);
                                break;
                        }
                    }
                }
                return false; // Return false so the touch event is not consumed
            }
        });
    }

    static int getDarkerOrLighterColor(int originalColor, int customColor, boolean darker) {
        // Any color other than the sentinel is returned unchanged, and the HSV path is skipped.
        if (customColor != unsetColor) {
            return customColor;
        }

        float hsv[] = new float[3];
        Color.colorToHSV(originalColor, hsv);
        if (darker) {
            // Value drops by 0.4. For example, 0.3 becomes -0.1, which the later clamp raises to 0
            // (black).
            hsv[2] -= 0.4f;
        } else { // lighter
            // Above 0.15 the lighter mode also subtracts 0.4, so 0.8 becomes 0.4 in either mode.
            // Only very dark colors are actually brightened.
            if (hsv[2] > 0.15f) {
                hsv[2] -= 0.4f;
            } else {
                if (hsv[2] == 0) {
                    // Pure black has no hue worth keeping, so saturation is cleared and value set
                    // to 0.2, giving a dark grey.
                    hsv[1] = 0;
                    hsv[2] += 0.2f;
                } else if (hsv[2] > 0 && hsv[2] <= 0.1f) {
                    // For example, value 0.05 with saturation 0.8 becomes value 0.35 with
                    // saturation 0.5. Values above 0.1 up to 0.15 get only +0.2, so 0.12 becomes
                    // 0.32.
                    hsv[1] *= 0.625f; // -37.5%
                    hsv[2] += 0.3f;
                } else {
                    hsv[1] *= 0.625f; // -37.5%
                    hsv[2] += 0.2f;
                }
            }
        }
        if (hsv[1] > 1f) {
            hsv[1] = 1f;
        }
        // Keeps the HSV components in range before converting back to an ARGB int.
        if (hsv[2] < 0) {
            hsv[2] = 0;
        }
        int adjustedColor = Color.HSVToColor(hsv);

        // Locale.US keeps the digits in a fixed format in the debug log, whatever the device
        // locale.
        BaseLogger.d(String.format(Locale.US, "Original Color rgb: %d, %d, %d\nAdjusted Color rgb: %d, %d, %d",
            Color.red(originalColor), Color.green(originalColor), Color.blue(originalColor),
            Color.red(adjustedColor), Color.green(adjustedColor), Color.blue(adjustedColor)));
        return adjustedColor;
    }

    private static void setSpinnerSwipeColor(SpinnerSwipeView spinnerSwipeView, int spinnerSwipeColor) {
        // A null view is ignored, so screens without the swipe spinner can still use brandWindow.
        if (spinnerSwipeView != null) {
            spinnerSwipeView.setColorBackground(spinnerSwipeColor);
        }
    }
}
