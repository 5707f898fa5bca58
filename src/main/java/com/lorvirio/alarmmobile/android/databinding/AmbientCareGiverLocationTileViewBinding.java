/*
 * Gives typed access to the views of a location tile layout, so callers reach each view without
 * looking it up again. inflate builds the view tree from the layout resource, adds it to a parent
 * if asked, and passes its root to bind. bind finds each required child by id in a fixed order and
 * builds the instance only when every lookup succeeds. The header child is wrapped in a nested
 * AmbientCareGiverTileHeaderBinding, so that child must contain its own three views too. The first
 * id that cannot be found is reported in a NullPointerException, and every field is set once in
 * the constructor and never changed.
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
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.core.view.RtlImageView;
import com.google.android.gms.maps.MapView;

/** * View binding for AmbientCareGiverLocationTileViewBinding. */
public final class AmbientCareGiverLocationTileViewBinding implements ViewBinding {

    /**
     * The view that bind received, cast to ConstraintLayout and returned by getRoot; if that view
     * is not a ConstraintLayout, bind fails with a ClassCastException rather than the missing-view
     * exception.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MapView dynamicMap;

    @NonNull
    public final BrandedProgressBar dynamicMapProgressBar;

    @NonNull
    public final AlarmTextView locationErrorMessage;

    @NonNull
    public final AlarmTextView locationName;

    @NonNull
    public final AlarmTextView locationStatus;

    @NonNull
    public final AlarmTextView locationTime;

    @NonNull
    public final RtlImageView noLocationIcon;

    @NonNull
    public final ConstraintLayout tileContent;

    /**
     * Nested binding over the header child, built by AmbientCareGiverTileHeaderBinding.bind; use
     * its fields to reach the header views instead of searching for them again.
     */
    @NonNull
    public final AmbientCareGiverTileHeaderBinding tileHeader;

    /**
     * Private, so instances come only from bind, which has already checked every argument for null
     * before calling this.
     */
    private AmbientCareGiverLocationTileViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull MapView dynamicMap,
            @NonNull BrandedProgressBar dynamicMapProgressBar,
            @NonNull AlarmTextView locationErrorMessage,
            @NonNull AlarmTextView locationName,
            @NonNull AlarmTextView locationStatus,
            @NonNull AlarmTextView locationTime,
            @NonNull RtlImageView noLocationIcon,
            @NonNull ConstraintLayout tileContent,
            @NonNull AmbientCareGiverTileHeaderBinding tileHeader) {
        this.rootView = rootView;
        this.dynamicMap = dynamicMap;
        this.dynamicMapProgressBar = dynamicMapProgressBar;
        this.locationErrorMessage = locationErrorMessage;
        this.locationName = locationName;
        this.locationStatus = locationStatus;
        this.locationTime = locationTime;
        this.noLocationIcon = noLocationIcon;
        this.tileContent = tileContent;
        this.tileHeader = tileHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AmbientCareGiverLocationTileViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false so the inflater returns the layout's own root rather
        // than the parent, which is what bind must receive; parent is still passed so the root can
        // take its layout params from it.
        View root = inflater.inflate(R.layout.ambient_care_giver_location_tile_view, parent, false);
        // When attachToParent is true, parent must be non-null despite @Nullable, or addView
        // throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AmbientCareGiverLocationTileViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Each step assigns id before its lookup, so a break leaves id holding the id that
            // failed; for example, if only tile_content is absent, id equals R.id.tile_content
            // when the block exits.
            id = R.id.dynamic_map;
            MapView dynamicMap = ViewBindings.findChildViewById(rootView, id);
            if (dynamicMap == null) {
                break missingId;
            }

            id = R.id.dynamic_map_progress_bar;
            BrandedProgressBar dynamicMapProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (dynamicMapProgressBar == null) {
                break missingId;
            }

            id = R.id.location_error_message;
            AlarmTextView locationErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (locationErrorMessage == null) {
                break missingId;
            }

            id = R.id.location_name;
            AlarmTextView locationName = ViewBindings.findChildViewById(rootView, id);
            if (locationName == null) {
                break missingId;
            }

            id = R.id.location_status;
            AlarmTextView locationStatus = ViewBindings.findChildViewById(rootView, id);
            if (locationStatus == null) {
                break missingId;
            }

            id = R.id.location_time;
            AlarmTextView locationTime = ViewBindings.findChildViewById(rootView, id);
            if (locationTime == null) {
                break missingId;
            }

            id = R.id.no_location_icon;
            RtlImageView noLocationIcon = ViewBindings.findChildViewById(rootView, id);
            if (noLocationIcon == null) {
                break missingId;
            }

            id = R.id.tile_content;
            ConstraintLayout tileContent = ViewBindings.findChildViewById(rootView, id);
            if (tileContent == null) {
                break missingId;
            }

            id = R.id.tile_header;
            View tileHeader = ViewBindings.findChildViewById(rootView, id);
            if (tileHeader == null) {
                break missingId;
            }
            // If the header child lacks one of its own views, the nested bind throws naming that
            // inner id, not tile_header.
            AmbientCareGiverTileHeaderBinding binding_tileHeader = AmbientCareGiverTileHeaderBinding.bind(tileHeader);

            // rootView is cast only here, after all lookups, so a missing child is reported before
            // a wrong root type.
            return new AmbientCareGiverLocationTileViewBinding((ConstraintLayout) rootView, dynamicMap,
                    dynamicMapProgressBar, locationErrorMessage, locationName, locationStatus,
                    locationTime, noLocationIcon, tileContent, binding_tileHeader);
        }
        // getResourceName turns the numeric id into its full resource name so the message names
        // the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
