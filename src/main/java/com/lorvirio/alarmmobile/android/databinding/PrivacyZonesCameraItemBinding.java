/*
 * Gives typed access to a privacy-zones camera list item, which has a camera name label and a
 * chevron image under a ConstraintLayout root. inflate creates the item from its layout and passes
 * it to bind. bind finds both children by ID and fails with a NullPointerException naming the
 * first one that is missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class PrivacyZonesCameraItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView privacyZoneCameraName;

  @NonNull
  public final ImageView privacyZoneChevron;

  private PrivacyZonesCameraItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView privacyZoneCameraName, @NonNull ImageView privacyZoneChevron) {
    this.rootView = rootView;
    this.privacyZoneCameraName = privacyZoneCameraName;
    this.privacyZoneChevron = privacyZoneChevron;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyZonesCameraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed here only so the root gets matching layout parameters. The root is added to
    // parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.privacy_zones_camera_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyZonesCameraItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The name is looked up before the chevron. If both are absent, the message names only the
    // name's ID, because the block is left at the first miss.
    missingId: {
      id = R.id.privacy_zone_camera_name;
      TextView privacyZoneCameraName = ViewBindings.findChildViewById(rootView, id);
      if (privacyZoneCameraName == null) {
        break missingId;
      }

      id = R.id.privacy_zone_chevron;
      ImageView privacyZoneChevron = ViewBindings.findChildViewById(rootView, id);
      if (privacyZoneChevron == null) {
        break missingId;
      }

      return new PrivacyZonesCameraItemBinding((ConstraintLayout) rootView, privacyZoneCameraName,
          privacyZoneChevron);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
