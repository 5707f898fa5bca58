/*
 * Ties the activity_barcode_scan layout to typed fields. inflate builds the view tree and hands it
 * to bind, which looks up the progress bar and the text by id and throws when either is missing.
 * The fields are final and set once in the private constructor, so a binding comes only from
 * inflate or bind.
 */
package com.lorvirio.alarmmobile.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.barcode.R;

/**
 * Binding for activity_barcode_scan: the progress shown while a scanned code is parsed.
 */
public final class ActivityBarcodeScanBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final ProgressBar parsingProgressBar;

    @NonNull public final TextView parsingText;

    private ActivityBarcodeScanBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar parsingProgressBar, @NonNull TextView parsingText) {
        this.rootView = rootView;
        this.parsingProgressBar = parsingProgressBar;
        this.parsingText = parsingText;
    }

    @Override
    @NonNull public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull public static ActivityBarcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull public static ActivityBarcodeScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the root still gets layout params from the parent, then
        // adds it by hand; with attachToParent true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.activity_barcode_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException if a required child view is missing from {@code rootView}.
     */
    @NonNull public static ActivityBarcodeScanBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup break out with id still holding the missing
        // view's id, so the message names it; for example, if the progress bar is found but the
        // text is not, it names parsing_text.
        missingId: {
            id = R.id.parsing_progress_bar;
            ProgressBar parsingProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (parsingProgressBar == null) {
                break missingId;
            }

            id = R.id.parsing_text;
            TextView parsingText = ViewBindings.findChildViewById(rootView, id);
            if (parsingText == null) {
                break missingId;
            }

            // The cast expects the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            return new ActivityBarcodeScanBinding((ConstraintLayout) rootView, parsingProgressBar,
                    parsingText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
