/*
 * Binds app_settings_layout_fragment, a LinearLayout root that holds a progress bar and a
 * RecyclerView, to typed fields. inflate builds the tree, and bind resolves the two children by
 * id, throwing a NullPointerException that names the first missing one.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

/** A view binding class for the layout '{@code app_settings_layout_fragment}' */
public final class AppSettingsLayoutFragmentBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    /**
     * Same object as rootView: bind takes it from the root itself rather than from a child lookup.
     */
    @NonNull public final LinearLayout mainLayout;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final RecyclerView settingsPlaceholderId;

    private AppSettingsLayoutFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainLayout, @NonNull ProgressBar progressBar, @NonNull RecyclerView settingsPlaceholderId) {
        this.rootView = rootView;
        this.mainLayout = mainLayout;
        this.progressBar = progressBar;
        this.settingsPlaceholderId = settingsPlaceholderId;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppSettingsLayoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the LinearLayout root is what bind receives; it is added to
        // parent by hand only when attachToParent is true.
        View root = inflater.inflate(R.layout.app_settings_layout_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppSettingsLayoutFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root view is the main layout, so it is cast directly instead of searched for. No
            // null check is needed, but a root that is not a LinearLayout throws
            // ClassCastException here, before any child lookup.
            LinearLayout mainLayout = (LinearLayout) rootView;

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.settings_placeholder_id;
            RecyclerView settingsPlaceholderId = ViewBindings.findChildViewById(rootView, id);
            if (settingsPlaceholderId == null) {
                break missingId;
            }

            return new AppSettingsLayoutFragmentBinding((LinearLayout) rootView, mainLayout, progressBar,
                    settingsPlaceholderId);
        }
        // id is definitely assigned here because each break follows an assignment. If the progress
        // bar is missing, the message names progress_bar's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
