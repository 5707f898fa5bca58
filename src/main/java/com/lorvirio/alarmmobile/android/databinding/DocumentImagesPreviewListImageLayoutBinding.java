/*
 * Binds one image entry of the document preview list. inflate creates it from its layout and bind
 * requires a single ImageView beneath the RelativeLayout root. If that view is absent, bind throws
 * a NullPointerException with the id's resource name instead of returning a binding.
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

public final class DocumentImagesPreviewListImageLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView documentImagesPreviewListImage;

  /**
   * Private; bind calls it only after the image view is found.
   */
  private DocumentImagesPreviewListImageLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView documentImagesPreviewListImage) {
    this.rootView = rootView;
    this.documentImagesPreviewListImage = documentImagesPreviewListImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentImagesPreviewListImageLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; whether the view is added is decided by the
    // flag below.
    View root = inflater.inflate(R.layout.document_images_preview_list_image_layout, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentImagesPreviewListImageLayoutBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its id.
    int id;
    // The single lookup means any break here reports document_images_preview_list_image.
    missingId: {
      id = R.id.document_images_preview_list_image;
      ImageView documentImagesPreviewListImage = ViewBindings.findChildViewById(rootView, id);
      if (documentImagesPreviewListImage == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new DocumentImagesPreviewListImageLayoutBinding((RelativeLayout) rootView,
          documentImagesPreviewListImage);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
