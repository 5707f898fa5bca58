/*
 * Binds an already inflated layout of date and time range options whose root is a
 * ConstraintLayout. bind finds the four range text views by id and stores them, with the root, in
 * public final fields. The specifiedDateRangeWrapper field is the root itself, not a child. No
 * inflate method exists here, so the caller must inflate or include the layout first.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class SpecifiedDateRangeOptionsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AlarmTextView specifiedDateRangeEnd;

    @NonNull
    public final AlarmTextView specifiedDateRangeStart;

    @NonNull
    public final ConstraintLayout specifiedDateRangeWrapper;

    @NonNull
    public final AlarmTextView specifiedTimeRangeEnd;

    @NonNull
    public final AlarmTextView specifiedTimeRangeStart;

    /**
     * Private, so instances come only from bind, after all four lookups have succeeded.
     */
    private SpecifiedDateRangeOptionsBinding(@NonNull ConstraintLayout rootView,
            @NonNull AlarmTextView specifiedDateRangeEnd,
            @NonNull AlarmTextView specifiedDateRangeStart,
            @NonNull ConstraintLayout specifiedDateRangeWrapper,
            @NonNull AlarmTextView specifiedTimeRangeEnd,
            @NonNull AlarmTextView specifiedTimeRangeStart) {
        this.rootView = rootView;
        this.specifiedDateRangeEnd = specifiedDateRangeEnd;
        this.specifiedDateRangeStart = specifiedDateRangeStart;
        this.specifiedDateRangeWrapper = specifiedDateRangeWrapper;
        this.specifiedTimeRangeEnd = specifiedTimeRangeEnd;
        this.specifiedTimeRangeStart = specifiedTimeRangeStart;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in this order: date range end, date range start, the wrapper taken from the
     * root, time range end, time range start. The first absent id in that order is the one
     * reported.
     */
    @NonNull
    public static SpecifiedDateRangeOptionsBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.specified_date_range_end;
            AlarmTextView specifiedDateRangeEnd = ViewBindings.findChildViewById(rootView, id);
            if (specifiedDateRangeEnd == null) {
                break missingId;
            }

            id = R.id.specified_date_range_start;
            AlarmTextView specifiedDateRangeStart = ViewBindings.findChildViewById(rootView, id);
            if (specifiedDateRangeStart == null) {
                break missingId;
            }

            // The wrapper is the root cast to ConstraintLayout. A root of another type throws
            // ClassCastException before the time range lookups run.
            ConstraintLayout specifiedDateRangeWrapper = (ConstraintLayout) rootView;

            id = R.id.specified_time_range_end;
            AlarmTextView specifiedTimeRangeEnd = ViewBindings.findChildViewById(rootView, id);
            if (specifiedTimeRangeEnd == null) {
                break missingId;
            }

            id = R.id.specified_time_range_start;
            AlarmTextView specifiedTimeRangeStart = ViewBindings.findChildViewById(rootView, id);
            if (specifiedTimeRangeStart == null) {
                break missingId;
            }

            return new SpecifiedDateRangeOptionsBinding((ConstraintLayout) rootView,
                    specifiedDateRangeEnd, specifiedDateRangeStart, specifiedDateRangeWrapper,
                    specifiedTimeRangeEnd, specifiedTimeRangeStart);
        }
        // For example, if only specified_time_range_start is absent, the three earlier steps
        // succeed, id ends as R.id.specified_time_range_start, and its resource name goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
