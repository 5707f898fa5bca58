/*
 * Binds a ScrollView layout with a bar chart, a days-span switch, its guideline and two day
 * labels, a title, an info container, and a nested tips layout to typed fields. inflate creates
 * the layout and hands it to bind. bind checks each required child in order, wraps the tips view
 * in its own binding class, and throws a NullPointerException that names the first ID it cannot
 * find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.chart.AlarmBarChart;

public final class AmbientCareGiverBatteryHistoryFragmentBinding implements ViewBinding {
    /**
     * Top-level view returned by getRoot; the same object is also stored in
     * careReceiverScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final AlarmBarChart barChart;

    /**
     * Typed only as View, so callers get no container-specific API from this field.
     */
    @NonNull
    public final View batteryInfoContainer;

    /**
     * A binding of its own rather than a raw view, giving direct typed access to the tips layout's
     * children.
     */
    @NonNull
    public final AmbientCareGiverHistoryScreenTipsViewBinding batteryTips;

    @NonNull
    public final AlarmTextView batteryTitle;

    /**
     * Holds the root cast to ScrollView, so it is the same instance getRoot() returns.
     */
    @NonNull
    public final ScrollView careReceiverScrollView;

    @NonNull
    public final SwitchCompat daysSpanSwitch;

    @NonNull
    public final Guideline daysSpanSwitchGuideline;

    @NonNull
    public final AlarmTextView sevenDaysText;

    @NonNull
    public final AlarmTextView threeDaysText;

    private AmbientCareGiverBatteryHistoryFragmentBinding(@NonNull ScrollView rootView,
            @NonNull AlarmBarChart barChart, @NonNull View batteryInfoContainer,
            @NonNull AmbientCareGiverHistoryScreenTipsViewBinding batteryTips,
            @NonNull AlarmTextView batteryTitle, @NonNull ScrollView careReceiverScrollView,
            @NonNull SwitchCompat daysSpanSwitch, @NonNull Guideline daysSpanSwitchGuideline,
            @NonNull AlarmTextView sevenDaysText, @NonNull AlarmTextView threeDaysText) {
        this.rootView = rootView;
        this.barChart = barChart;
        this.batteryInfoContainer = batteryInfoContainer;
        this.batteryTips = batteryTips;
        this.batteryTitle = batteryTitle;
        this.careReceiverScrollView = careReceiverScrollView;
        this.daysSpanSwitch = daysSpanSwitch;
        this.daysSpanSwitchGuideline = daysSpanSwitchGuideline;
        this.sevenDaysText = sevenDaysText;
        this.threeDaysText = threeDaysText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Passing parent lets the inflater compute layout params, and attaching happens only when
     * attachToParent is true, in which case parent must be non-null.
     */
    @NonNull
    public static AmbientCareGiverBatteryHistoryFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ambient_care_giver_battery_history_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ScrollView inflated from this layout; every lookup below must succeed or
     * the method throws.
     */
    @NonNull
    public static AmbientCareGiverBatteryHistoryFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bar_chart;
            AlarmBarChart barChart = ViewBindings.findChildViewById(rootView, id);
            if (barChart == null) {
                break missingId;
            }

            id = R.id.battery_info_container;
            View batteryInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (batteryInfoContainer == null) {
                break missingId;
            }

            // The tips view is looked up as a plain View first, so that its absence is reported
            // with this ID like any other missing view.
            id = R.id.battery_tips;
            View batteryTips = ViewBindings.findChildViewById(rootView, id);
            if (batteryTips == null) {
                break missingId;
            }
            // Binding the tips view here means a fault inside the tips layout surfaces from its
            // own bind call, before the later lookups run.
            AmbientCareGiverHistoryScreenTipsViewBinding binding_batteryTips = AmbientCareGiverHistoryScreenTipsViewBinding.bind(batteryTips);

            id = R.id.battery_title;
            AlarmTextView batteryTitle = ViewBindings.findChildViewById(rootView, id);
            if (batteryTitle == null) {
                break missingId;
            }

            // The root is reused rather than searched for, so no ID is assigned and this step
            // cannot trigger the missing-view break.
            ScrollView careReceiverScrollView = (ScrollView) rootView;

            id = R.id.days_span_switch;
            SwitchCompat daysSpanSwitch = ViewBindings.findChildViewById(rootView, id);
            if (daysSpanSwitch == null) {
                break missingId;
            }

            id = R.id.days_span_switch_guideline;
            Guideline daysSpanSwitchGuideline = ViewBindings.findChildViewById(rootView, id);
            if (daysSpanSwitchGuideline == null) {
                break missingId;
            }

            id = R.id.seven_days_text;
            AlarmTextView sevenDaysText = ViewBindings.findChildViewById(rootView, id);
            if (sevenDaysText == null) {
                break missingId;
            }

            id = R.id.three_days_text;
            AlarmTextView threeDaysText = ViewBindings.findChildViewById(rootView, id);
            if (threeDaysText == null) {
                break missingId;
            }

            // Receives the nested tips binding, not the raw view found above.
            return new AmbientCareGiverBatteryHistoryFragmentBinding((ScrollView) rootView, barChart,
                    batteryInfoContainer, binding_batteryTips, batteryTitle, careReceiverScrollView,
                    daysSpanSwitch, daysSpanSwitchGuideline, sevenDaysText, threeDaysText);
        }
        // id still holds the ID of the lookup that failed, and it is turned into a readable
        // resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
