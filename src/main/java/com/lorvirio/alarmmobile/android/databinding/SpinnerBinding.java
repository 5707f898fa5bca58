/*
 * Wraps a layout made of a single BrandedSpinner. bind does no child lookups, and rootView and
 * spinner hold the same view.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.view.BrandedSpinner;

import java.util.Objects;

public final class SpinnerBinding implements ViewBinding {
    @NonNull
    private final BrandedSpinner rootView;

    @NonNull
    public final BrandedSpinner spinner;

    private SpinnerBinding(@NonNull BrandedSpinner rootView, @NonNull BrandedSpinner spinner) {
        this.rootView = rootView;
        this.spinner = spinner;
    }

    @Override
    @NonNull
    public BrandedSpinner getRoot() {
        return rootView;
    }

    @NonNull
    public static SpinnerBinding bind(@NonNull View rootView) {
        // A null root fails here with a NullPointerException whose message is rootView, before the
        // cast. A root that is not a BrandedSpinner throws ClassCastException on the cast below.
        Objects.requireNonNull(rootView, "rootView");

        BrandedSpinner spinner = (BrandedSpinner) rootView;

        return new SpinnerBinding((BrandedSpinner) rootView, spinner);
    }
}
