/*
 * Binds a header layout rooted in a ConstraintLayout: title, description and end text views, an
 * icon, a loading spinner and a RelativeLayout at the card's end. bind is the only entry point, so
 * the caller must inflate the layout first. bind resolves the six children in a fixed order and
 * stops at the first absent one; only a full set produces a binding. The fields are final, so a
 * binding points at these same views for its whole life.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;

public final class CameraInstallationsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cameraInstallationsHeaderDesc;

  @NonNull
  public final TextView cameraInstallationsHeaderEndText;

  @NonNull
  public final ImageView cameraInstallationsHeaderIcon;

  @NonNull
  public final BrandedProgressBar cameraInstallationsHeaderLoadingSpinner;

  @NonNull
  public final TextView cameraInstallationsHeaderTitle;

  @NonNull
  public final RelativeLayout cardEndLayout;

  private CameraInstallationsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cameraInstallationsHeaderDesc,
      @NonNull TextView cameraInstallationsHeaderEndText,
      @NonNull ImageView cameraInstallationsHeaderIcon,
      @NonNull BrandedProgressBar cameraInstallationsHeaderLoadingSpinner,
      @NonNull TextView cameraInstallationsHeaderTitle, @NonNull RelativeLayout cardEndLayout) {
    this.rootView = rootView;
    this.cameraInstallationsHeaderDesc = cameraInstallationsHeaderDesc;
    this.cameraInstallationsHeaderEndText = cameraInstallationsHeaderEndText;
    this.cameraInstallationsHeaderIcon = cameraInstallationsHeaderIcon;
    this.cameraInstallationsHeaderLoadingSpinner = cameraInstallationsHeaderLoadingSpinner;
    this.cameraInstallationsHeaderTitle = cameraInstallationsHeaderTitle;
    this.cardEndLayout = cardEndLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraInstallationsHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // The block exits either by returning a complete binding or by breaking out. The code after it
    // runs only on a break, so no path returns a partial binding.
    missingId: {
      // Lookups follow the constructor's argument order. For example, if only the icon is missing,
      // the description and end text are found, the walk breaks at the icon, and the message names
      // camera_installations_header_icon.
      id = R.id.camera_installations_header_desc;
      TextView cameraInstallationsHeaderDesc = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallationsHeaderDesc == null) {
        break missingId;
      }

      id = R.id.camera_installations_header_end_text;
      TextView cameraInstallationsHeaderEndText = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallationsHeaderEndText == null) {
        break missingId;
      }

      id = R.id.camera_installations_header_icon;
      ImageView cameraInstallationsHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallationsHeaderIcon == null) {
        break missingId;
      }

      id = R.id.camera_installations_header_loading_spinner;
      // The spinner has a custom progress bar type, so the view found must be of that class for
      // the assignment to succeed.
      BrandedProgressBar cameraInstallationsHeaderLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallationsHeaderLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.camera_installations_header_title;
      TextView cameraInstallationsHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallationsHeaderTitle == null) {
        break missingId;
      }

      id = R.id.card_end_layout;
      RelativeLayout cardEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardEndLayout == null) {
        break missingId;
      }

      // The root is cast only after all six children are found. A non-ConstraintLayout root with
      // all children present fails here with ClassCastException.
      return new CameraInstallationsHeaderBinding((ConstraintLayout) rootView,
          cameraInstallationsHeaderDesc, cameraInstallationsHeaderEndText,
          cameraInstallationsHeaderIcon, cameraInstallationsHeaderLoadingSpinner,
          cameraInstallationsHeaderTitle, cardEndLayout);
    }
    // The name of the failing id is resolved here, for example ending in "id/card_end_layout" when
    // only that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
