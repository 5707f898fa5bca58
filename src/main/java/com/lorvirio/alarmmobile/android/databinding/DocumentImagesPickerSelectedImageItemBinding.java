/*
 * Binds one cell of the selected pictures grid. inflate creates it from its layout, and bind
 * checks for its single required child, a SquareImageView, beneath the ConstraintLayout root. If
 * that child is missing, bind throws a NullPointerException naming the id instead of returning a
 * binding.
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

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view.SquareImageView;
import com.lorvirio.alarmmobile.android.moni.R;

public final class DocumentImagesPickerSelectedImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the same id as the local image item, so the two item layouts must agree on it.
   */
  @NonNull
  public final SquareImageView documentImagesPickerImageView;

  private DocumentImagesPickerSelectedImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SquareImageView documentImagesPickerImageView) {
    this.rootView = rootView;
    this.documentImagesPickerImageView = documentImagesPickerImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentImagesPickerSelectedImageItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only contributes layout parameters.
    View root = inflater.inflate(R.layout.document_images_picker_selected_image_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentImagesPickerSelectedImageItemBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its id.
    int id;
    // With one lookup, breaking out can only mean document_images_picker_image_view was not found.
    missingId: {
      id = R.id.document_images_picker_image_view;
      SquareImageView documentImagesPickerImageView = ViewBindings.findChildViewById(rootView, id);
      if (documentImagesPickerImageView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the child
      // check has passed.
      return new DocumentImagesPickerSelectedImageItemBinding((ConstraintLayout) rootView,
          documentImagesPickerImageView);
    }
    // The message carries the full resource name of document_images_picker_image_view, the only id
    // this bind tries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
