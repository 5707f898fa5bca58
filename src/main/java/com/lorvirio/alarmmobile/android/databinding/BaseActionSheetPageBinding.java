/*
 * Binds base_action_sheet_page, a ConstraintLayout page that holds two RecyclerViews, buttons and
 * recyclerView. inflate builds the page and hands it to bind. bind looks up the buttons list,
 * takes the root as content, then looks up the main list, and throws a NullPointerException naming
 * the first id it cannot find.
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

/**
 * Interface to a `base_action_sheet_page` layout file.
 */
@SuppressWarnings({"unused", "ConstantConditions", "NullableProblems"})
public final class BaseActionSheetPageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView buttons;

    // This is the same object as rootView; bind fills it by casting the root rather than by an id
    // lookup.
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final RecyclerView recyclerView;

    private BaseActionSheetPageBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RecyclerView buttons,
            @NonNull ConstraintLayout content,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.buttons = buttons;
        this.content = content;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseActionSheetPageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params because attachToRoot is false. When
        // attachToParent is true, addView runs on parent, so it must be non-null.
        View root = inflater.inflate(R.layout.base_action_sheet_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return BaseActionSheetPageBinding.bind(root);
    }

    @NonNull
    public static BaseActionSheetPageBinding bind(@NonNull View root) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        // The order is buttons, then the cast of root, then recycler_view. A missing buttons list
        // is reported before the root's type is ever checked.
        missingId: {
            id = R.id.buttons;
            RecyclerView buttons = ViewBindings.findChildViewById(root, id);
            if (buttons == null) {
                break missingId;
            }

            // The root is cast in the middle of the checks, so a root that is not a
            // ConstraintLayout fails only after buttons has been found.
            ConstraintLayout content = (ConstraintLayout) root;
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Reached only when both RecyclerViews exist; root is passed as both rootView and
            // content.
            return new BaseActionSheetPageBinding((ConstraintLayout) root, buttons, content, recyclerView);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
