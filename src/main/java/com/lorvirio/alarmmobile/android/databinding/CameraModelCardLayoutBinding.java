/*
 * Wraps a card layout whose CardView root holds an image and a name text view for a camera model.
 * inflate builds the card detached from the parent, adds it only if attachToParent is true, and
 * hands it to bind. bind finds the two children by id and returns a binding with both set, or
 * throws a NullPointerException naming the first id not found.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class CameraModelCardLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView cameraModelImage;

  @NonNull
  public final TextView cameraModelName;

  private CameraModelCardLayoutBinding(@NonNull CardView rootView,
      @NonNull ImageView cameraModelImage, @NonNull TextView cameraModelName) {
    this.rootView = rootView;
    this.cameraModelImage = cameraModelImage;
    this.cameraModelName = cameraModelName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraModelCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_model_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraModelCardLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    missingId: {
      // The image is looked up first. If it is missing, the name view is never searched for.
      id = R.id.camera_model_image;
      ImageView cameraModelImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraModelImage == null) {
        break missingId;
      }

      id = R.id.camera_model_name;
      TextView cameraModelName = ViewBindings.findChildViewById(rootView, id);
      if (cameraModelName == null) {
        break missingId;
      }

      // The root is cast to CardView only here, after both children were found.
      return new CameraModelCardLayoutBinding((CardView) rootView, cameraModelImage, cameraModelName
      );
    }
    // For example, a root lacking only the name view reaches this line with id equal to
    // camera_model_name's id, and the message ends with "id/camera_model_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
