/*
 * Exposes the camera list footer: a ConstraintLayout root, a plain View button wrapper, a right
 * chevron image, a footer message and the installAnotherDeviceText label. Only bind exists, so the
 * row is inflated elsewhere. bind looks up the four children by id and takes the container field
 * straight from the root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class ConfigureCameraListFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View buttonWrapper;

  @NonNull
  public final RtlImageView chevronRight;

  @NonNull
  public final ConstraintLayout configureCameraListFooterContainer;

  @NonNull
  public final TextView footerMessage;

  @NonNull
  public final AlarmTextView installAnotherDeviceText;

  private ConfigureCameraListFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull View buttonWrapper, @NonNull RtlImageView chevronRight,
      @NonNull ConstraintLayout configureCameraListFooterContainer,
      @NonNull TextView footerMessage, @NonNull AlarmTextView installAnotherDeviceText) {
    this.rootView = rootView;
    this.buttonWrapper = buttonWrapper;
    this.chevronRight = chevronRight;
    this.configureCameraListFooterContainer = configureCameraListFooterContainer;
    this.footerMessage = footerMessage;
    this.installAnotherDeviceText = installAnotherDeviceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigureCameraListFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_wrapper;
      // buttonWrapper is typed only as View, so any view class carrying the button_wrapper id
      // satisfies this lookup.
      View buttonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (buttonWrapper == null) {
        break missingId;
      }

      id = R.id.chevron_right;
      RtlImageView chevronRight = ViewBindings.findChildViewById(rootView, id);
      if (chevronRight == null) {
        break missingId;
      }

      // The container field is the root itself, so this step sets no id and cannot fail. It sits
      // between lookups, and id still holds R.id.chevron_right until footer_message is searched.
      ConstraintLayout configureCameraListFooterContainer = (ConstraintLayout) rootView;

      // If the footer message is absent, the wrapper and chevron references already found are
      // dropped and the exception names footer_message. Nothing is constructed until all four
      // lookups succeed.
      id = R.id.footer_message;
      TextView footerMessage = ViewBindings.findChildViewById(rootView, id);
      if (footerMessage == null) {
        break missingId;
      }

      id = R.id.install_another_device_text;
      AlarmTextView installAnotherDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (installAnotherDeviceText == null) {
        break missingId;
      }

      return new ConfigureCameraListFooterBinding((ConstraintLayout) rootView, buttonWrapper,
          chevronRight, configureCameraListFooterContainer, footerMessage, installAnotherDeviceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
