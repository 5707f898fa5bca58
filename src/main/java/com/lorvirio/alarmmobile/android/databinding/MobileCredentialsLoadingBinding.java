/*
 * Binds the mobile_credentials_loading layout, whose ConstraintLayout root holds one required
 * BrandedProgressBar. inflate creates the tree detached, optionally attaches it, and passes it to
 * bind. bind returns the wrapper or throws if the spinner is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;

public final class MobileCredentialsLoadingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BrandedProgressBar credentialsLoadingSpinner;

    private MobileCredentialsLoadingBinding(@NonNull ConstraintLayout rootView,
            @NonNull BrandedProgressBar credentialsLoadingSpinner) {
        this.rootView = rootView;
        this.credentialsLoadingSpinner = credentialsLoadingSpinner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MobileCredentialsLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the root as the return value. The addView below
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.mobile_credentials_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MobileCredentialsLoadingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The spinner is the only required child, so a failure can only ever report this id.
            id = R.id.credentials_loading_spinner;
            BrandedProgressBar credentialsLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (credentialsLoadingSpinner == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after the spinner is found. A root of
            // another type throws ClassCastException here.
            return new MobileCredentialsLoadingBinding((ConstraintLayout) rootView,
                    credentialsLoadingSpinner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
