/*
 * Wraps an edit-text view that is itself the root of its layout, so the same object is exposed
 * both as the binding root and as etEnterMac.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the enter MAC address view.
 */
public final class ViewEnterMacBinding implements ViewBinding {
    @NonNull
    private final AppCompatEditText rootView;

    @NonNull
    public final AppCompatEditText etEnterMac;

    private ViewEnterMacBinding(@NonNull AppCompatEditText rootView,
            @NonNull AppCompatEditText etEnterMac
    ) {
        this.rootView = rootView;
        this.etEnterMac = etEnterMac;
    }

    @Override
    @NonNull
    public AppCompatEditText getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewEnterMacBinding bind(@NonNull View rootView) {
        // Casting null would succeed silently, so this check is what stops a null root from
        // yielding a binding with null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException when the root is any other view type; the one object then
        // backs both getRoot() and etEnterMac.
        AppCompatEditText et = (AppCompatEditText)rootView;

        return new ViewEnterMacBinding(et, et);
    }
}
