/*
 * Wraps the three views of a tile header that already exist in a view tree; there is no inflate
 * method here. The location tile binding calls bind on its header child. Lookups run in a fixed
 * order, and the first absent id ends the search and is named in a NullPointerException.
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

/** * View binding for AmbientCareGiverTileHeaderBinding. */
public final class AmbientCareGiverTileHeaderBinding implements ViewBinding {

    /**
     * The header root, cast to ConstraintLayout in bind; any other root type causes a
     * ClassCastException there.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RtlImageView tileHeaderNavigationArrow;

    @NonNull
    public final AlarmTextView tileHeaderTitle;

    @NonNull
    public final RtlImageView tileHeaderWarningIcon;

    private AmbientCareGiverTileHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull RtlImageView tileHeaderNavigationArrow,
            @NonNull AlarmTextView tileHeaderTitle,
            @NonNull RtlImageView tileHeaderWarningIcon) {
        this.rootView = rootView;
        this.tileHeaderNavigationArrow = tileHeaderNavigationArrow;
        this.tileHeaderTitle = tileHeaderTitle;
        this.tileHeaderWarningIcon = tileHeaderWarningIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AmbientCareGiverTileHeaderBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // id is set before each lookup, so whichever lookup breaks leaves its own id to
            // report.
            id = R.id.tile_header_navigation_arrow;
            RtlImageView tileHeaderNavigationArrow = ViewBindings.findChildViewById(rootView, id);
            if (tileHeaderNavigationArrow == null) {
                break missingId;
            }

            id = R.id.tile_header_title;
            AlarmTextView tileHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (tileHeaderTitle == null) {
                break missingId;
            }

            id = R.id.tile_header_warning_icon;
            RtlImageView tileHeaderWarningIcon = ViewBindings.findChildViewById(rootView, id);
            if (tileHeaderWarningIcon == null) {
                break missingId;
            }

            // All three views were found, so the cast of the root is the only step left that can
            // fail.
            return new AmbientCareGiverTileHeaderBinding((ConstraintLayout) rootView,
                    tileHeaderNavigationArrow, tileHeaderTitle, tileHeaderWarningIcon);
        }
        // Turns the failed numeric id into a readable resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
