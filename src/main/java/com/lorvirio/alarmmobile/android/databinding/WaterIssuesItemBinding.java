/*
 * Binds one row of the water issues list: a ConstraintLayout root with an icon, an issue
 * description, start and end primary/secondary text pairs, and three included divider layouts.
 * inflate builds the row from its layout and passes the root to bind. bind walks the children in a
 * fixed order, and for each included divider it wraps the found view in that layout's own binding
 * instead of storing the raw view. Lookup stops at the first missing id and throws with its
 * resource name; otherwise every field is filled and final.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class WaterIssuesItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The divider fields hold nested bindings for included layouts, so their views are reached
     * through them, for example endDescriptionDivider.getRoot().
     */
    @NonNull
    public final HorizontalDividerLineBinding endDescriptionDivider;

    @NonNull
    public final AlarmTextView endDescriptionPrimary;

    @NonNull
    public final AlarmTextView endDescriptionSecondary;

    @NonNull
    public final ImageView glyph;

    @NonNull
    public final AlarmTextView issueDescription;

    @NonNull
    public final HorizontalDividerLineBinding issueDescriptionDivider;

    @NonNull
    public final HorizontalDividerLineBinding startDescriptionDivider;

    @NonNull
    public final AlarmTextView startDescriptionPrimary;

    @NonNull
    public final AlarmTextView startDescriptionSecondary;

    /**
     * Private; bind is the only path that creates instances, and it does so only after every view
     * has been found.
     */
    private WaterIssuesItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull HorizontalDividerLineBinding endDescriptionDivider,
            @NonNull AlarmTextView endDescriptionPrimary,
            @NonNull AlarmTextView endDescriptionSecondary, @NonNull ImageView glyph,
            @NonNull AlarmTextView issueDescription,
            @NonNull HorizontalDividerLineBinding issueDescriptionDivider,
            @NonNull HorizontalDividerLineBinding startDescriptionDivider,
            @NonNull AlarmTextView startDescriptionPrimary,
            @NonNull AlarmTextView startDescriptionSecondary
    ) {
        this.rootView = rootView;
        this.endDescriptionDivider = endDescriptionDivider;
        this.endDescriptionPrimary = endDescriptionPrimary;
        this.endDescriptionSecondary = endDescriptionSecondary;
        this.glyph = glyph;
        this.issueDescription = issueDescription;
        this.issueDescriptionDivider = issueDescriptionDivider;
        this.startDescriptionDivider = startDescriptionDivider;
        this.startDescriptionPrimary = startDescriptionPrimary;
        this.startDescriptionSecondary = startDescriptionSecondary;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WaterIssuesItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent
    ) {
        // Passing parent with false lets the inflater pick LayoutParams from the parent while
        // returning the row root; the row is attached by hand only when asked, and a true flag
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.water_issues_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WaterIssuesItemBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: any break jumps past the constructor call to the error code below, with
        // id left at the id that was not found.
        missingId: {
            id = R.id.end_description_divider;
            // Included layouts are found as a plain View by the include's id and only then handed
            // to the nested binding.
            View endDescriptionDivider = ViewBindings.findChildViewById(rootView, id);
            if (endDescriptionDivider == null) {
                break missingId;
            }
            // The nested bind runs at once, before the next lookup, so any failure inside it
            // surfaces ahead of ids that are missing later in this sequence.
            HorizontalDividerLineBinding binding_endDescriptionDivider = HorizontalDividerLineBinding.bind(endDescriptionDivider);

            id = R.id.end_description_primary;
            AlarmTextView endDescriptionPrimary = ViewBindings.findChildViewById(rootView, id);
            if (endDescriptionPrimary == null) {
                break missingId;
            }

            id = R.id.end_description_secondary;
            AlarmTextView endDescriptionSecondary = ViewBindings.findChildViewById(rootView, id);
            if (endDescriptionSecondary == null) {
                break missingId;
            }

            id = R.id.glyph;
            ImageView glyph = ViewBindings.findChildViewById(rootView, id);
            if (glyph == null) {
                break missingId;
            }

            id = R.id.issue_description;
            AlarmTextView issueDescription = ViewBindings.findChildViewById(rootView, id);
            if (issueDescription == null) {
                break missingId;
            }

            id = R.id.issue_description_divider;
            View issueDescriptionDivider = ViewBindings.findChildViewById(rootView, id);
            if (issueDescriptionDivider == null) {
                break missingId;
            }
            // Same pattern as the end divider; the three divider bindings are separate objects
            // even though they share one binding class.
            HorizontalDividerLineBinding binding_issueDescriptionDivider = HorizontalDividerLineBinding.bind(issueDescriptionDivider);

            id = R.id.start_description_divider;
            View startDescriptionDivider = ViewBindings.findChildViewById(rootView, id);
            if (startDescriptionDivider == null) {
                break missingId;
            }
            HorizontalDividerLineBinding binding_startDescriptionDivider = HorizontalDividerLineBinding.bind(startDescriptionDivider);

            id = R.id.start_description_primary;
            AlarmTextView startDescriptionPrimary = ViewBindings.findChildViewById(rootView, id);
            if (startDescriptionPrimary == null) {
                break missingId;
            }

            id = R.id.start_description_secondary;
            AlarmTextView startDescriptionSecondary = ViewBindings.findChildViewById(rootView, id);
            if (startDescriptionSecondary == null) {
                break missingId;
            }

            // The root cast comes last, after all nine children and the three nested binds have
            // succeeded, so a wrong root type throws ClassCastException only at this point.
            return new WaterIssuesItemBinding((ConstraintLayout) rootView,
                    binding_endDescriptionDivider, endDescriptionPrimary, endDescriptionSecondary,
                    glyph, issueDescription, binding_issueDescriptionDivider,
                    binding_startDescriptionDivider, startDescriptionPrimary,
                    startDescriptionSecondary);
        }
        // For example, a row missing start_description_primary passes the first seven lookups,
        // breaks there, and reports R.id.start_description_primary by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
