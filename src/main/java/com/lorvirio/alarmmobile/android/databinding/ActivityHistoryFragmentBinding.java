/*
 * Binds the activity_history_fragment layout: a ConstraintLayout root containing a tab layout with
 * a shadow view, a ViewPager2, a tablet toolbar FrameLayout with a glyph image, and an overlay
 * view. inflate creates the tree and passes it to bind, which finds each of the six children once,
 * in declaration order, and keeps them in final fields. If any child is absent, bind throws a
 * NullPointerException carrying that child's resource name. A root that is not a ConstraintLayout
 * fails at the final cast.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.BrandedTabLayout;

public final class ActivityHistoryFragmentBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final BrandedTabLayout activityHistoryTabLayout;

    /**
     * Declared as a plain View, as is the overlay, so only the base View API is exposed for it.
     */
    @NonNull public final View activityHistoryTabShadow;

    @NonNull public final FrameLayout activityHistoryTabletToolbar;

    @NonNull public final ImageView activityHistoryTabletToolbarGlyph;

    @NonNull public final View activityHistoryViewOverlay;

    /**
     * The tabs in activityHistoryTabLayout are a separate view, and nothing in this class links
     * the two.
     */
    @NonNull public final ViewPager2 activityHistoryViewPager;

    private ActivityHistoryFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull BrandedTabLayout activityHistoryTabLayout,
            @NonNull View activityHistoryTabShadow,
            @NonNull FrameLayout activityHistoryTabletToolbar,
            @NonNull ImageView activityHistoryTabletToolbarGlyph,
            @NonNull View activityHistoryViewOverlay, @NonNull ViewPager2 activityHistoryViewPager) {
        this.rootView = rootView;
        this.activityHistoryTabLayout = activityHistoryTabLayout;
        this.activityHistoryTabShadow = activityHistoryTabShadow;
        this.activityHistoryTabletToolbar = activityHistoryTabletToolbar;
        this.activityHistoryTabletToolbarGlyph = activityHistoryTabletToolbarGlyph;
        this.activityHistoryViewOverlay = activityHistoryViewOverlay;
        this.activityHistoryViewPager = activityHistoryViewPager;
    }

    @Override
    @NonNull public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent supplies layout params to the inflater without attaching. attachToParent true
     * attaches through addView afterwards, so it requires parent to be non-null.
     */
    @NonNull public static ActivityHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_history_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException if a required child view is missing from {@code rootView}.
     */
    @NonNull public static ActivityHistoryFragmentBinding bind(@NonNull View rootView) {
        // Set to each id just before its lookup, so a break leaves it at the failed one for the
        // message below.
        int id;
        missingId: {
            id = R.id.activity_history_tab_layout;
            BrandedTabLayout activityHistoryTabLayout = ViewBindings.findChildViewById(rootView, R.id.activity_history_tab_layout);
            if (activityHistoryTabLayout == null) {
                break missingId;
            }

            id = R.id.activity_history_tab_shadow;
            View activityHistoryTabShadow = ViewBindings.findChildViewById(rootView, R.id.activity_history_tab_shadow);
            if (activityHistoryTabShadow == null) {
                break missingId;
            }

            id = R.id.activity_history_tablet_toolbar;
            FrameLayout activityHistoryTabletToolbar = ViewBindings.findChildViewById(rootView, R.id.activity_history_tablet_toolbar);
            if (activityHistoryTabletToolbar == null) {
                break missingId;
            }

            // The glyph is searched from the root like every other view, not from
            // activityHistoryTabletToolbar, so it is found wherever it sits under the root.
            id = R.id.activity_history_tablet_toolbar_glyph;
            ImageView activityHistoryTabletToolbarGlyph = ViewBindings.findChildViewById(rootView, R.id.activity_history_tablet_toolbar_glyph);
            if (activityHistoryTabletToolbarGlyph == null) {
                break missingId;
            }

            id = R.id.activity_history_view_overlay;
            View activityHistoryViewOverlay = ViewBindings.findChildViewById(rootView, R.id.activity_history_view_overlay);
            if (activityHistoryViewOverlay == null) {
                break missingId;
            }

            id = R.id.activity_history_view_pager;
            ViewPager2 activityHistoryViewPager = ViewBindings.findChildViewById(rootView, R.id.activity_history_view_pager);
            if (activityHistoryViewPager == null) {
                break missingId;
            }

            // The root is cast only here, so a wrong root type is reported only once all six
            // children have been found.
            return new ActivityHistoryFragmentBinding((ConstraintLayout) rootView,
                    activityHistoryTabLayout, activityHistoryTabShadow, activityHistoryTabletToolbar,
                    activityHistoryTabletToolbarGlyph, activityHistoryViewOverlay,
                    activityHistoryViewPager);
        }
        // Example: a missing view pager leaves id at R.id.activity_history_view_pager, and the
        // message reads "Missing required view with ID: <package>:id/activity_history_view_pager".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
