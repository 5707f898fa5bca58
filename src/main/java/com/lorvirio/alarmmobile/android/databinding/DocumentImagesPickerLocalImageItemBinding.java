/*
 * Binds one cell of the local images grid. inflate builds the cell from its layout, and bind finds
 * the square image view and the selected position icon inside the ConstraintLayout root. Both
 * children are required; when either is absent, bind throws a NullPointerException naming the id
 * it stopped at.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view.SquareImageView;
import com.lorvirio.alarmmobile.android.moni.R;

public final class DocumentImagesPickerLocalImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The selected image item binding looks up this same id, so both item layouts have to keep a
   * SquareImageView under it.
   */
  @NonNull
  public final SquareImageView documentImagesPickerImageView;

  @NonNull
  public final ImageView selectedPositionIcon;

  /**
   * Private; reached only from bind once both children are known to be non-null.
   */
  private DocumentImagesPickerLocalImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SquareImageView documentImagesPickerImageView,
      @NonNull ImageView selectedPositionIcon) {
    this.rootView = rootView;
    this.documentImagesPickerImageView = documentImagesPickerImageView;
    this.selectedPositionIcon = selectedPositionIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentImagesPickerLocalImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the view is attached below only if
    // requested.
    View root = inflater.inflate(R.layout.document_images_picker_local_image_item, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentImagesPickerLocalImageItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    // id is updated before each lookup, so a break carries the failing id out of the block.
    missingId: {
      id = R.id.document_images_picker_image_view;
      SquareImageView documentImagesPickerImageView = ViewBindings.findChildViewById(rootView, id);
      if (documentImagesPickerImageView == null) {
        break missingId;
      }

      id = R.id.selected_position_icon;
      ImageView selectedPositionIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedPositionIcon == null) {
        break missingId;
      }

      // Casting the root comes last; a root of another class throws ClassCastException even though
      // both children exist.
      return new DocumentImagesPickerLocalImageItemBinding((ConstraintLayout) rootView,
          documentImagesPickerImageView, selectedPositionIcon);
    }
    // If only selected_position_icon is missing, the image view lookup has passed and id holds
    // R.id.selected_position_icon, so that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
