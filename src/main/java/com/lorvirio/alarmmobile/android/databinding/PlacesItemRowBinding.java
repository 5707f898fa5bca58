/*
 * Binds the places_item_row layout. inflate inflates it without attaching, optionally adds it to
 * parent, and passes the root to bind, which checks four children by id and throws, naming the
 * first one that is absent. Unlike the other fields, itemLayout is not a looked-up child but the
 * root itself.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class PlacesItemRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RtlImageView editArrow;

  @NonNull
  public final TextView fenceName;

  @NonNull
  public final TextView fenceRadius;

  @NonNull
  public final ImageView geoFenceIcon;

  /**
   * Same object as rootView: bind casts the root instead of searching for it, so this field can
   * never be missing once the cast succeeds.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  private PlacesItemRowBinding(@NonNull ConstraintLayout rootView, @NonNull RtlImageView editArrow,
      @NonNull TextView fenceName, @NonNull TextView fenceRadius, @NonNull ImageView geoFenceIcon,
      @NonNull ConstraintLayout itemLayout) {
    this.rootView = rootView;
    this.editArrow = editArrow;
    this.fenceName = fenceName;
    this.fenceRadius = fenceRadius;
    this.geoFenceIcon = geoFenceIcon;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Here parent is required to be non-null, unlike in the places fragment's inflate, since it
   * supplies layout parameters and may also receive the row.
   */
  @NonNull
  public static PlacesItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.places_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlacesItemRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.edit_arrow;
      RtlImageView editArrow = ViewBindings.findChildViewById(rootView, id);
      if (editArrow == null) {
        break missingId;
      }

      id = R.id.fence_name;
      TextView fenceName = ViewBindings.findChildViewById(rootView, id);
      if (fenceName == null) {
        break missingId;
      }

      id = R.id.fence_radius;
      TextView fenceRadius = ViewBindings.findChildViewById(rootView, id);
      if (fenceRadius == null) {
        break missingId;
      }

      id = R.id.geo_fence_icon;
      ImageView geoFenceIcon = ViewBindings.findChildViewById(rootView, id);
      if (geoFenceIcon == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a lookup, so a root that is not a
      // ConstraintLayout fails here with a ClassCastException before the constructor call.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      return new PlacesItemRowBinding((ConstraintLayout) rootView, editArrow, fenceName,
          fenceRadius, geoFenceIcon, itemLayout);
    }
    // id is the first required id whose lookup returned null, checked in the order edit_arrow,
    // fence_name, fence_radius, geo_fence_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
