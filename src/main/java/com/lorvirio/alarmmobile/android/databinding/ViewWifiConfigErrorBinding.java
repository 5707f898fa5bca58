/*
 * Binds the Wi-Fi configuration error layout to typed references for its retry button, image and
 * two text lines under a ConstraintLayout root. Only bind is offered, so the caller must already
 * have the inflated view. Lookups run in a fixed order, and the first missing id aborts with an
 * exception that names it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;

public final class ViewWifiConfigErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton btnRetry;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final TextView errorPrimaryText;

  @NonNull
  public final TextView errorSecondaryText;

  private ViewWifiConfigErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton btnRetry, @NonNull ImageView errorImage,
      @NonNull TextView errorPrimaryText, @NonNull TextView errorSecondaryText) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.errorImage = errorImage;
    this.errorPrimaryText = errorPrimaryText;
    this.errorSecondaryText = errorSecondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWifiConfigErrorBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id set to the failing lookup, skipping construction and
    // falling through to the error below.
    missingId: {
      id = R.id.btnRetry;
      ActionButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.errorImage;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.errorPrimaryText;
      TextView errorPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (errorPrimaryText == null) {
        break missingId;
      }

      id = R.id.errorSecondaryText;
      TextView errorSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (errorSecondaryText == null) {
        break missingId;
      }

      // The root cast happens only after all four children are found, so a wrong root type
      // surfaces as ClassCastException rather than as a missing-id error.
      return new ViewWifiConfigErrorBinding((ConstraintLayout) rootView, btnRetry, errorImage,
          errorPrimaryText, errorSecondaryText);
    }
    // For example, a layout lacking errorImage stops at that lookup and leaves id equal to
    // R.id.errorImage for this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
