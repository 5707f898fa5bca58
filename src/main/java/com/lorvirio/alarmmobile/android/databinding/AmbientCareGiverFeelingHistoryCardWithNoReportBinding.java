/*
 * Binds a CardView layout with a report container, a date text and a no-report text to typed
 * fields. No inflate method is offered, so callers inflate the layout themselves and pass its root
 * to bind, which throws a NullPointerException naming any missing child ID.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class AmbientCareGiverFeelingHistoryCardWithNoReportBinding implements ViewBinding {
    /**
     * Top-level CardView returned by getRoot.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final LinearLayout feelingReportCard;

    @NonNull
    public final AlarmTextView feelingStatusDate;

    @NonNull
    public final AlarmTextView noReport;

    private AmbientCareGiverFeelingHistoryCardWithNoReportBinding(@NonNull CardView rootView,
            @NonNull LinearLayout feelingReportCard, @NonNull AlarmTextView feelingStatusDate,
            @NonNull AlarmTextView noReport) {
        this.rootView = rootView;
        this.feelingReportCard = feelingReportCard;
        this.feelingStatusDate = feelingStatusDate;
        this.noReport = noReport;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * rootView must be a CardView from this layout; the cast in the return statement throws
     * ClassCastException otherwise.
     */
    @NonNull
    public static AmbientCareGiverFeelingHistoryCardWithNoReportBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id left on that view's ID, and the code
        // after the block reports it.
        missingId: {
            id = R.id.feeling_report_card;
            LinearLayout feelingReportCard = ViewBindings.findChildViewById(rootView, id);
            if (feelingReportCard == null) {
                break missingId;
            }

            id = R.id.feeling_status_date;
            AlarmTextView feelingStatusDate = ViewBindings.findChildViewById(rootView, id);
            if (feelingStatusDate == null) {
                break missingId;
            }

            id = R.id.no_report;
            AlarmTextView noReport = ViewBindings.findChildViewById(rootView, id);
            if (noReport == null) {
                break missingId;
            }

            // Reached only after all three lookups have returned non-null views.
            return new AmbientCareGiverFeelingHistoryCardWithNoReportBinding((CardView) rootView,
                    feelingReportCard, feelingStatusDate, noReport);
        }
        // Looks up the resource name of the failing ID so the exception says which view was
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
