/*
 * Holds direct references to the eleven child views of the camera list item layout and to its
 * ConstraintLayout root, so callers read fields instead of repeating id lookups. The static bind
 * method is the only factory in the class. It looks up each child under an already inflated root
 * in a fixed order, then either passes all of them to the private constructor or throws, so a
 * returned binding never has a null field.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmButton;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

/**
 * A view binding for configure_camera_list_item_new
 */
public final class ConfigureCameraListItemNewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its concrete
   * ConstraintLayout type rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraModelImage;

  @NonNull
  public final RtlImageView chevronRight;

  @NonNull
  public final FrameLayout imageHolder;

  @NonNull
  public final ImageView installErrorIcon;

  @NonNull
  public final TextView installMessageLabel;

  @NonNull
  public final BrandedProgressBar installSpinner;

  @NonNull
  public final ImageButton installStatusIcon;

  @NonNull
  public final LinearLayout messagesLayout;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final AlarmButton nextButton;

  @NonNull
  public final ConstraintLayout secondRow;

  /**
   * Reached only from bind after every lookup has succeeded; it stores the arguments as given and
   * does no checks of its own.
   */
  private ConfigureCameraListItemNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cameraModelImage, @NonNull RtlImageView chevronRight,
      @NonNull FrameLayout imageHolder, @NonNull ImageView installErrorIcon,
      @NonNull TextView installMessageLabel, @NonNull BrandedProgressBar installSpinner,
      @NonNull ImageButton installStatusIcon, @NonNull LinearLayout messagesLayout,
      @NonNull TextView nameLabel, @NonNull AlarmButton nextButton,
      @NonNull ConstraintLayout secondRow) {
    this.rootView = rootView;
    this.cameraModelImage = cameraModelImage;
    this.chevronRight = chevronRight;
    this.imageHolder = imageHolder;
    this.installErrorIcon = installErrorIcon;
    this.installMessageLabel = installMessageLabel;
    this.installSpinner = installSpinner;
    this.installStatusIcon = installStatusIcon;
    this.messagesLayout = messagesLayout;
    this.nameLabel = nameLabel;
    this.nextButton = nextButton;
    this.secondRow = secondRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be the ConstraintLayout root of the matching layout. It is cast
   * only at the end, so any other root type throws ClassCastException after all eleven lookups
   * have passed.
   */
  @NonNull
  public static ConfigureCameraListItemNewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each step records the id before looking it up, so after a break the id variable names
    // exactly the view that was not found. A null result from ViewBindings.findChildViewById means
    // no view with that id exists below rootView.
    missingId: {
      id = R.id.camera_model_image;
      ImageView cameraModelImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraModelImage == null) {
        break missingId;
      }

      id = R.id.chevron_right;
      RtlImageView chevronRight = ViewBindings.findChildViewById(rootView, id);
      if (chevronRight == null) {
        break missingId;
      }

      id = R.id.image_holder;
      FrameLayout imageHolder = ViewBindings.findChildViewById(rootView, id);
      if (imageHolder == null) {
        break missingId;
      }

      id = R.id.install_error_icon;
      ImageView installErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (installErrorIcon == null) {
        break missingId;
      }

      id = R.id.install_message_label;
      TextView installMessageLabel = ViewBindings.findChildViewById(rootView, id);
      if (installMessageLabel == null) {
        break missingId;
      }

      id = R.id.install_spinner;
      BrandedProgressBar installSpinner = ViewBindings.findChildViewById(rootView, id);
      if (installSpinner == null) {
        break missingId;
      }

      id = R.id.install_status_icon;
      ImageButton installStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (installStatusIcon == null) {
        break missingId;
      }

      id = R.id.messages_layout;
      LinearLayout messagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (messagesLayout == null) {
        break missingId;
      }

      id = R.id.name_label;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.next_button;
      AlarmButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.second_row;
      ConstraintLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new ConfigureCameraListItemNewBinding((ConstraintLayout) rootView, cameraModelImage,
          chevronRight, imageHolder, installErrorIcon, installMessageLabel, installSpinner,
          installStatusIcon, messagesLayout, nameLabel, nextButton, secondRow);
    }
    // getResourceName turns the numeric id into a readable name, for example
    // package:id/next_button when nextButton is the first view missing. If both chevron_right and
    // second_row are absent, only chevron_right is reported, because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in this exception rather than in a binding with a null field, so callers
    // never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
