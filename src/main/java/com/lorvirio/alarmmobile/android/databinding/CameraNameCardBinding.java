/*
 * Holds typed references to the views of the camera_name_card layout: a name edit field with its
 * hint label, an id label and value inside a container, an image with its label, and a select
 * button, all inside a CardView root. A caller either uses inflate, which builds the layout and
 * then delegates to bind, or calls bind directly on a view tree it already has. bind finds every
 * required child by id and throws a NullPointerException naming the first absent one, so any
 * binding it returns has all fields set. The private constructor fills the final fields once.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmButton;
import com.lorvirio.alarmmobile.android.view.BrandedEditText;

public final class CameraNameCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cameraCardNameHintLabel;

  @NonNull
  public final BrandedEditText cameraNameCardEditText;

  @NonNull
  public final LinearLayout cameraNameCardIdContainer;

  @NonNull
  public final TextView cameraNameCardIdLabel;

  @NonNull
  public final TextView cameraNameCardIdValue;

  @NonNull
  public final ImageView cameraNameCardImage;

  @NonNull
  public final TextView cameraNameCardImageLabel;

  @NonNull
  public final AlarmButton cameraNameCardSelectButton;

  /**
   * Refers to the same CardView object that getRoot returns, because bind fills both from one cast
   * of the root view.
   */
  @NonNull
  public final CardView containerLayout;

  private CameraNameCardBinding(@NonNull CardView rootView,
      @NonNull TextView cameraCardNameHintLabel, @NonNull BrandedEditText cameraNameCardEditText,
      @NonNull LinearLayout cameraNameCardIdContainer, @NonNull TextView cameraNameCardIdLabel,
      @NonNull TextView cameraNameCardIdValue, @NonNull ImageView cameraNameCardImage,
      @NonNull TextView cameraNameCardImageLabel, @NonNull AlarmButton cameraNameCardSelectButton,
      @NonNull CardView containerLayout) {
    this.rootView = rootView;
    this.cameraCardNameHintLabel = cameraCardNameHintLabel;
    this.cameraNameCardEditText = cameraNameCardEditText;
    this.cameraNameCardIdContainer = cameraNameCardIdContainer;
    this.cameraNameCardIdLabel = cameraNameCardIdLabel;
    this.cameraNameCardIdValue = cameraNameCardIdValue;
    this.cameraNameCardImage = cameraNameCardImage;
    this.cameraNameCardImageLabel = cameraNameCardImageLabel;
    this.cameraNameCardSelectButton = cameraNameCardSelectButton;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNameCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build the root's layout
    // params for that parent without adding it; attaching is then done by hand just below.
    View root = inflater.inflate(R.layout.camera_name_card, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNameCardBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id that was not found, and
    // the message below turns it into a resource name.
    int id;
    // Each break leaves the labeled block early and skips the return, landing on the exception
    // below; the block finishes normally only by returning a binding.
    missingId: {
      id = R.id.camera_card_name_hint_label;
      TextView cameraCardNameHintLabel = ViewBindings.findChildViewById(rootView, id);
      if (cameraCardNameHintLabel == null) {
        break missingId;
      }

      id = R.id.camera_name_card_edit_text;
      BrandedEditText cameraNameCardEditText = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameCardEditText == null) {
        break missingId;
      }

      id = R.id.camera_name_card_id_container;
      LinearLayout cameraNameCardIdContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameCardIdContainer == null) {
        break missingId;
      }

      id = R.id.camera_name_card_id_label;
      TextView cameraNameCardIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameCardIdLabel == null) {
        break missingId;
      }

      id = R.id.camera_name_card_id_value;
      TextView cameraNameCardIdValue = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameCardIdValue == null) {
        break missingId;
      }

      id = R.id.camera_name_card_image;
      ImageView cameraNameCardImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameCardImage == null) {
        break missingId;
      }

      id = R.id.camera_name_card_image_label;
      TextView cameraNameCardImageLabel = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameCardImageLabel == null) {
        break missingId;
      }

      id = R.id.camera_name_card_select_button;
      AlarmButton cameraNameCardSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameCardSelectButton == null) {
        break missingId;
      }

      // The root is taken by a cast rather than a lookup; a root that is not a CardView fails here
      // with a ClassCastException, but only after all eight children have been found.
      CardView containerLayout = (CardView) rootView;

      return new CameraNameCardBinding((CardView) rootView, cameraCardNameHintLabel,
          cameraNameCardEditText, cameraNameCardIdContainer, cameraNameCardIdLabel,
          cameraNameCardIdValue, cameraNameCardImage, cameraNameCardImageLabel,
          cameraNameCardSelectButton, containerLayout);
    }
    // For example, if camera_name_card_id_label is absent, the first three lookups succeed, id is
    // left at that label's id, and the message ends with its full name in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
