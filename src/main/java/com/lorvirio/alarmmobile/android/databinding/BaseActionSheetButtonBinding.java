/*
 * Binds base_action_sheet_button, a layout made of a single AlarmButton, so no child lookups are
 * needed. inflate builds the button and hands it to bind, which casts it and stores the same
 * object as both rootView and actionSheetButton.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmButton;

import java.util.Objects;

/**
 * Interface to a `base_action_sheet_button` layout file.
 */
@SuppressWarnings({"unused", "ConstantConditions", "NullableProblems"})
public final class BaseActionSheetButtonBinding implements ViewBinding {
    @NonNull
    private final AlarmButton rootView;

    // This is the same object as rootView, because the button is the entire layout.
    @NonNull
    public final AlarmButton actionSheetButton;

    private BaseActionSheetButtonBinding(
            @NonNull AlarmButton rootView,
            @NonNull AlarmButton actionSheetButton) {
        this.rootView = rootView;
        this.actionSheetButton = actionSheetButton;
    }

    @Override
    @NonNull
    public AlarmButton getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseActionSheetButtonBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // If attachToParent is true, the button is added to parent by hand afterwards, so parent
        // must be non-null in that case.
        View root = inflater.inflate(R.layout.base_action_sheet_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return BaseActionSheetButtonBinding.bind(root);
    }

    @NonNull
    public static BaseActionSheetButtonBinding bind(@NonNull View root) {
        // A null root throws a NullPointerException with the message rootView before the cast. A
        // root that is not an AlarmButton fails the cast with a ClassCastException.
        Objects.requireNonNull(root, "rootView");
        AlarmButton actionSheetButton = (AlarmButton) root;
        return new BaseActionSheetButtonBinding(actionSheetButton, actionSheetButton);
    }
}
