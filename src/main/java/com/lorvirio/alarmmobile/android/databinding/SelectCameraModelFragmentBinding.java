/*
 * Holds the views of the camera-model selection screen, whose root is a MotionLayout. The class
 * has no inflate method, so a caller must inflate the layout itself and pass the resulting root to
 * bind. bind looks up nine required views in a fixed order and wraps the included enter-MAC layout
 * in a ViewEnterMacBinding. If any view is absent, it throws a NullPointerException that names the
 * first missing ID. The resulting object only exposes the views through final fields and getRoot.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;

public final class SelectCameraModelFragmentBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to MotionLayout, and getRoot returns this same instance.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final RecyclerView cameraModelsRecyclerView;

  @NonNull
  public final BrandedProgressBar contentLoadingSpinner;

  /**
   * This holds the nested binding built from the include found under enter_mac_container, not the
   * raw View.
   */
  @NonNull
  public final ViewEnterMacBinding enterMacContainer;

  @NonNull
  public final TextView noInstallationTutorials;

  @NonNull
  public final AlarmTextView onvifBestPracticesText;

  @NonNull
  public final ActionButton onvifDiscoverCamerasButton;

  @NonNull
  public final LinearLayout onvifDiscoverLayout;

  @NonNull
  public final TextView selectCameraText;

  @NonNull
  public final AlarmTextView supportsOnvifText;

  /**
   * The constructor is private, so bind is the only way to get an instance, and bind calls it only
   * after every lookup has returned non-null.
   */
  private SelectCameraModelFragmentBinding(@NonNull MotionLayout rootView,
      @NonNull RecyclerView cameraModelsRecyclerView,
      @NonNull BrandedProgressBar contentLoadingSpinner,
      @NonNull ViewEnterMacBinding enterMacContainer, @NonNull TextView noInstallationTutorials,
      @NonNull AlarmTextView onvifBestPracticesText,
      @NonNull ActionButton onvifDiscoverCamerasButton, @NonNull LinearLayout onvifDiscoverLayout,
      @NonNull TextView selectCameraText, @NonNull AlarmTextView supportsOnvifText) {
    this.rootView = rootView;
    this.cameraModelsRecyclerView = cameraModelsRecyclerView;
    this.contentLoadingSpinner = contentLoadingSpinner;
    this.enterMacContainer = enterMacContainer;
    this.noInstallationTutorials = noInstallationTutorials;
    this.onvifBestPracticesText = onvifBestPracticesText;
    this.onvifDiscoverCamerasButton = onvifDiscoverCamerasButton;
    this.onvifDiscoverLayout = onvifDiscoverLayout;
    this.selectCameraText = selectCameraText;
    this.supportsOnvifText = supportsOnvifText;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a MotionLayout with all nine IDs somewhere below it. Otherwise the lookups
   * fail with NullPointerException, or the final cast fails with ClassCastException.
   */
  @NonNull
  public static SelectCameraModelFragmentBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported.
    int id;
    // The lookup order fixes which ID is reported when several are missing. For example, if both
    // content_loading_spinner and supports_onvif_text are absent, the break happens at
    // content_loading_spinner, and only that name appears in the message.
    missingId: {
      id = R.id.camera_models_recycler_view;
      // The lookup searches the descendants of rootView and yields null when no view has this ID,
      // which triggers the break.
      RecyclerView cameraModelsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cameraModelsRecyclerView == null) {
        break missingId;
      }

      id = R.id.content_loading_spinner;
      BrandedProgressBar contentLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (contentLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.enter_mac_container;
      View enterMacContainer = ViewBindings.findChildViewById(rootView, id);
      if (enterMacContainer == null) {
        break missingId;
      }
      // The include's root view is passed on to ViewEnterMacBinding.bind, and the resulting
      // binding replaces the view in the constructor call.
      ViewEnterMacBinding binding_enterMacContainer = ViewEnterMacBinding.bind(enterMacContainer);

      id = R.id.no_installation_tutorials;
      TextView noInstallationTutorials = ViewBindings.findChildViewById(rootView, id);
      if (noInstallationTutorials == null) {
        break missingId;
      }

      id = R.id.onvif_best_practices_text;
      AlarmTextView onvifBestPracticesText = ViewBindings.findChildViewById(rootView, id);
      if (onvifBestPracticesText == null) {
        break missingId;
      }

      id = R.id.onvif_discover_cameras_button;
      ActionButton onvifDiscoverCamerasButton = ViewBindings.findChildViewById(rootView, id);
      if (onvifDiscoverCamerasButton == null) {
        break missingId;
      }

      id = R.id.onvif_discover_layout;
      LinearLayout onvifDiscoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (onvifDiscoverLayout == null) {
        break missingId;
      }

      id = R.id.select_camera_text;
      TextView selectCameraText = ViewBindings.findChildViewById(rootView, id);
      if (selectCameraText == null) {
        break missingId;
      }

      id = R.id.supports_onvif_text;
      AlarmTextView supportsOnvifText = ViewBindings.findChildViewById(rootView, id);
      if (supportsOnvifText == null) {
        break missingId;
      }

      // The MotionLayout cast happens only here, after all nine views were found. A root of any
      // other type throws ClassCastException instead of the missing-view exception.
      return new SelectCameraModelFragmentBinding((MotionLayout) rootView, cameraModelsRecyclerView,
          contentLoadingSpinner, binding_enterMacContainer, noInstallationTutorials,
          onvifBestPracticesText, onvifDiscoverCamerasButton, onvifDiscoverLayout, selectCameraText,
          supportsOnvifText);
    }
    // This line is reached only by a break. It converts the failing numeric id into its
    // package:type/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
