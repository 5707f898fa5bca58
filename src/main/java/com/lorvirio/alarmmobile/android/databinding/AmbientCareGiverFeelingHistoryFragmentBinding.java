/*
 * Binds a ConstraintLayout that holds a history RecyclerView and a title to typed fields. The
 * layout is created through inflate, or an existing root is passed to bind, which throws a
 * NullPointerException naming any missing child ID.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class AmbientCareGiverFeelingHistoryFragmentBinding implements ViewBinding {
    /**
     * Top-level view returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView feelingHistoryRecyclerView;

    @NonNull
    public final AlarmTextView feelingTitle;

    private AmbientCareGiverFeelingHistoryFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView feelingHistoryRecyclerView, @NonNull AlarmTextView feelingTitle) {
        this.rootView = rootView;
        this.feelingHistoryRecyclerView = feelingHistoryRecyclerView;
        this.feelingTitle = feelingTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null for addView; passing parent also lets
     * the inflater compute layout params.
     */
    @NonNull
    public static AmbientCareGiverFeelingHistoryFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ambient_care_giver_feeling_history_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout, since the return statement casts it.
     */
    @NonNull
    public static AmbientCareGiverFeelingHistoryFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup so that after a break it still holds the missing view's
            // ID; if the title is absent, it holds R.id.feeling_title.
            id = R.id.feeling_history_recycler_view;
            RecyclerView feelingHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (feelingHistoryRecyclerView == null) {
                break missingId;
            }

            id = R.id.feeling_title;
            AlarmTextView feelingTitle = ViewBindings.findChildViewById(rootView, id);
            if (feelingTitle == null) {
                break missingId;
            }

            // Reached only when both lookups have returned non-null views.
            return new AmbientCareGiverFeelingHistoryFragmentBinding((ConstraintLayout) rootView,
                    feelingHistoryRecyclerView, feelingTitle);
        }
        // Turns the failing ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
