/*
 * Wraps a layout that has a single ImageView under a RelativeLayout root, so the caller gets the
 * image view without a lookup of its own. inflate builds the layout and passes it to bind, which
 * finds the image by ID and then either returns the binding or throws a NullPointerException
 * naming the missing ID.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class PhotoSettingImageLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView photoSettingImage;

  private PhotoSettingImageLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView photoSettingImage) {
    this.rootView = rootView;
    this.photoSettingImage = photoSettingImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoSettingImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned root is this layout's RelativeLayout; any
    // attaching happens on the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.photo_setting_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoSettingImageLayoutBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.photo_setting_image;
      ImageView photoSettingImage = ViewBindings.findChildViewById(rootView, id);
      if (photoSettingImage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws a ClassCastException instead of the
      // missing-view error.
      return new PhotoSettingImageLayoutBinding((RelativeLayout) rootView, photoSettingImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
