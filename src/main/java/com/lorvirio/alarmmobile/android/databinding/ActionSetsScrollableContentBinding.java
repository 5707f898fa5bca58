/*
 * Binds the action_sets_scrollable_content layout: a CoordinatorLayout root holding a recycler
 * view, a swipe-refresh layout, a floating action button and a configure-remotes row with its
 * divider. inflate builds the tree and hands it to bind. bind looks up the five required children
 * in a fixed order and stores them for direct field access. The first child not found stops the
 * lookup and is reported by resource name in a NullPointerException.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmRecyclerView;
import com.lorvirio.alarmmobile.android.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.android.view.BrandedAnimatedFloatingActionButton;

public final class ActionSetsScrollableContentBinding implements ViewBinding {
    @NonNull private final CoordinatorLayout rootView;

    @NonNull public final ImageView configureRemotesDivider;

    @NonNull public final LinearLayout configureRemotesRow;

    /**
     * Not a child: bind sets this to the root itself, so it and getRoot return the same
     * CoordinatorLayout.
     */
    @NonNull public final CoordinatorLayout coordinatorLayout;

    @NonNull public final BrandedAnimatedFloatingActionButton fabButton;

    @NonNull public final AlarmRecyclerView recyclerView;

    @NonNull public final AlarmSwipeRefreshLayout swipeRefreshLayout;

    private ActionSetsScrollableContentBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ImageView configureRemotesDivider, @NonNull LinearLayout configureRemotesRow,
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull BrandedAnimatedFloatingActionButton fabButton,
            @NonNull AlarmRecyclerView recyclerView,
            @NonNull AlarmSwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.configureRemotesDivider = configureRemotesDivider;
        this.configureRemotesRow = configureRemotesRow;
        this.coordinatorLayout = coordinatorLayout;
        this.fabButton = fabButton;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * The inflater gets parent for layout params only. Attaching happens through addView, which
     * needs a non-null parent when attachToParent is true.
     */
    @NonNull public static ActionSetsScrollableContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.action_sets_scrollable_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException if a required child view is missing from {@code rootView}.
     */
    @NonNull public static ActionSetsScrollableContentBinding bind(@NonNull View rootView) {
        // Tracks the id being searched so the throw after the block can report which view was
        // missing.
        int id;
        missingId: {
            id = R.id.configure_remotes_divider;
            ImageView configureRemotesDivider = ViewBindings.findChildViewById(rootView, R.id.configure_remotes_divider);
            if (configureRemotesDivider == null) {
                break missingId;
            }

            id = R.id.configure_remotes_row;
            LinearLayout configureRemotesRow = ViewBindings.findChildViewById(rootView, R.id.configure_remotes_row);
            if (configureRemotesRow == null) {
                break missingId;
            }

            // This cast comes after the two configure-remotes lookups. A wrong root type with a
            // missing divider or row therefore surfaces as a NullPointerException, not a
            // ClassCastException; once past those lookups, a wrong root type throws here.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.fabButton;
            BrandedAnimatedFloatingActionButton fabButton = ViewBindings.findChildViewById(rootView, R.id.fabButton);
            if (fabButton == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            AlarmRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
            if (recyclerView == null) {
                break missingId;
            }

            // Each lookup searches under rootView, not inside a view found earlier, so
            // swipe_refresh_layout and recycler_view are resolved independently of how they nest.
            id = R.id.swipe_refresh_layout;
            AlarmSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, R.id.swipe_refresh_layout);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            return new ActionSetsScrollableContentBinding((CoordinatorLayout) rootView,
                    configureRemotesDivider, configureRemotesRow, coordinatorLayout, fabButton,
                    recyclerView, swipeRefreshLayout);
        }
        // Example: a missing fabButton leaves id at R.id.fabButton, which gives "Missing required
        // view with ID: <package>:id/fabButton".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
