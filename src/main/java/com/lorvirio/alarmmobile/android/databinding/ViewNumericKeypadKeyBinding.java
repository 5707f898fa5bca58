/*
 * Binds a single keypad key layout whose root is a FrameLayout containing one text view; inflate
 * creates the hierarchy, and bind pulls out that text view.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class ViewNumericKeypadKeyBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final TextView keyTextView;

    private ViewNumericKeypadKeyBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout frameLayout, @NonNull TextView keyTextView) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.keyTextView = keyTextView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNumericKeypadKeyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_numeric_keypad_key, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewNumericKeypadKeyBinding bind(@NonNull View rootView) {
        // The root doubles as the frameLayout field; casting first means a root of another type
        // throws ClassCastException before the child lookup runs.
        FrameLayout frameLayout = (FrameLayout) rootView;

        int id = R.id.keyTextView;
        // Only views below the root are searched, so the text view must sit inside the FrameLayout
        // rather than be the root.
        TextView keyTextView = ViewBindings.findChildViewById(rootView, id);
        if (keyTextView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // rootView and frameLayout are the same object, so getRoot() and the frameLayout field
        // always agree.
        return new ViewNumericKeypadKeyBinding((FrameLayout) rootView, frameLayout, keyTextView);
    }
}
