/*
 * Binds the activity_history_filters_fragment layout: a ConstraintLayout root holding apply and
 * clear buttons, events and timeframe headers, a radio group, recent-activity and
 * specified-date-range radio buttons, a recycler view, a progress bar, a tablet toolbar with its
 * shadow, an overlay view and an included date-range section. bind resolves all thirteen children
 * in a fixed order. It wraps the included section in its own SpecifiedDateRangeOptionsBinding, so
 * callers reach that section through a nested binding rather than through this class. inflate
 * always finishes in bind, and a missing child stops construction with a NullPointerException that
 * names it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.view.AlarmButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.android.view.BrandedRadioButton;
import com.lorvirio.alarmmobile.android.view.ToolbarTextView;

public final class ActivityHistoryFiltersFragmentBinding implements ViewBinding {
    /**
     * The root returned by getRoot. bind fills it by casting the view it was given, so that view
     * must be a ConstraintLayout, or the return statement throws ClassCastException after all
     * lookups succeed.
     */
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final ActionButton activityHistoryFiltersApplyButton;

    @NonNull public final AlarmButton activityHistoryFiltersClearButton;

    @NonNull public final AlarmTextView activityHistoryFiltersEventsHeader;

    @NonNull public final RadioGroup activityHistoryFiltersRadioGroup;

    @NonNull public final RecyclerView activityHistoryFiltersRecyclerView;

    /**
     * Holds the binding of the included date-range layout, not a view. bind creates it from the
     * view found under activity_history_filters_selected_date_range.
     */
    @NonNull public final SpecifiedDateRangeOptionsBinding activityHistoryFiltersSelectedDateRange;

    @NonNull public final BrandedProgressBar activityHistoryFiltersSpinner;

    @NonNull public final ToolbarTextView activityHistoryFiltersTabletToolbar;

    /**
     * Declared as a plain View, like the overlay field, so callers get only the base View API for
     * it.
     */
    @NonNull public final View activityHistoryFiltersTabletToolbarShadow;

    @NonNull public final AlarmTextView activityHistoryFiltersTimeframeHeader;

    @NonNull public final View activityHistoryFiltersViewOverlay;

    /**
     * This radio button and the next are found by searching from the root, not from
     * activityHistoryFiltersRadioGroup, so they resolve wherever they sit under the root.
     */
    @NonNull public final BrandedRadioButton activityHistoryRecentActivity;

    @NonNull public final BrandedRadioButton activityHistorySpecifiedDateRange;

    private ActivityHistoryFiltersFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ActionButton activityHistoryFiltersApplyButton,
            @NonNull AlarmButton activityHistoryFiltersClearButton,
            @NonNull AlarmTextView activityHistoryFiltersEventsHeader,
            @NonNull RadioGroup activityHistoryFiltersRadioGroup,
            @NonNull RecyclerView activityHistoryFiltersRecyclerView,
            @NonNull SpecifiedDateRangeOptionsBinding activityHistoryFiltersSelectedDateRange,
            @NonNull BrandedProgressBar activityHistoryFiltersSpinner,
            @NonNull ToolbarTextView activityHistoryFiltersTabletToolbar,
            @NonNull View activityHistoryFiltersTabletToolbarShadow,
            @NonNull AlarmTextView activityHistoryFiltersTimeframeHeader,
            @NonNull View activityHistoryFiltersViewOverlay,
            @NonNull BrandedRadioButton activityHistoryRecentActivity,
            @NonNull BrandedRadioButton activityHistorySpecifiedDateRange) {
        this.rootView = rootView;
        this.activityHistoryFiltersApplyButton = activityHistoryFiltersApplyButton;
        this.activityHistoryFiltersClearButton = activityHistoryFiltersClearButton;
        this.activityHistoryFiltersEventsHeader = activityHistoryFiltersEventsHeader;
        this.activityHistoryFiltersRadioGroup = activityHistoryFiltersRadioGroup;
        this.activityHistoryFiltersRecyclerView = activityHistoryFiltersRecyclerView;
        this.activityHistoryFiltersSelectedDateRange = activityHistoryFiltersSelectedDateRange;
        this.activityHistoryFiltersSpinner = activityHistoryFiltersSpinner;
        this.activityHistoryFiltersTabletToolbar = activityHistoryFiltersTabletToolbar;
        this.activityHistoryFiltersTabletToolbarShadow = activityHistoryFiltersTabletToolbarShadow;
        this.activityHistoryFiltersTimeframeHeader = activityHistoryFiltersTimeframeHeader;
        this.activityHistoryFiltersViewOverlay = activityHistoryFiltersViewOverlay;
        this.activityHistoryRecentActivity = activityHistoryRecentActivity;
        this.activityHistorySpecifiedDateRange = activityHistorySpecifiedDateRange;
    }

    @Override
    @NonNull public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes parent so the inflater can build the root's layout params, but never lets it attach.
     * attachToParent true then adds the root with addView and needs a non-null parent.
     */
    @NonNull public static ActivityHistoryFiltersFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_history_filters_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException if a required child view is missing from {@code rootView}.
     */
    @NonNull public static ActivityHistoryFiltersFragmentBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so that, on a break, it names the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.activity_history_filters_apply_button;
            // The search order decides which missing view is reported when several are absent: the
            // first one in this sequence wins.
            ActionButton activityHistoryFiltersApplyButton = ViewBindings.findChildViewById(rootView, R.id.activity_history_filters_apply_button);
            if (activityHistoryFiltersApplyButton == null) {
                break missingId;
            }

            id = R.id.activity_history_filters_clear_button;
            AlarmButton activityHistoryFiltersClearButton = ViewBindings.findChildViewById(rootView, R.id.activity_history_filters_clear_button);
            if (activityHistoryFiltersClearButton == null) {
                break missingId;
            }

            id = R.id.activity_history_filters_events_header;
            AlarmTextView activityHistoryFiltersEventsHeader = ViewBindings.findChildViewById(rootView, R.id.activity_history_filters_events_header);
            if (activityHistoryFiltersEventsHeader == null) {
                break missingId;
            }

            id = R.id.activity_history_filters_radio_group;
            RadioGroup activityHistoryFiltersRadioGroup = ViewBindings.findChildViewById(rootView, R.id.activity_history_filters_radio_group);
            if (activityHistoryFiltersRadioGroup == null) {
                break missingId;
            }

            id = R.id.activity_history_filters_recycler_view;
            RecyclerView activityHistoryFiltersRecyclerView = ViewBindings.findChildViewById(rootView, R.id.activity_history_filters_recycler_view);
            if (activityHistoryFiltersRecyclerView == null) {
                break missingId;
            }

            // This lookup returns the root of an included layout as a plain View. It is checked
            // for null like the others before it is handed to the nested bind.
            id = R.id.activity_history_filters_selected_date_range;
            View activityHistoryFiltersSelectedDateRange = ViewBindings.findChildViewById(rootView, R.id.activity_history_filters_selected_date_range);
            if (activityHistoryFiltersSelectedDateRange == null) {
                break missingId;
            }
            // The nested bind runs as soon as the included root is found, before the spinner and
            // later views are looked up. It therefore runs even if one of those later views is
            // missing and this method then throws.
            SpecifiedDateRangeOptionsBinding bindActivityHistoryFiltersSelectedDateRange = SpecifiedDateRangeOptionsBinding.bind(activityHistoryFiltersSelectedDateRange);

            id = R.id.activity_history_filters_spinner;
            BrandedProgressBar activityHistoryFiltersSpinner = ViewBindings.findChildViewById(rootView, R.id.activity_history_filters_spinner);
            if (activityHistoryFiltersSpinner == null) {
                break missingId;
            }

            // The tablet toolbar and its shadow are required like every other child, so any layout
            // bound by this class must contain them.
            id = R.id.activity_history_filters_tablet_toolbar;
            ToolbarTextView activityHistoryFiltersTabletToolbar = ViewBindings.findChildViewById(rootView, R.id.activity_history_filters_tablet_toolbar);
            if (activityHistoryFiltersTabletToolbar == null) {
                break missingId;
            }

            id = R.id.activity_history_filters_tablet_toolbar_shadow;
            View activityHistoryFiltersTabletToolbarShadow = ViewBindings.findChildViewById(rootView, R.id.activity_history_filters_tablet_toolbar_shadow);
            if (activityHistoryFiltersTabletToolbarShadow == null) {
                break missingId;
            }

            id = R.id.activity_history_filters_timeframe_header;
            AlarmTextView activityHistoryFiltersTimeframeHeader = ViewBindings.findChildViewById(rootView, R.id.activity_history_filters_timeframe_header);
            if (activityHistoryFiltersTimeframeHeader == null) {
                break missingId;
            }

            id = R.id.activity_history_filters_view_overlay;
            View activityHistoryFiltersViewOverlay = ViewBindings.findChildViewById(rootView, R.id.activity_history_filters_view_overlay);
            if (activityHistoryFiltersViewOverlay == null) {
                break missingId;
            }

            id = R.id.activity_history_recent_activity;
            BrandedRadioButton activityHistoryRecentActivity = ViewBindings.findChildViewById(rootView, R.id.activity_history_recent_activity);
            if (activityHistoryRecentActivity == null) {
                break missingId;
            }

            id = R.id.activity_history_specified_date_range;
            BrandedRadioButton activityHistorySpecifiedDateRange = ViewBindings.findChildViewById(rootView, R.id.activity_history_specified_date_range);
            if (activityHistorySpecifiedDateRange == null) {
                break missingId;
            }

            // Arguments follow constructor order. The included section is passed as its binding,
            // bindActivityHistoryFiltersSelectedDateRange, rather than as the raw View found for
            // it.
            return new ActivityHistoryFiltersFragmentBinding((ConstraintLayout) rootView,
                    activityHistoryFiltersApplyButton, activityHistoryFiltersClearButton,
                    activityHistoryFiltersEventsHeader, activityHistoryFiltersRadioGroup,
                    activityHistoryFiltersRecyclerView, bindActivityHistoryFiltersSelectedDateRange,
                    activityHistoryFiltersSpinner, activityHistoryFiltersTabletToolbar,
                    activityHistoryFiltersTabletToolbarShadow, activityHistoryFiltersTimeframeHeader,
                    activityHistoryFiltersViewOverlay, activityHistoryRecentActivity,
                    activityHistorySpecifiedDateRange);
        }
        // Example: if the overlay is missing, id is R.id.activity_history_filters_view_overlay and
        // the message ends with "<package>:id/activity_history_filters_view_overlay".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
