/*
 * Gives typed access to a layout whose root is a ConstraintLayout, including a nested binding for
 * its tile header. inflate builds the tree from R.layout.ambient_care_giver_feeling_tile_view and
 * passes it to bind, or callers can call bind on an existing tree. bind returns an instance only
 * when every required child is found, so each field is non-null.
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

import com.lorvirio.alarmmobile.android.feature.ambient.core.widgets.AmbientFeelingImageView;
import com.lorvirio.alarmmobile.android.moni.R;

public final class AmbientCareGiverFeelingTileViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AmbientFeelingImageView feelingStatusView;

  @NonNull
  public final AmbientCareGiverTileHeaderBinding tileHeader;

  private AmbientCareGiverFeelingTileViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AmbientFeelingImageView feelingStatusView,
      @NonNull AmbientCareGiverTileHeaderBinding tileHeader) {
    this.rootView = rootView;
    this.feelingStatusView = feelingStatusView;
    this.tileHeader = tileHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientCareGiverFeelingTileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater take layout params from parent without
    // adding the view. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.ambient_care_giver_feeling_tile_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientCareGiverFeelingTileViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.feeling_status_view;
      AmbientFeelingImageView feelingStatusView = ViewBindings.findChildViewById(rootView, id);
      if (feelingStatusView == null) {
        break missingId;
      }

      id = R.id.tile_header;
      View tileHeader = ViewBindings.findChildViewById(rootView, id);
      if (tileHeader == null) {
        break missingId;
      }
      // The header is wrapped in its own binding, which looks up the header's children in turn.
      // This runs only after both ids were found.
      AmbientCareGiverTileHeaderBinding binding_tileHeader = AmbientCareGiverTileHeaderBinding.bind(tileHeader);

      // The root cast is the last step, so a root of another type throws ClassCastException only
      // after every lookup has passed.
      return new AmbientCareGiverFeelingTileViewBinding((ConstraintLayout) rootView,
          feelingStatusView, binding_tileHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
