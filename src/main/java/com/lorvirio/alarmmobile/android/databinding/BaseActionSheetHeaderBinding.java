/*
 * Binds base_action_sheet_header, a ConstraintLayout that holds an RtlImageView arrow and a title
 * label. There is no inflate; in this document the binding is built only by
 * BaseActionSheetBinding.bind, from the view whose id is header. The header field and rootView
 * refer to the same ConstraintLayout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

/**
 * Interface to a `base_action_sheet_header` layout file.
 */
@SuppressWarnings({"unused", "ConstantConditions", "NullableProblems"})
public final class BaseActionSheetHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RtlImageView arrow;

    // This is the same object as rootView, because bind fills both from the root it was given.
    @NonNull
    public final ConstraintLayout header;

    @NonNull
    public final AlarmTextView title;

    private BaseActionSheetHeaderBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RtlImageView arrow,
            @NonNull ConstraintLayout header,
            @NonNull AlarmTextView title) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.header = header;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseActionSheetHeaderBinding bind(@NonNull View root) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        // id moves from arrow to title. If the arrow is missing, the error names arrow and the
        // title is never looked up.
        missingId: {
            id = R.id.arrow;
            RtlImageView arrow = ViewBindings.findChildViewById(root, id);
            if (arrow == null) {
                break missingId;
            }

            // Taken by cast rather than by id, because this view is the root itself and
            // findChildViewById searches only below root. It comes after the arrow check, so a
            // root of the wrong type fails only once the arrow has been found.
            ConstraintLayout header = (ConstraintLayout) root;
            id = R.id.title;
            AlarmTextView title = ViewBindings.findChildViewById(root, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when both the arrow and the title have been found; root is passed
            // twice, as rootView and as header.
            return new BaseActionSheetHeaderBinding((ConstraintLayout) root, arrow, header, title);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
