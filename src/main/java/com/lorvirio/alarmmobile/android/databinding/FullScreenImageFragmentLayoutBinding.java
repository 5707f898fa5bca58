/*
 * Binds a full-screen image layout: a ConstraintLayout root with two ImageView children, a close
 * button and the image itself. Only bind is offered, so callers pass in a tree they have already
 * inflated; bind finds close_button and then full_screen_image, and throws a NullPointerException
 * naming the first one that is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class FullScreenImageFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView fullScreenImage;

  private FullScreenImageFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull ImageView fullScreenImage) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.fullScreenImage = fullScreenImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullScreenImageFragmentLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // If both children are missing, the message names close_button because it is searched first.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.full_screen_image;
      ImageView fullScreenImage = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenImage == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout; any other type
      // throws ClassCastException here.
      return new FullScreenImageFragmentLayoutBinding((ConstraintLayout) rootView, closeButton,
          fullScreenImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
