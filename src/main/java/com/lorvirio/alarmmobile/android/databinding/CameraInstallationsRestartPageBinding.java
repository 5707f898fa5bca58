/*
 * Wraps an error page: a LinearLayout root with a restart button and an error image. inflate
 * creates the layout detached, optionally adds it to the parent, and then calls bind. bind exposes
 * the root a second time as cameraInstallationRestartPage and finds the other two views by id,
 * throwing if either is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class CameraInstallationsRestartPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView. It is the layout's root rather than a child, so it needs
   * no lookup.
   */
  @NonNull
  public final LinearLayout cameraInstallationRestartPage;

  @NonNull
  public final Button cameraInstallationsRestartButton;

  @NonNull
  public final ImageView errorImage;

  private CameraInstallationsRestartPageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cameraInstallationRestartPage,
      @NonNull Button cameraInstallationsRestartButton, @NonNull ImageView errorImage) {
    this.rootView = rootView;
    this.cameraInstallationRestartPage = cameraInstallationRestartPage;
    this.cameraInstallationsRestartButton = cameraInstallationsRestartButton;
    this.errorImage = errorImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraInstallationsRestartPageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_installations_restart_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraInstallationsRestartPageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup and outside any null check, so it can never cause the
      // missing-view error. A root of another type throws ClassCastException here, before id is
      // first assigned.
      LinearLayout cameraInstallationRestartPage = (LinearLayout) rootView;

      // This is the first assignment of id, and every break comes after one, so the error path
      // always has a valid id to report.
      id = R.id.camera_installations_restart_button;
      Button cameraInstallationsRestartButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallationsRestartButton == null) {
        break missingId;
      }

      id = R.id.error_image;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      // The root is passed twice: once as the private root and once as the public page field.
      return new CameraInstallationsRestartPageBinding((LinearLayout) rootView,
          cameraInstallationRestartPage, cameraInstallationsRestartButton, errorImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
