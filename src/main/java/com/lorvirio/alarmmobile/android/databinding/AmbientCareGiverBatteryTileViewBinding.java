/*
 * Binds a ConstraintLayout tile containing a progress bar, a status text, a no-data icon and
 * message, an inner content layout, and a nested header layout to typed fields. inflate creates
 * the layout and passes it to bind. bind requires every child to be found, turns the header view
 * into its own binding, and otherwise throws a NullPointerException naming the missing ID.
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

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientProgressBarView;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class AmbientCareGiverBatteryTileViewBinding implements ViewBinding {
    /**
     * Top-level view returned by getRoot; it is distinct from tileContent, which is a child found
     * by ID.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AmbientProgressBarView batteryProgressBar;

    @NonNull
    public final AlarmTextView batteryStatus;

    @NonNull
    public final RtlImageView noBatteryDataIcon;

    @NonNull
    public final AlarmTextView noBatteryInfo;

    /**
     * An inner ConstraintLayout found by lookup, so it is a separate object from the root layout.
     */
    @NonNull
    public final ConstraintLayout tileContent;

    /**
     * Gives typed access to the header's own children through its binding class, rather than
     * exposing a raw view.
     */
    @NonNull
    public final AmbientCareGiverTileHeaderBinding tileHeader;

    private AmbientCareGiverBatteryTileViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull AmbientProgressBarView batteryProgressBar,
            @NonNull AlarmTextView batteryStatus, @NonNull RtlImageView noBatteryDataIcon,
            @NonNull AlarmTextView noBatteryInfo, @NonNull ConstraintLayout tileContent,
            @NonNull AmbientCareGiverTileHeaderBinding tileHeader) {
        this.rootView = rootView;
        this.batteryProgressBar = batteryProgressBar;
        this.batteryStatus = batteryStatus;
        this.noBatteryDataIcon = noBatteryDataIcon;
        this.noBatteryInfo = noBatteryInfo;
        this.tileContent = tileContent;
        this.tileHeader = tileHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching and adds the root afterwards only when asked; attachToParent true
     * with a null parent makes addView throw NullPointerException.
     */
    @NonNull
    public static AmbientCareGiverBatteryTileViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ambient_care_giver_battery_tile_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout from this layout, since the final constructor call casts
     * it.
     */
    @NonNull
    public static AmbientCareGiverBatteryTileViewBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup that returns null breaks out here with id still set to that view's ID, which
        // the code after the block reports.
        missingId: {
            id = R.id.battery_progress_bar;
            AmbientProgressBarView batteryProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (batteryProgressBar == null) {
                break missingId;
            }

            id = R.id.battery_status;
            AlarmTextView batteryStatus = ViewBindings.findChildViewById(rootView, id);
            if (batteryStatus == null) {
                break missingId;
            }

            id = R.id.no_battery_data_icon;
            RtlImageView noBatteryDataIcon = ViewBindings.findChildViewById(rootView, id);
            if (noBatteryDataIcon == null) {
                break missingId;
            }

            id = R.id.no_battery_info;
            AlarmTextView noBatteryInfo = ViewBindings.findChildViewById(rootView, id);
            if (noBatteryInfo == null) {
                break missingId;
            }

            id = R.id.tile_content;
            ConstraintLayout tileContent = ViewBindings.findChildViewById(rootView, id);
            if (tileContent == null) {
                break missingId;
            }

            id = R.id.tile_header;
            // Found as a plain View first, so a missing header is reported through the same path
            // as the other views.
            View tileHeader = ViewBindings.findChildViewById(rootView, id);
            if (tileHeader == null) {
                break missingId;
            }
            // Binding the header only after it has been found keeps a null from reaching the
            // header binding's bind method.
            AmbientCareGiverTileHeaderBinding binding_tileHeader = AmbientCareGiverTileHeaderBinding.bind(tileHeader);

            // The root is cast only at this point, so a root of the wrong type fails after all
            // lookups have succeeded.
            return new AmbientCareGiverBatteryTileViewBinding((ConstraintLayout) rootView,
                    batteryProgressBar, batteryStatus, noBatteryDataIcon, noBatteryInfo, tileContent,
                    binding_tileHeader);
        }
        // Builds the exception message from the resource name of the ID that was being looked up
        // when the break happened.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
