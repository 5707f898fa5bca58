/*
 * Static helpers for view work: a themed divider, crossfading two views, measuring a view's bounds
 * on screen, starting marquee text, and showing a view with a timed fade or with an animation
 * resource. The three public crossfade overloads all go through one private method, filling in no
 * delay, a null interpolator and a fading incoming view where the caller gives none. The crossfade
 * and timed-fade helpers cancel the view's running property animation before starting, so a new
 * call replaces an earlier one instead of running alongside it.
 */
package com.lorvirio.alarmmobile.android.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * A full-width, one pixel high view drawn with the theme's list divider.
     */
    public static View createDivider(Context context) {
        View divider = new View(context);
        // The height is half of 1dp in pixels, never below one. At density 3, 1dp is 3px and 3 / 2
        // gives 1. At density 4 it gives 2. At density 1, 1 / 2 gives 0, which is raised to 1.
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, ScreenUtils.dpToPixels(1) / 2)));
        // The TypedArray is recycled only after the drawable has been read from it. Reading from
        // it after recycle is not allowed.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider.setBackground(a.getDrawable(0));
        a.recycle();
        return divider;
    }

    public static void crossfadeViews(View incoming, View outgoing, int outgoingEndVisibility, long duration) {
        crossfadeViews(incoming, outgoing, outgoingEndVisibility, duration, 0, null, false);
    }

    /**
     * With skipIncomingFade the incoming view shows at once (it lies under the outgoing one) and
     * only the outgoing view fades out.
     */
    public static void crossfadeViews(View incoming, View outgoing, int outgoingEndVisibility, long duration, boolean skipIncomingFade) {
        crossfadeViews(incoming, outgoing, outgoingEndVisibility, duration, 0, null, skipIncomingFade);
    }

    public static void crossfadeViews(View incoming, View outgoing, int outgoingEndVisibility, long duration, long startDelay, Interpolator interpolator) {
        crossfadeViews(incoming, outgoing, outgoingEndVisibility, duration, startDelay, interpolator, false);
    }

    private static void crossfadeViews(View incoming, View outgoing, int outgoingEndVisibility, long duration, long startDelay,
                                       Interpolator interpolator, boolean skipIncomingFade) {
        // Cancelling first means an earlier call's end action never runs, so it cannot later hide
        // or reset a view that this call shows.
        incoming.animate().cancel();
        outgoing.animate().cancel();
        // The incoming view is set to alpha 0 before it is made visible, so it does not flash at
        // full opacity before its fade begins.
        incoming.setAlpha(skipIncomingFade ? 1f : 0f);
        incoming.setVisibility(View.VISIBLE);
        if (!skipIncomingFade) {
            // setListener(null) clears any listener left on the view's reused animator by an
            // earlier animation.
            incoming.animate().alpha(1f).setDuration(duration).setStartDelay(startDelay).setInterpolator(interpolator).setListener(null);
        }
        outgoing.animate().alpha(0f).setDuration(duration).setStartDelay(startDelay).setInterpolator(interpolator).setListener(null)
                .withEndAction(() -> {
                    // Once the fade ends, the outgoing view takes the requested visibility, such
                    // as GONE or INVISIBLE. Its alpha goes back to 1, so a later plain
                    // setVisibility(VISIBLE) shows it fully opaque.
                    outgoing.setVisibility(outgoingEndVisibility);
                    outgoing.setAlpha(1f);
                });
    }

    /**
     * The view's bounds in screen coordinates.
     */
    public static Rect getRect(View view) {
        Rect rect = new Rect();
        populateRect(view, rect);
        return rect;
    }

    /**
     * Sets rect to the view's bounds in screen coordinates and returns the view's screen location.
     */
    public static int[] populateRect(View view, Rect rect) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The location is the top-left corner. With a location of (10, 200) and a 100 by 50 view,
        // the rect becomes (10, 200, 110, 250).
        rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return location;
    }

    /**
     * Selects the text views after the delay, which starts their marquee scrolling.
     */
    public static void postSelectOnTextViews(long delayMillis, TextView... textViews) {
        for (TextView textView : textViews) {
            // Null entries are skipped, so callers can pass views that may be missing.
            if (textView != null) {
                textView.postDelayed(() -> textView.setSelected(true), delayMillis);
            }
        }
    }

    /**
     * Shows the view at once, then fades it out over fadeDuration after visibleDuration.
     */
    public static void show(View view, long fadeDuration, long visibleDuration) {
        view.animate().cancel();
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);
        // visibleDuration is used as the start delay, so the view stays opaque that long before
        // fading. It ends INVISIBLE, keeping its layout space, and the next call resets its alpha
        // to 1.
        view.animate().alpha(0f).setStartDelay(visibleDuration).setDuration(fadeDuration).setListener(null)
                .withEndAction(() -> view.setVisibility(View.INVISIBLE));
    }

    public static void showViewWithAnimation(View view, long duration, int animationResId) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animationResId);
        // The duration given here replaces the one set in the animation resource. The view is made
        // visible before the animation starts so that the animation can be drawn.
        animation.setDuration(duration);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }
}
