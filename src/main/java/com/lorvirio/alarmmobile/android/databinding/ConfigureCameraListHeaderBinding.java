/*
 * Binds the camera list header, whose ConstraintLayout root contains an included installation
 * header. bind finds that included view by id and delegates to
 * CameraInstallationsHeaderBinding.bind. That class checks the nested layout's own children, and
 * the field holds its binding rather than a raw view.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class ConfigureCameraListHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraInstallationsHeaderBinding installationHeader;

  private ConfigureCameraListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraInstallationsHeaderBinding installationHeader) {
    this.rootView = rootView;
    this.installationHeader = installationHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigureCameraListHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.installation_header;
      View installationHeader = ViewBindings.findChildViewById(rootView, id);
      if (installationHeader == null) {
        break missingId;
      }
      // The nested bind runs only after the included view is found. An exception it raises
      // propagates out of this method as is, not through the labelled error path below.
      CameraInstallationsHeaderBinding binding_installationHeader = CameraInstallationsHeaderBinding.bind(installationHeader);

      return new ConfigureCameraListHeaderBinding((ConstraintLayout) rootView,
          binding_installationHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
