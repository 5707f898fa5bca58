/*
 * Binds a layout whose root is held as a plain View and which must contain an ImageView16x9 with
 * id image_view_16x9 under it. bind takes an already inflated root, finds that child, and either
 * returns the binding or throws a NullPointerException naming the id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ImageView16x9;

public final class ImageView16x9LayoutBinding implements ViewBinding {
  /**
   * Typed as View, so bind applies no cast and accepts any root type; only the child lookup can
   * fail.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView16x9 imageView16x9;

  private ImageView16x9LayoutBinding(@NonNull View rootView,
      @NonNull ImageView16x9 imageView16x9) {
    this.rootView = rootView;
    this.imageView16x9 = imageView16x9;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageView16x9LayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // One lookup: success returns inside the block, and failure breaks out with id still set to
    // image_view_16x9.
    missingId: {
      id = R.id.image_view_16x9;
      ImageView16x9 imageView16x9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView16x9 == null) {
        break missingId;
      }

      return new ImageView16x9LayoutBinding(rootView, imageView16x9);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
