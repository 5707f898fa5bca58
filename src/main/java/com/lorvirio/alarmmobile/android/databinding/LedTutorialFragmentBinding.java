/*
 * Binds a tutorial screen whose ConstraintLayout root holds a text view, an image view and an
 * included header layout. inflate builds the tree and passes its root to bind, which looks up the
 * three ids in order and stops at the first absent one with a NullPointerException naming it. The
 * header is not kept as a plain view: its root is handed to CameraInstallationsHeaderBinding.bind,
 * and the resulting nested binding is stored, so callers reach the header's children through it.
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

public final class LedTutorialFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView additionalLedInformation;

  @NonNull
  public final ImageView ledGif;

  /**
   * Nested binding for the included header, built from the view found under
   * led_tutorial_camera_installations_header_view.
   */
  @NonNull
  public final CameraInstallationsHeaderBinding ledTutorialCameraInstallationsHeaderView;

  private LedTutorialFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView additionalLedInformation, @NonNull ImageView ledGif,
      @NonNull CameraInstallationsHeaderBinding ledTutorialCameraInstallationsHeaderView) {
    this.rootView = rootView;
    this.additionalLedInformation = additionalLedInformation;
    this.ledGif = ledGif;
    this.ledTutorialCameraInstallationsHeaderView = ledTutorialCameraInstallationsHeaderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LedTutorialFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.led_tutorial_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LedTutorialFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the missing one.
    int id;
    missingId: {
      id = R.id.additional_led_information;
      TextView additionalLedInformation = ViewBindings.findChildViewById(rootView, id);
      if (additionalLedInformation == null) {
        break missingId;
      }

      id = R.id.led_gif;
      ImageView ledGif = ViewBindings.findChildViewById(rootView, id);
      if (ledGif == null) {
        break missingId;
      }

      id = R.id.led_tutorial_camera_installations_header_view;
      // Looked up as a plain View because only its id matters at this level; its children are
      // resolved by the nested bind call below.
      View ledTutorialCameraInstallationsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (ledTutorialCameraInstallationsHeaderView == null) {
        break missingId;
      }
      // Any exception from the header's own bind propagates out unchanged, since nothing here
      // catches it; the lookup of this id has already succeeded by then.
      CameraInstallationsHeaderBinding binding_ledTutorialCameraInstallationsHeaderView = CameraInstallationsHeaderBinding.bind(ledTutorialCameraInstallationsHeaderView);

      // The ConstraintLayout cast runs only after all three views and the nested binding exist.
      return new LedTutorialFragmentBinding((ConstraintLayout) rootView, additionalLedInformation,
          ledGif, binding_ledTutorialCameraInstallationsHeaderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
